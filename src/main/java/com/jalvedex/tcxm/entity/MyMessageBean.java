/*
 * A mutable row of the MY_MESSAGE_BEAN table. MyMessageBeanDao reads and writes it through the
 * no-argument constructor and the setters.
 */
package com.jalvedex.tcxm.entity;

/** 我的消息，本地保存的操作记录 */
public class MyMessageBean {

    /**
     * The id is boxed so it can be null before insert. The DAO then lets SQLite assign the key and
     * writes the new row id back here.
     */
    private Long id;
    private String headpho;
    private String message;
    /**
     * The time is a primitive, so it defaults to 0 when unset and always supplies a value for the
     * NOT NULL TIME column.
     */
    private long time;

    public MyMessageBean() {
    }

    public MyMessageBean(String headpho, String message, long time) {
        this.headpho = headpho;
        this.message = message;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHeadpho() {
        return headpho;
    }

    public void setHeadpho(String headpho) {
        this.headpho = headpho;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
