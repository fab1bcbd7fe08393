/*
 * Holds one server reply (payload, message and result code) and can rebuild it as JSON text in
 * which result_data is the DES-decrypted payload. The fields are filled through the setters.
 * getDecodeDesString is the only method that derives anything from them.
 */
package com.garbenor.slcxsj.net.model;

import android.text.TextUtils;

import org.json.JSONObject;

import cn.sinata.util.DES;

public class ResultData<T> {

    private T data;
    private String msg;
    private int code;

    public T getData() {
        return data;
    }


    public void setResult_data(T data) {
        this.data = data;
    }

    public String getMessage() {
        return msg;
    }

    public void setMessage(String result_message) {
        this.msg = result_message;
    }

    public int getResult_code() {
        return code;
    }

    public void setResult_code(int result_code) {
        this.code = result_code;
    }

    /**
     * Returns "" unless data is a String, so null data also gives "". An empty string skips
     * DES.decrypt and gives a null result_data.
     */
    public String getDecodeDesString() {
        String decodeString = "";
        if (data instanceof String) {
            String str = (String) data;
            if (TextUtils.isEmpty(str)) {
                decodeString = "null";
            } else {
                decodeString = DES.decrypt(str);
            }
            // msg is escaped through JSONObject.quote, but decodeString is inserted unquoted, so
            // the decrypted text must itself be valid JSON. For example, code 0, msg "ok" and a
            // payload that decrypts to [1] give
            // {"message":"ok","result_code":0,"result_data":[1]}.
            return "{\"message\":" + JSONObject.quote(msg) + ",\"result_code\":" + code + ",\"result_data\":" + decodeString + "}";
        }
        return "";
    }
}
