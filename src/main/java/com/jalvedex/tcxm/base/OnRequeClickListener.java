/*
 * Single-method callback that gives its implementer one boolean, isrequest.
 */
package com.jalvedex.tcxm.base;

public interface OnRequeClickListener {
    /**
     * 请求点击
     */
    void onRequestClick(boolean isrequest);
}
