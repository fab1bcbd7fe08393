/*
 * Settings-style screen that shows the service phone number and routes each row tap, by view id,
 * to one of these actions: the message centre, a password change, feedback, a phone call, a share
 * sheet, an about page in a web view, or a logout confirmation. Views are bound in onCreate after
 * the base class has run. Confirming logout clears saved login data, signs out of the chat client,
 * and closes the screen with a result code for the caller.
 */
package com.garbenor.slcxsj.activity.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.garbenor.app.R;
import com.garbenor.slcxsj.activity.account.ChangePasswordActivity;
import com.garbenor.slcxsj.net.ServiceManager;
import com.garbenor.slcxsj.util.AppHelper;
import com.garbenor.slcxsj.util.ShareUtils;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.activitys.WebViewActivity;
import com.dralalia.xldutils.utils.ActivityUtil;
import com.dralalia.xldutils.utils.DialogUtils;
import com.dralalia.xldutils.utils.PhoneUtils;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;

public class MoreActivity extends BaseTitleActivity {

    @BindView(R.id.tv_service_tel)
    TextView mTvServiceTel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("更多");
        // The service phone number is read here for display and read again on every tap of the row
        // before dialling.
        String mobile = AppHelper.getServicePhone();
        mTvServiceTel.setText(mobile);
    }

    @OnClick({R.id.tv_message, R.id.tv_change_password, R.id.tv_feedback,
            R.id.tv_service_tel, R.id.tv_recommend,R.id.tv_about_us, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_message://消息中心
                ActivityUtil.create(this).go(MessageHomeActivity.class).start();
                break;
            case R.id.tv_change_password://修改密码
                ActivityUtil.create(this).go(ChangePasswordActivity.class).start();
                break;
            case R.id.tv_feedback://意见反馈
                ActivityUtil.create(this).go(FeedbackActivity.class).start();
                break;
            case R.id.tv_service_tel://客服热线
                String mobile = AppHelper.getServicePhone();
                PhoneUtils.call(this, mobile);
                break;
            case R.id.tv_recommend://分享推荐
                // The share link carries the userId stored in preferences as a query parameter.
                ShareUtils.share(this, "山里司机，轻松行，赶快加入我们吧！", "山里司机", "http://203.0.113.10/app/html/down.html?userID=" + SharedPreferencesUtils.getString("userId"));
                break;
            case R.id.tv_about_us://关于我们
                String protocol = AppHelper.getHtmlUrl(2);
                // The web view receives the page address under the extra key url.
                ActivityUtil.create(this).put("url", protocol).go(WebViewActivity.class).start();
                break;
            case R.id.tv_exit://退出登录
                // Nothing is cleared until the user confirms, at which point the lambda forwards
                // the dialog and the button to onLogoutConfirmed.
                DialogUtils.showConfirmDialog(this, "请注意", "确定退出登录？", "确定", (dialog, which)-> onLogoutConfirmed(dialog, which));
                break;
        }
    }

    /**
     * Stops the service, clears the saved password, phone and alias flag, signs out of the chat client, then
     * closes. setResult comes before finish so the caller receives code 262.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        ServiceManager.getInstance().stop();
        setResult(262);
        // Only the password, the phone and the alias flag are removed here, so userId stays in
        // preferences.
        SharedPreferencesUtils.remove("upwd");
        SharedPreferencesUtils.remove("userPhone");
        SharedPreferencesUtils.remove("IsSettingAlias");
        EMClient.getInstance().logout(true);//退出环信
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the @BindView field and the @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * This empty handler is also bound to tv_service_tel, and the binder calls it right after
     * onViewClicked(View), so the number is dialled only once per tap.
     */
    @OnClick(R.id.tv_service_tel)
    public void onViewClicked() {
    }
}
