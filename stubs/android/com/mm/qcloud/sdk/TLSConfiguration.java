package com.mm.qcloud.sdk;

// Stand-in for the sign-in module's settings: the WeChat and QQ app ids and the WeChat secret
// (placeholders).
public class TLSConfiguration {
    public static final String WX_APP_ID = "wx0000000000000000";
    public static final String WX_APP_SECRET = "00000000000000000000000000000000";
    public static final String QQ_APP_ID = "100000000";
}
