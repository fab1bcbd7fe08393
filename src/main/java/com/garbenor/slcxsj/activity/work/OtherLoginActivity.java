/*
 * Presents a dialog-style screen that the user can leave only by tapping tv_action, which reports
 * RESULT_OK to the caller and closes through the base class's finishDialog. Touching outside and
 * the back key are both disabled. The window is sized to 80% of the screen width, and its height
 * wraps the content.
 */
package com.garbenor.slcxsj.activity.work;

import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garbenor.app.R;
import com.dralalia.xldutils.activitys.BaseDialogActivity;

public class OtherLoginActivity extends BaseDialogActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_login;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // setFinishOnTouchOutside exists only from API level 11 (Honeycomb), so older devices skip
        // the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setFinishOnTouchOutside(false);
        }
    }

    @Override
    protected int getExitAnim() {
        return R.anim.fade_out;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        Window dialogWindow = getWindow();
        //宽度为屏幕宽度的80%，高度自适应
        ViewGroup.LayoutParams p = dialogWindow.getAttributes();
        // Example: with screenWidth 1080 the dialog is (int)(1080 * 0.8) = 864 px wide.
        p.width = (int) (screenWidth * 0.8);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setLayout(p.width, p.height);
    }

    @OnClick(R.id.tv_action)
    void onClick() {
        // The result is set before finishing so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finishDialog();
    }

    /**
     * The empty body never calls the base method, so the back key neither closes the dialog nor
     * returns a result.
     */
    @Override
    public void onBackPressed() {

    }
}
