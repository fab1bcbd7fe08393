/*
 * Base screen for a driver's work on one order: a map under a sliding panel that starts expanded,
 * a back button, and a "取消订单" title button. initViews binds the views, starts speech output and
 * hands subclasses an RxBus stream of strings posted under CoreService.ACTION_RECEIVE. Cancelling
 * takes three steps: showCancelDialog, then onCancelConfirmed, then requestCancelOrder.
 * requestCancelOrder sends state 7 for the order returned by getCurrentOrder. Subclasses supply
 * the current order, react to the event stream, and handle onOrderCancelled, which runs only after
 * the server reports success.
 */
package com.garbenor.slcxsj.activity.work;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.garbenor.app.R;
import com.garbenor.slcxsj.dialog.MessageDialog;
import com.garbenor.slcxsj.entity.DrivingOrder;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.service.CoreService;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.garbenor.slcxsj.util.RxBus;
import com.garbenor.slcxsj.util.TtsManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import rx.Observable;

public abstract class MingDiWorkActivity extends BaseDriveMapActivity {
    private TextView rightTextView;
    private TtsManager voiceBroadcaster;
    private MessageDialog cancelDialog;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingLayout;
    @BindView(R.id.map)
    MapView mapView;

    public abstract void refreshOrderState();

    /**
     * Called once from initViews with the stream registered there. The subclass decides how to
     * subscribe to it.
     */
    public abstract void subscribeDriverEvents(Observable<String> subscriber);

    /**
     * Receives the same type and order that were sent in the cancel request.
     */
    public abstract void onOrderCancelled(int type, DrivingOrder order);

    /**
     * The order that the cancel button cancels; with null no request is sent.
     */
    public abstract DrivingOrder getCurrentOrder();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work;
    }

    @android.support.annotation.NonNull
    @Override
    protected MapView createMapView() {
        // Returns the view bound from R.id.map, so it is null until ButterKnife.bind has run.
        return mapView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        setTitleColor(R.color.textColor);
        setLeftButton(null, R.mipmap.fanhui, MingDiBackClickListener.create(this));
        setRightText("取消订单", MingDiCancelClickListener.create(this));
        // The title button at index 0 is recoloured to match the title colour set just above.
        rightTextView = getTitleButton(0);
        rightTextView.setTextColor(getResources().getColor(R.color.textColor));
        mSlidingLayout.setClipPanel(false);
        mSlidingLayout.setOverlayed(true);
        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        voiceBroadcaster = TtsManager.getInstance(getApplicationContext());
        // The shared speech manager is initialised and switched to speaking on every initViews.
        voiceBroadcaster.init();
        voiceBroadcaster.enableSpeaking();
        Observable<String> observable = RxBus.getInstance().register(CoreService.ACTION_RECEIVE, String.class);
        subscribeDriverEvents(observable);
    }

    void onBackClick(View view) {
        finish();
    }

    void showCancelDialog(View view) {
        // A new dialog is made on each click. The field holds only the latest one, and that is the
        // one onCancelConfirmed dismisses.
        cancelDialog = new MessageDialog("你确定要取消订单吗？");
        cancelDialog.show(getSupportFragmentManager(), "MessageDialog");
        cancelDialog.setConfirmListener(MingDiCancelConfirmListener.create(this));
    }

    /**
     * Runs from the dialog's confirm listener, so cancelDialog has already been set by
     * showCancelDialog.
     */
    final void onCancelConfirmed() {
        cancelDialog.dismiss();
        // State 7 cancels the order, as on the other work screens; onOrderCancelled follows on
        // success.
        requestCancelOrder(7, getCurrentOrder());
    }

    private void requestCancelOrder(final int type, final DrivingOrder order) {
        // With no current order nothing is sent, and onOrderCancelled is not called.
        if (order != null) {
            // MingDiLoadingAction runs when the request is subscribed. Only a successful result
            // reaches onSuccess.
            ApiRequests.starServe(AppHelper.getUserId(), order.getOrderNo(), type)
                    .doOnSubscribe(MingDiLoadingAction.create(this))
                    .subscribe(new ResultSubscriber<JsonObject>(this) {
                        @Override
                        public void onSuccess(String msg, JsonObject json) {
                            onOrderCancelled(type, order);
                        }
                    });
        }
    }
}
