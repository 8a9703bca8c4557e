/*
 * A read-only pair of nickname and avatar address, with getters only.
 */
package com.jalvedex.tcxm.entity;

/** 微信 sns/userinfo 的头像与昵称 */
public class WxUser {

    private String nickname;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
