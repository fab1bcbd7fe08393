/*
 * Base subscriber for Rx requests whose only behaviour is logging each error with its stack trace;
 * completion and values are ignored, and neither constructor keeps the activity or fragment it
 * receives.
 */
package com.garbenor.slcxsj.net.subscriber;

import android.util.Log;

import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.fragment.LazyFragment;

import rx.Subscriber;

/**
 * 观察者基类：出错时打印日志。构造参数是请求所属的 activity 或 fragment，
 * 子类（ResultSubscriber）自己以弱引用持有它们。
 */
public class BaseSubscriber extends Subscriber<Object> {

    private static final String TAG = "BaseSubscriber";

    /**
     * 用于activity
     */
    public BaseSubscriber(BaseActivity activity) {
    }

    /**
     * 用于fragment
     */
    public BaseSubscriber(LazyFragment fragment) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: " + e, e);
    }

    @Override
    public void onNext(Object o) {
    }
}
