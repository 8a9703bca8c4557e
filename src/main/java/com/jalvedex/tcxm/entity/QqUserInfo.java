/*
 * Read-only profile fields. Gender is a public field while the other two are private, but all
 * three have getters.
 */
package com.jalvedex.tcxm.entity;

/** QQ get_user_info 返回的用户资料 */
public class QqUserInfo {

    public String gender;
    private String nickname;
    private String figureurl_qq_2;

    public String getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
