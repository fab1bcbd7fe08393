package com.dralalia.xldutils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 打开界面的链式写法：从一个 Context（或 Fragment）出发，加附加值，定目标界面，start() 或 startForResult(code)。
 * 各个名字（ActivityUtil、ActivityUtils、ActivityJumper、ActivityLauncher）都是它的子类，
 * 方法也各有别名：目标 go/to/target，附加值 put/putExtra/extra/putInt/putList。
 */
public abstract class IntentBuilder<B extends IntentBuilder<B>> {

    private final Context context;
    private final Fragment fragment;
    private final Intent intent = new Intent();

    protected IntentBuilder(Context context) {
        this.context = context;
        this.fragment = null;
    }

    protected IntentBuilder(Fragment fragment) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    // ---- 目标界面 ----

    public B to(Class<?> target) {
        intent.setClass(context, target);
        return self();
    }

    public B go(Class<?> target) {
        return to(target);
    }

    public B target(Class<?> target) {
        return to(target);
    }

    // ---- 附加值 ----

    public B put(String key, int value) {
        intent.putExtra(key, value);
        return self();
    }

    public B put(String key, boolean value) {
        intent.putExtra(key, value);
        return self();
    }

    public B put(String key, String value) {
        intent.putExtra(key, value);
        return self();
    }

    public B put(String key, Parcelable value) {
        intent.putExtra(key, value);
        return self();
    }

    public B put(String key, ArrayList<? extends Parcelable> list) {
        intent.putParcelableArrayListExtra(key, list);
        return self();
    }

    /**
     * 一个全是 Parcelable 的 ArrayList（如强转成 Serializable 传进来的订单列表）按 Parcelable 列表放，
     * 接收方用 getParcelableArrayListExtra 读。
     */
    @SuppressWarnings("unchecked")
    public B put(String key, Serializable value) {
        if (value instanceof ArrayList && allParcelable((ArrayList<?>) value)) {
            intent.putParcelableArrayListExtra(key, (ArrayList<? extends Parcelable>) value);
        } else {
            intent.putExtra(key, value);
        }
        return self();
    }

    private static boolean allParcelable(ArrayList<?> list) {
        for (Object item : list) {
            if (!(item instanceof Parcelable)) {
                return false;
            }
        }
        return true;
    }

    public B putExtra(String key, int value) {
        return put(key, value);
    }

    public B putExtra(String key, String value) {
        return put(key, value);
    }

    public B putExtra(String key, Parcelable value) {
        return put(key, value);
    }

    public B putExtra(String key, ArrayList<? extends Parcelable> list) {
        return put(key, list);
    }

    public B extra(String key, int value) {
        return put(key, value);
    }

    public B extra(String key, String value) {
        return put(key, value);
    }

    public B extra(String key, Parcelable value) {
        return put(key, value);
    }

    public B putInt(String key, int value) {
        return put(key, value);
    }

    public B putList(String key, ArrayList<? extends Parcelable> list) {
        return put(key, list);
    }

    // ---- 打开 ----

    public void start() {
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 等结果地打开：从 Fragment 出发时结果回到该 Fragment，否则回到出发的 Activity（Context 须是 Activity）。
     */
    public void startForResult(int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            throw new IllegalStateException("startForResult needs an Activity, got " + context);
        }
    }
}
