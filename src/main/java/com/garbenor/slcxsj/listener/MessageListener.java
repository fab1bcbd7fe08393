package com.garbenor.slcxsj.listener;

/**
 * 选择器等返回结果的回调：code 为调用方传入的标识（如控件 id），result 为选中的文字（一列或多列）
 */
public interface MessageListener {

    void onMessage(int code, String... result);
}
