/*
 * Screen where a signed-in user changes the password: the original password, a new one and its
 * repeat are read, checked locally, then sent with the stored user id through
 * ApiRequests.updatePassword. Checking stops at the first failure with a toast, in the order
 * original, new, match, user id. On a successful response the new password replaces the saved
 * 'upwd' preference, the server message is shown and the screen closes.
 */
package com.garbenor.slcxsj.activity.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.garbenor.app.R;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

public class ChangePasswordActivity extends BaseTitleActivity {

    @BindView(R.id.et_original_password)
    EditText mEtOriginalPassword;

    @BindView(R.id.et_new_password)
    EditText mEtNewPassword;

    @BindView(R.id.et_again_password)
    EditText mEtAgainPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("修改密码");
        // Fills the three @BindView fields and hooks onViewClicked to btn_next; until this runs
        // those fields are null.
        ButterKnife.bind(this);
        setLeftButton(null, R.mipmap.fanhui, ChangePasswordClickListener.create(this));
    }

    void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // All three inputs are trimmed, so '  abc123 ' is checked and sent as 'abc123'.
        String originalpwd = mEtOriginalPassword.getText().toString().trim();
        final String newPwd = mEtNewPassword.getText().toString().trim();
        String againPwd = mEtAgainPassword.getText().toString().trim();

        // 密码校验
        if (!checkPasswordInput(originalpwd, "原始")) {
            return;
        }

        // 密码校验
        if (!checkPasswordInput(newPwd, "新")) {
            return;
        }

        // 两次密码校验
        if (!newPwd.equals(againPwd)) {
            // The repeat field has no length check of its own; matching the already-checked new
            // password is enough.
            showToast("两次新密码不一致");
        } else {
            // 请求修改密码
            String userId = AppHelper.getUserId();
            if (TextUtils.isEmpty(userId)) {
                showToast("未获取到userId,请重新登录后再试");
                return;
            }
            // doOnSubscribe runs the loading action when the request is subscribed; only onSuccess
            // is overridden, so other outcomes are left to ResultSubscriber.
            ApiRequests.updatePassword(userId, originalpwd, newPwd)
                    .doOnSubscribe(ChangePasswordLoadingAction.create(this))
                    .subscribe(new ResultSubscriber<JsonObject>(this) {
                        @Override
                        public void onSuccess(String message, JsonObject data) {
                            // Uses the same 'upwd' key LoginActivity writes on login, so the
                            // stored password follows the change.
                            SharedPreferencesUtils.save("upwd", newPwd);
                            ChangePasswordActivity.this.showToast(message);
                            ChangePasswordActivity.this.finish();
                        }
                    });
        }

    }


    /**
     * Returns true only for a non-empty value of 6 to 20 characters, with kind naming the field in
     * the toast; a 5-character entry fails, a 20-character one passes.
     */
    private boolean checkPasswordInput(String pwd, String kind) {
        boolean flag = false;
        if (TextUtils.isEmpty(pwd)) {
            showToast(String.format("请输入%s密码", kind));
        } else {
            int length = pwd.length();
            if (length < 6 || length > 20) {
                showToast(String.format("%s密码的长度在6到20位之间", kind));
            } else {
                flag = true;
            }
        }
        return flag;
    }

}
