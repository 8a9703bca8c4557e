package com.kongzue.baseokhttp.listener;

// Stand-in for Kongzue BaseOkHttp's ResponseListener: the body text, or null with the error.
public interface ResponseListener {
    void onResponse(String response, Exception error);
}
