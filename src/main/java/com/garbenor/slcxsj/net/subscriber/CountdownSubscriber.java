/*
 * Countdown subscriber that adds nothing to BaseSubscriber beyond a constructor that takes only an
 * activity.
 */
package com.garbenor.slcxsj.net.subscriber;

import com.dralalia.xldutils.activitys.BaseActivity;

/**
 * 倒计时的观察者（接收 Observable.timer / interval 发出的 Long）
 */
public class CountdownSubscriber extends BaseSubscriber {

    public CountdownSubscriber(BaseActivity activity) {
        super(activity);
    }
}
