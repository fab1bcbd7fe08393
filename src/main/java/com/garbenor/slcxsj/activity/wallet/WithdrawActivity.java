/*
 * Withdrawal screen: initViews reads the allowed weekday, today's weekday and the balance text
 * from the launching intent, then shows the rule and the balance. Tapping the action button parses
 * the typed amount and checks it against zero and the balance. Only on the allowed weekday does it
 * send saveWithdrawSettle, and on success it shows the server message and closes. The change-card
 * path starts BindBankCardActivity with request code 150, and if the result's finish flag is true
 * this screen closes as well.
 */
package com.garbenor.slcxsj.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.garbenor.app.R;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;

/**
 * 提现页
 *
 * 布局: {@link R.layout#activity_withdrawals}
 */
public class WithdrawActivity extends BaseTitleActivity {
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.tv_hint_rule)
    TextView mTvHintRule;
    private double inputMoney;
    private double balance;

    private String remark;
    private int applyDay;
    private int today;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        setTitle("提现");
        setRightText("更换绑定", WithdrawClickListener.create(this));
        getTitleButton(0).setTextColor(getResources().getColor(R.color.textColor));
        // Missing extras default to -1, which weekdayName renders as 周日.
        applyDay = getIntent().getIntExtra("CAN_APPLY_SUBSIDY", -1);
        today = getIntent().getIntExtra("TYPE_INT_WEEK_DAY", -1);
        mTvHintRule.setText("每周"+weekdayName(applyDay)+"可以申请提现,提现将于2-7个工作日内至您绑定的银行卡!");
        String balanceText = getIntent().getStringExtra("DATA_CAR_MESSAGE");
        try {
            balance=  Double.parseDouble(balanceText);
           mTvHint.setText("可提现金额: ￥" + balance);
        } catch (Exception e) {
            // A missing or unparsable balance becomes -1, so isValidAmount rejects every positive
            // amount, and the hint label is left unset.
            balance=-1;
        }
    }

     void onChangeCardClick(View v) {
            ActivityUtil.create(this)
                    .go(BindBankCardActivity.class)
                    .startForResult(150);

     }
    /**
     * Maps 1 to 周一 through 6 to 周六; every other value, including 7, 0 and -1, falls through to 周日.
     */
    public String weekdayName(int day) {
        return day == 1 ? "周一" : day == 2 ? "周二"
                : day == 3 ? "周三" : day == 4 ? "周四"
                : day == 5 ? "周五" : day == 6 ? "周六"
                : "周日";
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bind-card request is handled here; the result intent's finish flag decides
        // whether this screen closes too.
        if (resultCode == RESULT_OK && requestCode == 150) {
            boolean finish = data.getBooleanExtra("TYPE_BOOLEAN_FINISH", false);
            if (finish) {
                finish();
            }
        }
    }
    @OnClick(R.id.tv_action)
    public void onViewClicked() {
        try {
            inputMoney = Double.parseDouble(mEtMoney.getText().toString().trim());
        } catch (Exception e) {
            // Blank or non-numeric input becomes -1 and is then rejected as an invalid amount.
            inputMoney = -1;
        }
        if (isValidAmount(inputMoney)) {

            // Both values are plain weekday numbers from the intent; on any other day the user
            // only gets a toast naming the allowed day.
            if(applyDay==today){
                ApiRequests.saveWithdrawSettle(AppHelper.getUserId(), inputMoney)
                        .doOnSubscribe(WithdrawLoadingAction.create(this))
                        .subscribe(new ResultSubscriber<JsonObject>(this) {
                            @Override
                            public void onSuccess(String msg, JsonObject data) {
                                WithdrawActivity.this.showToast(msg);
                                WithdrawActivity.this.finish();
                            }
                        });
            }else{
                showToast("今天不能提现,请等到"+weekdayName(applyDay)+"再尝试!");
            }
        }
    }
    /**
     * Example with a balance of 30: 0 or -1 fails the first test, 50 fails the second, and 30
     * passes because an equal amount is allowed.
     */
    private boolean isValidAmount(double money) {
        if(money<=0){
            showToast("提现金额不合法");
            return false;
        }else if(money>balance){
            showToast("您没有那么多钱");
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
