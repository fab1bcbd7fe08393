/* Stand-in for the Umeng share SDK's WBShareCallBackActivity: the screen the Weibo client returns to
 * after a share; it reads the Weibo answer (_weibo_resp_errcode: 0 done, 1 cancelled, 2 failed),
 * logs it and closes. */
package com.umeng.socialize.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class WBShareCallBackActivity extends Activity {

    private static final String TAG = "WBShareCallBack";
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    public static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleResponse(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleResponse(intent);
        finish();
    }

    private void handleResponse(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return;
        }
        int code = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        String result;
        switch (code) {
            case 0:
                result = "分享成功";
                break;
            case 1:
                result = "分享取消";
                break;
            default:
                result = "分享失败 " + intent.getStringExtra(EXTRA_ERR_MSG);
                break;
        }
        Log.i(TAG, "weibo: " + result);
    }
}
