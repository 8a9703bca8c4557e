/*
 * An event carrying an authorization code. Its nested, field-less event type signals the other
 * outcome by its type alone.
 */
package com.jalvedex.tcxm.entity;

/** EventBus 消息：微信授权返回的 code */
public class WxCodeEvent {

    private String code;

    public WxCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** 用户取消或拒绝微信授权 */
    public static class WxCancleEvent {
    }
}
