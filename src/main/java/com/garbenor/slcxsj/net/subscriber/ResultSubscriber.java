/*
 * Subscriber for requests that emit ResultData. Each result first hides the owning screen's
 * loading dialog. Code 0 then goes to onSuccess. Any other code is wrapped in a ResultException
 * and sent down the same onError path as transport and parse errors, which maps the error to a
 * code and a message and hands them to handleFailure. The screen is held only through weak
 * references.
 */
package com.garbenor.slcxsj.net.subscriber;

import com.google.gson.JsonSyntaxException;
import com.garbenor.slcxsj.net.model.ResultData;
import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.fragment.LazyFragment;
import com.dralalia.xldutils.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 自定义观察者，内置ResultData解析
 */
public abstract class ResultSubscriber<T> extends BaseSubscriber {

    /**
     * Exactly one of these two is set, depending on which constructor ran. The other stays null.
     */
    private WeakReference<BaseActivity> activityRef;
    private WeakReference<LazyFragment> fragmentRef;

    @Override
    public void onNext(Object o) {
        // The unchecked cast means upstream must emit ResultData. Any other value throws
        // ClassCastException here.
        handleResult((ResultData<T>) o);
    }

    /**
     * 用于activity
     */
    public ResultSubscriber(BaseActivity activity) {
        super(activity);
        activityRef = new WeakReference<BaseActivity>(activity);
    }

    /**
     * 用于fragment
     */
    public ResultSubscriber(LazyFragment fragment) {
        super(fragment);
        fragmentRef = new WeakReference<LazyFragment>(fragment);
    }

    /**
     * 处理返回结果，result_code 为 0 时视为成功
     */
    public void handleResult(ResultData<T> result) {
        super.onNext(result);
        hideLoading();
        // For example, code 1001 with its message becomes ResultException(1001, message). onError
        // then extracts both and calls handleFailure(1001, message).
        if (result.getResult_code() == 0) {
            onSuccess(result.getMessage(), result.getData());
        } else {
            onError(new ResultException(result.getResult_code(), result.getMessage()));
        }

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        hideLoading();
        if (shouldShowError()) {
            // Exceptions that match no branch keep code -1 and the generic text. ConnectException
            // and SocketTimeoutException share the same network text.
            int code = -1;
            String message = "请求出错！";
            if (e instanceof JsonSyntaxException) {
                message = "数据解析出错！";
            } else if (e instanceof ConnectException) {
                message = "网络异常，请检查您的网络状态！";
            } else if (e instanceof SocketTimeoutException) {
                message = "网络异常，请检查您的网络状态！";
            } else if (e instanceof ResultException) {
                code = ((ResultException) e).getCode();
                message = e.getMessage();
            }
            handleFailure(code, message);
        }
    }

    /**
     * 处理失败结果，默认弹出提示
     */
    protected void handleFailure(int code, String msg) {
        // Subclasses override this to react to particular codes. The default only shows msg.
        showToast(msg);
    }

    /**
     * 打印吐司
     */
    private void showToast(String msg) {
        // Both references are checked. If the screen has already been collected, nothing is shown.
        if (activityRef != null) {
            BaseActivity v = activityRef.get();
            if (v != null) {
                ViewUtils.with(v).showToast(msg);
            }
        }

        if (fragmentRef != null) {
            LazyFragment v = fragmentRef.get();
            if (v != null) {
                ViewUtils.with(v).showToast(msg);
            }
        }
    }


    /**
     * 取消加载动画
     */
    private void hideLoading() {
        if (activityRef != null) {
            BaseActivity v = activityRef.get();
            if (v != null) {
                v.dismissDialog();
            }
        }

        if (fragmentRef != null) {
            LazyFragment v = fragmentRef.get();
            if (v != null) {
                v.dismissDialog();
            }
        }
    }


    /**
     * 是否需要错误提示
     */
    protected boolean shouldShowError() {
        // Returning false skips handleFailure, but the loading dialog is still hidden.
        return true;
    }


    /**
     * Called only for result code 0, with the server's message and data. The data may be null.
     */
    public abstract void onSuccess(String msg, T result);

}
