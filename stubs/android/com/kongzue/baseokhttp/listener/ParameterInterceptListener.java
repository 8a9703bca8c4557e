package com.kongzue.baseokhttp.listener;

import android.content.Context;

// Stand-in for Kongzue BaseOkHttp's ParameterInterceptListener: null keeps the parameters as they are.
public interface ParameterInterceptListener<T> {
    T onIntercept(Context context, String url, T parameter);
}
