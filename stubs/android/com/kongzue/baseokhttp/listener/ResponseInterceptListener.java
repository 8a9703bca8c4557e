package com.kongzue.baseokhttp.listener;

import android.content.Context;

// Stand-in for Kongzue BaseOkHttp's ResponseInterceptListener: false stops the delivery of the answer.
public interface ResponseInterceptListener {
    boolean onResponse(Context context, String url, String response, Exception error);
}
