package com.kongzue.baseokhttp.util;

import java.util.LinkedHashMap;

// Stand-in for Kongzue BaseOkHttp's JsonMap: the request parameters handed to the parameter interceptor.
public class JsonMap extends LinkedHashMap<String, Object> {
}
