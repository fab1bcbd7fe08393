/*
 * Lets the user enter a fee for an order and submit it. initViews reads a DrivingOrder parcel from
 * the intent, using an empty order if none was given, and shows its portrait, origin and
 * destination. Every edit to the money field is passed through a decimal-input limiter. Tapping
 * tv_sure validates the amount, sends it with starServeWithMoney and returns RESULT_OK on success,
 * while iv_call dials the order's phone number.
 */
package com.garbenor.slcxsj.activity.work;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.garbenor.app.R;
import com.garbenor.slcxsj.activity.chat.UrlUtils;
import com.garbenor.slcxsj.entity.DrivingOrder;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.PhoneUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.utils.Utils;

public class TaxiConfirmActivity extends BaseTitleActivity {
    /**
     * Read from SharedPreferences in initViews and sent along with the fee submission.
     */
    private String userId;
    /**
     * Never null once initViews has run, because a missing parcel is replaced with an empty order.
     */
    private DrivingOrder order;

    @BindView(R.id.sdv_portrait)
    SimpleDraweeView sdv_portrait;
    @BindView(R.id.tv_origin)
    TextView tv_origin;
    @BindView(R.id.tv_terminal)
    TextView tv_terminal;
    @BindView(R.id.et_money)
    EditText et_money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taxi_confirm;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("确认费用");
        // A title is set but the title bar is hidden, so it does not show.
        setTitleBarHidden(true);
        userId = SharedPreferencesUtils.getString("userId");
        order = getIntent().getParcelableExtra("data");
        // This fallback keeps the getter calls below from failing when no order was passed.
        if (order == null) {
            order = new DrivingOrder();
        }
        sdv_portrait.setImageURI(UrlUtils.parseUri(order.getHeadUrl()));
        tv_origin.setText(order.getStarName());
        tv_terminal.setText(order.getEndName());
    }

    @OnTextChanged(R.id.et_money)
    void onMoneyChanged(Editable et) {
        // Runs on every change, so pasted and typed text both go through Utils.limitDecimalInput.
        Utils.limitDecimalInput(this, et, 2, 999999);
    }

    /**
     * 提交支付
     */
    private void submitPayment() {
        String moneyString = et_money.getText().toString().trim();
        // The text was trimmed first, so whitespace alone also counts as empty.
        if (TextUtils.isEmpty(moneyString)) {
            showToast("请输入价格");
        } else {
            // If parsing fails, money stays 0.0 and takes the not-positive branch; for example
            // "abc" shows the amount toast and sends nothing.
            double money = 0.0;
            try {
                money = Double.parseDouble(moneyString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (money <= 0) {
                showToast("金额不能小于0");
            } else if (order != null) {
                // The trimmed text is sent rather than the parsed double, so "12.50" goes out as
                // "12.50".
                ApiRequests.starServeWithMoney(userId, order.getOrderNo(), 5, moneyString).doOnSubscribe(TaxiConfirmLoadingAction.create(this))
                        .subscribe(new ResultSubscriber<JsonObject>(this) {
                            @Override
                            public void onSuccess(String message, JsonObject data) {
                                // RESULT_OK tells the caller the fee was accepted, and the screen
                                // then closes.
                                TaxiConfirmActivity.this.setResult(RESULT_OK);
                                TaxiConfirmActivity.this.finish();
                            }
                        });
            }

        }
    }

    @OnClick({R.id.iv_call, R.id.tv_sure})
    void onViewClick(View view) {
        // Both views share this handler, so the view id picks between calling and submitting.
        switch (view.getId()) {
            case R.id.iv_call:
                if (order != null) {
                    PhoneUtils.call(this, order.getPhone());
                }
                break;
            case R.id.tv_sure:
                submitPayment();
                break;
        }
    }
}
