/*
 * Supplies a base for dialogs that are centred, full width and as tall as their content, using the
 * CustomProgressDialog style. onCreate sets whether a touch outside closes the dialog from
 * onTouchOutside() and applies the window layout. It then inflates the layout id from bindLayout()
 * and passes the root view to initLayout(), so subclasses only supply those three hooks.
 */
package com.jalvedex.tcxm.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvedex.tcxm.R;

public abstract class BaseAlertDialog extends Dialog {

    public Context mContext;

    protected BaseAlertDialog(@NonNull Context context) {
        super(context, R.style.CustomProgressDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass's answer is read each time onCreate runs, before any content exists.
        setCanceledOnTouchOutside(onTouchOutside());
        setAttributes();
        // Inflated with a null parent, so layout params on the root of the layout file are
        // dropped; the window size comes from setAttributes instead.
        View view = LayoutInflater.from(mContext).inflate(bindLayout(), null);
        setContentView(view);
        initLayout(view);
    }

    /**
     * 绑定布局
     */
    protected abstract int bindLayout();

    /**
     * 初始化布局
     */
    protected abstract void initLayout(View view);

    /**
     * 点击对话框以外的时候，是否隐藏对话框.true:可以隐藏，false:不能隐藏
     */
    protected abstract boolean onTouchOutside();

    /**
     * The generic return lets callers skip casts, but a wrong target type fails with a
     * ClassCastException at the call site.
     */
    protected <T extends View> T find(@IdRes int id) {
        return this.findViewById(id);
    }

    /**
     * 设置snackbar
     *
     * @param message
     */
    public void showSnackbar(String message) {
        // Anchored to the dialog's decor view; the action has a label but a null listener, so
        // tapping it only dismisses the snackbar.
        Snackbar.make(getWindow().getDecorView(), message, Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

    /**
     * @param url       请求图片地址
     * @param imageView 要显示图片位置
     */
    public void onLoadImageGlide(String url, ImageView imageView) {
        Glide.with(mContext).load(url).thumbnail(0.2f).into(imageView);
    }

    /**
     * 设置对话框样式
     */
    private void setAttributes() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Clears the decor view's default padding so the MATCH_PARENT width really reaches both
        // screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
