/*
 * A read-only pair of user id and password; there are no setters, so only parsing can fill it.
 */
package com.jalvedex.tcxm.entity;

/** 手机号注册返回的账号 */
public class PhoneRegistUser {

    private String userid;
    private String password;

    public String getUserid() {
        return userid;
    }

    public String getPassword() {
        return password;
    }
}
