/*
 * Shows the passengers of one order in a list. initViews reads the order id from the intent,
 * attaches an empty LookPassengerAdapter, then starts the ApiRequests.getPassengers request right
 * away; PassengerListSubscriber fills the adapter when the result arrives.
 */
package com.garbenor.slcxsj.activity.work;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garbenor.app.R;
import com.garbenor.slcxsj.adapter.LookPassengerAdapter;
import com.garbenor.slcxsj.util.AppHelper;
import com.garbenor.slcxsj.net.ApiRequests;
import com.dralalia.xldutils.activitys.BaseTitleActivity;

public class LookPassengerActivity extends BaseTitleActivity {

    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    private int  orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_passenger;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        setTitle("查看乘客");
        setTitleColor(R.color.textColor);
        setLeftButton(null, R.mipmap.fanhui, LookPassengerBackClickListener.create(this));
        // A missing extra yields order id 0, which is still sent with the request.
        orderId = getIntent().getIntExtra("type_int_order_id", 0);
        LookPassengerAdapter adapter = new LookPassengerAdapter();
        mRvDetail.setAdapter(adapter);
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed twice: once as the owner used to place phone calls and once as
        // the subscriber's base context.
        ApiRequests.getPassengers(AppHelper.getUserId(), orderId)
                   .doOnSubscribe(LookPassengerLoadingAction.create(this))
                   .subscribe(new PassengerListSubscriber(this, this, adapter));
    }

    void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
