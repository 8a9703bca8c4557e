/*
 * A mutable row of the chat list table, mapped column by column by ChatListBeanDao.
 */
package com.jalvedex.tcxm.entity;

/**
 * 聊天列表，每个聊天对象一行。userId 是主键，insertOrReplace 时替换同一对象的那一行。
 */
public class ChatListBean {

    private String userId;
    private String userName;
    private String message;
    private String headPic;

    /**
     * The DAO uses this empty constructor and then fills each field through the setters, so it
     * must stay public and take no arguments.
     */
    public ChatListBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
