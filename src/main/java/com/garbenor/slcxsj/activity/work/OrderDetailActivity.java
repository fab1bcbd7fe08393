/*
 * Shows one finished or cancelled order, choosing between a carpool card layout and a non-carpool
 * card layout from the order type in the launch Intent. initViews copies the intent extras into
 * fields, toggles the two card pairs and starts one of two getOrderInfo requests whose success
 * callbacks fill the visible text views. Clicking tv_right deletes the order and closes the
 * screen. Clicking tv_lift opens ApplySubsidyActivity with request code 113, and a RESULT_OK from
 * it hides tv_lift. The order id, state and subsidy flag read at start are shared by the click
 * handler and both load callbacks.
 */
package com.garbenor.slcxsj.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.garbenor.app.R;
import com.garbenor.slcxsj.activity.wallet.ApplySubsidyActivity;
import com.garbenor.slcxsj.adapter.OrderDetailAdapter;
import com.garbenor.slcxsj.entity.OrderFinish;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.TimeUtils;

import java.util.List;

public class OrderDetailActivity extends BaseTitleActivity {

    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    @BindView(R.id.layout_carpool_1)
    CardView mLayoutCarpool1;
    @BindView(R.id.layout_carpool_2)
    CardView mLayoutCarpool2;
    @BindView(R.id.layout_no_carpool_1)
    CardView mLayoutNoCarpool1;
    @BindView(R.id.layout_no_carpool_2)
    CardView mLayoutNoCarpool2;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_lift)
    TextView mTvLift;
    @BindView(R.id.tv_carpool_route)
    TextView mTvCarpoolRoute;
    @BindView(R.id.tv_carpool_num)
    TextView mTvCarpoolNum;
    @BindView(R.id.tv_carpool_start_time)
    TextView mTvCarpoolStartTime;
    @BindView(R.id.tv_carpool_start_name)
    TextView mTvCarpoolStartName;
    @BindView(R.id.tv_carpool_money)
    TextView mTvCarpoolMoney;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_no_carpool_start_address)
    TextView mTvNoCarpoolStartAddress;
    @BindView(R.id.tv_no_carpool_end_address)
    TextView mTvNoCarpoolEndAddress;
    @BindView(R.id.tv_no_carpool_order_num)
    TextView mTvNoCarpoolOrderNum;
    @BindView(R.id.tv_no_carpool_add_time)
    TextView mTvNoCarpoolAddTime;
    @BindView(R.id.tv_no_carpool_start_time)
    TextView mTvNoCarpoolStartTime;
    @BindView(R.id.tv_no_carpool_money)
    TextView mTvNoCarpoolMoney;

    /**
     * Only the value 1 means carpool; a missing extra defaults to 0 and so selects the non-carpool
     * layout.
     */
    private int orderType;
    /**
     * Defaults to 0 when the extra is missing and is sent unchecked to the info, delete and
     * subsidy requests.
     */
    private int orderId;
    /**
     * Only 7 is shown as cancelled; every other value, including the default 0, is shown as
     * completed.
     */
    private int orderState;
    private boolean isCarpool;
    /**
     * Defaults to false, which keeps tv_lift gone once the details load.
     */
    private boolean canApplySubsidy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Fields must be bound here, before the visibility calls below touch them.
        ButterKnife.bind(this);
        setTitle("订单详情");
        setTitleBackground(getResources().getDrawable(R.drawable.title_bg_yellow));
        setTitleColor(R.color.color_ffffff);
        setLeftButton(null, R.mipmap.fanhuibaise, OrderDetailBackClickListener.create(this));
        // These extra keys must match the ones the launching screen puts into the Intent.
        orderType = getIntent().getIntExtra("type_int_order_type", 0);
        orderId = getIntent().getIntExtra("type_int_order_id", 0);
        orderState = getIntent().getIntExtra("type_int_order_state", 0);
        canApplySubsidy = getIntent().getBooleanExtra("CAN_APPLY_SUBSIDY", false);

        // Example: type 1 shows both carpool cards and loads the carpool detail; type 0 or 2 shows
        // the non-carpool cards and loads that detail instead.
        isCarpool = orderType == 1;
        if (isCarpool) {
            mLayoutCarpool1.setVisibility(View.VISIBLE);
            mLayoutCarpool2.setVisibility(View.VISIBLE);
            mLayoutNoCarpool1.setVisibility(View.GONE);
            mLayoutNoCarpool2.setVisibility(View.GONE);
            loadCarpoolDetail();
        } else {
            mLayoutNoCarpool1.setVisibility(View.VISIBLE);
            mLayoutNoCarpool2.setVisibility(View.VISIBLE);
            mLayoutCarpool1.setVisibility(View.GONE);
            mLayoutCarpool2.setVisibility(View.GONE);
            loadNoCarpoolDetail();
        }
    }

    @Override
    public void initImmersionBar() {
        com.gyf.barlibrary.ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.color_ff8c00).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_right, R.id.tv_lift})
    public void onViewClicked(View view) {
        // Both views share this handler, so the view id picks the action.
        switch (view.getId()) {
            case R.id.tv_right:
                // The loading action runs when the request is subscribed. Only onSuccess is
                // overridden here, so the screen shows the server's message and closes only on
                // success; other outcomes are left to ResultSubscriber.
                ApiRequests.deleteOrder(AppHelper.getUserId(), orderId).doOnSubscribe(OrderDetailLoadingAction.create(this))
                        .subscribe(new ResultSubscriber<JsonObject>(OrderDetailActivity.this) {
                            @Override
                            public void onSuccess(String message, JsonObject data) {
                                OrderDetailActivity.this.showToast(message);
                                OrderDetailActivity.this.finish();
                            }
                        });
                break;
            case R.id.tv_lift:
                // Request code 113 must match the case in onActivityResult; the order id and
                // position 1 are passed as extras.
                ActivityUtil.create(OrderDetailActivity.this).put("type_int_order_id", orderId).put("position", 1).go(ApplySubsidyActivity.class).startForResult(113);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or otherwise unsuccessful return leaves tv_lift as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 113:
                    // After a successful subsidy application the entry is hidden, so it cannot be
                    // opened again from this screen.
                    hideViews(mTvLift);
                    break;
            }
        }
    }

    private void loadNoCarpoolDetail() {
        ApiRequests.getOrderInfo(AppHelper.getUserId(), orderId).doOnSubscribe(OrderDetailLoadingAction.create(this))
                .subscribe(new ResultSubscriber<OrderFinish>(OrderDetailActivity.this) {
                    @Override
                    public void onSuccess(String message, OrderFinish data) {
                        // Example: orderState 7 shows the cancelled text; any other state shows
                        // the completed text.
                        mTvState.setText(orderState == 7 ? "已取消" : "已完成");
                        // Visibility is set from the intent flag only once the details have
                        // arrived.
                        mTvLift.setVisibility(canApplySubsidy ? View.VISIBLE : View.GONE);
                        mTvNoCarpoolAddTime.setText(TimeUtils.formatTime(data.getAddTime()));
                        mTvNoCarpoolStartTime.setText(TimeUtils.formatTime(data.getTakeTime()));
                        mTvNoCarpoolStartAddress.setText(data.getStarName());
                        mTvNoCarpoolEndAddress.setText(data.getEndName());
                        // Concatenating with an empty string hands setText a String, so the number
                        // is shown as text rather than read as a resource id.
                        mTvNoCarpoolMoney.setText("" + data.getOrderMoney());
                        mTvNoCarpoolOrderNum.setText(data.getOrderNo());
                    }
                });
    }

    private void loadCarpoolDetail() {
        // The adapter is attached before the request starts, and the success callback captures it
        // to fill in the rows.
        OrderDetailAdapter adapter = new OrderDetailAdapter();
        setupRecyclerView(adapter);
        ApiRequests.getOrderInfo(AppHelper.getUserId(), orderId).doOnSubscribe(OrderDetailLoadingAction.create(this))
                .subscribe(new ResultSubscriber<OrderFinish>(OrderDetailActivity.this) {
                    @Override
                    public void onSuccess(String message, OrderFinish data) {
                        mTvState.setText(orderState == 7 ? "已取消" : "已完成");
                        // The amount is prefixed with a currency sign and a space.
                        mTvCarpoolMoney.setText("￥ " + data.getOrderMoney());
                        mTvCarpoolRoute.setText(data.getLineName());
                        mTvCarpoolStartName.setText(data.getStarName());
                        mTvCarpoolStartTime.setText(TimeUtils.formatTime(data.getTakeTime()));
                        mTvCarpoolNum.setText("" + data.getNum());
                        // Each entry of the take list is handed to the adapter as a row of the
                        // detail list.
                        List<OrderFinish.TakeListBean> orders = data.getTakeList();
                        adapter.setOrders(orders);
                        mTvLift.setVisibility(canApplySubsidy ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * LinearLayoutManager defaults to a vertical list, one row under another.
     */
    private void setupRecyclerView(RecyclerView.Adapter adapter) {
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvDetail.setAdapter(adapter);
    }
}
