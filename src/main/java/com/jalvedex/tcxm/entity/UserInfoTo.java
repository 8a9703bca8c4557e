/*
 * A read-only account pair. The id's getter is spelled getUser_Id, which differs in case from the
 * field user_id.
 */
package com.jalvedex.tcxm.entity;

/** 登录返回的账号：user_id 与密码，存入 user_uuid / user_password */
public class UserInfoTo {

    private String user_id;
    private String password;

    public String getUser_Id() {
        return user_id;
    }

    public String getPassword() {
        return password;
    }
}
