/*
 * An immutable event carrying one string that is set once in the constructor.
 */
package com.jalvedex.tcxm.entity;

/** EventBus 消息，文章详情点赞后把新的点赞数带回发现页 */
public class EventMessage {

    private String message;

    public EventMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
