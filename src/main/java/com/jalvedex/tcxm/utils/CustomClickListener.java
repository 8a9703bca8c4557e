package com.jalvedex.tcxm.utils;

import android.view.View;

/**
 * Drops a click that comes within a second of the last accepted one, like
 * BaseActivity.OnSingleClickListener.
 */
public abstract class CustomClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);
}
