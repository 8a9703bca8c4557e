/*
 * Interface of string constants, each equal to its own name. user_uuid and user_password match the
 * keys OkHttpUtils reads from SharedPreferencesUtil.
 */
package com.jalvedex.tcxm.entity;

public interface Content {
    String user_uuid = "user_uuid";
    String user_password = "user_password";
    String constellation = "constellation";
    String Hobby = "Hobby";
    String Sex = "Sex";
    String memotext = "memotext";
    String Name = "Name";
    String code = "code";
    String phone = "phone";
    String birthday = "birthday";
    String isFirst = "isFirst";
    String headimg = "headimg";
}
