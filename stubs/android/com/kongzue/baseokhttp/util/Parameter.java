package com.kongzue.baseokhttp.util;

import java.util.LinkedHashMap;

// Stand-in for Kongzue BaseOkHttp's Parameter: an ordered name/value list (used for headers).
public class Parameter extends LinkedHashMap<String, Object> {
    public Parameter add(String key, Object value) {
        put(key, value);
        return this;
    }
}
