/*
 * Shows the driver's orders as a paged list with pull-to-refresh, under two tabs: 拼车 sends
 * orderType "1" and 出租车 sends "5". Row clicks lead to a work screen, a detail screen, a subsidy
 * application, a delete, or contacting the passenger. requestOrders is the single loading path. A
 * refresh (tab change, resume or swipe) drops any pending list request, resets pageIndex to 1 and
 * empties the list before fetching. A load-more fetches the next page and appends it. The orders
 * list is shared with the adapter, so each change to it is followed by an adapter notify. After
 * each response the whole list is re-sorted, which merges all loaded pages into one order.
 */
package com.garbenor.slcxsj.activity.work;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.garbenor.app.R;
import com.garbenor.slcxsj.activity.wallet.ApplySubsidyActivity;
import com.garbenor.slcxsj.adapter.OrderAdapter;
import com.garbenor.slcxsj.entity.DrivingOrder;
import com.garbenor.slcxsj.entity.Order;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

public class OrderActivity extends BaseTitleActivity {
    private static final String TAG = "OrderActivity";
    /**
     * The page to request next. It starts at 1 and is reset to 1 by every refresh.
     */
    private int pageIndex = 1;

    @BindView(R.id.segment)
    SegmentTabLayout mSegment;

    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout mSrRefresh;

