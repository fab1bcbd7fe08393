/*
 * Drives a driver's in-service order screen. It keeps a list of one or more orders, with
 * currentOrder as the one shown, and moves that order through states by asking
 * ApiRequests.starServe for the new state; the state changes locally only on success. Location
 * fixes about every 5000 ms start a route search toward the pickup point or the destination, and
 * the search callback redraws the route and a marker showing distance, waiting time or travel
 * time. Push strings from RxBus and chat messages update the list, the state and the new-message
 * icon. When the list runs empty the screen ends with RESULT_OK. initViews must bind the views
 * before anything uses them, and onDestroy undoes the map, location, bus and chat registrations.
 */
package com.garbenor.slcxsj.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.garbenor.slcxsj.custom.map.RouteDrawer;
import com.garbenor.slcxsj.dialog.MessageDialog;
import com.garbenor.slcxsj.entity.DrivingOrder;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.model.PushData;
import com.garbenor.slcxsj.net.service.CoreService;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 司机服务中订单界面
 */
public class TaxiWorkActivity extends BaseTitleActivity implements AMapLocationListener,
        RouteSearch.OnRouteSearchListener {
    /**
     * Set by ButterKnife.bind in initViews, so these fields are null until that call.
     */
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
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingLayout;
    @BindView(R.id.tv_origin)
    TextView mTvOrigin;
    @BindView(R.id.tv_terminal)
    TextView mTvTerminal;
    @BindView(R.id.iv_new_message)
    ImageView iv_new_message;
    //定位
    private AMapLocationClient locationClient = null;
    //配置定位参数
    private AMapLocationClientOption locationOption = null;
    //地图控制器
    private AMap aMap;
    //路线搜索
    private RouteSearch routeSearch;
    //距离图标
    private Marker locationMarker;
    //最后一次定位
    private LatLng lastLocation;
    //路线
    private RouteDrawer routeOverlay;
    //用户Id
    private String userId;
    //当前订单
    private DrivingOrder currentOrder;
    /**
     * Read from the intent extra "type", defaulting to 0; value 1 makes refreshStateUi take the
     * wait and travel start times from the order exactly as stored.
     */
    private int launchType;//启动界面类型

    private Gson gson;

    //当前订单列表
    private ArrayList<DrivingOrder> orderList = new ArrayList<>();

    /**
     * Holds the last dialog shown; every confirm callback dismisses it through this field, so it
     * is replaced whenever a new dialog opens.
     */
    private MessageDialog messageDialog;

    /**
     * The right title button; refreshStateUi shows it only in states 1 and 2, so an order can be
     * cancelled only before the driver arrives.
     */
    private TextView rightTitleView;

    /**
     * Milliseconds since the epoch; 0 means unset, in which case showWaitingMarker starts the
     * timer at the next location fix.
     */
    private long waitStartTime = 0;//等待开始时间
    /**
     * Same convention as waitStartTime; showTravelMarker starts the timer at the next fix if this
     * is still 0 or below.
     */
    private long travelStartTime = 0;//行驶开始时间


    /**
     * Saved bundle handed to mapView.onCreate in initViews.
     */
    private Bundle savedState;

    private TtsManager voiceBroadcaster;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taxi_work;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViews() {
        super.initViews();
        // Binding comes first, because every step after it uses bound views, starting with
        // mapView.
        ButterKnife.bind(this);
        // The MapView gets the saved state here; the other lifecycle calls are forwarded in
        // onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedState);
        setTitle("等待服务");
        setTitleColor(R.color.textColor);
        setLeftButton(null, R.mipmap.fanhui, TaxiWorkBackClickListener.create(this));
        setRightText("取消订单", TaxiWorkCancelClickListener.create(this));
        rightTitleView = getTitleButton(0);
        rightTitleView.setTextColor(getResources().getColor(R.color.textColor));

        // 取消拖动效果
        mSlidingLayout.setClipPanel(false);
        //设置滑动建覆盖地图
        mSlidingLayout.setOverlayed(true);
        //打开面板
        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        // Speaking is enabled once here; later announcements call stop and enableSpeaking again
        // whenever isSpeakable reports false.
        voiceBroadcaster = TtsManager.getInstance(getApplicationContext());
        voiceBroadcaster.init();
        voiceBroadcaster.enableSpeaking();
        gson = new Gson();

        aMap = mapView.getMap();
        //去掉缩小放大
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Built on the application context; onDestroy unregisters the listener, destroys the
        // client and nulls the field.
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(5000);
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动地位
        locationClient.startLocation();

        userId = SharedPreferencesUtils.getString("userId");

        // Strings posted under CoreService.ACTION_RECEIVE are observed on the main thread and
        // reach handlePushMessage through receiveSubscriber; onDestroy unregisters this
        // observable.
        receiveObservable = RxBus.getInstance().register(CoreService.ACTION_RECEIVE, String.class);
        receiveObservable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(receiveSubscriber);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Launch types 1, 3, 4 and 5 expect a list under "data", and its first order becomes
        // current; any other value, including the default 0, reads a single order and makes it the
        // whole list.
        launchType = getIntent().getIntExtra("type", 0);
        //从上一个界面获取数据
        if (launchType == 1 || launchType == 3 || launchType == 4 || launchType == 5) {
            // Precondition: the list extra must be present and non-empty, because get(0) takes its
            // first order.
            orderList.addAll(getIntent().getParcelableArrayListExtra("data"));
            currentOrder = orderList.get(0);
        }else {
            currentOrder = getIntent().getParcelableExtra("data");
            orderList.add(currentOrder);
        }

        // orderList is filled by this point, which messageListener depends on because it walks the
        // list; onDestroy removes the listener.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // Draws the addresses and the title and buttons for the current state before the first
        // location fix arrives.
        refreshOrderInfo();
        refreshStateUi();
    }


    /**
     * 左标题按钮点击
     * @param view
     */
    void onBackClick(View view) {
        // Closes the screen without setting a result, so the caller receives the default cancelled
        // result.
        finish();
    }

    /**
     * 右标题按钮点击，确认取消订单
     *
     * @param view
     */
    void showCancelDialog(View view) {

        messageDialog = new MessageDialog("你确定要取消订单吗？");
        messageDialog.show(getSupportFragmentManager(), "MessageDialog");
        messageDialog.setConfirmListener(TaxiWorkCancelConfirmListener.create(this));
    }


    /**
     * Dismisses the dialog and asks for state 7; on success updateOrderState drops currentOrder
     * and either shows the next order or closes the screen.
     */
    final void onCancelConfirmed() {
        messageDialog.dismiss();
        updateOrderState(7);
    }


    /**
     * 更新新消息指示
     */
    private void updateNewMessageIndicator(){
        // Only currentOrder's flag is shown here; flags set on other orders appear once
        // refreshOrderInfo runs for them as the current order. The change is posted with
        // runOnUiThread, so callers need not be on the UI thread.
        final boolean hasNewMessage = currentOrder.isHasNewMessage();
        runOnUiThread(TaxiWorkNewMessageRunnable.create(this, hasNewMessage));
    }

    void setNewMessageVisible(boolean visible) {
        iv_new_message.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * For each order, sets its new-message flag if any received message comes from that order's
     * formatted user id; one match is enough, so the inner loop stops at the first one.
     */
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            Log.e("收到消息", "onMessageReceived: " + messages.toString());
            //循环遍历当前收到的消息
            for (int j = 0; j < orderList.size(); j++) {
                DrivingOrder order = orderList.get(j);
                // The same conversion supplies the id that the chat button opens, so the ids
                // compared here and the ids chatted with agree.
                String userId = AppHelper.formatUserId(order.getUserID());
                for (int i = 0; i < messages.size(); i++) {
                    if (userId.equals(messages.get(i).getFrom())) {
                        order.setHasNewMessage(true);
                        break;
                    }
                }
            }
            // Called once after the loop; it shows only currentOrder's flag, even when the match
            // was on another order.
            updateNewMessageIndicator();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };


    /**
     * 处理透传消息
     *
     * @param message
     */
    private void handlePushMessage(String message) {
        // Parses the push string as JSON: method selects the branch, code must be 0 before
        // anything happens, and con carries extra fields. A missing con becomes an empty object,
        // so a lookup in it fails with JSONException rather than a null pointer.
        try {
            JSONObject msgJson = new JSONObject(message);
            String method = msgJson.optString("method");
            // code defaults to -1 when absent, which no branch accepts.
            int code = msgJson.optInt("code", -1);
            JSONObject conJson = msgJson.optJSONObject("con");
            if (conJson == null) {
                conJson = new JSONObject();
            }
            // These four methods remove the order named by con.orderNo and then move on to the
            // next order, which can close the screen.
            if (TextUtils.equals(method, "1100") ||
                    TextUtils.equals(method, "1300") ||
                    TextUtils.equals(method, "1400") ||
                    TextUtils.equals(method, "1500")) {
                //订单被用户取消
                if (code == 0) {
                    showToast("用户已取消订单！");
                    // getString throws JSONException when orderNo is missing; the catch below
                    // swallows it and the list stays unchanged.
                    String orderNo = conJson.getString("orderNo");
                    for (int i=0; i<orderList.size(); i++) {
                        DrivingOrder order = orderList.get(i);
                        if (TextUtils.equals(order.getOrderNo(), orderNo)) {
                            orderList.remove(order);
                        }
                    }
                    // Runs even if no order matched, in which case the first order in the list
                    // becomes current again and is announced.
                    startNextOrder();
                }
            }  else if (TextUtils.equals(method, "1111") ||
                    TextUtils.equals(method, "1311") ||
                    TextUtils.equals(method, "1411")) {
                //如果拼车有新派单
                if (code == 0) {
                    // Gson parses the whole message again as PushData holding a DrivingOrder; the
                    // anonymous TypeToken preserves the generic type for Gson.
                    PushData<DrivingOrder> pushData = gson.fromJson(message,
                            new TypeToken<PushData<DrivingOrder>>() {}.getType());
                    // The pushed order is added only when its getOrderID equals the current
                    // order's; it then becomes current, is drawn and is announced by voice.
                    if (pushData.getData().getOrderID() == currentOrder.getOrderID()) {
                        orderList.add(pushData.getData());
                        currentOrder = orderList.get(orderList.size() - 1);
                        refreshOrderInfo();
                        refreshStateUi();
                        String speakContent = String.format("您收到新的拼车订单，从%s出发，去往%s", currentOrder.getStarName(),
                                currentOrder.getEndName());
                        // If the broadcaster is not speakable, stop and then enableSpeaking run
                        // before speak; startNextOrder uses the same sequence.
                        if (!voiceBroadcaster.isSpeakable()) {
                            voiceBroadcaster.stop();
                            voiceBroadcaster.enableSpeaking();
                        }
                        voiceBroadcaster.speak(speakContent);
                    }
                }
            } else if (TextUtils.equals(method, "1102") ||
                    TextUtils.equals(method, "1302") ||
                    TextUtils.equals(method, "1402")) {
                if (code == 0) {
                    PushData<DrivingOrder> pushData = gson.fromJson(message,
                            new TypeToken<PushData<DrivingOrder>>() {}.getType());
                    // remove followed by add moves the pushed order to the end of the list, with
                    // matching done by DrivingOrder.equals. currentOrder itself is not replaced:
                    // its state is copied over only when the order numbers match.
                    DrivingOrder order = pushData.getData();
                    orderList.remove(order);
                    orderList.add(order);
                    if (TextUtils.equals(currentOrder.getOrderNo(), order.getOrderNo())) {
                        currentOrder.setState(order.getState());
                    }
                    refreshOrderInfo();
                    refreshStateUi();
                }
            }
        } catch (JSONException | JsonParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * 接收一条消息
     */
    private Observable<String> receiveObservable;
    /**
     * 处理接收到的推送消息
     */
    private rx.Subscriber<String> receiveSubscriber = new rx.Subscriber<String>() {
        @Override
        public void onNext(String s) {
            handleReceived(s);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        public void handleReceived(String s) {
            //处理接受的消息
            handlePushMessage(s);
        }
    };



    @OnClick({R.id.btn_batch_processing, R.id.iv_position, R.id.iv_nav, R.id.iv_call,
            R.id.iv_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_batch_processing://批量处理：到达预约地点->开始载人 2->3; 接到乘客->送达指定目的地 3->4
                // The order state decides which confirm dialog opens: 2 asks about arrival, 3
                // about pickup and 4 about drop-off, while any other state opens none.
                if (currentOrder.getState() == 2) {
                    messageDialog = new MessageDialog("您确定已经到达乘客约定地点吗？");
                    messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                    messageDialog.setConfirmListener(TaxiWorkPickupConfirmListener.create(this));
                } else if (currentOrder.getState() == 3) {
                    messageDialog = new MessageDialog("您确定乘客已经上车了吗？");
                    messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                    messageDialog.setConfirmListener(TaxiWorkStartTripConfirmListener.create(this));
                } else if (currentOrder.getState() == 4) {
                    messageDialog = new MessageDialog("您确定已送达乘客到指定目的地？");
                    messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                    messageDialog.setConfirmListener(TaxiWorkDropOffConfirmListener.create(this));
                }
                break;
            case R.id.iv_position://获取定位
                // Requests another fix right away; it arrives in onLocationChanged like the
                // periodic fixes.
                locationClient.startLocation();
                break;
            case R.id.iv_nav://导航
                if (currentOrder != null) {
                    // Before state 4 the driver is navigated to the pickup point; from state 4 on,
                    // to the destination.
                    if (currentOrder.getState() < 4) {
                        LatLng latLng = currentOrder.getStartLatLng();
                        NavigationUtils.startNavigation(this, currentOrder.getStarName(), latLng.latitude, latLng.longitude);

                    } else {
                        LatLng latLng = currentOrder.getEndLatLng();
                        NavigationUtils.startNavigation(this, currentOrder.getEndName(), latLng.latitude, latLng.longitude);
                    }
                }
                break;
            case R.id.iv_call://拨打电话
                PhoneUtils.call(this, currentOrder.getPhone());
                break;
            case R.id.iv_chat://聊天
                int userID = currentOrder.getUserID();
                // The flag is cleared before the chat opens, so the icon hides when
                // updateNewMessageIndicator runs after the start call.
                currentOrder.setHasNewMessage(false);
                String userId = AppHelper.formatUserId(userID);
                ActivityUtil.create(this)
                        .go(ChatActivity.class)
                        .put("chatType", 1)
                        .put("userId", userId)
                        .start();
                updateNewMessageIndicator();
                break;
            default:
                break;
        }
    }


    /**
     * Dismisses the dialog and asks for state 3; the screen changes only once the server call
     * succeeds.
     */
    final void onPickupConfirmed() {
        messageDialog.dismiss();
        updateOrderState(3);
    }

    /**
     * Dismisses the dialog and asks for state 4; on success updateOrderState also stamps the
     * travel start time.
     */
    final void onStartTripConfirmed() {
        messageDialog.dismiss();
        updateOrderState(4);
    }

    /**
     * No state is posted here. TaxiConfirmActivity receives currentOrder under request code 20,
     * and an OK result for that code makes onActivityResult close this screen.
     */
    final void onDropOffConfirmed() {
        messageDialog.dismiss();
        ActivityUtil.create(context)
                .go(TaxiConfirmActivity.class)
                .put("data", currentOrder)
                .startForResult(20);
    }


    /**
     * 刷新
     */
    private void refreshOrderInfo() {
        // Fills in the origin, the destination and the message icon for currentOrder, and does
        // nothing when there is no current order.
        if (currentOrder != null) {
            mTvOrigin.setText(currentOrder.getStarName());
            mTvTerminal.setText(currentOrder.getEndName());
            updateNewMessageIndicator();
        }
    }


    /**
     * 刷新界面
     */
    private void refreshStateUi() {
        // Maps the current state to the title, the main button and the cancel button: 1 hides the
        // main button, while 2, 3 and 4 give it arrival, pickup and drop-off text. State 5 removes
        // the order and moves on to the next one.
        if (currentOrder != null) {
            //1＝等待服务;2＝准备出发;
            //3=已到达预定地点，等待乘客上车;4＝订单进行中
            if (currentOrder.getState() == 1) {
                setTitle("等待服务");
                hideViews(mBtnBatchProcessing);
                showViews(rightTitleView);
            } else if (currentOrder.getState() == 2) {
                setTitle("去接乘客");
                mBtnBatchProcessing.setText("到达预约地点");
                showViews(mBtnBatchProcessing, rightTitleView);
            } else if (currentOrder.getState() == 3) {
                // Launch type 1 takes the start time stored on the order; otherwise an order without
                // one is timed from now, kept on the order so later calls (after a push) go on.
                if (launchType == 1) {
                    waitStartTime = currentOrder.getStartWaitTime();
                } else {
                    if (currentOrder.getStartWaitTime() <= 0) {
                        currentOrder.setStartWaitTime(System.currentTimeMillis());
                    }
                    waitStartTime = currentOrder.getStartWaitTime();
                }
                setTitle("等候乘客");
                mBtnBatchProcessing.setText("接到乘客");
                showViews(mBtnBatchProcessing);
                hideViews(rightTitleView);
            } else if (currentOrder.getState() == 4) {
                // Same rule as for the wait time: launch type 1 uses the order's stored travel
                // time, and any other type stamps the current time when the order has none.
                if (launchType == 1) {
                    travelStartTime = currentOrder.getTravelTime();
                } else {
                    if (currentOrder.getTravelTime() <= 0) {
                        currentOrder.setTravelTime(System.currentTimeMillis());
                    }
                    travelStartTime = currentOrder.getTravelTime();
                }
                setTitle("服务中");
                mBtnBatchProcessing.setText("送达乘客");
                showViews(mBtnBatchProcessing);
                hideViews(rightTitleView);
            } else if (currentOrder.getState() == 5) {
                hideViews(rightTitleView);
                // The finished order leaves the list; startNextOrder then shows the first
                // remaining order or closes the screen with RESULT_OK.
                orderList.remove(currentOrder);

                startNextOrder();
            }
        }
    }


    /**
     * Shows and announces the first order in the list, or ends the screen with RESULT_OK when the
     * list is empty. Its refreshStateUi call can come back here when the next order is also in
     * state 5, so finished orders are removed one after another.
     */
    private void startNextOrder() {
        if (orderList.size() > 0) {
            currentOrder = orderList.get(0);
            refreshOrderInfo();
            refreshStateUi();
            String speakContent = String.format("准备出发，下一站去往%s", currentOrder.getEndName());
            if (!voiceBroadcaster.isSpeakable()) {
                voiceBroadcaster.stop();
                voiceBroadcaster.enableSpeaking();
            }
            voiceBroadcaster.speak(speakContent);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * 定位回调
     *
     * @param location
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // For each fix, first updates lastLocation, then acts on the state: 1 or 2 searches a
        // route to the pickup point and shows the distance marker, 3 shows only the waiting
        // marker, and 4 searches a route to the destination and shows the travel marker.
        if (location != null) {
            LatLng currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            //----------------------------------------------------
            //经纬度小数位数足够时才更新最后一次定位
            String condition1 = String.valueOf(currentLocation.longitude);
            String condition2 = String.valueOf(currentLocation.latitude);
            // The first fix is always kept, so lastLocation is never null from here on.
            if (lastLocation == null) {
                lastLocation = currentLocation;
            }
            if (condition1.contains(".") && condition2.contains(".")) {
                // Counts the characters from the dot to the end, plus one. For example, "120.1234"
                // has length 8 with the dot at index 3, giving 8 - 3 + 1 = 6, so it passes;
                // "120.123" gives 5 and keeps the previous lastLocation.
                int lgCount = condition1.length() - condition1.indexOf(".") + 1;
                int ltCount = condition2.length() - condition2.indexOf(".") + 1;
                if (lgCount >= 6 && ltCount >= 6) {
                    lastLocation = currentLocation;
                }
            }
            //----------------------------------------------------
            //1＝等待服务;2＝准备出发;
            //3=已到达预定地点，等待乘客上车;4＝订单进行中
            onLocationReceived(currentLocation);
            // The route starts at lastLocation while the marker uses the raw fix; after the route
            // callback clears the map, it redraws the marker at lastLocation.
            if (currentOrder.getState() == 1 || currentOrder.getState() == 2) {
                LatLonPoint start = new LatLonPoint(lastLocation.latitude, lastLocation.longitude);
                LatLng endLatLng = currentOrder.getStartLatLng();
                searchDriveRoute(start, new LatLonPoint(endLatLng.latitude, endLatLng.longitude));
                showDistanceMarker(currentLocation);
            } else if (currentOrder.getState() == 3) {
                showWaitingMarker(currentLocation);
            } else if (currentOrder.getState() == 4) {
                LatLonPoint start = new LatLonPoint(lastLocation.latitude, lastLocation.longitude);
                LatLng endLatLng = currentOrder.getEndLatLng();
                searchDriveRoute(start, new LatLonPoint(endLatLng.latitude, endLatLng.longitude));
                showTravelMarker(currentLocation);
            }
        }
    }

    /**
     * 显示距离
     *
     * @param currentLocation
     */
    private void showDistanceMarker(LatLng currentLocation) {
        // The marker text is an inflated view turned into a bitmap. The first call adds a marker;
        // later calls recycle the old bitmap and swap the icon and position, so only one location
        // marker exists.
        if (currentLocation != null) {
            if (locationMarker == null) {
                MarkerOptions markerOptions = new MarkerOptions();

                View markerLayoutView = View.inflate(this, R.layout.view_location_layout, null);
                TextView tvContent = (TextView) markerLayoutView.findViewById(R.id.tv_content);
                // Straight-line distance to the pickup point in kilometres with two decimals; for
                // example, 1500 m is shown as 1.50.
                double distance = calculateDistance(currentLocation, currentOrder.getStartLatLng());
                tvContent.setText(String.format(Locale.CHINA,"距您%.2f公里", distance));

                markerOptions.icon(BitmapDescriptorFactory.fromView(markerLayoutView));
                markerOptions.position(currentLocation);

                locationMarker = aMap.addMarker(markerOptions);
            } else {
                locationMarker.getIcons().get(0).recycle();
                View markerLayoutView = View.inflate(this, R.layout.view_location_layout, null);
                TextView tvContent = (TextView) markerLayoutView.findViewById(R.id.tv_content);
                double distance = calculateDistance(currentLocation, currentOrder.getStartLatLng());
                tvContent.setText(String.format(Locale.CHINA, "距您%.2f公里", distance));

                locationMarker.setIcon(BitmapDescriptorFactory.fromView(markerLayoutView));
                locationMarker.setPosition(currentLocation);
            }
        }
    }

    /**
     * 显示等待计时
     */
    private void showWaitingMarker(LatLng currentLocation) {
        if (currentLocation != null) {
            // A wait with no stored start time is timed from the first waiting marker.
            if (waitStartTime <=0 ) {
                waitStartTime = System.currentTimeMillis();
            }
            if (locationMarker == null) {
                // When no marker exists yet, the map is cleared and the camera moves to the driver
                // at zoom level 18.
                aMap.clear();
                MarkerOptions markerOptions = new MarkerOptions();

                View markerLayoutView = View.inflate(this, R.layout.view_location_layout, null);
                TextView tvContent = (TextView) markerLayoutView.findViewById(R.id.tv_content);
                // Formats the time elapsed from waitStartTime to now; the text is refreshed on
                // each fix, about 5000 ms apart.
                String waitTime = TimeUtils.formatDuration(waitStartTime, System.currentTimeMillis());
                tvContent.setText(String.format("您已等待%s", waitTime));

                markerOptions.icon(BitmapDescriptorFactory.fromView(markerLayoutView));
                markerOptions.position(currentLocation);

                locationMarker = aMap.addMarker(markerOptions);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 18));
            } else {
                locationMarker.getIcons().get(0).recycle();
                View markerLayoutView = View.inflate(this, R.layout.view_location_layout, null);
                TextView tvContent = (TextView) markerLayoutView.findViewById(R.id.tv_content);
                String waitTime = TimeUtils.formatDuration(waitStartTime, System.currentTimeMillis());
                tvContent.setText(String.format("您已等待%s", waitTime));

                locationMarker.setIcon(BitmapDescriptorFactory.fromView(markerLayoutView));
                locationMarker.setPosition(currentLocation);

            }
        }
    }

    /**
     * 显示行驶计时
     */
    private void showTravelMarker(LatLng currentLocation) {
        if (currentLocation != null) {
            // A trip with no stored start time is timed from the first travel marker.
            if (travelStartTime <= 0) {
                travelStartTime = System.currentTimeMillis();
            }
            if (locationMarker == null) {
                MarkerOptions markerOptions = new MarkerOptions();
                View markerLayoutView = View.inflate(this, R.layout.view_location_layout, null);
                TextView tvContent = (TextView) markerLayoutView.findViewById(R.id.tv_content);
                String times = TimeUtils.formatDuration(travelStartTime, System.currentTimeMillis());
                tvContent.setText(String.format("您已行驶%s", times));

                markerOptions.icon(BitmapDescriptorFactory.fromView(markerLayoutView));
                markerOptions.position(currentLocation);

                locationMarker = aMap.addMarker(markerOptions);
            } else {
                locationMarker.getIcons().get(0).recycle();
                View markerLayoutView = View.inflate(this, R.layout.view_location_layout, null);
                TextView tvContent = (TextView) markerLayoutView.findViewById(R.id.tv_content);
                String times = TimeUtils.formatDuration(travelStartTime, System.currentTimeMillis());
                tvContent.setText(String.format("您已行驶%s", times));

                locationMarker.setIcon(BitmapDescriptorFactory.fromView(markerLayoutView));
                locationMarker.setPosition(currentLocation);
            }
        }
    }

    private void onLocationReceived(LatLng currentLocation) {
    }

    /**
     * 计算两点间距离
     *
     * @param from 开始地点
     * @param end  结束地点
     * @return 返回公里数
     */
    private double calculateDistance(LatLng from, LatLng end) {
        // calculateLineDistance returns metres, so dividing by 1000 gives kilometres; for example,
        // 2500 m becomes 2.5.
        return AMapUtils.calculateLineDistance(from, end) / 1000f;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Shuts down the map, the bus subscription, the location client and the chat listener that
        // initViews set up; locationClient is nulled after destruction so the null check skips it
        // if this block runs again.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (receiveObservable != null) {
            RxBus.getInstance().unregister(CoreService.ACTION_RECEIVE, receiveObservable);
        }
        super.onDestroy();
        if (null != locationClient) {
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * 路线搜索
     *
     * @param from
     * @param end
     */
    private void searchDriveRoute(LatLonPoint from, LatLonPoint end) {
        //---路线搜索----------------------------------------------
        //构造 RouteSearch 对象，并设置监听。
        routeSearch = new RouteSearch(this);
        // A new RouteSearch is built on every call, so each fix in states 1, 2 and 4 starts its
        // own asynchronous query, and every result arrives in onDriveRouteSearched.
        routeSearch.setRouteSearchListener(this);
        //构建起点和终点
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                from, end);
        //初始化请求路径规划
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                RouteSearch.DrivingDefault, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        //调用异步计算好路径规划好的路线,搜索的结果会回调到 onDriveRouteSearched 方法中。
        routeSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        LogUtil.d("---onDriveRouteSearched-->" + i);
        // Draws only when the result code is 1000 and at least one path exists; any other code or
        // a null result is just logged.
        if (i == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    // Clearing the map also nulls locationMarker, so the marker call below adds a
                    // fresh marker instead of updating one that was removed.
                    clearRouteOverlay();
                    //1＝等待服务;2＝准备出发;
                    //3=已到达预定地点，等待乘客上车;4＝订单进行中
                    if (currentOrder.getState() == 1 || currentOrder.getState() == 2 || currentOrder.getState() == 4) {
                        // The first path is drawn for states 1, 2 and 4; in state 3 only the
                        // marker is restored.
                        DrivePath drivePath = driveRouteResult.getPaths()
                                .get(0);
                        routeOverlay = new RouteDrawer(this, aMap, drivePath,
                                driveRouteResult.getStartPos(),
                                driveRouteResult.getTargetPos());
                        routeOverlay.clear();
                        routeOverlay.setNodeIconVisible(false);
                        routeOverlay.drawRoute();
                        routeOverlay.zoomToSpan();
                    }
                    // The marker is placed at lastLocation, the point the route search started
                    // from.
                    if (currentOrder.getState() == 1 || currentOrder.getState() == 2) {
                        showDistanceMarker(lastLocation);
                    } else if (currentOrder.getState() == 3){
                        showWaitingMarker(lastLocation);
                    } else if (currentOrder.getState() == 4) {
                        showTravelMarker(lastLocation);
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
     * 路线清除
     */
    private void clearRouteOverlay() {
        // aMap.clear removes every overlay, including the marker, so locationMarker is nulled to
        // make the next marker call add a new one.
        aMap.clear();
        locationMarker = null;
        if (routeOverlay != null) {
            routeOverlay.clear();
        }
    }


    /**
     * 检查订单是否在行程之前
     *
     * @return
     */
    private boolean allOrdersBeforeTravel() {
        if (orderList != null) {
            for (DrivingOrder order : orderList) {
                if (order.getState() >= 4) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * 拒绝订单
     */
    private void refuseOrder() {
        if (currentOrder == null) {
            return;
        }
        ApiRequests.refuseOrder(userId, currentOrder.getOrderID())
                .doOnSubscribe(TaxiWorkLoadingAction.create(this))
                .subscribe(new ResultSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        ViewUtils.with(TaxiWorkActivity.this).showToast(message);
                    }
                });
    }

    /**
     * 更新订单状态
     *
     * @param state
     */
    private void updateOrderState(final int state) {
        // No request is made without a current order. Any change happens only in onSuccess: states
        // 3, 4 and 5 set the state, move the order to the end of the list and refresh, while state
        // 7 removes the order and shows the next one or closes.
        if (currentOrder == null) {
            return;
        }
        ApiRequests.starServe(userId, currentOrder.getOrderNo(), state).doOnSubscribe(TaxiWorkLoadingAction.create(this))
                    .subscribe(new ResultSubscriber<JsonObject>(this) {
                        @Override
                        public void onSuccess(String message, JsonObject data) {
                            if (state == 3) {
                                currentOrder.setState(3);
                                orderList.remove(currentOrder);
                                orderList.add(currentOrder);
                                refreshOrderInfo();
                                refreshStateUi();
                            } else if (state == 4) {
                                currentOrder.setState(4);
                                // The travel clock starts when the server accepts state 4, and
                                // refreshStateUi keeps this stored time afterwards.
                                currentOrder.setTravelTime(System.currentTimeMillis());
                                orderList.remove(currentOrder);
                                orderList.add(currentOrder);
                                refreshOrderInfo();
                                refreshStateUi();
                            } else if (state == 5) {
                                currentOrder.setState(5);
                                orderList.remove(currentOrder);
                                orderList.add(currentOrder);
                                refreshOrderInfo();
                                refreshStateUi();
                            } else if (state == 7) {
                                // A cancelled order sets no state of its own; it leaves the list
                                // at once.
                                orderList.remove(currentOrder);
                                if (orderList.size() > 0) {
                                    currentOrder = orderList.get(0);
                                    refreshOrderInfo();
                                    refreshStateUi();
                                } else {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }
                    });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 18, each returned order is removed from the list before moving on to the
        // next order; this path needs both RESULT_OK and a non-null intent.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 18) {  //返回的订单从列表中移除
                List<DrivingOrder> cancelOrders = data.getParcelableArrayListExtra("data");
                for (DrivingOrder order : cancelOrders) {
                    orderList.remove(order);
                }
                startNextOrder();
            }
        }
        // Checked separately from the data test, so a confirm result without an intent still
        // closes this screen with RESULT_OK.
        if (requestCode == 20 && resultCode == RESULT_OK) {   //完成拼车时关闭该界面
            setResult(RESULT_OK);
            finish();
        }
    }
}
