/*
 * Holds one chat message (sender id, side, avatar, text and two Long timestamps) and exposes its
 * side to a multi-type list through MultiItemEntity. Of the three constructors, only the
 * seven-argument one sets id; the gravity-first one and the empty one leave it null. The empty
 * constructor also leaves gravity at 0.
 */
package com.jalvedex.tcxm.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatContentBean implements MultiItemEntity {
    /**
     * userId uid
     * gravity 消息方向 LEFT / RIGHT，同时作为列表条目类型
     * userHeadPortrait  用户头像
     * message 消息内容
     * time 消息创建时间
     * lastTime 消息最后一次查看时间
     */
    public static int RIGHT = 1;
    /**
     * gravity is expected to hold one of these two values. getItemType returns whatever int is
     * stored, so any other value produces a third item type.
     */
    public static int LEFT = 0;
    /**
     * Package-private and boxed, so it is null unless the seven-argument constructor or setId
     * assigns it.
     */
    Long id ;
    private String userId;

    /**
     * Starts at 0, which equals LEFT, so a bean built with the empty constructor shows as a
     * left-side row.
     */
    private int gravity = 0;

    private String userHeadPortrait;

    private String message;

    /**
     * time and lastTime are boxed Longs and stay null unless a constructor or setter assigns them.
     */
    private Long time;

    private Long lastTime;

    /**
     * Returns gravity unchanged: gravity RIGHT (1) gives item type 1, LEFT (0) gives 0.
     */
    @Override
    public int getItemType() {
        return gravity;
    }

    public ChatContentBean(Long id, String userId, int gravity, String userHeadPortrait, String message, Long time, Long lastTime) {
        this.id = id;
        this.userId = userId;
        this.gravity = gravity;
        this.userHeadPortrait = userHeadPortrait;
        this.message = message;
        this.time = time;
        this.lastTime = lastTime;
    }

    /**
     * gravity comes first here but third in the seven-argument constructor, so a call that swaps
     * the order will not compile for String and int arguments.
     */
    public ChatContentBean(int gravity, String userId, String userHeadPortrait, String message, Long time, Long lastTime) {
        this.userId = userId;
        this.gravity = gravity;
        this.userHeadPortrait = userHeadPortrait;
        this.message = message;
        this.time = time;
        this.lastTime = lastTime;
    }

    public ChatContentBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public void setUserHeadPortrait(String userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }
}
