/* Stand-in for the iFlytek MSC SDK's SpeechUtility: made once the app registers with its appid
 * (appid=...), so that SpeechSynthesizer can be created; no engine service is bound. */
package com.iflytek.cloud;

import android.content.Context;
import android.text.TextUtils;

public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    /**
     * params 形如 "appid=xxxx,key=value"。没有 appid 时返回 null（与 SDK 一样）。
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        String appId = null;
        if (params != null) {
            for (String part : params.split(",")) {
                int eq = part.indexOf('=');
                if (eq > 0 && "appid".equals(part.substring(0, eq).trim())) {
                    appId = part.substring(eq + 1).trim();
                }
            }
        }
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        utility = new SpeechUtility();
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
