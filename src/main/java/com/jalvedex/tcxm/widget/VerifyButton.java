package com.jalvedex.tcxm.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The "get code" button. It starts unselected and not clickable until the screen enables it;
 * after a code is sent it counts down 60 seconds before it can be used again.
 */
public class VerifyButton extends AppCompatTextView {

    private CharSequence normalText;
    private CountDownTimer timer;

    public VerifyButton(Context context) {
        this(context, null);
    }

    public VerifyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalText = getText();
        setUsable(false);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // View.setOnClickListener makes a view clickable; this button keeps its own state.
        boolean clickable = isClickable();
        super.setOnClickListener(l);
        setClickable(clickable);
    }

    /**
     * 发送中：显示等待文字，不可点击
     */
    public void setStateWait(boolean wait) {
        if (wait) {
            setText("发送中...");
            setUsable(false);
        } else if (timer == null) {
            setText(normalText);
            setUsable(true);
        }
    }

    /**
     * 发送成功后倒计时 60 秒，结束后恢复原文字并可再次点击
     */
    public void setGetVerifySuccess(boolean success) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (!success) {
            setStateWait(false);
            return;
        }
        setUsable(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setStateWait(false);
            }
        }.start();
    }

    private void setUsable(boolean usable) {
        setSelected(usable);
        setClickable(usable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            setGetVerifySuccess(false);
        }
    }
}
