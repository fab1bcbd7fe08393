/*
 * Collects a cardholder name and card number and binds the card to the current user's driver
 * record. A click on the action label trims both inputs, checks that neither is empty, and sends
 * them through ApiRequests.updateDriver. On success, a dialog's confirm button closes the screen
 * with RESULT_OK and a finish flag. verifyIdentity runs detectBankCard on an IO thread and, on
 * success, switches the screen into a confirm mode that locks the inputs and shows the detected
 * bank. Back navigation leaves confirm mode before it closes the screen.
 */
package com.garbenor.slcxsj.activity.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.garbenor.app.R;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.HttpPresenter;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.DialogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class BindBankCardActivity extends BaseTitleActivity {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_cardNumber)
    EditText mEtCardNumber;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.layout_type)
    LinearLayout mLayoutType;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.tv_type)
    TextView mTvType;

    /**
     * Both functions are created with this activity when the instance is built. verifyIdentity
     * passes bankCardDetector to flatMap, so it runs on the IO scheduler.
     */
    private Func1<Map<String, String>, Observable<String>> bankCardDetector = BindBankCardDetectFunc.create(this);

    private Func1<Map<String, String>, Observable<? extends Map<String, String>>> idCardVerifier = BindBankCardVerifyFunc.create(this);

    /**
     * True while the inputs are locked for confirmation. Both back handlers check it to choose
     * between leaving confirm mode and closing.
     */
    private boolean inConfirmMode;
    /**
     * Written on the IO thread by detectBankCard and read later by setConfirmMode on the main
     * thread. It stays null until a lookup succeeds.
     */
    private String bankInfo;//银行信息
    private String cardholderName;
    private String cardNumber;
    private String bankCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bank_card;
    }

    /**
     * mTvType is hidden first so it reappears in confirm mode only when a bank description exists.
     * Leaving confirm mode clears both inputs, so the user enters name and number again.
     */
    private void setConfirmMode(boolean enable) {
        mTvType.setVisibility(View.GONE);
        if (enable) {
            mTvHint.setText("请确认绑定银行卡信息");
            showViews(new View[]{mLayoutType});

            if (!TextUtils.isEmpty(bankInfo)) {
                mTvType.setVisibility(View.VISIBLE);
                mTvType.setText(bankInfo);
            }

            mTvAction.setText("确认");
            mEtName.setEnabled(false);
            mEtCardNumber.setEnabled(false);
        } else {
            mTvHint.setText("请绑定持卡人本人的银行卡");
            hideViews(new View[]{mLayoutType});

            mTvAction.setText("下一步");
            mEtName.setText("");
            mEtName.setEnabled(true);
            mEtCardNumber.setText("");
            mEtCardNumber.setEnabled(true);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("绑定银行卡");
        setLeftButton(null, R.mipmap.fanhui, BindBankCardClickListener.create(this));
    }

    /**
     * Matches onBackPressed so the title button and the system back key behave alike: in confirm
     * mode the first press returns to editing instead of closing.
     */
    void onBackClick(View v) {
        if (!inConfirmMode) {
            finish();
        } else {
            inConfirmMode = false;
            setConfirmMode(inConfirmMode);
        }
    }

    @Override
    public void onBackPressed() {
        if (!inConfirmMode)
            super.onBackPressed();
        else {
            inConfirmMode = false;
            setConfirmMode(inConfirmMode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_action)
    public void onViewClicked() {
        // The trimmed values are kept in fields because submitBindRequest reads them from there
        // rather than taking parameters.
        cardholderName = mEtName.getText().toString().trim();
        cardNumber = mEtCardNumber.getText().toString().trim();
        // The || short-circuits after the name check, so with both inputs empty only the name
        // toast appears.
        if (!isNameValid(cardholderName) || !isCardNumberValid(cardNumber))
            return;
        submitBindRequest();
    }

    /**
     * 查询卡号所属银行，成功后进入确认模式
     */
    private void verifyIdentity() {
        // The inputs are re-read here because detectBankCard takes the card number from the
        // cardNumber field, not from the map it receives.
        cardholderName = mEtName.getText().toString().trim();
        cardNumber = mEtCardNumber.getText().toString().trim();
        if (!isNameValid(cardholderName) || !isCardNumberValid(cardNumber))
            return;

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("key", "YOUR_ID_VERIFY_API_KEY");
        paramsMap.put("cardNo", cardNumber);
        paramsMap.put("realName", cardholderName);
        // doOnSubscribe shows loading before the work starts. The first observeOn moves flatMap,
        // and with it the blocking HTTP call, off the main thread. The second observeOn delivers
        // the result back to the main thread, where the views are changed.
        Subscription subscription = Observable.just(paramsMap)
                .doOnSubscribe(BindBankCardLoadingAction.create(this))
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(bankCardDetector)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BindBankCardDetectedAction.create(this)
                        , BindBankCardErrorAction.create(this));
        // Kept in the subscriptions collection declared in the base class.
        subscriptions.add(subscription);
    }

    /**
     * resultData holds only the bank name. The screen shows the fuller bankInfo that
     * detectBankCard set earlier.
     */
    void onDetectSucceeded(String resultData) {
        dismissDialog();
        inConfirmMode = true;
        setConfirmMode(inConfirmMode);
    }

    /**
     * Only an ApiException carries a message meant for the user and becomes a toast. Any other
     * error is only printed, after the loading dialog has been dismissed.
     */
    void onDetectFailed(Throwable throwable) {
        dismissDialog();
        if (throwable instanceof HttpPresenter.ApiException) {
            showToast(((HttpPresenter.ApiException) throwable).getErrorMessage());
            dismissDialog();
        } else {
            throwable.printStackTrace();
        }
    }

    /**
     * 提交新的银行卡信息到服务器
     */
    private void submitBindRequest() {
        String userId = AppHelper.getUserId();
        // An empty or null user id stops here, before any loading dialog or request.
        if (TextUtils.isEmpty(userId)) {
            showToast("未获取到userId,请重新登录后再试");
            return;
        }
        // With two observeOn calls, the last one decides where the subscriber runs, so onSuccess
        // and the dialog run on the main thread.
        ApiRequests.updateDriver(userId, null, bankCode, cardholderName, cardNumber, null).doOnSubscribe(BindBankCardLoadingAction.create(this))
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject resultData) {
                DialogUtils.showDialog(context,
                        "提示",
                        "您的银行卡已经绑定成功！",
                        false,
                        "确定",
                        null,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // The calling activity receives RESULT_OK with TYPE_BOOLEAN_FINISH
                                // set to true.
                                intent.putExtra("TYPE_BOOLEAN_FINISH", true);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        },
                        null

                );

            }
        });
    }

    /**
     * Checks emptiness only: any non-empty text passes and goes to the server as entered.
     */
    private boolean isCardNumberValid(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber)) {
            showToast("请输入银行卡号码");
            return false;
        }
        return true;
    }

    private boolean isNameValid(String cardholderName) {
        if (TextUtils.isEmpty(cardholderName)) {
            showToast("请输入姓名");
            return false;
        }
        return true;
    }

    /**
     * 查询卡号所属银行及卡类型
     */
    Observable<String> detectBankCard(Map<String, String> param) {
        Observable<String> detectObservable;
        try {
            // The incoming map is cleared and refilled, so its earlier entries are not sent and
            // the caller's map is changed.
            param.clear();
            param.put("key", "YOUR_BANK_CARD_API_KEY");
            param.put("cardid", cardNumber);
            // This is a blocking network call, so it must run off the main thread, which
            // verifyIdentity arranges with observeOn.
            String jsonString = HttpPresenter.getWithParams(param, "http://detectionBankCard.api.juhe.cn/bankCard");
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // An error_code of 0 means success; any other code becomes an ApiException
                // carrying the response's reason. For example, bank "A" with nature "B" sets
                // bankInfo to "A B" and emits only "A".
                if (jsonObject.getInt("error_code") == 0) {
                    JSONObject dataObject = jsonObject.getJSONObject("result");
                    String bankName = dataObject.getString("bank");
                    String bankType = dataObject.getString("nature");
                    bankInfo = bankName + " " + bankType;

                    detectObservable = Observable.just(bankName);
                } else {
                    // Failures are returned as error observables rather than thrown, so flatMap
                    // hands them to the error action.
                    detectObservable = Observable.error(new HttpPresenter.ApiException(jsonObject.getString("reason")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                detectObservable = Observable.error(new HttpPresenter.ApiException("解析错误"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            detectObservable = Observable.error(new HttpPresenter.ApiException("网络错误"));
        }
        return detectObservable;
    }

    /**
     * 校验证件号码与姓名是否匹配
     */
    static Observable<Map<String, String>> verifyIdCard(Map<String, String> parameters) {
        Observable<Map<String, String>> verificationObservable;
        try {
            // Static and stateless, so it uses only the parameters it is given. The form is posted
            // as received.
            String jsonString = HttpPresenter.postForm(parameters, "http://apis.haoservice.com/cardquery/VerifyIdcard");
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.getInt("error_code") == 0) {
                    JSONObject resultObject = jsonObject.getJSONObject("result");
                    // When isok is true, the same parameter map is emitted unchanged so a
                    // following step can reuse it. When it is false, a mismatch error is emitted
                    // instead.
                    if (resultObject.getBoolean("isok")) {
                        verificationObservable = Observable.just(parameters);
                    } else {
                        verificationObservable = Observable.error(new HttpPresenter.ApiException("号码和姓名不匹配"));
                    }
                } else {
                    String errorMsg = jsonObject.getString("reason");
                    verificationObservable = Observable.error(new HttpPresenter.ApiException(errorMsg));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                verificationObservable = Observable.error(new HttpPresenter.ApiException("解析错误"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            verificationObservable = Observable.error(new HttpPresenter.ApiException("网络错误"));
        }
        return verificationObservable;
    }
}
