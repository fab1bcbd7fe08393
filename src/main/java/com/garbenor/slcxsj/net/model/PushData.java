/*
 * Generic envelope for one push message: method and code identify the message and report its
 * result, and Gson fills data from the JSON key "con" as type T.
 */
package com.garbenor.slcxsj.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * 推送消息：{"method":"1101","code":0,"msg":"...","con":{...}}，内容在 "con" 中
 */
public class PushData<T> {

    private String method;
    private int code;
    private String msg;
    @SerializedName("con")
    private T data;

    public String getMethod() {
        return method;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
