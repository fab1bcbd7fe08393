/*
 * Runs the driver's trip screen for one or several carpool orders. It loads the orders from the
 * launching intent, shows the selected order in a passenger strip and moves that order through
 * states 1–5 using confirm dialogs followed by server calls. The orders list and currentOrder are
 * shared by every path: the dialog confirmations, RxBus push messages, chat messages, location
 * updates and route results. Each path updates those two and then calls refreshOrderViews followed
 * by refreshOrderActions. An order that reaches state 5, or is cancelled, leaves the list and the
 * first remaining order becomes current. When the list is empty the screen finishes with
 * RESULT_OK.
 */
package com.garbenor.slcxsj.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.garbenor.app.R;
import com.garbenor.slcxsj.activity.chat.ChatActivity;
import com.garbenor.slcxsj.adapter.PassengerAdapter;
import com.garbenor.slcxsj.custom.map.RouteDrawer;
import com.garbenor.slcxsj.dialog.MessageDialog;
import com.garbenor.slcxsj.entity.DrivingOrder;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.model.PushData;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.garbenor.slcxsj.util.NavigationUtils;
import com.garbenor.slcxsj.util.RxBus;
import com.garbenor.slcxsj.util.TtsManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.LogUtil;
import com.dralalia.xldutils.utils.PhoneUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.TimeUtils;
import com.dralalia.xldutils.utils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;

/**
 * 订单接乘界面
 */
public class WorkActivity extends BaseTitleActivity implements AMapLocationListener, RouteSearch.OnRouteSearchListener {

    /**
     * Text-to-speech helper. Before each announcement it is re-enabled if speaking has been turned
     * off.
     */
    private TtsManager voiceManager;

    @BindView(R.id.btn_batch)
    Button btn_batch;
    /**
     * The single dialog reference shared by every confirm flow. Each confirm handler dismisses
     * whichever dialog was most recently assigned here.
     */
    private MessageDialog messageDialog;



