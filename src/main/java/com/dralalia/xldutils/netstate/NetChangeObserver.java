package com.dralalia.xldutils.netstate;

/**
 * 网络变化的观察者，在 NetStateReceiver.registerObserver 登记；按需覆盖。
 */
public class NetChangeObserver {

    /** 网络连上了 */
    public void onNetConnected(NetUtils.NetType type) {
    }

    /** 网络断了 */
    public void onNetDisconnected() {
    }
}
