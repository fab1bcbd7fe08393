/*
 * Lets a new user pick one of two roles, then forwards the phone number and password it received
 * to RegisterNextActivity along with a role code.
 */
package com.garbenor.slcxsj.activity.account;

import android.view.View;

import butterknife.OnClick;

import com.garbenor.app.R;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.utils.ActivityUtil;

public class ChooseRoleActivity extends BaseTitleActivity {

    private String userPhone, userPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_role;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("选择角色");
        // Both extras are read once here and passed on unchanged, so a missing extra travels on as
        // null.
        userPhone = getIntent().getStringExtra("userPhone");
        userPassword = getIntent().getStringExtra("upwd");
    }

    @OnClick({R.id.rl_k_car, R.id.rl_taxi})
    void onViewClick(View view) {
        switch (view.getId()) {
            // The k_car row sends role 1 and the taxi row role 2; the other extras are the same
            // for both.
            case R.id.rl_k_car:
                ActivityUtil.create(this)
                        .go(RegisterNextActivity.class)
                        .put("role", 1)
                        .put("userPhone", userPhone)
                        .put("upwd", userPassword)
                        .start();
                break;
            case R.id.rl_taxi:
                ActivityUtil.create(this)
                        .go(RegisterNextActivity.class)
                        .put("role", 2)
                        .put("userPhone", userPhone)
                        .put("upwd", userPassword)
                        .start();
                break;
        }
    }
}
