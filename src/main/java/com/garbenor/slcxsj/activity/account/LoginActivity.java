/*
 * Logs a driver in with phone number and password, then sets up the session and push registration.
 * A login tap checks both fields and calls ApiRequests.login with a loading action. On success it
 * saves the returned LoginInfo and the credentials to preferences, signs into chat, opens
 * MainActivity and closes itself. It also asks JPush to register an alias built from the user id
 * unless the IsSettingAlias flag is already set; aliasHandler and onSetAliasResult carry that
 * request and its retry.
 */
package com.garbenor.slcxsj.activity.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garbenor.app.AppState;
import com.garbenor.app.MainActivity;
import com.garbenor.app.R;
import com.garbenor.slcxsj.custom.ClearEditTextNormal;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.model.LoginInfo;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.RegexUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

import java.util.Set;

public class LoginActivity extends BaseTitleActivity {

    @BindView(R.id.mobile_phone)
    ClearEditTextNormal mMobilePhone;

    @BindView(R.id.password)
    ClearEditTextNormal mPassword;

    /**
     * Kept as a field so the login callback can store the exact number that was checked and sent.
     */
    private String phoneNumber;
    private static final int MSG_SET_ALIAS = 1001;
    private final TagAliasCallback aliasCallback = LoginTagAliasCallback.create(this);

    /**
     * Alias requests go through this handler, created on the main thread's looper with the
     * activity, so the 60-second retry can be scheduled as a delayed message.
     */
    private final Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_SET_ALIAS:

                    // msg.obj carries the alias string; tags are passed as null and the outcome
                    // goes to aliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, aliasCallback);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Code 0 records success so later logins skip alias registration, code 6002 queues the same
     * alias again, and any other code is dropped without a retry.
     */
    void onSetAliasResult(int code, String alias, Set tags) {
        Log.d("tag", "-------注册---->" + alias);
        switch (code) {
            case 0:
                Log.d("tag", "-------注册别名成功---->");
                SharedPreferencesUtils.save("IsSettingAlias", true);
                break;
            case 6002:
                // 延迟 60秒来调用 Handler 设置别名
                aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                break;
            default:
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        setTitle("山里司机");
        setTitleColor(R.color.textColor);
        setLeftButton(null, R.color.white, LoginClickListener.create(this));
        // Prefills both fields from the account values held in AppState.
        mMobilePhone.setText(AppState.accountPhone);
        mPassword.setText(AppState.accountPassword);
    }

    void onBackClick(View view) {
        finish();
    }

    @Override
    protected boolean showBackButton() {
        return false;
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:

                // 检验手机号
                phoneNumber = mMobilePhone.getText().toString().trim();
                if (!checkPhone(phoneNumber)) {
                    return;
                }

                // Declared final because the success callback below reads it when saving 'upwd'.
                final String password = mPassword.getText().toString().trim();

                if (!checkPassword(password)) {
                    return;
                }
                // 登录
                ApiRequests.login(phoneNumber, password)
                        .doOnSubscribe(LoginLoadingAction.create(this))
                        .subscribe(new ResultSubscriber<LoginInfo>(LoginActivity.this) {
                            @Override
                            public void onSuccess(String message, LoginInfo data) {
                                data.save();
                                SharedPreferencesUtils.save("userPhone", phoneNumber);
                                SharedPreferencesUtils.save("upwd", password);
                                SharedPreferencesUtils.save("userRole", data.getDrole());
                                AppHelper.loginChatWithoutCallback();
                                ActivityUtil.create(LoginActivity.this)
                                        .go(MainActivity.class)
                                        .start();
                                // The alias actually sent is the id prefixed with 'd', so id 42
                                // becomes 'd42'; it is sent at once and only while IsSettingAlias
                                // is not yet true.
                                String alias = data.getId() + "";
                                if (!TextUtils.isEmpty(alias)) {
                                    if (!SharedPreferencesUtils.getBoolean("IsSettingAlias")) {
                                        aliasHandler.sendMessage(aliasHandler.obtainMessage(MSG_SET_ALIAS, "d" + data.getId()));
                                    }
                                }
                                // finish runs after MainActivity has been started, so going back
                                // from MainActivity does not return to this screen.
                                finish();

                            }
                        });

                break;
            case R.id.tv_register:
                // Register differs from forget only by the type_int extra, which the forget link
                // does not send.
                ActivityUtil.create(this)
                        .go(RegisterActivity.class)

                        .put("type_int", "NonNull")
                        .start();
                break;

            case R.id.tv_forget:
                ActivityUtil.create(this)
                        .go(RegisterActivity.class)
                        .start();
                break;

            default:
                break;
        }
    }


    // 检验手机号码
    private boolean checkPhone(String phoneNumber) {
        // Empty input and a number RegexUtils.isMobile rejects each get their own toast; only a
        // number passing both returns true.
        boolean flag = false;
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号");
        } else {
            if (!RegexUtils.isMobile(phoneNumber)) {
                showToast("手机号不合法");
            } else {
                flag = true;
            }
        }
        return flag;
    }

    // 检验密码
    private boolean checkPassword(String password) {
        // Same 6 to 20 character rule as the password checks on the change-password screen, so
        // 'abc12' fails at 5 characters.
        boolean flag = false;
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            int length = password.length();
            if (length < 6 || length > 20) {
                showToast("密码的长度在6到20位之间");
            } else {
                flag = true;
            }
        }
        return flag;
    }

}
