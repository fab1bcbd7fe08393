/*
 * Presents an incoming ride order for 20 seconds and lets the driver close it or open its detail.
 * The order rides in the arguments bundle and is read in onCreateView, filled into the bound views
 * in onActivityCreated, which also starts a countdown that updates the detail button each second
 * and dismisses the dialog at the end. Tapping detail requests the order from the server; on a
 * non-empty result the countdown stops, the dialog closes and a work screen chosen by car type
 * opens for a result. onDestroyView unbinds the views and cancels the countdown.
 */
package com.garbenor.slcxsj.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garbenor.app.MainActivity;
import com.garbenor.app.R;
import com.garbenor.slcxsj.activity.work.TaxiWorkActivity;
import com.garbenor.slcxsj.activity.work.WorkActivity;
import com.garbenor.slcxsj.entity.DrivingOrder;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.dralalia.xldutils.dialog.BaseDialogFragment;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class NewOrderReceivedDialog extends BaseDialogFragment {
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
    @BindView(R.id.tv_see_detail)
    TextView tv_see_detail;
    private DrivingOrder order;
    /**
     * Read once when the instance is constructed, so a later change to the stored value is not
     * seen by this dialog.
     */
    private String userId = SharedPreferencesUtils.getString("userId");
    private Unbinder unbinder;

    /**
     * Used by the framework when it recreates the dialog; the order comes back from the arguments.
     */
    public NewOrderReceivedDialog() {
    }

    public NewOrderReceivedDialog(DrivingOrder order){
        Bundle args = new Bundle();
        args.putParcelable("order", order);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before any view is filled, so a dialog recreated through the no-argument
        // constructor gets its order back.
        order = getArguments().getParcelable("order");
        View view = View.inflate(getContext(), R.layout.activity_new_order_received, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a null order the views keep the layout's text, but the countdown still starts
        // below.
        if (order != null) {
            // Locale.CHINA fixes '.' as the decimal separator and the two decimals round the
            // distance, e.g. 3.456 becomes "3.46".
            this.tv_distance.setText(String.format(Locale.CHINA, "%.2f", order.getDistance()));
            this.tv_order_type.setText(order.getOrderType());
            // The current time goes in alongside the pickup time so formatDay can describe the
            // pickup day relative to now.
            this.tv_day.setText(TimeUtils.formatDay(order.getTakeTime(), new Date().getTime()));
            this.tv_time.setText(TimeUtils.formatTime(order.getTakeTime()));
            this.tv_num.setText(String.format(Locale.CHINA, "%d", order.getNum()));
            this.tv_start_add.setText(order.getStarName());
            this.tv_end_add.setText(order.getEndName());
        }
        countDownTimer.start();
    }

    @OnClick({R.id.iv_close, R.id.tv_see_detail})
    void onClick(View view){
        switch (view.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_see_detail:
                // The order supplies both the id for the request and the car type that later picks
                // the destination screen.
                loadOrderDetail(order.getOrderID(), order.getCarType());
                break;

        }
    }

    /**
     * 加载订单信息
     * @param orderId 订单id
     * @param type 车辆类型
     */
    private void loadOrderDetail(int orderId, int type) {
        // Shows the main screen's loading state on subscribe through NewOrderReceivedLoadingAction.
        // The host context must be MainActivity, or the cast throws.
        ApiRequests.getDrivingOrders(userId, orderId, 1)
                .doOnSubscribe(NewOrderReceivedLoadingAction.create(this))
                .subscribe(new ResultSubscriber<ArrayList<DrivingOrder>>((MainActivity) getContext()) {
                               @Override
                               public void onSuccess(String message, ArrayList<DrivingOrder> data) {
                                   // A null or empty list leaves the dialog open with its
                                   // countdown still running.
                                   if (data != null && data.size() > 0) {
                                       if (countDownTimer != null) {
                                           countDownTimer.cancel();
                                       }
                                       NewOrderReceivedDialog.this.dismiss();
                                       ActivityUtil builder = ActivityUtil.create(NewOrderReceivedDialog.this.getContext())
                                               .put("type", type)
                                               .put("data", data);
                                       // Car types 1, 3 and 4 share WorkActivity and type 5 opens
                                       // TaxiWorkActivity, both with request code 17; any other
                                       // type opens nothing, although the dialog has already been
                                       // dismissed above.
                                       switch (type) {
                                           case 1:
                                           case 3:
                                           case 4:
                                               builder.go(WorkActivity.class).startForResult(17);
                                               break;
                                           //出租车
                                           case 5:
                                               builder.go(TaxiWorkActivity.class).startForResult(17);
                                               break;
                                       }
                                   }
                               }
            });
    }

    /**
     * Package-private so NewOrderReceivedLoadingAction, in the same package, can call it.
     */
    final void showMainLoading(){
        ((MainActivity)getContext()).showLoading();
    }

    /**
     * 20秒倒计时，结束后自动关闭
     */
    private CountDownTimer countDownTimer = new CountDownTimer(20000, 1000) {
        // Receives the remaining milliseconds; integer division shows whole seconds, e.g. 15400 ms
        // remaining shows 15.
        @Override
        public void onTick(long l) {
            // Skips the label update once the fragment is detached from its activity.
            if (!isDetached()) {
                tv_see_detail.setText(String.format("查看详细(%ss)", l / 1000));
            }
        }

        @Override
        public void onFinish() {
            // The state-loss variant lets the timer close the dialog even after the host has saved
            // its state, when a plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder's views hold listeners pointing back at this dialog, so they are released
        // with the view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cancelled here as well as after a successful load, so a dialog closed by hand stops
        // ticking and never fires onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
