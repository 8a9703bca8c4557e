/*
 * Asynchronous result callback: onSuccess receives the parsed value, and onFail receives an error
 * code and message.
 */
package com.jalvedex.tcxm.interfaces;

public  interface ReqCallback<T> {
        void onSuccess(T result);

        void onFail(int errCode, String errMsg);
}
