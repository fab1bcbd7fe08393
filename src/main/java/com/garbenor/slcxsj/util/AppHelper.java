/*
 * Static helpers built on the stored login and the app's resources. The driver id saved at login
 * gives the chat user name used by the chat login. Server page URLs are built from host and port
 * resources. Small utilities check digits, turn timestamps into milliseconds and play the
 * notification sound.
 */
package com.garbenor.slcxsj.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.garbenor.app.R;
import com.garbenor.slcxsj.activity.chat.ConnectionCallback;
import com.garbenor.slcxsj.application.KApplication;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 应用内的公共方法
 */
public class AppHelper {

    /**
     * 当前登录司机的 id（登录时由 LoginInfo.save 保存），未登录时为 ""
     */
    public static String getUserId() {
        // A null result is mapped to "", so callers only have to test for an empty string.
        String userId = SharedPreferencesUtils.getString("userId");
        return userId == null ? "" : userId;
    }

    /**
     * 乘客在聊天服务器上的用户名（就是乘客 id）
     */
    public static String formatUserId(int userId) {
        return String.valueOf(userId);
    }

    /**
     * 司机在聊天服务器上的用户名："d" + 司机 id
     */
    private static String getChatUserName() {
        String userId = getUserId();
        // Example: a saved id "57" gives "d57"; with no saved id the name is "", and loginChat
        // then stops before contacting the chat server.
        return TextUtils.isEmpty(userId) ? "" : "d" + userId;
    }

    /**
     * 登录聊天服务器（用户名 "d"+司机 id，密码为登录密码），结果通过 callback 返回（可为 null）
     */
    public static void loginChat(final ConnectionCallback callback) {
        String userName = getChatUserName();
        String password = SharedPreferencesUtils.getString("upwd");
        // Without a user name or a saved "upwd", no login is attempted and the callback, if there
        // is one, gets false at once on the caller's thread.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // Success and error both reach the callback as true or false, and progress reports are
        // ignored.
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public static void loginChatWithoutCallback() {
        loginChat(null);
    }

    private static String getServerUrl() {
        Context context = KApplication.getInstance();
        return "http://" + context.getString(R.string.server_host) + ":"
                + context.getResources().getInteger(R.integer.server_http_port) + "/";
    }

    /**
     * 服务器上的说明页面
     *
     * @param type 1：用户协议，2：关于我们
     */
    public static String getHtmlUrl(int type) {
        // Example: type 2 appends "html/page?type=2" to the server root.
        return getServerUrl() + "html/page?type=" + type;
    }

    /**
     * 公告详情页面
     */
    public static String getNoticeUrl(int noticeId) {
        return getServerUrl() + "html/notice?id=" + noticeId;
    }

    /**
     * 客服电话
     */
    public static String getServicePhone() {
        return KApplication.getInstance().getString(R.string.service_phone);
    }

    /**
     * 是否全部由数字组成（空字符串不算）
     */
    public static boolean isNumeric(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Character.isDigit also accepts the digits of other scripts, such as full-width ones, not
        // only ASCII 0 to 9.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 时间统一为毫秒：服务器给的秒数（小于 1e11，即 5138 年以前的秒 / 1973 年以前的毫秒）乘以 1000，毫秒原样返回
     */
    public static long toMillis(long time) {
        // Values from 1 up to 99,999,999,999 count as seconds, so 1500 becomes 1,500,000, while
        // 200,000,000,000 is returned as is. Zero and negatives pass through unchanged. Inputs
        // below the limit cannot overflow when multiplied by 1000.
        if (time > 0 && time < 100000000000L) {
            return time * 1000;
        }
        return time;
    }

    /**
     * 播放提示音（系统通知铃声）
     */
    public static void playDidiSound(Context context) {
        // An exception from looking up or playing the sound is printed and does not reach the
        // caller; a null ringtone plays nothing.
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
