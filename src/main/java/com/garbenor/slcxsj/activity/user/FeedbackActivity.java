/*
 * Feedback form: every change in the text box updates a remaining-character hint, and the title's
 * right button sends the text with the user id to addFeedback. On success the server message is
 * toasted and the screen closes.
 */
package com.garbenor.slcxsj.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.garbenor.app.R;
import com.garbenor.slcxsj.net.ApiRequests;
import com.garbenor.slcxsj.net.subscriber.ResultSubscriber;
import com.garbenor.slcxsj.util.AppHelper;
import com.dralalia.xldutils.activitys.BaseTitleActivity;

public class FeedbackActivity extends BaseTitleActivity {

    private static final String TAG = "FeedbackActivity";
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_hint)
    TextView mTvHint;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        setTitle("意见反馈");
        // The right title button "提交" submits the feedback through onSubmitClick.
        setRightText("提交", FeedbackSubmitListener.create(this));
        getTitleButton(0).setTextColor(getResources().getColor(R.color.textColor));
    }

    void onSubmitClick(View view) {
        submitFeedback();
    }

    /**
     * 更新剩余可输入字数提示
     */
    @OnTextChanged(value = R.id.et_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Counts down from 200, e.g. 15 typed characters give 还可以输入185个字; past 200 characters the
        // number shown is negative.
        String hint = String.format("还可以输入%d个字", 200 - charSequence.length());
        mTvHint.setText(hint);
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        String content = mEtContent.getText().toString();
        // TextUtils.isEmpty only rejects null or zero length, so text made of spaces is still
        // sent.
        if (TextUtils.isEmpty(content)) {
            showToast("内容不能为空");
        } else {
            ApiRequests.addFeedback(AppHelper.getUserId(), content)
                    .doOnSubscribe(FeedbackLoadingAction.create(this))
                    .subscribe(new ResultSubscriber<JsonObject>(this) {
                        @Override
                        public void onSuccess(String message, JsonObject response) {
                            showToast(message);
                            finish();
                        }
                    });
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
