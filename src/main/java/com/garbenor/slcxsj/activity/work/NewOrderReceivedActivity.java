/*
 * A bottom-anchored dialog that shows a new order passed as the "data" extra, and closes itself
 * after a 20-second countdown. initData binds the views, starts the timer and fills the fields
 * from the order. Each tick rewrites the detail label with the seconds left. The close icon ends
 * the screen at once, and onDestroy cancels the timer.
 */
package com.garbenor.slcxsj.activity.work;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.app.R;
import com.garbenor.slcxsj.entity.DrivingOrder;
import com.dralalia.xldutils.activitys.BaseDialogActivity;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.Date;
import java.util.Locale;

public class NewOrderReceivedActivity extends BaseDialogActivity {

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
    /**
     * Counts 20000 ms in 1000 ms ticks. The label shows whole seconds by integer division, so
     * 15400 ms left appears as 15.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(20000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The label is not touched once the inherited destroyed flag is set.
            if (!destroyed) {
                tv_see_detail.setText(String.format("查看详细(%ss)", millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            // Reaching zero closes the dialog without any user action.
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_order_received;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
        // The timer starts before the order is read, so the dialog still closes by itself when the
        // extra is missing and the fields stay empty.
        countDownTimer.start();
        DrivingOrder order = getIntent().getParcelableExtra("data");
        if (order != null) {
            // Distance is shown with two decimals in the China locale, so 3.456 becomes "3.46".
            tv_distance.setText(String.format(Locale.CHINA, "%.2f", order.getDistance()));
            tv_order_type.setText(order.getOrderType());
            tv_day.setText(TimeUtils.formatDay(order.getTakeTime(), new Date().getTime()));
            tv_time.setText(TimeUtils.formatTime(order.getTakeTime()));
            tv_num.setText(String.format(Locale.CHINA, "%d", order.getNum()));
            tv_start_add.setText(order.getStarName());
            tv_end_add.setText(order.getEndName());
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_see_detail})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_see_detail:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from calling finish on a screen that is already destroyed.
        countDownTimer.cancel();
    }

}
