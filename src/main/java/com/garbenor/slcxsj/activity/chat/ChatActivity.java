/*
 * Opens a one-to-one or group chat screen for the "userId" extra, refusing an empty id or "0" with
 * a toast and finishing. Before the chat fragment is shown the chat client must be logged in: a
 * prior login is reused, otherwise AppHelper.loginChat is tried and a failure ends the activity.
 * After login the record-audio permission is requested through RxPermissions; ChatPermissionAction
 * feeds the answer to handlePermissionResult, which either mounts an EaseChatFragment or finishes.
 * Destroying the screen clears the application's pending views.
 */
package com.garbenor.slcxsj.activity.chat;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.garbenor.app.R;
import com.garbenor.slcxsj.application.KApplication;
import com.garbenor.slcxsj.util.AppHelper;

public class ChatActivity extends com.dralalia.xldutils.activitys.BaseActivity {
    private static final String TAG = "ChatActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        com.gyf.barlibrary.ImmersionBar.with(this).keyboardEnable(true).init();
        String userId = getIntent().getStringExtra("userId");
        Log.e(TAG, "onCreate: " + userId);
        // TextUtils.isEmpty also covers a missing extra, so equals is only reached on a non-null
        // id.
        if (TextUtils.isEmpty(userId) || userId.equals("0")) {
            showToast("聊天连接错误");
            finish();
            // Returning here keeps the login and permission steps from running after finish().
            return;
        }
        if (EMClient.getInstance().isLoggedInBefore()) {
            requestRecordPermission();
        } else {
            AppHelper.loginChat(new ConnectionCallback() {
                @Override
                public void onResult(boolean isSuccess) {
                    if (isSuccess) {
                        requestRecordPermission();
                    } else {
                        // The toast is posted through runOnUiThread so it is shown on the main
                        // thread whichever thread delivers the login result.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "聊天服务器登录失败!", Toast
                                        .LENGTH_SHORT).show();
                            }
                        });
                        finish();
                    }
                }
            });
        }
    }

    private void requestRecordPermission() {
        new com.tbruyelle.rxpermissions.RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(ChatPermissionAction.of(this));
    }

    void handlePermissionResult(Boolean aBoolean) {
        if (aBoolean) {
            EaseChatFragment easeChatFragment = new EaseChatFragment();
            // The fragment receives all of this activity's extras, including "userId" and, when
            // opened from the conversation list, "chatType".
            easeChatFragment.setArguments(getIntent().getExtras());
            easeChatFragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, easeChatFragment, "chat")
                    .commit();
        } else {
            // Without microphone permission no chat is shown at all; the screen closes.
            Toast.makeText(this, "没有麦克风权限,请在设置中打开!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KApplication.getInstance().clearPendingViews();
    }
}