    /**
     * Parses push payloads into PushData<DrivingOrder> in handleOrderPush.
     */
    private Gson gson;
    /**
     * Read from the intent extra "type". The value 1 means the wait and travel start times come
     * from the order itself; otherwise an order without them takes them from the clock the first
     * time it shows that state.
     */
    private int openType;
    /**
     * 当前订单
     */
    private DrivingOrder currentOrder;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.btn_batch_processing)
    Button mBtnBatchProcessing;
    @BindView(R.id.iv_call)
    ImageView mIvCall;
    @BindView(R.id.iv_chat)
    ImageView mIvChat;
    @BindView(R.id.view)
    LinearLayout mView;
    @BindView(R.id.view_1)
    LinearLayout mView1;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingLayout;
    @BindView(R.id.tv_origin)
    TextView mTvOrigin;
    @BindView(R.id.tv_terminal)
    TextView mTvTerminal;
    @BindView(R.id.iv_new_message)
    ImageView iv_new_message;
    /**
     * Obtained from mapView in initViews, after mapView.onCreate. It is used for markers, camera
     * moves and route drawing.
     */
    private AMap aMap;
    /**
     * 地图定位服务
     */
    private AMapLocationClient locationClient = null;
    /**
     * 地图定位选项
     */
    private AMapLocationClientOption locationOption = null;
    /**
     * 地图标志
     */
    private Marker locationMarker;
    /**
     * 可变路径绘制
     */
    private RouteDrawer routeOverlay;
    /**
     * 司机上一次定位点
     */
    private LatLng lastLatLng;
    /**
     * 司机状态改变后右上角文字
     */
    private TextView rightTitleView;
    /**
     * 乘客列表
     */
    @BindView(R.id.rv_passenger)
    RecyclerView rv_passenger;
    /**
     * 订单列表
     */
    private ArrayList<DrivingOrder> orders = new ArrayList<>();
    /**
     * Kept from onCreate because the map view is bound only later, in initViews, and
     * mapView.onCreate needs this bundle.
     */
    private Bundle savedState;

    /**
     * The RxBus key used both to register for push strings and to unregister in onDestroy. Both
     * calls must use the same key.
     */
    private static final String ACTION_RECEIVE = "com.garbenor.slcxsj.driver.action.receive";
    private Observable<String> receiverSubscription;
    private PassengerAdapter passengerAdapter;
    /**
     * Read from shared preferences and sent with each server request for refusing or advancing an
     * order.
     */
    private String userId;
    /**
     * 等待开始时间
     */
    private long waitStartTime = 0;
    /**
     * 行驶开始时间
     */
    private long travelStartTime = 0;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_num)
    TextView tv_num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored rather than used here; initViews consumes it once the views are bound.
        this.savedState = savedInstanceState;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run first: every @BindView field, mapView included, stays null until this call.
        ButterKnife.bind(this);

        // The map view's own onCreate has to come before getMap and the other lifecycle forwards
        // below.
        mapView.onCreate(savedState);

        setTitle("等待服务");
        setTitleColor(R.color.textColor);
        setLeftButton(null, R.mipmap.fanhui, WorkBackClickListener.create(this));
        setRightText("取消订单", WorkCancelClickListener.create(this));
        // The right-hand title view (the cancel action set just above). refreshOrderActions shows
        // it in states 1 and 2 and hides it from state 3 on.
        rightTitleView = getTitleButton(0);
        rightTitleView.setTextColor(getResources().getColor(R.color.textColor));

        //设置SlidingUpPanelLayout的样式
        mSlidingLayout.setClipPanel(false);
        mSlidingLayout.setOverlayed(true);
        // The panel starts expanded and overlays the map rather than shrinking it.
        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

        //启动语音播报服务
        voiceManager = TtsManager.getInstance(getApplicationContext());
        voiceManager.init();
        // Speaking is enabled at start, so the first announcement does not need the re-enable
        // branch.
        voiceManager.enableSpeaking();

        gson = new Gson();

        //初始化地图信息
        aMap = mapView.getMap();
        //隐藏缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);

        //地图定位
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔
        locationOption.setInterval(5000);
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // Location fixes then arrive through onLocationChanged at the 5000 ms interval set above.
        locationClient.startLocation();

        userId = SharedPreferencesUtils.getString("userId");

        // 订阅推送消息
        receiverSubscription = RxBus.getInstance().register(ACTION_RECEIVE, String.class);
        // Push strings are handled on the main thread because handleOrderPush updates views and
        // the adapter directly.
        receiverSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(receiveSubscriber);

        //设置乘客列表数据
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A horizontal strip of passengers, one item per order.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_passenger.setLayoutManager(linearLayoutManager);
        // The adapter is given the orders list itself, so later adds and removes show once
        // notifyDataSetChanged is called.
        passengerAdapter = new PassengerAdapter(orders);
        rv_passenger.setAdapter(passengerAdapter);
        openType = getIntent().getIntExtra("type", 0);
        // Types 1, 3 and 4 receive a list under "data" and start on its first entry, so that list
        // must hold at least one order. Type 0 and any other value receive a single order. Only
        // type 1 also changes how the wait and travel start times are read.
        switch (openType) {
            case 1:
                orders.addAll(getIntent().getParcelableArrayListExtra("data"));
                currentOrder = orders.get(0);
                break;
            case 3:
            case 4:
                orders.addAll(getIntent().getParcelableArrayListExtra("data"));
                currentOrder = orders.get(0);
                break;
            case 0:
                currentOrder = getIntent().getParcelableExtra("data");
                orders.add(currentOrder);
                break;
            default:
                currentOrder = getIntent().getParcelableExtra("data");
                orders.add(currentOrder);
                break;
        }
        // The batch button is shown only when every order is in state 4 or later (see
        // canBatchOrders).
        btn_batch.setVisibility(canBatchOrders() ? View.VISIBLE : View.GONE);
        passengerAdapter.notifyDataSetChanged();

        // Tapping a passenger goes to selectOrder with the tapped position.
        passengerAdapter.setOnItemClickListener(WorkItemClickListener.create(this));

        // 注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // Views are refreshed before actions, because refreshOrderActions may remove a finished
        // order and move on to another.
        refreshOrderViews();
        refreshOrderActions();
    }

    void onBackClick(View v){
        // Leaves without a result code, so the caller does not get the RESULT_OK used for "all
        // orders done".
        finish();
    }

    void showCancelDialog(View v){
        messageDialog = new MessageDialog("你确定要取消订单吗？");
        messageDialog.show(getSupportFragmentManager(), "MessageDialog");
        // Confirming leads to onCancelConfirmed, which requests state 7.
        messageDialog.setConfirmListener(WorkCancelConfirmListener.create(this));
    }
    /**
     * 取消订单
     */
     final void onCancelConfirmed() {

        messageDialog.dismiss();
        // The order leaves the list only when the server reports success, inside
        // updateOrderStatus.
        updateOrderStatus(7);
    }

    void selectOrder(View view, int position) {
        // position comes from the adapter, which is built on this same orders list, so it indexes
        // the same entries.
        currentOrder = orders.get(position);
        passengerAdapter.selectedIndex = position;
        passengerAdapter.notifyDataSetChanged();
        refreshOrderViews();
        refreshOrderActions();
    }
    /**
     * Marks each order whose passenger sent one of the received messages. A sender is matched by
     * comparing it with the order's user ID after formatting by AppHelper.formatUserId, the same
     * form used to open the chat. Each order stops at its first matching message.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            Log.e("收到消息", "onMessageReceived: " + messages.toString());
            // 消息
            for (int j = 0; j < orders.size(); j++) {
                DrivingOrder order = orders.get(j);
                String slcxUserId = AppHelper.formatUserId(order.getUserID());
                for (int i = 0; i < messages.size(); i++) {
                    if (slcxUserId.equals(messages.get(i).getFrom())) {
                        order.setHasNewMessage(true);
                        break;
                    }
                }
            }
            // The indicator shows only the current order's flag. Flags set on other orders appear
            // when that order is selected.
            refreshNewMessageIndicator();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // 透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            // 收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };
    /**
     * 更新消息指示
     */
    private void refreshNewMessageIndicator() {
        final boolean hasNewMessage = currentOrder.isHasNewMessage();
        // Posted to the UI thread, so this can be called from the chat callback as well as from UI
        // code.
        runOnUiThread(WorkNewMessageRunnable.create(this, hasNewMessage));
    }

    void setNewMessageVisible(boolean show) {
        iv_new_message.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    /**
     * 监听器，用来接收消息
     */
    private Subscriber<String> receiveSubscriber = new Subscriber<String>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(String s) {
            // Errors and completion are ignored by this subscriber; only onNext strings are
            // handled.
            onReceive(s);
        }

        public void onReceive(String s) {
            handleOrderPush(s);
        }
    };

    /**
     * Handles one push string as JSON. Three groups of method codes lead to cancel, state-change
     * and new-order handling. Each group acts only when "code" is 0; a missing code reads as -1,
     * so such a push is ignored. JSON and Gson parse failures are caught at the end and only
     * printed, which leaves the list and screen unchanged.
     */
    private void handleOrderPush(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String method = jsonObject.optString("method");
            int code = jsonObject.optInt("code", -1);
            JSONObject con;
            // A missing "con" becomes an empty object. Then getString("orderNo") below throws
            // JSONException, which is caught, and no order is removed.
            con = jsonObject.optJSONObject("con") == null ? new JSONObject() : jsonObject.optJSONObject("con");
            if (TextUtils.equals(method, "1100") ||  // 用户取消订单
                    TextUtils.equals(method, "1300") ||
                    TextUtils.equals(method, "1400")) {
                if (code == 0) {
                    showToast("用户已取消订单！");
                    String orderNo = con.getString("orderNo");
                    for (int i = 0; i < orders.size(); i++) {
                        DrivingOrder o = orders.get(i);
                        if (TextUtils.equals(o.getOrderNo(), orderNo)) {
                            orders.remove(o);
                        }
                    }
                    // Runs whichever order was cancelled: the first remaining order becomes
                    // current and is announced, and an empty list finishes the screen.
                    moveToNextOrder();
                }
            }else if (TextUtils.equals(method, "1102") ||  //订单状态改变通知
                    TextUtils.equals(method, "1302") ||
                    TextUtils.equals(method, "1402")){
                if (code == 0) {
                    // TypeToken keeps the generic type, so Gson builds the nested DrivingOrder
                    // rather than a map.
                    PushData<DrivingOrder> data  = gson.fromJson(s, new TypeToken<PushData<DrivingOrder>>() {
                    }.getType());
                    DrivingOrder order = data.getData();
                    orders.remove(order);
                    // Removal goes through DrivingOrder.equals. The pushed copy is then appended,
                    // moving it to the end of the list.
                    orders.add(order);
                    if (TextUtils.equals(currentOrder.getOrderNo(), order.getOrderNo())) {
                        // currentOrder stays the same object; only its state is copied from the
                        // pushed order.
                        currentOrder.setState(data.getData().getState());
                    }
                    refreshOrderViews();
                    refreshOrderActions();
                }

            }else if (TextUtils.equals(method, "1111") ||  //新拼车订单推送
                    TextUtils.equals(method, "1311") ||
                    TextUtils.equals(method, "1411")){
                if (code == 0) {
                    PushData<DrivingOrder> data  = gson.fromJson(s, new TypeToken<PushData<DrivingOrder>>() {
                    }.getType());
                    // A new carpool order is accepted only when its order ID equals the current
                    // order's. Any other push in this group is dropped.
                    if (data.getData().getOrderID() == currentOrder.getOrderID()) {
                        this.orders.add(data.getData());
                        currentOrder = this.orders.get(this.orders.size() - 1);
                        // The new order becomes current and selected, and it is the last item in
                        // the strip.
                        passengerAdapter.selectedIndex = this.orders.size() - 1;
                        passengerAdapter.notifyDataSetChanged();
                        refreshOrderViews();
                        refreshOrderActions();
                        // Re-evaluated because the new order may be before state 4, which hides
                        // the batch button.
                        btn_batch.setVisibility(canBatchOrders() ? View.VISIBLE : View.GONE);
                        String prompt = String.format("您收到新的拼车订单，从%s出发，去往%s", currentOrder.getStarName(), currentOrder.getEndName());
                        // If speaking was disabled, it is stopped and enabled again so this prompt
                        // is spoken.
                        if (!voiceManager.isSpeakable()) { // 禁止播报语音，启用语音
                            voiceManager.stop();
                            voiceManager.enableSpeaking();
                        }
                        voiceManager.speak(prompt);
                    }
                }
            }
        } catch (JSONException | JsonParseException e) {
            e.printStackTrace();
        }
    }



    @OnClick({R.id.btn_batch, R.id.btn_batch_processing, R.id.iv_position, R.id.iv_nav, R.id.iv_call, R.id.iv_chat,
            R.id.iv_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the batch screen with the whole list, using request code 18. onActivityResult
            // matches that code and removes the orders it returns.
            case R.id.btn_batch:
                // 订单集合
                ActivityUtil.create(this)
                        .go(BatchActivity.class)
                        .put("data", (Serializable) orders)
                        .startForResult(18);
                break;
            case R.id.btn_batch_processing:
                // The button's meaning depends on the current state: in 2 it confirms arrival, in
                // 3 pickup, in 4 drop-off. In any other state a tap does nothing.
                if (currentOrder.getState() == 2) {
                    // 到达预约地点
                    // 服务进度：4开始服务，5服务完成
                    messageDialog = new MessageDialog("您确定已经到达乘客约定地点吗？");
                    messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                    messageDialog.setConfirmListener(WorkPickupConfirmListener.create(this));
                } else if (currentOrder.getState() == 3) {
                        // 接到乘客
                        messageDialog = new MessageDialog("您确定乘客已经上车了吗？");
                        messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                        messageDialog.setConfirmListener(WorkStartTripConfirmListener.create(this));
                } else if (currentOrder.getState() == 4) {
                        // 服务完成
                        messageDialog = new MessageDialog("您确定已送达乘客到指定目的地？");
                        messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                        messageDialog.setConfirmListener(WorkDropOffConfirmListener.create(this));
                        }
                break;
            case R.id.iv_position:
                // 开启定位
                locationClient.startLocation();
                break;
            case R.id.iv_nav:
                // 开启导航
                if (currentOrder != null) {
                    // Before state 4 the navigation target is the pickup point; from state 4 on it
                    // is the destination.
                    if (currentOrder.getState() < 4) {
                        LatLng origin = currentOrder.getStartLatLng();
                        NavigationUtils.startNavigation(this, currentOrder.getStarName(), origin.latitude, origin.longitude);
                    } else {
                        LatLng terminal = currentOrder.getEndLatLng();
                        NavigationUtils.startNavigation(this, currentOrder.getEndName(), terminal.latitude, terminal.longitude);
                    }
                }
                break;
            case R.id.iv_refuse:
                // 拒绝订单
                messageDialog = new MessageDialog("拒单后平台将不再给您派发拼车订单!");
                messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                messageDialog.setConfirmListener(WorkRefuseConfirmListener.create(this));
                break;
            case R.id.iv_call:
                // 拨号
                PhoneUtils.call(this, currentOrder.getPhone());
                break;
            case R.id.iv_chat:
                // 开启聊天
                int slcxUserId = currentOrder.getUserID();
                // The flag is cleared before the chat opens, so the indicator refreshed below
                // hides for this order.
                currentOrder.setHasNewMessage(false);

                // Same formatting as messageListener uses to match senders, so the chat and the
                // unread flag refer to the same user.
                String chatUserId =   AppHelper.formatUserId(slcxUserId);

                ActivityUtil.create(this)
                        .go(ChatActivity.class)
                        .put("chatType", 1)
                        .put("userId", chatUserId)
                        .start();
                refreshNewMessageIndicator();// 更新指示
                break;
        }
    }

    /**
     * 确认拒单
     */
    final void onRefuseConfirmed() {
    // 拒单
    refuseOrder();
    // The refuse request is sent before this dismiss. The order list is not changed here or when
    // the request succeeds.
    messageDialog.dismiss();

}
    /**
     * 到达约定地点
     */
    final void onPickupConfirmed() {
        messageDialog.dismiss();
        // Requests state 3. currentOrder changes only when the server call succeeds.
        updateOrderStatus(3);
    }
    /**
     * 开始服务
     */
    final void onStartTripConfirmed() {
        messageDialog.dismiss();
        // Requests state 4. On success updateOrderStatus also stamps the travel start time.
        updateOrderStatus(4);
    }

    /**
     * 结束服务
     */
    final void onDropOffConfirmed() {
        messageDialog.dismiss();
        // Requests state 5. On success refreshOrderActions removes the order and moves to the next
        // one.
        updateOrderStatus(5);
    }

    /**
     * 刷新UI（乘客信息）
     */
    private void refreshOrderViews() {
        if (currentOrder != null) {
            // The day label is formed relative to the current clock, and the time label comes from
            // the same take time.
            tv_day.setText(TimeUtils.formatDay(currentOrder.getTakeTime(), System.currentTimeMillis()));//开始时间
            tv_time.setText(" " + TimeUtils.formatTime(currentOrder.getTakeTime()));
            // The passenger count is formatted with a fixed Chinese locale, so digits do not
            // depend on the device locale.
            tv_num.setText(String.format(Locale.CHINA, "%d", currentOrder.getNum()));
            mTvOrigin.setText(currentOrder.getStarName());//出发地
            mTvTerminal.setText(currentOrder.getEndName());//目的地
            // the list may have been reordered (served orders move to its end): the strip follows it
            passengerAdapter.selectedIndex = orders.indexOf(currentOrder);
            passengerAdapter.notifyDataSetChanged();
            // Brings the new-message icon in line with whichever order is now current.
            refreshNewMessageIndicator();
        }
    }

    /**
     * 根据订单状态刷新标题和按钮
     */
    private void refreshOrderActions() {
        if (currentOrder != null) {
            // State 1: the batch and progress buttons are hidden and only the cancel action stays.
            if (currentOrder.getState() == 1) {
                //未服务
                setTitle("等待服务");
                hideViews(new View[]{btn_batch, mBtnBatchProcessing});
                showViews(new View[]{rightTitleView});
            } else if (currentOrder.getState() == 2) {
                //开始服务
                setTitle("去接乘客");
                // State 2: the progress button leads to the arrival dialog in onViewClicked.
                mBtnBatchProcessing.setText("到达预约地点");
                showViews(new View[]{mBtnBatchProcessing, rightTitleView});
            } else if (currentOrder.getState() == 3) {
                if(openType == 1){
                    // With type 1 the order's own value is used as it is. A value of 0 stays 0
                    // here, and updateWaitingMarker then replaces it with the current time on this
                    // field only. For example, with type 0, if the first state-3 refresh happens
                    // at time T, T is written to the order. A later refresh reads T back, which is
                    // greater than 0, and keeps it.
                    waitStartTime = currentOrder.getStartWaitTime();
                }else{
                    // timed from when this order first shows waiting, and kept on the order so a
                    // later refresh (a passenger tapped, a push) does not restart it
                    if (currentOrder.getStartWaitTime() <= 0) {
                        currentOrder.setStartWaitTime(System.currentTimeMillis());
                    }
                    waitStartTime = currentOrder.getStartWaitTime();
                }
                // 等待客户
                setTitle("等候乘客");
                mBtnBatchProcessing.setText("接到乘客");
                showViews(new View[]{mBtnBatchProcessing});
                hideViews(new View[]{rightTitleView});

            } else if (currentOrder.getState() == 4) {
                if(openType == 1){
                    // The same rule as for the wait time, applied to the travel start.
                    travelStartTime = currentOrder.getTravelTime();
                }else{
                    // the same for the travel time
                    if (currentOrder.getTravelTime() <= 0) {
                        currentOrder.setTravelTime(System.currentTimeMillis());
                    }
                    travelStartTime = currentOrder.getTravelTime();
                }
                // 服务开始
                setTitle("服务中");
                mBtnBatchProcessing.setText("送达乘客");
                showViews(new View[]{mBtnBatchProcessing});
                hideViews(new View[]{rightTitleView});
                // Entering state 4 may make every order eligible, which shows the batch button.
                btn_batch.setVisibility(canBatchOrders() ? View.VISIBLE : View.GONE);

            } else if (currentOrder.getState() == 5) {
                // 服务完成
                hideViews(new View[]{rightTitleView});

                // 开始处理下一个订单
                orders.remove(currentOrder);
                // moveToNextOrder calls refreshOrderActions again for the next order. That order
                // is also removed if it is already in state 5, and so on until an unfinished order
                // is found or the list is empty.
                moveToNextOrder();
            }

        }
    }

    /**
     * 服务完成，准备开始下一个订单
     */
    private void moveToNextOrder() {

        // The first remaining order becomes current and is announced. An empty list ends the
        // screen with RESULT_OK, which the caller receives as "all orders done".
        if (orders.size() > 0) {
            currentOrder = orders.get(0);
            passengerAdapter.selectedIndex = 0;
            passengerAdapter.notifyDataSetChanged();
            //刷新界面显示
            refreshOrderViews();
            refreshOrderActions();
            // 语音播放下一个行程信息
            String voice = String.format("准备出发，下一站去往%s", currentOrder.getEndName());
            if (!voiceManager.isSpeakable()) { // 禁止播报语音，启用语音
                voiceManager.stop();
                voiceManager.enableSpeaking();
            }
            voiceManager.speak(voice);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null fix is ignored. Otherwise currentOrder must be set, because its state is read
        // below.
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            String lng = String.valueOf(latLng.longitude);
            String lat = String.valueOf(latLng.latitude);
            if (lastLatLng == null) {
                // The first fix is always accepted, so lastLatLng is set before any route is
                // requested.
                lastLatLng = latLng;
            }
            // Later fixes replace lastLatLng only if both coordinate strings have at least four
            // digits after the point. The value computed is the digit count plus two. For example,
            // "116.3971" has length 8 and its point at index 3, giving 8 - 3 + 1 = 6, which is
            // accepted. "116.397" gives 5, which is rejected.
            if (lng.contains(".") && lat.contains(".")) {
                int startIndex1 = lng.indexOf(".");
                int length = lng.length() - startIndex1 + 1;
                int startIndex2 = lat.indexOf(".");
                int length1 = lat.length() - startIndex2 + 1;
                int correct = 6;
                if (length >= correct && length1 >= correct) {
                    lastLatLng = latLng;
                }
            }
            ignoreLocation(latLng);
            // States 1 and 2 route from lastLatLng to the pickup point. State 3 only refreshes the
            // waiting marker. State 4 routes to the destination. Other states draw nothing. Routes
            // start from the filtered lastLatLng, while markers use the raw fix.
            if (currentOrder.getState() == 1 || currentOrder.getState() == 2) {
                // 2.显示大地图视角
                LatLonPoint start = new LatLonPoint(lastLatLng.latitude, lastLatLng.longitude);
                LatLng toLatLng = currentOrder.getStartLatLng();
                LatLonPoint end = new LatLonPoint(toLatLng.latitude, toLatLng.longitude);
                searchDriveRoute(start, end);
                // 更新司机位置marker
                updateDistanceMarker(latLng);
            } else if (currentOrder.getState() == 3) {
                //等待状态
                updateWaitingMarker(latLng);

            } else if (currentOrder.getState() == 4) {
                // 大地图视角
                LatLonPoint start = new LatLonPoint(lastLatLng.latitude, lastLatLng.longitude);
                LatLng toLatLng = currentOrder.getEndLatLng();
                LatLonPoint end = new LatLonPoint(toLatLng.latitude, toLatLng.longitude);
                // 画路线
                searchDriveRoute(start, end);
                // 更新司机位置marker
                updateTravelMarker(latLng);
            }
        }
    }

    /**
     * 更新司机位置Marker（距上车点距离）
     */
    private void updateDistanceMarker(LatLng latLng) {
        if (latLng != null) {
            // The marker is created on first use. Afterwards its previous icon bitmap is recycled
            // and replaced, so only one marker is ever drawn.
            if (locationMarker == null) {
                MarkerOptions markerOptions = new MarkerOptions();
                View view = View.inflate(this, R.layout.view_location_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_content);
                // The straight-line distance to the pickup point, in kilometres to two decimals.
                // For example, 1234 m gives 1.234 km, shown as "1.23".
                String distanceKm = String.format(Locale.CHINA, "距您%.2f公里", calculateDistanceKm(latLng, currentOrder.getStartLatLng()));
                textView.setText(distanceKm);
                markerOptions.icon(BitmapDescriptorFactory.fromView(view));
                markerOptions.position(latLng);
                locationMarker = aMap.addMarker(markerOptions);
            } else {
                // The previous icon is recycled before a new one is set, so each update does not
                // keep another bitmap alive.
                BitmapDescriptor markerIcon = locationMarker.getIcons().get(0);
                markerIcon.recycle();
                View view = View.inflate(this, R.layout.view_location_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_content);
                String distanceKm = String.format(Locale.CHINA, "距您%.2f公里", calculateDistanceKm(latLng, currentOrder.getStartLatLng()));
                textView.setText(distanceKm);
                locationMarker.setIcon(BitmapDescriptorFactory.fromView(view));
                locationMarker.setPosition(latLng);
            }
        }
    }

    /**
     * 计算预约（当前位置到约定地点距离）
     */
    private double calculateDistanceKm(LatLng start, LatLng end) {
        // calculateLineDistance gives metres, so dividing by 1000 gives kilometres. For example,
        // 2500 m gives 2.5.
        return AMapUtils.calculateLineDistance(start, end) / 1000.0f;
    }

    /**
     * 更新司机位置Marker（行程等待）
     */
    private void updateWaitingMarker(LatLng latLng) {
        if (latLng != null) {
            // Falls back to the current time when no wait start is known, so the elapsed time
            // starts from 0.
            if (waitStartTime <= 0) {
                waitStartTime = System.currentTimeMillis();
            }
            if (locationMarker == null) {
                // On first creation the map is cleared, removing any route left from state 2. The
                // camera then zooms to the driver's position at level 18.
                aMap.clear();
                MarkerOptions markerOptions = new MarkerOptions();
                View view = View.inflate(this, R.layout.view_location_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_content);
                // Elapsed time from waitStartTime to now, formatted by TimeUtils into the label.
                String diff = TimeUtils.formatDuration(waitStartTime, System.currentTimeMillis());
                String waitingTime = String.format("您已等待%s", diff);
                textView.setText(waitingTime);
                markerOptions.icon(BitmapDescriptorFactory.fromView(view));
                markerOptions.position(latLng);
                locationMarker = aMap.addMarker(markerOptions);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
            } else {
                BitmapDescriptor markerIcon = locationMarker.getIcons().get(0);
                markerIcon.recycle();
                View view = View.inflate(this, R.layout.view_location_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_content);
                String diff = TimeUtils.formatDuration(waitStartTime, System.currentTimeMillis());
                String waitingTime = String.format("您已等待%s", diff);
                textView.setText(waitingTime);
                locationMarker.setIcon(BitmapDescriptorFactory.fromView(view));
                locationMarker.setPosition(latLng);
            }
        }
    }

    /**
     * 更新司机位置Marker（行程中）
     */
    private void updateTravelMarker(LatLng latLng) {
        if (latLng != null) {
            // The same fallback as for waiting: an unknown travel start becomes the current time.
            if (travelStartTime <= 0) {
                travelStartTime = System.currentTimeMillis();
            }
            // Unlike the waiting marker, the map is not cleared here, so the drawn route stays
            // beneath the marker.
            if (locationMarker == null) {
                MarkerOptions markerOptions = new MarkerOptions();
                View view = View.inflate(this, R.layout.view_location_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_content);
                String diff = TimeUtils.formatDuration(travelStartTime, System.currentTimeMillis());
                String waitingTime = String.format("您已行驶%s", diff);
                textView.setText(waitingTime);
                markerOptions.icon(BitmapDescriptorFactory.fromView(view));
                markerOptions.position(latLng);
                locationMarker = aMap.addMarker(markerOptions);
            } else {
                BitmapDescriptor markerIcon = locationMarker.getIcons().get(0);
                markerIcon.recycle();
                View view = View.inflate(this, R.layout.view_location_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_content);
                String diff = TimeUtils.formatDuration(travelStartTime, System.currentTimeMillis());
                String waitingTime = String.format("您已行驶%s", diff);
                textView.setText(waitingTime);
                locationMarker.setIcon(BitmapDescriptorFactory.fromView(view));
                locationMarker.setPosition(latLng);
            }
        }
    }

    private void ignoreLocation(LatLng latLng) {

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存地图当前状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        //销毁地图
        if (mapView != null) {
            // Guarded because the view may not have been bound if initViews did not run.
            mapView.onDestroy();
        }
        //取消推送消息订阅
        if (receiverSubscription != null) {
            // Unregistering with the same key stops push strings reaching this destroyed screen.
            RxBus.getInstance().unregister(ACTION_RECEIVE, receiverSubscription);
        }
        super.onDestroy();
        //取消定位监听
        if (locationClient != null) {
            //取消定位监听
            locationClient.unRegisterLocationListener(this);
            // The listener is removed first, then the client is destroyed and dropped, so no
            // further fixes arrive.
            locationClient.onDestroy();
            locationClient = null;
        }
        // Without this removal, the chat client would keep calling back into this destroyed
        // activity.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * 路径
     */
    private RouteSearch routeSearch;

    /**
     * 规划驾车路线
     *
     * @param begin 开始节点坐标点
     * @param end   结束节点坐标点
     */
    private void searchDriveRoute(LatLonPoint begin, LatLonPoint end) {
        // A new search object is made on each call. The result comes back asynchronously in
        // onDriveRouteSearched. A location fix in state 1, 2 or 4 triggers one request, so this
        // runs about every 5 s.
        routeSearch = new RouteSearch(this);
        // 注册监听（必需，否则回调无法接收）
        routeSearch.setRouteSearchListener(this);
        // 构建驾车路线规划请求
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(begin, end);
        // Default driving mode, with no waypoints, no avoided areas and an empty avoided-road
        // name.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "");
        // 发送请求
        routeSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {
        LogUtil.d("---onDriveRouteSearched-->" + code);
        // Only result code 1000 with at least one path redraws anything; every other outcome is
        // only logged.
        if (code == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    // Clearing removes the marker too. The marker is therefore rebuilt below from
                    // lastLatLng, after the route, so it is drawn on top.
                    clearRouteOverlay();
                    // Only the first returned path is drawn, and only in states 1, 2 and 4. The
                    // state may have changed since the request was sent, so it is checked again
                    // here.
                    if (currentOrder.getState() == 1 || currentOrder.getState() == 2 || currentOrder.getState() == 4) {
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        // 绘制路线（关闭网络图片标注）
                        routeOverlay = new RouteDrawer(this, aMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());
                        routeOverlay.clear();
                        routeOverlay.setNodeIconVisible(false); // 关闭网络图片标注
                        routeOverlay.drawRoute();// 绘制路线
                        routeOverlay.zoomToSpan();// 缩放地图范围,显示完整路线
                    }
                    if (currentOrder.getState() == 1 || currentOrder.getState() == 2) {
                        updateDistanceMarker(lastLatLng);
                    } else if (currentOrder.getState() == 3) {
                        updateWaitingMarker(lastLatLng);
                    } else if (currentOrder.getState() == 4) {
                        updateTravelMarker(lastLatLng);
                    }
                } else if (driveRouteResult.getPaths() == null) {
                    LogUtil.d("路径规划失败！");
                }
            } else {
                LogUtil.d("路径规划失败！");
            }
        } else {
            LogUtil.d("路径规划失败！");
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
    /**
     * 重置Map
     */
    private void clearRouteOverlay() {
        // aMap.clear removes every overlay, the marker included. locationMarker is nulled so the
        // next update creates a new marker instead of updating the removed one.
        aMap.clear();
        locationMarker = null;
        if (routeOverlay != null) {
            routeOverlay.clear();
        }
    }
    /**
     * 是否可批量处理订单：所有订单均已开始服务（状态不小于4）时才可批量处理
     */
    private boolean canBatchOrders() {
        // An empty list returns true, since no order is below state 4. For example, states [4, 5]
        // return true and [4, 3] return false.
        if(orders != null){
            for (DrivingOrder order : orders) {
                if(order.getState() < 4)
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 拒单
     */
    private void refuseOrder() {
        if (currentOrder != null) {
            // On success only the server's message is shown; the order stays in the list and stays
            // current.
            ApiRequests.refuseOrder(userId, currentOrder.getOrderID())
                    .doOnSubscribe(WorkLoadingAction.create(this))
                    .subscribe(new ResultSubscriber<JsonObject>(this) {
                        @Override
                        public void onSuccess(String msg, JsonObject data) {
                            ViewUtils.with(WorkActivity.this).showToast(msg);
                        }
                    });
        }
    }
    /**
     * 更新订单的服务进度 3：到达约定地点，4：开始服务，5：服务完成，7：取消订单
     *
     * @param state 当前进度
     */
    private void updateOrderStatus(int state) {
        if (currentOrder != null) {
            // A loading action runs on subscribe. The local state changes only inside onSuccess,
            // so a failed request leaves the screen as it was.
            ApiRequests.starServe(userId, currentOrder.getOrderNo(), state)
                    .doOnSubscribe(WorkLoadingAction.create(this))
                    .subscribe(new ResultSubscriber<JsonObject>(this) {
                        @Override
                        public void onSuccess(String msg, JsonObject data) {
                            // For states 3, 4 and 5 the order is moved to the end of the list
                            // before refreshing. refreshOrderViews then moves the strip's
                            // selection to its new index. In state 5, refreshOrderActions removes
                            // the order and moves on.
                            if(state == 3){
                                currentOrder.setState(3);
                                orders.remove(currentOrder);
                                orders.add(currentOrder);
                                refreshOrderViews();
                                refreshOrderActions();
                            }else if(state == 4){
                                currentOrder.setState(4);
                                // Stamped here, so refreshOrderActions finds a travel time above 0
                                // and keeps it.
                                currentOrder.setTravelTime(System.currentTimeMillis());
                                orders.remove(currentOrder);
                                orders.add(currentOrder);
                                refreshOrderViews();
                                refreshOrderActions();
                            }else if(state == 5){
                                currentOrder.setState(5);
                                orders.remove(currentOrder);
                                orders.add(currentOrder);
                                refreshOrderViews();
                                refreshOrderActions();
                            }else if(state == 7){
                                // 下一个订单处理
                                orders.remove(currentOrder);
                                // Same behaviour as moveToNextOrder but without the voice prompt:
                                // the first remaining order becomes current, or the screen
                                // finishes with RESULT_OK when none is left.
                                if (orders.size() > 0) {
                                    currentOrder = orders.get(0);
                                    passengerAdapter.selectedIndex = 0;
                                    passengerAdapter.notifyDataSetChanged();
                                    //刷新界面显示
                                    refreshOrderViews();
                                    refreshOrderActions();
                                } else {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }
                    });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && data != null){
            // 18 is the request code used when the batch screen is opened.
            if(requestCode == 18){

                List<DrivingOrder> list = data.getParcelableArrayListExtra("data");
                // Each order returned by the batch screen is removed through DrivingOrder.equals.
                // The first remaining order then becomes current, or the screen finishes if none
                // is left.
                for (DrivingOrder order : list) {
                    orders.remove(order);
                }
                // 处理下一个订单
                moveToNextOrder();
            }
        }
    }
}
