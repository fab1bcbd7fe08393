/*
 * Shows the subsidy rule for one order and lets the user apply for it. initViews reads the order
 * id from the launching intent, fetches the rule for the current user and that order, stores it,
 * and writes its seat counts and prices into four text views. The apply button sends the stored
 * rule back with the same user and order ids. On success it returns RESULT_OK with the caller's
 * list position and closes. Applying depends on the fetch succeeding first, because grantRule
 * stays null until then.
 */
package com.garbenor.slcxsj.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.garbenor.app.R;
import com.garbenor.slcxsj.entity.GrantRule;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.dralalia.xldutils.activitys.BaseTitleActivity;

public class ApplySubsidyActivity extends BaseTitleActivity {

    private static final String TAG = "ApplySubsidyActivity";

    @BindView(R.id.tv_people_number)
    TextView mTvPeopleNumber;
    @BindView(R.id.tv_vacancy)
    TextView mTvVacancy;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_total_prices)
    TextView mTvTotalPrices;

    private GrantRule grantRule;

    private int orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_subsidy;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding must come after super.initViews so the layout's views exist, since the fetch
        // callback below writes into these fields.
        ButterKnife.bind(this);

        setTitle("申请空补");
        setTitleBackground(getResources().getDrawable(R.drawable.title_bg_yellow));
        setTitleColor(R.color.color_ffffff);
        setLeftButton(null, R.mipmap.fanhuibaise, ApplySubsidyClickListener.create(this));

        // Falls back to 0 when the caller passes no order id, and that 0 is sent to both requests
        // unchanged.
        orderId = getIntent().getIntExtra("type_int_order_id", 0);

        ApiRequests.getGrantRule(AppHelper.getUserId(), orderId)
                .doOnSubscribe(ApplySubsidyLoadingAction.create(this))
                .subscribe(new ResultSubscriber<GrantRule>(this) {
                    @Override
                    public void onSuccess(String msg, GrantRule resultData) {
                        grantRule = resultData;

                        // Appending + "" turns each value into text. If a getter returns an int,
                        // passing it to setText directly would be read as a resource id.
                        mTvVacancy.setText(resultData.getSurplusSeat() + "");
                        mTvPeopleNumber.setText(resultData.getYetSeat() + "");
                        mTvPrice.setText(resultData.getGrantPrice() + "");
                        mTvTotalPrices.setText(resultData.getSumPrice() + "");
                    }
                });
    }

    void onBackClick(View v) {
        finish();
    }

    @Override
    public void initImmersionBar() {
        com.gyf.barlibrary.ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.color_ff8c00).init();
    }

    @OnClick(R.id.btn_apply)
    public void onViewClicked() {
        // A null rule means the fetch in initViews has not succeeded yet. The user gets a toast
        // and no request is sent.
        if (grantRule == null) {
            showToast("未获取到空补信息");
        } else {
            ApiRequests.applyGrant(AppHelper.getUserId(), orderId, grantRule)
                        .doOnSubscribe(ApplySubsidyLoadingAction.create(this))
                        .subscribe(new ResultSubscriber<JsonObject>(this) {
                            @Override
                            public void onSuccess(String msg, JsonObject resultData) {
                                showToast(msg);
                                Intent intent = new Intent();
                                // Returns the position the caller sent, or -1 if none was sent, so
                                // the caller gets its own value back alongside RESULT_OK.
                                intent.putExtra("position", getIntent().getIntExtra("position", -1));
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
        }
    }
}
