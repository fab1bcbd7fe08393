/*
 * Shows the user's wallet balance and income summary and links to the withdrawal,
 * withdrawal-record, subsidy-detail and income-detail screens. The summary is fetched on creation
 * and again each time the activity restarts, so coming back from one of those screens shows fresh
 * figures. Withdrawal first asks the server for the binding state. State 2 opens the withdraw
 * screen with the week values and the shown balance, and any other state offers a dialog that
 * leads to bank-card binding.
 */
package com.garbenor.slcxsj.activity.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.garbenor.app.R;
import com.garbenor.slcxsj.dialog.MessageDialog;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;

/**
 * Description: 我的钱包<br/>
 */

public class WalletActivity extends BaseTitleActivity {
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_income)
    TextView mTvIncome;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run before loadWalletInfo, whose callback writes to mTvBalance and mTvIncome.
        ButterKnife.bind(this);

        setTitle("我的钱包");
        setTitleBackground(getResources().getDrawable(R.drawable.title_bg_yellow));
        setTitleColor(R.color.color_ffffff);
        setLeftButton(null, R.mipmap.fanhuibaise, WalletClickListener.create(this));

        // Loaded again in onRestart, when the user returns from another screen.
        loadWalletInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadWalletInfo();
    }

    void onBackClick(View v) {
        finish();
    }

    /**
     * Without a user id it only shows a toast and leaves the previous figures in place.
     */
    private void loadWalletInfo() {
        String userId = AppHelper.getUserId();
        if (TextUtils.isEmpty(userId)) {
            showToast("未获取到userId,请重新登录后再试");
            return;
        }
        ApiRequests.getMoney(userId)
                .doOnSubscribe(WalletLoadingAction.create(this))
                .subscribe(new ResultSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        String income = data.get("income").getAsString();
                        String balance = data.get("balance").getAsString();
                        String sumPrice = data.get("sumPrice").getAsString();
                        mTvBalance.setText(balance);
                        // The income line joins two fields: income "12.00" and sumPrice "30.00"
                        // display as "12.00, 历史总空位补贴: ￥30.00".
                        mTvIncome.setText(String.format("%s, 历史总空位补贴: ￥%s", income, sumPrice));
                    }
                });
    }

    @Override
    public void initImmersionBar() {
        com.gyf.barlibrary.ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_ff8c00)
                .init();
    }

    @OnClick({R.id.tv_withdraw, R.id.tv_income_detail, R.id.tv_withdraw_record, R.id.tv_subsidy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw_record:
                ActivityUtil.create(this).go(WithdrawDetailActivity.class).start();
                break;
            case R.id.tv_withdraw:
                //检查是否绑定。可否申请提现
                ApiRequests.isBinding(AppHelper.getUserId()).subscribe(new WalletSubscriber(this) {
                    @Override
                    public void onSuccess(String message, JsonObject data) {
                        int state = data.get("state").getAsInt();
                        int week = data.get("week").getAsInt();
                        int weekDay = data.get("weekDay").getAsInt();
                        // Only state 2 allows withdrawal. week and weekDay are passed on under
                        // their keys, and the balance is passed as the text currently displayed
                        // rather than a fresh value.
                        if (state == 2) {
                            ActivityUtil.create(WalletActivity.this)
                                    .put("CAN_APPLY_SUBSIDY", week)
                                    .put("TYPE_INT_WEEK_DAY", weekDay)
                                    .put("DATA_CAR_MESSAGE", mTvBalance.getText().toString().trim())
                                    .go(WithdrawActivity.class)
                                    .start();
                        } else {
                            // The dialog is shown first and gets its confirm listener afterwards;
                            // that listener is built from this subscriber and the dialog.
                            MessageDialog confirmDialog = new MessageDialog("您还未绑定", "前往绑定");
                            confirmDialog.show(getSupportFragmentManager(), "MessageDialog");
                            confirmDialog.setConfirmListener(WalletConfirmListener.create(this, confirmDialog));
                        }
                    }

                    @Override
                    void navigateToBindCard(MessageDialog confirmDialog) {
                        ActivityUtil.create(WalletActivity.this).go(BindBankCardActivity.class).start();
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_subsidy:
                ActivityUtil.create(this).go(SubsidyDetailActivity.class).start();
                break;
            //钱包明细
            case R.id.tv_income_detail:
                ActivityUtil.create(this).go(IncomeDetailActivity.class).start();
                break;
        }
    }
}
