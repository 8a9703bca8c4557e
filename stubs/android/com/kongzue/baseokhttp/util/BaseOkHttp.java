package com.kongzue.baseokhttp.util;

import com.kongzue.baseokhttp.listener.ParameterInterceptListener;
import com.kongzue.baseokhttp.listener.ResponseInterceptListener;

// Stand-in for Kongzue BaseOkHttp's global settings: the server address, headers and interceptors
// every HttpRequest uses.
public class BaseOkHttp {
    public static boolean DEBUGMODE;
    public static String serviceUrl = "";
    public static Parameter overallHeader;
    public static ParameterInterceptListener parameterInterceptListener;
    public static ResponseInterceptListener responseInterceptListener;
}
