/*
 * A started Android service that keeps one TCP connection, through RxNetty, to the push host and
 * port read from resources. Text posted on the RxBus ACTION key gets a newline appended and is
 * written to the socket. Received bytes are decoded and reposted on ACTION_RECEIVE. The connection
 * field is set in connectTo and read by send, getInput and ensureConnected. A failed connect, the
 * end of input, an input error, or a check that finds the channel unusable all go through
 * scheduleReconnect, which closes the old socket and connects again 3 seconds later.
 * onStartCommand must run first: it registers the bus streams and the network observer, whose
 * first onNetConnected opens the connection.
 */
package com.garbenor.slcxsj.net.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.garbenor.app.R;
import com.garbenor.slcxsj.net.pipeline.TcpPipelineConfigurator;
import com.garbenor.slcxsj.util.RxBus;
import com.dralalia.xldutils.netstate.NetChangeObserver;
import com.dralalia.xldutils.netstate.NetStateReceiver;
import com.dralalia.xldutils.netstate.NetUtils;
import com.dralalia.xldutils.utils.LogUtil;

import io.netty.buffer.ByteBuf;
import io.reactivex.netty.RxNetty;
import io.reactivex.netty.channel.ObservableConnection;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CoreService extends Service {

    public static final String ACTION = "com.garbenor.slcxsj.driver.action";
    public static final String ACTION_RECEIVE = "com.garbenor.slcxsj.driver.action.receive";
    public static final String ACTION_CHECK_CONNECT_STATE = "com.garbenor.slcxsj.driver.check.connect.state";

    /**
     * Bus streams for outgoing text and for connection checks. They are kept so that a later
     * registration, and onDestroy, can unregister them.
     */
    private Observable<String> actionSubscription;
    private Observable<String> connectStateSubscription;

    private Subscriber<Boolean> connectSubscriber;
    private Subscriber<ByteBuf> receiveSubscriber;
    /**
     * At most one pending reconnect. Each scheduleReconnect cancels this one and replaces it.
     */
    private Subscription reconnectTimer;

    /**
     * Written on the io thread in connectTo and on the timer thread in scheduleReconnect, which
     * also sets it back to null. Read from bus callbacks.
     */
    ObservableConnection<ByteBuf, ByteBuf> connection;
    protected NetChangeObserver connectionListener = null;


    public CoreService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    void subscribeAction() {

        // Drops the stream registered by an earlier onStartCommand before registering a new one.
        if (actionSubscription != null) {
            RxBus.getInstance().unregister(ACTION, actionSubscription);
            actionSubscription = null;
        }

        actionSubscription = RxBus.getInstance().register(ACTION, String.class);
        actionSubscription.subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                sendMessage(s);
            }

            void sendMessage(String message) {
                LogUtil.d("send->" + message);
                // 未连接时自动重连
                ensureConnected();

                // The appended "\n" ends each message on the wire.
                Observable<Void> observable = send(message + "\n");
                if (observable != null) {
                    observable.subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
                }
            }

        });
        subscribeConnectState();
    }

    private void ensureConnected() {
        // Any of four conditions counts as disconnected: no connection, no channel, an inactive
        // channel, or a channel that Netty reports as not writable because its outbound buffer is
        // full.
        if (connection == null
                || connection.getChannel() == null
                || !connection.getChannel().isActive()
                || !connection.getChannel().isWritable()) {

            scheduleReconnect();

        }
    }

    void subscribeConnectState() {
        if (connectStateSubscription != null) {
            RxBus.getInstance().unregister(ACTION_CHECK_CONNECT_STATE, connectStateSubscription);
            connectStateSubscription = null;
        }

        connectStateSubscription = RxBus.getInstance().register(ACTION_CHECK_CONNECT_STATE, String.class);
        connectStateSubscription.subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String state) {
                onStateChanged(state);
            }

            // The posted string is ignored. Any post on ACTION_CHECK_CONNECT_STATE only triggers
            // the check.
            void onStateChanged(String state) {
                ensureConnected();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        subscribeAction();

        NetStateReceiver.registerNetworkStateReceiver(this);// 注册网络状态监听

        // onStartCommand can run many times: the observer is made once, so a network change
        // connects once
        if (connectionListener == null) {
            connectionListener = new NetChangeObserver() {
                @Override
                public void onNetConnected(NetUtils.NetType type) {
                    super.onNetConnected(type);

                    // This connects only while no connection object exists. Once a reconnect timer
                    // has cleared the field, the timer calls connect itself.
                    if (connection == null) {//如果已经连接了就不重连
                        connect();
                    }

                }

                @Override
                public void onNetDisconnected() {
                    super.onNetDisconnected();

                }
            };
        }

        NetStateReceiver.registerObserver(connectionListener);

        // START_STICKY makes the system recreate the service after killing it and call
        // onStartCommand again, this time with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        NetStateReceiver.unRegisterNetworkStateReceiver(this);

        RxBus.getInstance().unregister(ACTION, actionSubscription);
        RxBus.getInstance().unregister(ACTION_CHECK_CONNECT_STATE, connectStateSubscription);

        if (connectSubscriber != null && !connectSubscriber.isUnsubscribed()) {
            connectSubscriber.unsubscribe();
        }
        if (receiveSubscriber != null && !receiveSubscriber.isUnsubscribed()) {
            receiveSubscriber.unsubscribe();
        }
        // 已安排的重连也取消，服务停止后不再连接
        if (reconnectTimer != null) {
            reconnectTimer.unsubscribe();
        }

        // Closing here does not clear the field. The subscribers were already unsubscribed above,
        // so the close triggers no reconnect.
        if (connection != null) {
            connection.close();
        }
    }

    private void connect() {
        // With no network this returns without scheduling a retry. The next onNetConnected, or a
        // later reconnect, tries again.
        if (!NetUtils.isNetworkAvailable(this)) {
            return;
        }

        // A fresh subscriber for each attempt. The previous one is unsubscribed so that it cannot
        // act on the new connection's events.
        createConnectSubscriber();

        // 推送服务器地址取自设置（res/values/config.xml）
        connectTo(getString(R.string.server_host), getResources().getInteger(R.integer.server_push_port))
                .subscribeOn(rx.schedulers.Schedulers.io())//指定订阅所执行的线程
                .subscribe(connectSubscriber);
    }

    private void createConnectSubscriber() {
        if (connectSubscriber != null) {
            if (!connectSubscriber.isUnsubscribed()) {
                connectSubscriber.unsubscribe();
            }
            connectSubscriber = null;
        }
        connectSubscriber = new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogUtil.d(e.getMessage());
                // A failed connect retries after 3 seconds, and keeps retrying until one succeeds
                // or the service is destroyed.
                scheduleReconnect();
            }

            @Override
            public void onNext(Boolean connected) {
                // This works because connectTo stores the connection before it emits true.
                Observable<ByteBuf> input = getInput();
                if (input != null) {
                    // A Subscriber that has been unsubscribed cannot be reused. A new one is built
                    // after a reconnect or termination has unsubscribed the old one.
                    if (receiveSubscriber == null || receiveSubscriber.isUnsubscribed()) {
                        receiveSubscriber = null;
                        createReceiveSubscriber();
                    }
                    input.subscribe(receiveSubscriber);
                }
            }
        };
    }

    private void createReceiveSubscriber() {
        receiveSubscriber = new Subscriber<ByteBuf>() {
            @Override
            public void onCompleted() {
                // 服务器关闭了连接（输入结束）：同样重连
                scheduleReconnect();
            }

            @Override
            public void onError(Throwable e) {
                scheduleReconnect();
            }

            @Override
            public void onNext(ByteBuf byteBuf) {
                onReceived(byteBuf);
            }

            private void onReceived(ByteBuf byteBuf) {
                // The whole buffer is first decoded as GBK. Any malformed sequence becomes U+FFFD,
                // for example a buffer that ends halfway through a two-byte pair. In that case the
                // same bytes are decoded again as UTF-8.
                String message = byteBuf.toString(Charset.forName("gbk"));//先按gbk解码
                if (message.contains("\uFFFD")) {//含有替换字符说明解码出现乱码
                    LogUtil.d("receive:乱码了，使用utf-8编码" + message);
                    message = byteBuf.toString(Charset.forName("utf-8"));//再用utf-8解码试一试
                }
                LogUtil.d("receive:" + message);
                // Other components listen on ACTION_RECEIVE for the decoded text.
                RxBus.getInstance().post(ACTION_RECEIVE, message);

            }
        };
    }

    /**
     * synchronized because this is called from the connect error path, from receive callbacks and
     * from bus subscribers, and replacing reconnectTimer must not interleave. If two failures
     * arrive 1 second apart, only one reconnect runs, 3 seconds after the second.
     */
    private synchronized void scheduleReconnect() {
        //3秒后关闭旧连接并重新连接；已安排的重连先取消，只留一个
        if (reconnectTimer != null) {
            reconnectTimer.unsubscribe();
        }
        // Observable.timer emits on RxJava's computation scheduler, so the close and connect below
        // run on that thread.
        reconnectTimer = Observable.timer(3, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // The old socket is closed before connect replaces it, so it is not left open.
                // Its input is left first, so this close does not count as a loss.
                if (connection != null) {
                    if (receiveSubscriber != null) {
                        receiveSubscriber.unsubscribe();
                    }
                    connection.close();
                    connection = null;
                }
                connect();
            }
        });
        LogUtil.d("reconnect");
    }

    public Observable<Boolean> connectTo(String addr, int port) {
        return RxNetty.createTcpClient(addr, port, new TcpPipelineConfigurator())
                .connect()
                .flatMap(new Func1<ObservableConnection<ByteBuf, ByteBuf>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(ObservableConnection<ByteBuf, ByteBuf> connection) {
                        // Stored before anything is emitted, so that the subscriber's onNext can
                        // read it through getInput.
                        CoreService.this.connection = connection;
                        return Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> sub) {
                                // Emits true exactly once and never completes, so
                                // connectSubscriber stays subscribed until it is replaced or the
                                // service is destroyed.
                                sub.onNext(true);
                            }
                        });
                    }
                });
    }

    public Observable<ByteBuf> getInput() {
        if (connection != null) {
            return connection.getInput();
        } else {
            return null;
        }
    }

    public Observable<Void> send(String message) {
        // getBytes() uses the platform default charset, which is UTF-8 on Android. Callers must
        // handle a null result when there is no connection.
        return connection != null ? connection.writeBytesAndFlush(message.getBytes()) : null;
    }
}
