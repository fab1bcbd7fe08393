/*
 * Builds one Intent step by step and launches it from either a Context or a Fragment. The Fragment
 * form takes its Activity as the context, so the fragment must be attached when create is called.
 * go must come before start or startForResult so the intent has a target class.
 */
package com.dralalia.xldutils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 打开界面的链式写法：从一个 Context（或 Fragment）出发（create），加附加值（put），定目标界面（go），start() 或 startForResult(code)。
 */
public class ActivityUtil {

    private final Context context;
    private final Fragment fragment;
    private final Intent intent = new Intent();

    protected ActivityUtil(Context context) {
        this.context = context;
        this.fragment = null;
    }

    protected ActivityUtil(Fragment fragment) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
    }

    public static ActivityUtil create(Context context) {
        return new ActivityUtil(context);
    }

    public static ActivityUtil create(Fragment fragment) {
        return new ActivityUtil(fragment);
    }

    // ---- 目标界面 ----

    public ActivityUtil go(Class<?> target) {
        // setClass takes its package name from the context, so the context must be non-null by
        // this point.
        intent.setClass(context, target);
        return this;
    }

    // ---- 附加值 ----

    public ActivityUtil put(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityUtil put(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityUtil put(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityUtil put(String key, Parcelable value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityUtil put(String key, ArrayList<? extends Parcelable> list) {
        intent.putParcelableArrayListExtra(key, list);
        return this;
    }

    /**
     * 一个全是 Parcelable 的 ArrayList（如强转成 Serializable 传进来的订单列表）按 Parcelable 列表放，
     * 接收方用 getParcelableArrayListExtra 读。
     */
    @SuppressWarnings("unchecked")
    public ActivityUtil put(String key, Serializable value) {
        // An empty ArrayList passes allParcelable and is stored as a Parcelable list. An ArrayList
        // with any other element, such as a String, stays a Serializable extra.
        if (value instanceof ArrayList && allParcelable((ArrayList<?>) value)) {
            intent.putParcelableArrayListExtra(key, (ArrayList<? extends Parcelable>) value);
        } else {
            intent.putExtra(key, value);
        }
        return this;
    }

    private static boolean allParcelable(ArrayList<?> list) {
        for (Object item : list) {
            if (!(item instanceof Parcelable)) {
                return false;
            }
        }
        return true;
    }

    // ---- 打开 ----

    public void start() {
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            // Starting from a non-Activity context such as the application needs
            // FLAG_ACTIVITY_NEW_TASK. The flag stays on this intent for later calls.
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
            // A plain Context has no result callback, so this path throws instead of launching.
            throw new IllegalStateException("startForResult needs an Activity, got " + context);
        }
    }
}
