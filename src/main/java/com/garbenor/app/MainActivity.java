/*
 * Runs the driver's home screen: daily stats and recent orders loaded through a login call,
 * location tracking, going on and off duty, and a queue of pushed orders that the driver can grab.
 * Push strings reach handlePushMessage through an RxBus subscription made in initViews; it answers
 * heartbeats with the last fix that onLocationChanged stored in KApplication, queues new orders in
 * pendingOrders, or announces dispatched orders by voice and a dialog. showNextOrder and
 * dismissOrder form a loop in which one card shows at a time, guarded by orderShowing; a 20-second
 * grabTimer closes it, and each close removes the order and shows the next. workState, set by
 * refreshData, updateWorkState and dismissOrder, decides which pushes and list taps are acted on.
 */
package com.garbenor.app;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.garbenor.slcxsj.activity.account.LoginActivity;
import com.garbenor.slcxsj.activity.user.MeActivity;
import com.garbenor.slcxsj.activity.user.MoreActivity;
import com.garbenor.slcxsj.activity.wallet.WalletActivity;
import com.garbenor.slcxsj.activity.work.OrderActivity;
import com.garbenor.slcxsj.activity.work.OtherLoginActivity;
import com.garbenor.slcxsj.activity.work.PassengerCharteredActivity;
import com.garbenor.slcxsj.activity.work.TaxiWorkActivity;
import com.garbenor.slcxsj.activity.work.WorkActivity;
import com.garbenor.slcxsj.adapter.RecentOrderAdapter;
import com.garbenor.slcxsj.application.KApplication;
import com.garbenor.slcxsj.dialog.NewOrderReceivedDialog;
import com.garbenor.slcxsj.entity.DrivingOrder;
import com.garbenor.slcxsj.entity.Order;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.ServiceManager;
import com.garbenor.slcxsj.net.model.LoginInfo;
import com.garbenor.slcxsj.net.model.PushData;
import com.garbenor.slcxsj.net.service.CoreService;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.garbenor.slcxsj.util.CountDownTimer2;
import com.garbenor.slcxsj.util.RxBus;
import com.garbenor.slcxsj.util.TtsManager;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DeviceUtils;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.LogUtil;
import com.dralalia.xldutils.utils.PermissionUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.TimeUtils;
import com.dralalia.xldutils.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class MainActivity extends BaseTitleActivity implements AMapLocationListener {
    private static final String TAG = "MainActivity";
    /**
     * Three %s slots take the order type, start name and end name; showNextOrder appends the
     * distance text to the end name, and dispatch pushes fill the type from the method code.
     */
    String newOrderFormat = "您收到新的%s，从%s出发，去往%s";
    /**
     * Only 0 and 1 are stored here; the server's state codes (1, 4, others) and updateWorkState's
     * request codes 1 and 2 are mapped onto these two values.
     */
    private int workState = 0;// 0：不在线，1：在线待接单
    /**
     * Set when a DRIVER_LOGIN push arrives and never cleared in this class; while true, PING
     * heartbeats get no reply.
     */
    private boolean loggedOutElsewhere = false;
    /**
     * Last fix from onLocationChanged; it is also copied into KApplication, which is where the
     * heartbeat reads it.
     */
    private double latitude, longitude;
    /**
     * Set from the head of pendingOrders by showNextOrder; it is not cleared when the card closes,
     * so it can still hold an order that has already left the queue.
     */
    private DrivingOrder currentOrder;
    private String userId;
    /**
     * Filled with the device phone number once READ_PHONE_STATE is held; until then it stays null.
     */
    private String token;
    /**
     * Nulled only by logoutAndExit, which is why onDestroy checks it for null.
     */
    private AMapLocationClient locationClient = null;
    private Gson gson;
    private TtsManager voiceBroadcaster;
    private AMapLocationClientOption locationOption = null;
    /**
     * Keeps showNextOrder from replacing a card already on screen; only dismissOrder sets it back
     * to false.
     */
    private boolean orderShowing = false; // 是否有订单在显示。
    /**
     * While true the grab label keeps its text instead of showing the countdown. Nothing sets it
     * yet, so the countdown always shows.
     */
    private boolean hideCountdown = false;
    /**
     * FIFO queue of pushed orders: pushes append to the end, showNextOrder shows index 0, and
     * dismissOrder removes the order that was shown.
     */
    private List<DrivingOrder> pendingOrders = new ArrayList<>();
    /**
     * Backs orderAdapter; refreshData replaces its contents in place (clear then addAll) so the
     * adapter keeps the same list instance.
     */
    private List<Order> recentOrders = new ArrayList<>();
    private RecentOrderAdapter orderAdapter;
    /**
     * Starts as a blank LoginInfo set in initViews and is replaced by each successful refreshData.
     */
    private LoginInfo loginInfo;

    @BindView(R.id.tv_feedback_rate)
    TextView tvFeedbackRate;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.tv_cancel_rate)
    TextView tv_cancel_rate;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_orderTotalMoney)
    TextView tvOrderTotalMoney;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    /**
     * The order card container that showNextOrder reveals and dismissOrder hides.
     */
    @BindView(R.id.view)
    RelativeLayout order_view;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_start_add)
    TextView tv_start_add;
    @BindView(R.id.tv_end_add)
    TextView tv_end_add;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_history)
    RecyclerView rv_history;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean showBackButton() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.app_name));
        setTitleColor(R.color.color_ff8d4b);
        setRightClickListener(R.mipmap.gengduoshou, MainMoreClickListener.create(this));
        setRightButton("", R.mipmap.wode, MainMeClickListener.create(this));
        // Any incoming chat message plays the alert sound; the listener is registered here and
        // removed in onDestroy, so it lasts as long as the activity.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Started for a result with request code 1, which onActivityResult does not match on success;
     * a 262 result from this screen still reaches logoutAndExit because that branch ignores the
     * request code.
     */
    void onMoreClicked(View view) {
        ActivityUtil.create(MainActivity.this)
                .go(MoreActivity.class)
                .startForResult(1);
    }

    void onMeClicked(View view) {
        ActivityUtil.create(MainActivity.this)
                .go(MeActivity.class)
                .start();
    }

    /**
     * Only onMessageReceived acts, logging the batch and playing a sound; the other callbacks do
     * nothing.
     */
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            Log.e("收到消息", "onMessageReceived: " + messages.toString());
            AppHelper.playDidiSound(MainActivity.this);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
    /**
     * A 20-second countdown that ticks every second; each tick shows 抢单 plus the whole seconds
     * left, for example 14 600 ms left shows 14, and finishing closes the card so the queue moves
     * on.
     */
    private CountDownTimer2 grabTimer = new CountDownTimer2(20000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!hideCountdown) {
                tvState.setText(String.format("抢单\n%s", millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            // On timeout the order is removed from the queue without being grabbed, and the next
            // queued order, if any, is shown.
            dismissOrder();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // 界面没了：停掉抢单倒计时、推送订阅和定位（视图已解绑）
        grabTimer.cancel();
        RxBus.getInstance().unregister(CoreService.ACTION_RECEIVE, orderSubject);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(MainActivity.this);
            locationClient.stopLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // Each return to the foreground reruns the login call, so stats, duty state and the recent
        // list reflect the server after any screen opened from here closes.
        refreshData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // userId is read from shared preferences and sent with every request and heartbeat made
        // below.
        userId = SharedPreferencesUtils.getString("userId");
        // When this returns true the number is read at once; otherwise request code 12 is handled
        // in onRequestPermissionsResult, which reads the number after a grant.
        if (PermissionUtils.requestPermission(this, Manifest.permission.READ_PHONE_STATE, "获取拨打电话", 12)) {
            token = DeviceUtils.getPhoneNumber(this);
        }
        ServiceManager.getInstance().start();

        voiceBroadcaster = TtsManager.getInstance(getApplicationContext());
        voiceBroadcaster.init();
        voiceBroadcaster.enableSpeaking();

        // The grab button starts disabled until refreshData or updateWorkState marks the driver on
        // duty.
        tvState.setEnabled(false);

        gson = new Gson();
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(5000);
        locationOption.setSensorEnable(true);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // Location starts here only when this returns true; otherwise request code 10 in
        // onRequestPermissionsResult either starts it or closes the activity.
        if (PermissionUtils.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, "获取您的位置信息", 10)) {
            locationClient.startLocation();
        }

        initRecyclerView();

        // Subscribes to push strings posted under CoreService.ACTION_RECEIVE; observeOn moves
        // handling to the main thread because handlePushMessage changes views and the order queue.
        orderSubject = RxBus.getInstance().register(CoreService.ACTION_RECEIVE, String.class);
        orderSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleMessage((String) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    public void handleMessage(String message) {
                        handlePushMessage(message);
                    }
                });

        mSwipeRefreshLayout.setOnRefreshListener(MainRefreshListener.create(this));
        loginInfo = new LoginInfo();
    }

    private void initRecyclerView() {
        // Transparent 15-pixel dividers only add space between the recent-order cards.
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(android.R.color.transparent)
                .size(15)
                .build();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        rv_history.setLayoutManager(layoutManager);
        rv_history.addItemDecoration(divider);
        orderAdapter = new RecentOrderAdapter(recentOrders);
        rv_history.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(MainItemClickListener.create(this));
    }

    /**
     * Off duty, any tap only shows a toast. On duty, types 1 to 4 always open the detail, type 5
     * opens only when the order's state is not 1, and any other type does nothing; openOrderDetail
     * then picks the screen by type.
     */
    void onOrderItemClick(View view, int position) {
        if (workState == 0) {
            ViewUtils.with(MainActivity.this).showToast("请先上班！");
        } else {
            Order order = recentOrders.get(position);
            if (order.getType() == 1 || order.getType() == 3 || order.getType() == 4) {
                // 拼车、接机、送机订单，进入WorkActivity
                openOrderDetail(order);
            } else if (order.getType() == 2) {
                // 包车订单，进入PassengerCharteredActivity
                openOrderDetail(order);
            } else if (order.getType() == 5) {
                // 出租车订单，进入TaxiWorkActivity
                if (order.getState() != 1) {
                    openOrderDetail(order);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission of the result is read, which matches the single-permission
        // requests made in initViews.
        if (permissions.length > 0) {
            // false is stored under the permission name whatever the user answered.
            SharedPreferencesUtils.save(permissions[0], false);
            // For location: if it was denied and the system will no longer show a rationale, a
            // dialog explains and its confirm button finishes the activity; if a rationale is
            // still allowed, the activity finishes at once; any other outcome starts location.
            if (requestCode == 10) {
                // 定位权限
                if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        DialogUtils.showDialog(this, "请注意",
                                "本应用需要使用访问您的位置信息，否则无法正常使用！",
                                false, "确定", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                },
                                MainDialogClickListener.create(this));
                    } else {
                        finish();
                    }
                } else {
                    locationClient.startLocation();
                }
            } else if (requestCode == 12) {
                // 获取电话号码权限
                if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    token = DeviceUtils.getPhoneNumber(this);
                    LogUtil.d("--->" + token);
                }
            }
        }
    }

    /**
     * Finishes the activity; its parameters match DialogInterface.OnClickListener.onClick.
     */
    void exitApp(DialogInterface dialog, int
            which) {
        finish();
    }

    /**
     * Messages are JSON objects with method, code and an optional con; any code other than 0,
     * including a missing code, which defaults to -1, is ignored, and a string that fails to parse
     * is printed and dropped.
     */
    private void handlePushMessage(String message) {

        try {
            JSONObject jsonObject = new JSONObject(message);
            String method = jsonObject.optString("method");
            int code = jsonObject.optInt("code", -1);
            JSONObject con;
            if (jsonObject.optJSONObject("con") == null) {
                con = new JSONObject();
            } else {
                con = jsonObject.optJSONObject("con");
            }

            if (code == 0) {
                if (TextUtils.equals(method, "PING")) {
                    // 心跳
                    if (!loggedOutElsewhere && workState == 1) {
                        // 如果不是被挤下线，并且是在线接单状态，回复心跳。
                        sendHeartbeatReply();
                    }
                } else if (TextUtils.equals(method, "1101") ||
                        TextUtils.equals(method, "1301") ||
                        TextUtils.equals(method, "1401") ||
                        TextUtils.equals(method, "1501")) {
                    // 新订单来了
                    if (workState != 0) {
                        // The push is read into PushData so getData yields the order; it is
                        // queued, the backlog toast is considered, and showNextOrder displays it
                        // only if no card is open.
                        PushData<DrivingOrder> newOrder = gson.fromJson(message, new TypeToken<PushData<DrivingOrder>>() {
                        }.getType());
                        pendingOrders.add(newOrder.getData());
                        updateNewMessageIndicator();
                        showNextOrder();
                    }
                } else if (TextUtils.equals(method, "1111") ||
                        TextUtils.equals(method, "1311") ||
                        TextUtils.equals(method, "1411") ||
                        TextUtils.equals(method, "1511")) {
                    // 司机指派
                    PushData<DrivingOrder> newDispatchedOrder = gson.fromJson(message, new TypeToken<PushData<DrivingOrder>>() {
                    }.getType());
                    // The enclosing branch admits only these four codes, and each sets the type
                    // slot; for example 1311 with start A and end B fills the format with 接机派单, A
                    // and B.
                    String typeText = "";
                    if (TextUtils.equals(method, "1111")) {
                        typeText = "拼车派单";
                    } else if (TextUtils.equals(method, "1311")) {
                        typeText = "接机派单";
                    } else if (TextUtils.equals(method, "1411")) {
                        typeText = "送机派单";
                    } else if (TextUtils.equals(method, "1511")) {
                        typeText = "出租车派单";
                    }
                    String orderPushText = String.format(Locale.CHINA,
                            newOrderFormat,
                            typeText,
                            newDispatchedOrder.getData().getStarName(),
                            newDispatchedOrder.getData().getEndName());
                    voiceBroadcaster.speak(orderPushText);

                    // Dispatched orders skip the queue and the workState check, and each opens its
                    // own dialog; commitAllowingStateLoss lets the dialog be added after the
                    // activity's state has been saved, where a plain commit would throw.
                    NewOrderReceivedDialog newOrderReceivedDialog = new NewOrderReceivedDialog(newDispatchedOrder.getData());
                    getSupportFragmentManager().beginTransaction().add(newOrderReceivedDialog, "NewOrderReceivedDialog").commitAllowingStateLoss();
                } else if (TextUtils.equals(method, "1201")) {
                    // 仅在接单状态接收
                    if (workState != 0) {
                        // 1201 is queued like the other new-order codes but skips
                        // updateNewMessageIndicator, so no backlog toast is shown.
                        PushData<DrivingOrder> newOrder = gson.fromJson(message, new TypeToken<PushData<DrivingOrder>>() {
                        }.getType());
                        pendingOrders.add(newOrder.getData());
                        showNextOrder();
                    }
                } else if (TextUtils.equals(method, "DRIVER_LOGIN")) {
                    // 被挤下线
                    loggedOutElsewhere = true;
                    // Being displaced stops location and the push service, then opens
                    // OtherLoginActivity with request code 128; a RESULT_OK from it sends the
                    // driver to login in onActivityResult.
                    if (locationClient != null && locationClient.isStarted()) {
                        locationClient.stopLocation();
                    }
                    ServiceManager.getInstance().stop();
                    ActivityUtil.create(MainActivity.this)
                            .go(OtherLoginActivity.class)
                            .startForResult(128);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for five views, switched on view id; the view binder attaches it to each of them
     * through a debouncing listener.
     */
    @OnClick({R.id.ll_wallet, R.id.tv_state, R.id.iv_close, R.id.tv_order, R.id.tv_work})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wallet:
                //此处为我的钱包
                ActivityUtil.create(MainActivity.this)
                        .go(WalletActivity.class)
                        .start();
                break;
            case R.id.tv_order:
                //此处为订单
                ActivityUtil.create(MainActivity.this)
                        .go(OrderActivity.class)
                        .start();
                break;
            case R.id.tv_state:
                //此处为抢单
                if (orderShowing) {
                    // Reached only while a card is shown; both car-type branches end in the same
                    // grabOrder call.
                    if (currentOrder.getCarType() == 1 || currentOrder.getCarType() == 3 || currentOrder.getCarType() == 4) {
                        // 拼车、接机、送机订单
                        grabOrder();
                    } else {
                        // 其他订单
                        grabOrder();
                    }
                }
                break;
            case R.id.iv_close:
                //此处为关闭
                grabTimer.cancel();
                dismissOrder();
                break;
            case R.id.tv_work:
                //此处为上下班
                ensureSocketConnected();
                if (workState == 0) {
                    updateWorkState(2);
                } else {
                    updateWorkState(1);
                }
                break;
        }
    }

    void ensureSocketConnected() {
        // The push service is found by its class name under the app package; if it is running it
        // is asked over RxBus to check its connection, otherwise it is started.
        if (DeviceUtils.isServiceRunning(MainActivity.this, getPackageName() + ".net.service.CoreService")) {
            RxBus.getInstance().post(CoreService.ACTION_CHECK_CONNECT_STATE, "");
        } else {
            ServiceManager.getInstance().start();
        }
    }

    /**
     * Reuses the stored phone and password to call login, which returns stats, duty state and
     * recent orders; the date and weekday labels are set locally before the call. It runs from
     * onResume, after each grab reply, and on a RESULT_OK for request code 17.
     */
    final void refreshData() {
        String phone = SharedPreferencesUtils.getString("userPhone");
        String pwd = SharedPreferencesUtils.getString("upwd");

        long currentTime = System.currentTimeMillis();
        tv_date.setText(TimeUtils.formatDate(currentTime));
        tv_week.setText(TimeUtils.formatWeekday(currentTime));

        ApiRequests.login(phone, pwd)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<LoginInfo>(MainActivity.this) {
                    @Override
                    public void onSuccess(String message, LoginInfo data) {
                        // The refresh spinner is stopped on both success and failure, whatever
                        // started the refresh.
                        mSwipeRefreshLayout.setRefreshing(false);
                        loginInfo = data;
                        tvFeedbackRate.setText(loginInfo.getHao());
                        tv_cancel_rate.setText(loginInfo.getCancel());
                        tvRank.setText(loginInfo.getRowno());
                        // Income is shown with two decimals, for example 123.4 becomes 123.40.
                        tvOrderTotalMoney.setText(String.format(Locale.CHINA, "%.2f", loginInfo.getIncome()));
                        // Server state 1 maps to off duty, 4 only shows the frozen toast and
                        // leaves workState unchanged, and any other value maps to on duty.
                        int state = loginInfo.getState();
                        if (state == 1) {  //待接单
                            workState = 0;
                            tvState.setEnabled(false);// 离线
                            tvState.setText("待接单");
                            tvWork.setText("上班");
                            tvState.setTextColor(getResources().getColor(R.color.color_333333));
                            tvState.setBackgroundDrawable(getResources().getDrawable(R.mipmap.dingdan));
                        } else if (state == 4) {// 被平台冻结
                            ViewUtils.with(MainActivity.this).showToast("您已被平台冻结");
                        } else { //暂为接单中
                            workState = 1;// 上班接单
                            tvState.setEnabled(true);
                            tvState.setText("接单中");
                            tvWork.setText("下班");
                            tvState.setTextColor(getResources().getColor(R.color.white));
                            tvState.setBackgroundDrawable(getResources().getDrawable(R.mipmap.jiedanzhong));
                        }
                        // The list is replaced in place, and the empty label shows when zero
                        // orders come back.
                        recentOrders.clear();
                        recentOrders.addAll(data.getRecentOrder());
                        orderAdapter.notifyDataSetChanged();
                        tv_no_data.setVisibility(recentOrders.size()>0?View.GONE:View.VISIBLE);
                    }

                    @Override
                    protected void handleFailure(int resultCode, String message) {
                        super.handleFailure(resultCode, message);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // On failure the list keeps its old contents, but the empty label is still
                        // shown.
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * state is the server code: 1 goes off duty and 2 goes on duty; local state and button styling
     * change only in onSuccess, so a failed call leaves the screen as it was.
     */
    private void updateWorkState(final int state) {
        //上班、下班
        ApiRequests.setCommuterState(userId, state)
                .doOnSubscribe(MainLoadingAction.create(this))
                .subscribe(new ResultSubscriber<JsonObject>(MainActivity.this) {
                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        if (state == 1) {  //下班
                            showToast(message);

                            workState = 0;
                            tvState.setEnabled(false);// 离线
                            tvState.setText("待接单");
                            tvWork.setText("上班");
                            tvState.setTextColor(getResources().getColor(R.color.color_333333));
                            tvState.setBackgroundDrawable(getResources().getDrawable(R.mipmap.dingdan));
                        } else if (state == 2) {  //上班
                            showToast(message);

                            workState = 1;// 上班接单
                            tvState.setEnabled(true);
                            tvState.setText("接单中");
                            tvWork.setText("下班");
                            tvState.setTextColor(getResources().getColor(R.color.white));
                            tvState.setBackgroundDrawable(getResources().getDrawable(R.mipmap.jiedanzhong));
                        }
                    }
                });
    }

    /**
     * Replies OK to a PING only once a fix has been stored: either coordinate being exactly 0
     * suppresses the reply. The reply string is posted on RxBus under CoreService.ACTION.
     */
    private void sendHeartbeatReply() {
        if (KApplication.longitude != 0 && KApplication.latitude != 0) {
            Map root = new HashMap();
            root.put("method", "OK");
            root.put("code", 0);
            root.put("msg", "SUCCESS");
            Map con = new HashMap();
            con.put("id", userId);
            // role 2 marks the sender as a driver. bearing carries KApplication.bearing, which
            // onLocationChanged fills with the fix's bearing.
            con.put("role", 2);
            con.put("token", token);
            con.put("lon", KApplication.longitude);
            con.put("lat", KApplication.latitude);
            con.put("bearing", KApplication.bearing);
            // The inner map is wrapped in its own JSONObject so con is nested as an object in the
            // serialised reply.
            JSONObject userJson = new JSONObject(con);
            root.put("con", userJson);
            JSONObject jsonObject = new JSONObject(root);
            RxBus.getInstance().post(CoreService.ACTION, jsonObject.toString());
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Null fixes are ignored; the static KApplication fields written here are what the
        // heartbeat reads.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            KApplication.latitude = latitude;
            KApplication.longitude = longitude;
            // currentCity receives the full address string of the fix.
            KApplication.currentCity = location.getAddress();
            KApplication.bearing = location.getBearing();
        }
    }

    /**
     * Set in initViews; unregistered in onDestroy and again in logoutAndExit.
     */
    private Observable<String> orderSubject;

    /**
     * Called when a pushed order joins the queue. While a card is already showing, the driver is
     * told how many more orders wait behind it.
     */
    private void updateNewMessageIndicator() {
        // For example, with a card open and three orders queued, the toast counts 2, because the
        // first entry is the one on screen.
        if (orderShowing && pendingOrders.size() > 1) {
            ViewUtils.with(MainActivity.this).showToast(String.format(Locale.CHINA, "还有%d个新订单等待处理", pendingOrders.size() - 1));
        }
    }

    /**
     * Does nothing while a card is open or the queue is empty. Otherwise it fills the card from
     * the head order, speaks it, sets orderShowing, shows the card and starts the 20-second
     * countdown; the order stays queued until dismissOrder removes it.
     */
    private void showNextOrder() {
        if (pendingOrders.size() > 0 && !orderShowing) {
            currentOrder = pendingOrders.get(0);
            tv_distance.setText(String.format(Locale.CHINA, "%.2f", currentOrder.getDistance()));
            tv_order_type.setText(currentOrder.getOrderType());
            tv_day.setText(TimeUtils.formatDay(currentOrder.getTakeTime(), new Date().getTime()));
            // Car type 5 hides the time label, though the label is still filled below.
            if (currentOrder.getCarType() == 5) {
                tv_time.setVisibility(View.INVISIBLE);
            } else {
                tv_time.setVisibility(View.VISIBLE);
            }
            tv_time.setText(TimeUtils.formatTime(currentOrder.getTakeTime()));
            tv_num.setText(String.format(Locale.CHINA, "%d", currentOrder.getNum()));
            tv_start_add.setText(currentOrder.getStarName());
            tv_end_add.setText(currentOrder.getEndName());
            String distanceText = String.format(Locale.CHINA, "距您约%.2f公里", currentOrder.getDistance());
            // The distance text is appended to the end name inside the third slot; for example a
            // distance of 3.456 reads 距您约3.46公里 after the destination.
            String orderPushText = String.format(newOrderFormat, currentOrder.getOrderType(), currentOrder.getStarName(), currentOrder.getEndName() + distanceText);
            voiceBroadcaster.speak(orderPushText);
            orderShowing = true;
            showViews(order_view);
            grabTimer.start();
        }
    }

    /**
     * Closes the card, removes the current order from the queue, restyles the grab button for the
     * current workState, then shows the next order.
     */
    private void dismissOrder() {
        orderShowing = false;
        hideViews(order_view);
        grabTimer.cancel();
        // contains and remove use equals; if the order has already left the queue, nothing is
        // removed.
        if (pendingOrders.size() > 0 && pendingOrders.contains(currentOrder)) {
            pendingOrders.remove(currentOrder);
        }

        if (workState == 0) {  //下班
            workState = 0;
            tvState.setEnabled(false);// 离线
            tvState.setText("待接单");
            tvWork.setText("上班");
            tvState.setTextColor(getResources().getColor(R.color.color_333333));
            tvState.setBackgroundDrawable(getResources().getDrawable(R.mipmap.dingdan));
        } else {//上班
            workState = 1;// 上班接单
            tvState.setEnabled(true);
            tvState.setText("接单中");
            tvWork.setText("下班");
            tvState.setTextColor(getResources().getColor(R.color.white));
            tvState.setBackgroundDrawable(getResources().getDrawable(R.mipmap.jiedanzhong));
        }
        showNextOrder();
    }

    private void grabOrder() {
        // currentOrder is captured because a timeout can replace it before the reply arrives; the
        // callbacks compare by reference to see whether the card on screen is still this order.
        final DrivingOrder grabbedOrder = currentOrder;
        ApiRequests.robOrder(userId, grabbedOrder.getOrderNo())
                .doOnSubscribe(MainLoadingAction.create(this))
                .subscribe(new ResultSubscriber<JsonObject>(MainActivity.this) {
                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        // The card may have timed out meanwhile and show the next pending order:
                        // only the grabbed order's own card is closed
                        if (currentOrder == grabbedOrder) {
                            grabTimer.cancel();
                            dismissOrder();
                        }
                        // The refresh runs on every successful grab, so stats and the recent list
                        // include the grabbed order.
                        refreshData();
                        // Each branch copies orderID from the reply into the order first; car type
                        // 2 is passed as a one-item list with request code 17, so its return
                        // refreshes, while type 5 and the rest are passed as a single order with a
                        // plain start.
                        if (grabbedOrder.getCarType() == 2) {
                            // 抢包车订单，跳至PassengerChartered
                            grabbedOrder.setOrderID(data.get("orderID").getAsInt());
                            ArrayList<DrivingOrder> orders = new ArrayList<>(1);
                            orders.add(grabbedOrder);
                            ActivityUtil.create(MainActivity.this)
                                    .put("type", grabbedOrder.getCarType())
                                    .put("data", orders)
                                    .go(PassengerCharteredActivity.class)
                                    .startForResult(17);
                        } else if (grabbedOrder.getCarType() == 5) {
                            // 抢出租车订单，跳至TaxiWork
                            grabbedOrder.setOrderID(data.get("orderID").getAsInt());
                            ActivityUtil.create(context)
                                    .put("data", grabbedOrder)
                                    .go(TaxiWorkActivity.class)
                                    .start();
                        } else {
                            // 抢其他订单，跳至WorkActivity
                            grabbedOrder.setOrderID(data.get("orderID").getAsInt());
                            ActivityUtil.create(context)
                                    .put("data", grabbedOrder)
                                    .go(WorkActivity.class)
                                    .start();
                        }

                    }

                    @Override
                    protected void handleFailure(int resultCode, String message) {
                        super.handleFailure(resultCode, message);
                        // A failed grab also closes the card so the queue moves on (unless the card
                        // timed out meanwhile and already shows the next order).
                        if (currentOrder == grabbedOrder) {
                            grabTimer.cancel();
                            dismissOrder();
                        }
                    }
                });
    }

    /**
     * Loads the full detail for the order's id and passes the list, with the order's type, to the
     * screen for that type, started with request code 17 so a RESULT_OK return refreshes. A null
     * or empty list opens nothing, and neither does any type outside 1 to 5.
     */
    private void openOrderDetail(final Order order) {
        ApiRequests.getDrivingOrders(userId, order.getId(), 1).doOnSubscribe(MainLoadingAction.create(this))
                .subscribe(new ResultSubscriber<ArrayList<DrivingOrder>>(MainActivity.this) {
                    @Override
                    public void onSuccess(String message, ArrayList<DrivingOrder> orders) {
                        if (orders != null && orders.size() > 0) {
                            ActivityUtil router = ActivityUtil.create(MainActivity.this)
                                    .put("type", order.getType())
                                    .put("data", orders);
                            if (order.getType() == 1 || order.getType() == 3 || order.getType() == 4) {
                                router.go(WorkActivity.class).startForResult(17);
                            } else if (order.getType() == 2) {
                                // 包车订单，跳至PassengerChartered
                                router.go(PassengerCharteredActivity.class).startForResult(17);
                            } else if (order.getType() == 5) {
                                // 出租车订单，跳至TaxiWork
                                router.go(TaxiWorkActivity.class).startForResult(17);
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as openOrderDetail, but queried by type and routed by carType; only car types 1 to
     * 4 lead to a screen.
     */
    private void openOrdersByType(int type, final int carType) {
        ApiRequests.getDrivingOrders(userId, type, 1).doOnSubscribe(MainLoadingAction.create(this))
                .subscribe(new ResultSubscriber<ArrayList<DrivingOrder>>(MainActivity.this) {
                    @Override
                    public void onSuccess(String message, ArrayList<DrivingOrder> orders) {
                        if (orders != null && orders.size() > 0) {
                            ActivityUtil router = ActivityUtil.create(MainActivity.this)
                                    .put("type", carType)
                                    .put("data", orders);
                            if (carType == 1 || carType == 3 || carType == 4) {
                                router.go(WorkActivity.class).startForResult(17);
                            } else if (carType == 2) {
                                // 包车订单，跳至PassengerChartered
                                router.go(PassengerCharteredActivity.class).startForResult(17);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK for 128 (from OtherLoginActivity) goes to login and closes this screen, and
        // RESULT_OK for 17 refreshes; a 262 result from any request runs logoutAndExit.
        if (resultCode == RESULT_OK) {
            if (requestCode == 128) {
                // 重新登陆
                ActivityUtil.create(MainActivity.this)
                        .go(LoginActivity.class)
                        .start();
                finish();
            } else if (requestCode == 17) {
                refreshData();
            }
        } else if (resultCode == 262) {
            // 注销出口
            logoutAndExit();
        }
    }

    /**
     * Stops the push service and opens login, then removes the push subscription and the location
     * listener before finishing; locationClient is nulled so onDestroy's null check skips it.
     */
    private void logoutAndExit() {
        ServiceManager.getInstance().stop();
        // 跳转至登录页面：
        ActivityUtil.create(context)
                .go(LoginActivity.class)
                .start();
        if (orderSubject != null) {
            RxBus.getInstance().unregister(CoreService.ACTION_RECEIVE, orderSubject);
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(MainActivity.this);
            locationClient.stopLocation();
            locationClient = null;
        }
        finish();
    }
}
