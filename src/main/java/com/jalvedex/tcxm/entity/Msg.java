/*
 * Plain holder with five String fields and one int userid, each with a getter and setter; userid
 * is 0 until set.
 */
package com.jalvedex.tcxm.entity;

public class Msg {

    private String kfqq;
    private String message;
    private String gotourl;
    /**
     * An int here, whereas BaseUserInfo keeps userid as a String and OkHttpUtils sends the user id
     * as a String header, so values passed between them need converting.
     */
    private int userid;
    private String usersig;
    private String sex;

    public String getKfqq() {
        return kfqq;
    }

    public void setKfqq(String kfqq) {
        this.kfqq = kfqq;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGotourl() {
        return gotourl;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