    /**
     * Tab positions 0 and 1 map to orderType "1" and "5" in onTabSelect.
     */
    private String[] mTitles = {"拼车", "出租车"};
    private OrderAdapter adapter;
    private List<Order> orders;
    /**
     * The list request last sent; a refresh drops it if it is still pending.
     */
    private Subscription listRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    //状态栏颜色
    @Override
    public void initImmersionBar() {
        com.gyf.barlibrary.ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_ff8c00).init();
    }

    /**
     * Sent with every list request. It also decides in onOrderItemClick whether a live order opens
     * the passenger screen or dials the phone.
     */
    private String orderType = "1";

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        setTitle("订单");
        setTitleBackground(getResources().getDrawable(R.drawable.title_bg_yellow));
        setTitleColor(R.color.color_ffffff);
        setLeftButton(null, R.mipmap.fanhuibaise, OrderBackClickListener.create(this));

        mSegment.setTabData(mTitles);
        initList();
        mSegment.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any position other than 0 selects type "5". Each selection reloads from page 1.
                if (position == 0) {
                    orderType = "1";
                    requestOrders(true);
                } else {
                    orderType = "5";
                    requestOrders(true);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from page 1 on every resume, including the first, and on returning from
        // the screens opened here.
        requestOrders(true);
    }

    private void initList() {
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAdapter();

        orders = new ArrayList<>();
        adapter.setOrders(orders);
        mRvDetail.setAdapter(adapter);
        mSrRefresh.setOnRefreshListener(OrderRefreshListener.create(this));
        adapter.setOnLoadMoreListener(OrderLoadMoreListener.create(this));
        adapter.setClickListener(OrderItemClickListener.create(this));
    }

    final void refreshList() {
        requestOrders(true);
    }

    final void loadMore() {
        // Load-more is ignored during a swipe refresh, so a page is not appended while the list is
        // being rebuilt.
        if (!mSrRefresh.isRefreshing()) {
            requestOrders(false);
        }
    }

    void onOrderItemClick(final View view, final int position) {
        // The position indexes orders directly, so the adapter's rows must match this list.
        final Order order = orders.get(position);
        switch (view.getId()) {
            case R.id.root_layout:
                // States below 5 are treated as live orders that reopen a work screen, and states
                // of 5 and above open the detail screen.
                if (order.getState() < 5) {
                    //出租车订单状态为1时不处理
                    if (order.getState() == 1 && order.getType() == 5) {
                        break;
                    }
                    openOrderByType(order.getId(), order.getType());

                } else {
                    ActivityUtil
                            .create(this)
                            .put("type_int_order_type", order.getType())
                            .put("type_int_order_state", order.getState())
                            .put("type_int_order_id", order.getId())
                            .put("CAN_APPLY_SUBSIDY", canApplySubsidy(order))
                            .go(OrderDetailActivity.class).start();
                }
                break;
            case R.id.tv_lift://申请补贴
                // Opened for result with request code 113, passing both the order id and the row
                // position.
                ActivityUtil.create(this)
                        .put("type_int_order_id", order.getId())
                        .put("position", position)
                        .go(ApplySubsidyActivity.class)
                        .startForResult(113);
                break;
            case R.id.tv_right://删除订单或联系乘客
                // States of 5 and above offer deletion. Lower states contact the passenger, either
                // through the passenger screen for carpool or by phone for taxi.
                if (order.getState() >= 5) {
                    ApiRequests.deleteOrder(AppHelper.getUserId(), order.getId())
                            .doOnSubscribe(OrderLoadingAction.create(this))
                            .subscribe(new ResultSubscriber<JsonObject>(this) {
                                @Override
                                public void onSuccess(String msg, JsonObject data) {
                                    showToast(msg);
                                    // Removes the order itself: the row may have moved or gone
                                    // (an earlier delete, a reload) since the click.
                                    int index = orders.indexOf(order);
                                    if (index >= 0) {
                                        orders.remove(index);
                                        adapter.notifyItemRemoved(index);
                                    }
                                }
                            });
                } else {
                    if (orderType.equals("1")) {
                        ActivityUtil
                                .create(this)
                                .put("type_int_order_id", order.getId())//order里的id
                                .go(LookPassengerActivity.class).start();
                    } else {
                        PhoneUtils.call(this, order.getPhone());
                    }
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestOrders(final boolean refresh) {
        String userId = AppHelper.getUserId();
        // Without a user id no request is sent, and pageIndex and the list are left unchanged.
        if (TextUtils.isEmpty(userId)) {
            showToast("未获取到userId,请重新登录后再试");
        } else {
            if (refresh) {
                // The rows are cleared before the request is sent, so the list stays empty until
                // the response arrives. A list request still pending is dropped, so its rows (an
                // earlier tab's or page's) are not added to the new list.
                if (listRequest != null) {
                    listRequest.unsubscribe();
                }
                pageIndex = 1;
                orders.clear();
                adapter.notifyDataSetChanged();
            } else {
                // Incremented before the request is sent. Only a refresh resets it, and a failed
                // load more takes it back.
                pageIndex++;
            }

            // The subscription is kept so the next refresh can drop this request if it is still
            // pending.
            listRequest = ApiRequests.getOrderList(
                    userId,
                    orderType,
                    pageIndex)
                    .doOnSubscribe(OrderLoadingAction.create(this))
                    .subscribe(new ResultSubscriber<ArrayList<Order>>(this) {
                        @Override
                        public void onSuccess(String msg, ArrayList<Order> data) {
                            // A page shorter than 20 rows ends paging. For example, 13 rows set
                            // noMore, while 20 rows allow another load-more.
                            adapter.setNoMore(data.size() < 20);
                            orders.addAll(data);
                            // The full list is sorted, earlier pages included, using Order's own
                            // ordering.
                            Collections.sort(orders);
                            adapter.notifyDataSetChanged();
                            mSrRefresh.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed next page is not counted, so the next load-more asks for it again.
                            if (!refresh) {
                                pageIndex--;
                                adapter.setNoMore(false);
                            }
                            mSrRefresh.setRefreshing(false);
                        }
                    });
        }
    }

    /**
     * Fetches the order's driving data and opens the matching work screen only if the server
     * returns at least one entry.
     */
    private void openOrderByType(int id, final int type) {
        //1. 请求服务,获取订单数据
        ApiRequests.getDrivingOrders(
                AppHelper.getUserId(),
                id,
                1)
                .doOnSubscribe(OrderLoadingAction.create(this))
                .subscribe(
                        new ResultSubscriber<ArrayList<DrivingOrder>>(this) {
                            @Override
                            public void onSuccess(String msg, ArrayList<DrivingOrder>
                                    data) {
                                if (data != null && data.size() > 0) {
                                    ActivityUtil builder = ActivityUtil.create(OrderActivity.this).put("type", type)
                                            .put("data", data);

                                    // Types 1, 3 and 4 share WorkActivity, type 2 opens the
                                    // chartered screen and type 5 the taxi screen. Any other type
                                    // opens nothing.
                                    if (type == 1 || type == 3 || type == 4) {

                                        // Each work screen is opened for result with request code
                                        // 17.
                                        builder.go(WorkActivity.class).startForResult(17);
                                    } else if (type == 2) {//包车

                                        builder.go(PassengerCharteredActivity.class).startForResult(17);
                                    } else if (type == 5) {
                                        builder.go(TaxiWorkActivity.class).startForResult(17);
                                    }
                                }
                            }
                        });
    }


    //可申请补贴
    private boolean canApplySubsidy(Order order) {
        // Subsidy is allowed only for types other than 2 and 5, in state 5 or 6, with a free seat,
        // and with both flags equal to 1. For example, type 1, state 6, two spare seats, isApply 1
        // and isRefuse 1 gives true, while the same order with no spare seats gives false.
        return order.getType() != 2 && order.getType() != 5
                && (order.getState() == 5 || order.getState() == 6)
                && order.getSurplusSeat() > 0
                && order.getIsApply() == 1 && order.getIsRefuse() == 1;
    }

}
