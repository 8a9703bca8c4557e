/*
 * Single callback through which OkHttpUtils reports each request's success flag, body or message,
 * and code.
 */
package com.jalvedex.tcxm.base;

public interface ResponseCallBack {
    void setResponseListener(boolean isSuccess, String response, int code);
}
