/*
 * One screen serves both driver sign-up and password recovery; initViews picks the mode once from
 * the launching intent and keeps it in isRegister. The code button validates the phone, requests
 * an SMS code and starts a countdown that keeps the button disabled. The next button checks phone,
 * code and password in turn, then either verifies the phone and opens ChooseRoleActivity or
 * submits the reset and closes. Other taps toggle password visibility and open the protocol page.
 */
package com.garbenor.slcxsj.activity.account;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.garbenor.app.AppState;
import com.garbenor.app.R;
import com.garbenor.slcxsj.custom.ClearEditTextNormal;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.garbenor.slcxsj.util.CountDownTimer2;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.activitys.WebViewActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.RegexUtils;

public class RegisterActivity extends BaseTitleActivity {

    /**
     * true for sign-up, false for recovery; it picks the title, button text, SMS type and which
     * request the next button sends.
     */
    private boolean isRegister = false;
    /**
     * Whether the password field currently shows plain text; flipped on every tap of the
     * password-type icon.
     */
    private boolean passwordVisible = false;

    @BindView(R.id.mobile_phone)
    ClearEditTextNormal mMobilePhone;
    @BindView(R.id.password)
    ClearEditTextNormal mPassword;
    @BindView(R.id.captcha)
    ClearEditTextNormal mCaptcha;
    @BindView(R.id.iv_password_type)
    ImageView mIvPasswordType;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.getcode)
    TextView mGetCode;
    @BindView(R.id.view)
    TextView mView;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;

    /**
     * 6000 * 10 gives 60000 with a 1000 step; onTick shows the remaining value divided by 1000, so
     * 45000 left reads 45, and onFinish restores the label and re-enables the button that
     * sendVerifyCode disabled.
     */
    private CountDownTimer2 countDownTimer = new CountDownTimer2(6000 * 10, 1000) {
        @Override
        public void onTick(long l) {
            if (!RegisterActivity.this.destroyed) {
                mGetCode.setText(String.format("%s", l / 1000));
            }
        }

        @Override
        public void onFinish() {
            mGetCode.setText("获取验证码");
            mGetCode.setEnabled(true);
        }
    };

    /**
     * Last trimmed phone number read by either button; the sign-up success callback reads it when
     * opening ChooseRoleActivity.
     */
    private String phoneNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        // 带 type_int 参数时为司机注册，否则为找回密码
        isRegister = !TextUtils.isEmpty(getIntent().getStringExtra("type_int"));
        setTitle(isRegister ? "司机注册" : "找回密码");
        setTitleColor(R.color.textColor);
        mBtnNext.setText(isRegister ? "下一步" : "确认找回");
        setLeftButton(null, R.mipmap.fanhui, RegisterClickListener.create(this));

        // The captcha field is filled from AppState.accountToken, next to the stored phone and
        // password.
        mMobilePhone.setText(AppState.accountPhone);
        mPassword.setText(AppState.accountPassword);
        mCaptcha.setText(AppState.accountToken);
    }

    void onBackClick(View v) {
        finish();
    }

    /**
     * Four views share this handler, routed by view id; a failed check has already shown its toast
     * when the path returns.
     */
    @OnClick({R.id.btn_next, R.id.getcode, R.id.iv_password_type, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Checks run phone, code, password and stop at the first failure, so a blank code
                // together with a short password reports only the missing code.
                phoneNumber = mMobilePhone.getText().toString().trim();
                if (!checkPhone(phoneNumber)) {
                    return;
                }

                final String captcha = mCaptcha.getText().toString().trim();
                if (checkCaptcha(captcha)) {

                    final String password = mPassword.getText().toString().trim();
                    if (checkPassword(password)) {
                        if (isRegister) {
                            // Sign-up sends only phone and code here; the password goes on to
                            // ChooseRoleActivity as upwd, with userPhone.
                            ApiRequests.verifyPhone(phoneNumber, captcha)
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .doOnSubscribe(RegisterLoadingAction.create(this))
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new ResultSubscriber<JsonObject>(this) {
                                        @Override
                                        public void onSuccess(String msg, JsonObject data) {
                                            ActivityUtil.create(RegisterActivity.this)
                                                    .go(ChooseRoleActivity.class)
                                                    .put("userPhone", phoneNumber)
                                                    .put("upwd", password)
                                                    .start();
                                        }
                                    });
                        } else {
                            // Recovery sends phone, new password and code in one request, then
                            // shows the server message and closes on success.
                            ApiRequests.forgetPassword(phoneNumber, password, captcha)
                                    .doOnSubscribe(RegisterLoadingAction.create(this))
                                    .subscribe(new ResultSubscriber<JsonObject>(this) {
                                        @Override
                                        public void onSuccess(String msg, JsonObject data) {
                                            RegisterActivity.this.showToast(msg);
                                            RegisterActivity.this.finish();
                                        }
                                    });
                        }
                    }
                }
                break;
            case R.id.getcode:
                phoneNumber = mMobilePhone.getText().toString().trim();
                if (!checkPhone(phoneNumber)) {
                    return;
                }
                sendVerifyCode(phoneNumber);
                break;
            case R.id.iv_password_type:
                // Shown text switches back to the password variation, hidden text to the
                // visible-password variation, each with its matching icon.
                if (passwordVisible == true) {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mIvPasswordType.setBackgroundResource(R.mipmap.biyan);
                } else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mIvPasswordType.setBackgroundResource(R.mipmap.zhengyan);
                }
                passwordVisible = !passwordVisible;
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                mPassword.setSelection(mPassword.getText().length());
                break;
            case R.id.tv_protocol:
                String url = AppHelper.getHtmlUrl(1);
                ActivityUtil.create(this)
                        .put("url", url)
                        .go(WebViewActivity.class)
                        .start();
                break;
            default:
                break;
        }
    }

    /**
     * phoneType is 3 in sign-up and 1 in recovery; on success the countdown starts and the code
     * button stays disabled until onFinish, blocking repeat requests meanwhile.
     */
    private void sendVerifyCode(String phoneNumber) {
        int phoneType = 1;
        if (isRegister) {
            phoneType = 3;
        } else {
            phoneType = 1;
        }
        ApiRequests.sendSmsCode(phoneNumber, 2, phoneType)
                .doOnSubscribe(RegisterLoadingAction.create(this))
                .subscribe(new ResultSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        RegisterActivity.this.showToast(msg);
                        countDownTimer.start();
                        mGetCode.setEnabled(false);
                    }
                });
    }

    /**
     * Empty input and numbers that RegexUtils.isMobile rejects each get their own toast; true only
     * when both checks pass.
     */
    private boolean checkPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号");
            return false;
        } else if (!RegexUtils.isMobile(phoneNumber)) {
            showToast("手机号不合法");
            return false;
        }
        return true;
    }

    /**
     * Accepts 6 to 20 characters inclusive after trimming, so 5 fails and 20 passes.
     */
    private boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return false;
        } else if (password.length() < 6 || password.length() > 20) {
            showToast("密码的长度在6到20位之间");
            return false;
        }
        return true;
    }

    /**
     * Requires exactly 6 characters; only the length is checked, not whether they are digits.
     */
    private boolean checkCaptcha(String captcha) {
        if (TextUtils.isEmpty(captcha)) {
            showToast("请输入验证码");
            return false;
        } else if (captcha.length() != 6) {
            showToast("请输入6位数");
            return false;
        }
        return true;
    }

    /**
     * Stops the countdown started by sendVerifyCode so it does not keep running past this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }
}
