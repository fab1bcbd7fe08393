/*
 * Runs the driver's screen for a chartered passenger trip: it shows the current order on a map and
 * moves it through states 1 to 5, with 7 used for cancelling. Orders arrive as an intent list
 * whose head becomes currentOrder. Location fixes start a drive-route search to the pickup point
 * or the destination, depending on the state, and onDriveRouteResult redraws the route and the
 * single location marker. Confirm dialogs call updateOrderState, which changes local state only
 * after the server reports success, then refreshes the text and buttons. Pushes from RxBus update
 * or drop orders, showNextOrder advances the queue or closes the screen, and incoming chat
 * messages show a new-message dot.
 */
package com.garbenor.slcxsj.activity.work;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.facebook.drawee.view.SimpleDraweeView;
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
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.PhoneUtils;
import com.dralalia.xldutils.utils.TimeUtils;
import com.dralalia.xldutils.utils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PassengerCharteredActivity extends BaseDriveMapActivity {

    @BindView(R.id.map)
    MapView mMap;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingLayout;
    @BindView(R.id.iv_position)
    ImageView mIvPosition;
    @BindView(R.id.btn_batch)
    Button mBtnBatch;
    @BindView(R.id.btn_batch_processing)
    Button mBtnBatchProcessing;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_origin)
    TextView mTvOrigin;
    @BindView(R.id.tv_terminal)
    TextView mTvTerminal;
    @BindView(R.id.iv_nav)
    ImageView mIvNav;
    @BindView(R.id.iv_refuse)
    ImageView mIvRefuse;
    @BindView(R.id.iv_call)
    ImageView mIvCall;
    @BindView(R.id.iv_chat)
    ImageView mIvChat;
    @BindView(R.id.ll_btn)
    LinearLayout mLlBtn;
    @BindView(R.id.sdv_portrait)
    SimpleDraweeView mSdvPortrait;
    @BindView(R.id.iv_new_message)
    ImageView iv_new_message;

    private TextView rightTitleView;
    private MessageDialog messageDialog;
    /**
     * Order the whole screen acts on, taken from the head of orderList. onLocationUpdated,
     * onDriveRouteResult and several click cases read it without a null check, so they rely on at
     * least one order having been passed in.
     */
    DrivingOrder currentOrder;
    private TtsManager voicePlayer;
    private Gson gson;
    /**
     * Comes from the intent extra "type", defaulting to 0; the value 1 makes refreshStateUi take
     * the wait and travel start times from the order instead of from the clock.
     */
    private int orderType;

    /**
     * Queue of pending orders, with index 0 the next to serve. It shrinks on cancellation pushes,
     * on reaching state 5 and on a batch result, and showNextOrder closes the screen once it is
     * empty.
     */
    private ArrayList<DrivingOrder> orderList = new ArrayList<>();
    private LatLng currentLatLng;
    /**
     * The one marker reused for the driver's position; null means the next show* call must add a
     * new marker rather than update this one.
     */
    private Marker locationMarker;
    /**
     * Millisecond start of the waiting timer; zero or less means no start time yet, and
     * showWaitingMarker then starts it from now.
     */
    private long waitStartTime = 0;
    /**
     * Millisecond start of the travelling timer, set the same way as waitStartTime but read by
     * showTravelingMarker.
     */
    private long travelStartTime = 0;
    private RouteDrawer routeOverlay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_passenger_chartered;
    }

    @android.support.annotation.NonNull
    @Override
    protected MapView createMapView() {
        return mMap;
    }

    /**
     * Setup runs in this order: bind views, read the extras, build the title bar, open the panel,
     * prepare speech, subscribe to pushes, register the chat listener and draw the first order.
     * The UI refresh comes last because it needs the views, rightTitleView and currentOrder to be
     * set already.
     */
    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        // Replaces the empty list created at declaration; only a non-empty list gives the screen a
        // current order.
        orderList = getIntent().getParcelableArrayListExtra("data");
        if (orderList != null && orderList.size() > 0) {
            currentOrder = orderList.get(0);
        }
        orderType = getIntent().getIntExtra("type", 0);

        setTitle("等待服务");
        setTitleColor(R.color.textColor);
        setLeftButton(null, R.mipmap.fanhui, PassengerCharteredBackClickListener.create(this));
        // The right title text opens the cancel confirmation dialog through showCancelDialog.
        setRightText("取消订单", PassengerCharteredCancelClickListener.create(this));
        // Kept so refreshStateUi can show the cancel text in states 1 and 2 and hide it in later
        // states.
        rightTitleView = getTitleButton(0);
        rightTitleView.setTextColor(getResources().getColor(R.color.textColor));

        mSlidingLayout.setClipPanel(false);
        mSlidingLayout.setOverlayed(true);
        // The sliding panel starts fully open so the order details are visible at launch.
        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

        voicePlayer = TtsManager.getInstance(getApplicationContext());
        // Speech is set up once here; showNextOrder re-enables it if it has become unable to
        // speak.
        voicePlayer.init();
        voicePlayer.enableSpeaking();

        gson = new Gson();

        //订单推送
        Subscription subscription = RxBus.getInstance().register(CoreService.ACTION_RECEIVE, String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(PassengerCharteredPushAction.create(this), PassengerCharteredErrorAction.create());
        // Held in the base class's subscriptions collection together with the other subscriptions.
        subscriptions.add(subscription);
        // Hidden from the start, and refreshStateUi only ever hides it again, so the batch flow is
        // never offered by this screen's own state handling.
        mBtnBatch.setVisibility(View.GONE);
        //注册环信消息监听
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        //初始化显示
        refreshOrderInfo();
        // If the first order is already in state 5, this call removes it at once and moves to the
        // next order.
        refreshStateUi();
    }

    //返回
    void onBackClick(View ignore) {
        // Closes without setting a result, unlike the cancel and empty-queue paths, which return
        // RESULT_OK.
        finish();
    }
   //取消订单：弹出确认框
   void showCancelDialog(View ignore) {
        // The dialog is stored in messageDialog so the confirm handler can dismiss it later.
        messageDialog = new MessageDialog("你确定要取消订单吗？");
        messageDialog.show(getSupportFragmentManager(), "MessageDialog");
        messageDialog.setConfirmListener(PassengerCharteredCancelConfirmListener.create(this));
    }
    //取消订单：确认
    final void onCancelConfirmed() {
        messageDialog.dismiss();
        updateOrderState(7);
    }

    /**
     * Error callback that drops the throwable without any handling.
     */
    static void ignoreError(Throwable throwable) { }


    //刷新
    @Override
    public void onLocationUpdated(LatLng latLng, AMapLocation location) {
        updateLocation(latLng);
        currentLatLng = latLng;
        //当起点或第一个的时候，计算司机距离起点
        if (currentOrder.getState() == 1 || currentOrder.getState() == 2) {
            LatLonPoint start = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);
            LatLng startLL = currentOrder.getStartLatLng();
            LatLonPoint end = new LatLonPoint(startLL.latitude, startLL.longitude);
            searchDriveRoute(start, end);
            // Drawn now so the distance shows right away; it is drawn again after the route result
            // arrives, because clearRoute removes it.
            showDistanceMarker(latLng);
        } else if (currentOrder.getState() == 3) {
            // No route search runs in this state, so the map is not cleared and the marker updates
            // in place.
            showWaitingMarker(latLng);

        } else if (currentOrder.getState() == 4) {
            LatLonPoint start = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);
            LatLng terminalLL = currentOrder.getEndLatLng();
            LatLonPoint end = new LatLonPoint(terminalLL.latitude, terminalLL.longitude);
            searchDriveRoute(start, end);
            showTravelingMarker(latLng);

        }
    }

    //到达后等待乘客的时间
    private void showWaitingMarker(LatLng latLng) {
        if (latLng != null) {
            // Fallback for when refreshStateUi has not supplied a start time.
            if (waitStartTime <= 0) {
                waitStartTime = System.currentTimeMillis();
            }
            if (locationMarker == null) {
                // Runs only when a new marker is created, and removes the pickup route still drawn
                // from state 2 before the waiting marker is added.
                map.clear();
                MarkerOptions options = new MarkerOptions();

                View view = View.inflate(this, R.layout.view_location_layout, null);
                TextView contentView = (TextView) view.findViewById(R.id.tv_content);
                contentView.setText(String.format("您已等待%s", TimeUtils.formatDuration(waitStartTime, System.currentTimeMillis())));
                options.icon(BitmapDescriptorFactory.fromView(view));
                options.position(latLng);
                locationMarker = map.addMarker(options);
                // Zooms to level 18 on the driver only when the marker is created, not on later
                // updates.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0f));
            } else {
                // The old icon bitmap is recycled before a new icon is rendered from a freshly
                // inflated view; markers made here always have exactly one icon.
                locationMarker.getIcons().get(0).recycle();
                View view = View.inflate(this, R.layout.view_location_layout, null);
                TextView contentView = (TextView) view.findViewById(R.id.tv_content);
                contentView.setText(String.format("您已等待%s", TimeUtils.formatDuration(waitStartTime, System.currentTimeMillis())));
                locationMarker.setIcon(BitmapDescriptorFactory.fromView(view));
                locationMarker.setPosition(latLng);
            }
        }
    }

    //接到乘客后行驶时间
    private void showTravelingMarker(LatLng latLng) {
        if (latLng != null) {
            if (travelStartTime <= 0) {
                travelStartTime = System.currentTimeMillis();
            }
            if (locationMarker == null) {
                MarkerOptions options = new MarkerOptions();
                View view = View.inflate(this, R.layout.view_location_layout, null);
                TextView contentView = (TextView) view.findViewById(R.id.tv_content);
                contentView.setText(String.format("您已行驶%s", TimeUtils.formatDuration(travelStartTime, System.currentTimeMillis())));
                options.icon(BitmapDescriptorFactory.fromView(view));
                options.position(latLng);
                locationMarker = map.addMarker(options);
            } else {
                locationMarker.getIcons().get(0).recycle();
                View view = View.inflate(this, R.layout.view_location_layout, null);
                TextView contentView = (TextView) view.findViewById(R.id.tv_content);
                contentView.setText(String.format("您已行驶%s", TimeUtils.formatDuration(travelStartTime, System.currentTimeMillis())));
                locationMarker.setIcon(BitmapDescriptorFactory.fromView(view));
                locationMarker.setPosition(latLng);
            }
        }
    }

    /**
     * Every result first wipes the map and resets locationMarker. The first path is drawn for the
     * states that search routes, and then the marker for the current state is recreated at
     * currentLatLng. The result must hold at least one path.
     */
    @Override
    public void onDriveRouteResult(DriveRouteResult result) {
        clearRoute();
        if (currentOrder.getState() == 1 || currentOrder.getState() == 2 || currentOrder.getState() == 4) {
            DrivePath path = result.getPaths().get(0);
            // Only the first path is used, drawn from the result's start and target positions; the
            // overlay is kept so clearRoute can remove it.
            routeOverlay = addDriveRoute(path, result.getStartPos(), result.getTargetPos());
        }

        if (currentOrder.getState() == 1 || currentOrder.getState() == 2) {
            showDistanceMarker(currentLatLng);
        } else if (currentOrder.getState() == 3) {
            showWaitingMarker(currentLatLng);
        } else if (currentOrder.getState() == 4) {
            showTravelingMarker(currentLatLng);
        }
    }

    private void updateLocation(LatLng latLng) {

    }

    /**
     * Shows the distance from the driver to the order's pickup point with two decimals; for
     * example, 3.456 becomes "距您3.46公里". Locale.CHINA fixes the decimal separator as a point.
     */
    private void showDistanceMarker(LatLng latLng) {
        if (latLng != null) {
            if (locationMarker == null) {
                MarkerOptions options = new MarkerOptions();

                View view = View.inflate(this, R.layout.view_location_layout, null);
                TextView contentView = (TextView) view.findViewById(R.id.tv_content);
                contentView.setText(String.format(Locale.CHINA, "距您%.2f公里", calculateDistanceKm(latLng, currentOrder.getStartLatLng())));
                options.icon(BitmapDescriptorFactory.fromView(view));
                options.position(latLng);
                locationMarker = map.addMarker(options);
            } else {
                locationMarker.getIcons().get(0).recycle();
                View view = View.inflate(this, R.layout.view_location_layout, null);
                TextView contentView = (TextView) view.findViewById(R.id.tv_content);
                contentView.setText(String.format(Locale.CHINA, "距您%.2f公里", calculateDistanceKm(latLng, currentOrder.getStartLatLng())));
                locationMarker.setIcon(BitmapDescriptorFactory.fromView(view));
                locationMarker.setPosition(latLng);
            }
        }
    }

    /**
     * Sends the new state with the user id and order number, and shows loading when the request
     * subscribes. Only onSuccess changes anything locally, so a request that does not succeed
     * leaves the order and the UI as they were. A null currentOrder sends nothing.
     */
    private void updateOrderState(final int state) {
        //订单各流程接口
        if (currentOrder != null) {
            ApiRequests.starServe(AppHelper.getUserId(), currentOrder.getOrderNo(), state).doOnSubscribe(PassengerCharteredLoadingAction.create(this)).subscribe(new ResultSubscriber<JsonObject>(this) {

                @Override
                public void onSuccess(String msg, JsonObject data) {
                    // Cancellation ends the screen instead of updating the order.
                    if (state == 7) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        currentOrder.setState(state);
                        // travelTime is stamped on every successful change. With orderType 1, the
                        // move from 3 to 4 therefore makes state 4's travel timer start at the
                        // moment the server confirmed.
                        currentOrder.setTravelTime(System.currentTimeMillis());
                        refreshOrderInfo();
                        refreshStateUi();
                    }
                }
            });
        }
    }

   //处理推送：取消订单和订单状态变更
    void handleOrderPush(String data) {
        try {
            JSONObject result = new JSONObject(data);
            String method = result.optString("method");
            // A missing code becomes -1, which never matches 0.
            int code = result.optInt("code", -1);
            JSONObject con = result.optJSONObject("con");
            if (con == null) {
                // An empty object stands in for a missing "con", so getString below throws
                // JSONException, caught at the end, rather than a null dereference.
                con = new JSONObject();
            }

            //取消订单推送
            if (TextUtils.equals(method, "1200")) {
                if (code == 0) {
                    //约车取消
                    showToast("用户已取消订单！");
                    // Orders are matched by order number, and the queue is rebuilt around the new
                    // head afterwards even when the cancelled order was not the current one.
                    String orderNo = con.getString("orderNo");
                    for (int i = 0; i < orderList.size(); i++) {
                        DrivingOrder o = orderList.get(i);
                        if (TextUtils.equals(o.getOrderNo(), orderNo)) {
                            orderList.remove(o);
                        }
                    }
                    // Resets currentOrder to the head of the queue, or finishes with RESULT_OK if
                    // nothing is left.
                    showNextOrder();
                }
            } else if (TextUtils.equals(method, "1202")) {
                if (code == 0) {
                    // The whole push is parsed again with Gson so the order object inside PushData
                    // can be read.
                    PushData<DrivingOrder> pushData = gson.fromJson(data, new TypeToken<PushData<DrivingOrder>>() {
                    }.getType());
                    DrivingOrder order = pushData.getData();
                    // Removal relies on DrivingOrder equality; the updated order is appended at
                    // the end of the queue, not put back in its old place.
                    orderList.remove(order);
                    orderList.add(order);
                    // Matched by order number because currentOrder is a different object from the
                    // parsed one. Only the state is copied over, so the other fields of
                    // currentOrder keep their old values.
                    if (TextUtils.equals(currentOrder.getOrderNo(), order.getOrderNo())) {
                        currentOrder.setState(order.getState());
                    }
                    //刷新UI
                    refreshOrderInfo();
                    refreshStateUi();
                }
            }
        } catch (JSONException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the head of the queue current, redraws it and announces the next stop by voice. If
     * refreshStateUi finds the new head in state 5, it removes that order and calls back here;
     * each round removes one order, so the chain ends once a head is below state 5 or the queue is
     * empty.
     */
    private void showNextOrder() {
        if (orderList.size() > 0) {
            currentOrder = orderList.get(0);

            //刷新UI
            refreshOrderInfo();
            refreshStateUi();

            String start = currentOrder.getEndName();

            String sb = "准备出发，下一站去往" + start;
            // When speech is not available, it is stopped and re-enabled before speaking so the
            // announcement is not lost.
            if (!voicePlayer.isSpeakable()) {
                voicePlayer.stop();
                voicePlayer.enableSpeaking();
            }
            voicePlayer.speak(sb);
        } else {
            //所有订单已完成或者被取消，退出防止数据混乱
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Fills in the origin name, the destination name and the passenger's portrait from
     * currentOrder.
     */
    private void refreshOrderInfo() {
        if (currentOrder != null) {
            mTvOrigin.setText(currentOrder.getStarName());
            mTvTerminal.setText(currentOrder.getEndName());
            mSdvPortrait.setImageURI(Uri.parse(currentOrder.getHeadUrl()));
        }
    }

    /**
     * Sets the title, the action button, the status line and the cancel text for the current
     * state. Cancelling is offered only in states 1 and 2. State 5 removes the order and moves on,
     * and other values leave the screen unchanged.
     */
    private void refreshStateUi() {
        if (currentOrder != null) {
            if (currentOrder.getState() == 1) {
                setTitle("等待服务");
                hideViews(mBtnBatch, mBtnBatchProcessing);
                showViews(rightTitleView);
                mTvState.setText("等待用户付款");
            } else if (currentOrder.getState() == 2) {
                setTitle("去接乘客");
                mBtnBatchProcessing.setText("到达预约地点");
                // The status line combines a day label and a time of day, both from the order's
                // takeTime.
                String takeTime = TimeUtils.formatDay(currentOrder.getTakeTime(), System.currentTimeMillis());
                String date = TimeUtils.formatTime(currentOrder.getTakeTime());
                mTvState.setText(String.format("请在%s %s之前前往客户约定地点", takeTime, date));
                showViews(mBtnBatchProcessing, rightTitleView);
            } else if (currentOrder.getState() == 3) {
                // When orderType is 1, the wait time is read from the order so the counter
                // continues from the stored start. Otherwise an order without one is timed from
                // now, kept on the order so later refreshes (pushes) do not restart it.
                if (orderType == 1) {
                    waitStartTime = currentOrder.getStartWaitTime();
                } else {
                    if (currentOrder.getStartWaitTime() <= 0) {
                        currentOrder.setStartWaitTime(System.currentTimeMillis());
                    }
                    waitStartTime = currentOrder.getStartWaitTime();
                }
                setTitle("等候乘客");
                mBtnBatchProcessing.setText("接到乘客");
                mTvState.setText("已到达客户预约的地点");
                showViews(mBtnBatchProcessing);
                hideViews(rightTitleView);
            } else if (currentOrder.getState() == 4) {
                // When orderType is 1 the travel start time is read from the order; otherwise it
                // restarts now on each refresh.
                if (orderType == 1) {
                    travelStartTime = currentOrder.getTravelTime();
                } else {
                    travelStartTime = System.currentTimeMillis();
                }
                setTitle("服务中");
                mBtnBatchProcessing.setText("送达该乘客");
                showViews(mBtnBatchProcessing);
                hideViews(rightTitleView);
            } else if (currentOrder.getState() == 5) {
                hideViews(rightTitleView);
                // The order is removed before showNextOrder so that the next head is a different
                // order.
                orderList.remove(currentOrder);
                showNextOrder();
            }
        }
    }

    /**
     * The processing button's dialog depends on the state: 2 confirms arrival and moves to 3, 3
     * confirms pickup and moves to 4, and 4 confirms drop-off and moves to 5. Other states open no
     * dialog.
     */
    @OnClick({R.id.btn_batch, R.id.btn_batch_processing, R.id.iv_position, R.id.iv_nav, R.id.iv_refuse, R.id.iv_call, R.id.iv_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_batch:
                //批量
                ActivityUtil.create(this).go(BatchActivity.class).put("data", (Serializable) orderList).startForResult(18);
                break;
            case R.id.btn_batch_processing:
                if (currentOrder.getState() == 2) {
                    //司机已经到达预约的开始点
                    messageDialog = new MessageDialog("你确定已经到达乘客约定地点吗？");
                    messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                    messageDialog.setConfirmListener(PassengerCharteredPickupConfirmListener.create(this));
                } else if (currentOrder.getState() == 3) {
                    //司机到达乘客指定上车地点时点击“接到乘客”按钮
                    messageDialog = new MessageDialog("你确定已接到该乘客吗？");
                    messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                    messageDialog.setConfirmListener(PassengerCharteredStartTripConfirmListener.create(this));
                } else if (currentOrder.getState() == 4) {
                    //司机把乘客送达目的地
                    messageDialog = new MessageDialog("你确定已送达该乘客？");
                    messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                    messageDialog.setConfirmListener(PassengerCharteredDropOffConfirmListener.create(this));
                }
                break;
            case R.id.iv_position:
                //移动到当前中心
                locationClient.startLocation();
                break;
            case R.id.iv_nav:
                if (currentOrder != null) {
                    //开始导航
                    if (currentOrder.getState() < 4) {
                        LatLng startLatLng = currentOrder.getStartLatLng();
                        NavigationUtils.startNavigation(this, currentOrder.getStarName(), startLatLng.latitude, startLatLng.longitude);
                    } else {
                        LatLng endLatLng = currentOrder.getEndLatLng();
                        NavigationUtils.startNavigation(this, currentOrder.getEndName(), endLatLng.latitude, endLatLng.longitude);
                    }
                }
                break;
            case R.id.iv_refuse:
                //拒绝订单
                messageDialog = new MessageDialog("您确认要拒单，拒单后将不能申请空位补贴");
                messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                messageDialog.setConfirmListener(PassengerCharteredRefuseConfirmListener.create(this));
                break;
            case R.id.iv_call:
                //联系乘客
                PhoneUtils.call(this, currentOrder.getPhone());
                break;
            case R.id.iv_chat:
                //联系乘客
                String to = AppHelper.formatUserId(currentOrder.getUserID());
                // The new-message dot is cleared because opening the chat is taken as reading the
                // messages.
                iv_new_message.setVisibility(View.GONE);
                ActivityUtil.create(this).go(ChatActivity.class).put("chatType", 1).put("userId", to).start();
                break;
        }
    }

    /**
     * A refusal changes neither the queue nor the order state locally; on success only the
     * server's message is shown.
     */
    final void onRefuseConfirmed() {
        refuseOrder();
        messageDialog.dismiss();
    }

    final void onPickupConfirmed() {
        messageDialog.dismiss();
        // Confirming arrival at the pickup point moves the order to waiting (3).
        updateOrderState(3);
    }

    final void onStartTripConfirmed() {
        messageDialog.dismiss();
        // Confirming the pickup moves the order to travelling (4).
        updateOrderState(4);
    }

    final void onDropOffConfirmed() {
        messageDialog.dismiss();
        // Confirming the drop-off moves the order to 5, and refreshStateUi then removes it and
        // moves to the next order.
        updateOrderState(5);
    }

    private void refuseOrder() {
        if (currentOrder != null) {
            // Uses the order ID, unlike updateOrderState, which sends the order number.
            ApiRequests.refuseOrder(AppHelper.getUserId(), currentOrder.getOrderID()).doOnSubscribe(PassengerCharteredLoadingAction.create(this)).subscribe(new ResultSubscriber<JsonObject>(this) {
                @Override
                public void onSuccess(String str, JsonObject data) {
                    ViewUtils.with(PassengerCharteredActivity.this).showToast(str);
                }
            });
        }
    }

    /**
     * map.clear removes every overlay, including the marker, so locationMarker is set to null;
     * without that, the show* methods would update a marker that is no longer on the map.
     */
    private void clearRoute() {
        //清空地图上的所有覆盖物
        map.clear();
        locationMarker = null;
        if (routeOverlay != null) {
            routeOverlay.clear();
        }
    }

    /**
     * Only an OK result for request 18 that carries data is handled. The orders it returns leave
     * the queue, and showNextOrder picks the new head or finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 18) {
                ArrayList<DrivingOrder> orders = data.getParcelableArrayListExtra("data");
                orderList.removeAll(orders);
                showNextOrder();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the chat SDK from calling messageListener after the activity is destroyed.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are also bound here, after the base onCreate, in addition to the binding in
        // initViews.
        ButterKnife.bind(this);
    }

    /**
     * Only the received-message callback acts. It can be called off the main thread, so the dot is
     * shown through runOnUiThread and skipped once the activity is finishing.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            if (PassengerCharteredActivity.this.isFinishing()) {
                return;
            }
            runOnUiThread(PassengerCharteredRunnable.create(() -> iv_new_message.setVisibility(View.VISIBLE)));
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
        public void onMessageDelivered(List<EMMessage> messages) {
            //收到已送达回执
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };
}
