/*
 * Lets the user pick several driving orders from a list passed in the intent and submit them in
 * one request. initViews copies the intent's "data" list into orders and hands that list to
 * DrivingOrderBatchAdapter, whose selectedOrders is the selection state shared by the row toggle,
 * the select-all box and the submit step. The tv_action click sends the selected order numbers
 * through ApiRequests.starServe and, on success, returns the selection to the caller and closes.
 */
package com.garbenor.slcxsj.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.garbenor.app.R;
import com.garbenor.slcxsj.adapter.DrivingOrderBatchAdapter;
import com.garbenor.slcxsj.entity.DrivingOrder;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class BatchActivity extends BaseTitleActivity {

    @BindView(R.id.rv_detail)
    RecyclerView       mRvDetail;
    @BindView(R.id.cb_all)
    CheckBox           cb_all;
    /**
     * Backing list for the adapter; item-click positions index into it.
     */
    private ArrayList<DrivingOrder> orders = new ArrayList<>();
    private DrivingOrderBatchAdapter adapter;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_batch;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        setTitle("批量送达");
        setTitleColor(R.color.textColor);
        setLeftButton(null, R.mipmap.fanhui, BatchBackClickListener.create(this));
        // The local list shadows the field; a missing extra leaves the field empty rather than
        // null.
        ArrayList<DrivingOrder> orders = getIntent().getParcelableArrayListExtra("data");
        if (orders != null) {
            this.orders.addAll(orders);
        }
        userId = SharedPreferencesUtils.getString("userId");
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dividing_line_color)
                .marginResId(R.dimen.activity_horizontal_margin, R.dimen.activity_horizontal_margin)
                .size(1)
                .build();
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvDetail.addItemDecoration(divider);
        // The adapter gets the same list that toggleOrderSelection indexes by position, so rows
        // and orders.get(position) stay in step.
        adapter = new DrivingOrderBatchAdapter(this.orders);
        mRvDetail.setAdapter(adapter);
        adapter.setOnItemClickListener(BatchItemClickListener.create(this));
    }

    void onBackClick(View view) {
        finish();
    }

    /**
     * 设置选中和非选中状态
     */
    void toggleOrderSelection(View view, int position) {
        // Removing any order clears select-all; adding sets it only when the selection reaches the
        // full count, e.g. with 3 orders and 2 selected, adding the third gives 3 of 3 and checks
        // the box.
        DrivingOrder order = orders.get(position);
        if (adapter.selectedOrders.contains(order)) {
            adapter.selectedOrders.remove(order);
            cb_all.setChecked(false);
            cb_all.setText("全选");
        } else {
            adapter.selectedOrders.add(order);
            if (adapter.selectedOrders.size() == orders.size()) {
                cb_all.setChecked(true);
                cb_all.setText("全不选");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.cb_all)
    public void onViewClicked() {
        adapter.selectedOrders.clear();
        // CompoundButton flips its checked state before click listeners run, so isChecked is
        // already the new state; the selection, cleared above, is rebuilt to match it.
        if (cb_all.isChecked()) {
            cb_all.setChecked(true);
            cb_all.setText("全不选");
            adapter.selectedOrders.addAll(orders);
        } else {
            cb_all.setChecked(false);
            cb_all.setText("全选");
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_action)
    void onClick() {
        // Nothing is sent when no order is selected.
        if (adapter.selectedOrders.size() > 0) {
            submitBatch(5);
        }
    }

    /**
     * Joins the selected order numbers with commas and no trailing separator, e.g. orders A, B and
     * C give "A,B,C".
     */
    private String joinOrderNos() {
        StringBuilder orderNoBuilder = new StringBuilder();
        int i = 0;
        for (; i < adapter.selectedOrders.size(); i++) {
            orderNoBuilder.append(adapter.selectedOrders.get(i).getOrderNo());
            if (i != adapter.selectedOrders.size() - 1) {
                orderNoBuilder.append(",");
            }
        }
        return orderNoBuilder.toString();
    }

    private void submitBatch(int status) {
        // userId was read from SharedPreferences in initViews; the BatchLoadingAction hook runs
        // when the request is subscribed.
        ApiRequests.starServe(userId, joinOrderNos(), status)
                   .doOnSubscribe(BatchLoadingAction.create(this))
                   .subscribe(new ResultSubscriber<JsonObject>(this) {
                       @Override
                       public void onSuccess(String message, JsonObject resultObj) {
                         // The caller receives the submitted orders under the "data" key.
                         Intent data = new Intent();
                           data.putParcelableArrayListExtra("data",adapter.selectedOrders);
                           // The result is set before finish so it is delivered as the activity
                           // closes.
                           setResult(RESULT_OK,data);
                           finish();
                       }


                   });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
