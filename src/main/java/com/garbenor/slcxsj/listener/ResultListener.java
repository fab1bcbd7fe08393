/*
 * A single-method callback that hands one value of type T to the caller.
 */
package com.garbenor.slcxsj.listener;

/**
 * 返回一个结果的回调
 */
public interface ResultListener<T> {

    void onResult(T result);
}
