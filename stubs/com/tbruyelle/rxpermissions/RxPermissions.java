/* Stand-in for RxPermissions (RxJava 1, com.tbruyelle.rxpermissions): request(...) answers true when
 * every permission is granted; what is not yet granted is asked from the user through a headless
 * fragment (a support one on a FragmentActivity), whose onRequestPermissionsResult gives the answer.
 * Emitted on the main thread. */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** 全部权限都已授予（或用户都同意了）时发出 true，否则 false */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                Runnable work = new Runnable() {
                    @Override
                    public void run() {
                        requestOnMainThread(permissions, subscriber);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    work.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(work);
                }
            }
        });
    }

    private void requestOnMainThread(String[] permissions, Subscriber<? super Boolean> subscriber) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        String[] asked = missing.toArray(new String[missing.size()]);
        // Before Android 6.0, a permission that checkSelfPermission reports as missing yields
        // false here, while RxPermissions treats every permission as granted on those versions.
        if (missing.isEmpty()) {
            deliver(subscriber, true);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.isFinishing()) {
            // 6.0 以前没有运行时授权：清单里没有就是没有
            deliver(subscriber, false);
        } else if (activity instanceof FragmentActivity) {
            android.support.v4.app.FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            SupportRequestFragment fragment = (SupportRequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new SupportRequestFragment();
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            fragment.requestPermissions(asked, fragment.pending.add(subscriber));
        } else {
            android.app.FragmentManager manager = activity.getFragmentManager();
            RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
            fragment.requestPermissions(asked, fragment.pending.add(subscriber));
        }
    }

    static void deliver(Subscriber<? super Boolean> subscriber, boolean granted) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }

    /** 等待结果的订阅者，按请求码存放 */
    static class Pending {
        private final SparseArray<Subscriber<? super Boolean>> subscribers = new SparseArray<>();
        private int nextCode = 1;

        int add(Subscriber<? super Boolean> subscriber) {
            int code = nextCode;
            nextCode = nextCode % 0xff + 1;
            subscribers.put(code, subscriber);
            return code;
        }

        void onResult(int requestCode, int[] grantResults) {
            Subscriber<? super Boolean> subscriber = subscribers.get(requestCode);
            if (subscriber == null) {
                return;
            }
            subscribers.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            deliver(subscriber, granted);
        }
    }

    /** 不显示界面的 Fragment（support 版），只用来接收授权结果 */
    public static class SupportRequestFragment extends android.support.v4.app.Fragment {
        final Pending pending = new Pending();

        public SupportRequestFragment() {
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            pending.onResult(requestCode, grantResults);
        }
    }

    /** 不显示界面的 Fragment（框架版），用于不是 FragmentActivity 的页面 */
    public static class RequestFragment extends android.app.Fragment {
        final Pending pending = new Pending();

        public RequestFragment() {
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            pending.onResult(requestCode, grantResults);
        }
    }
}
