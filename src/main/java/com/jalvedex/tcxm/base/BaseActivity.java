/*
 * Gives every screen that extends it a fixed start-up sequence. onCreate registers the activity
 * with ActivityCollector and applies the window options, then inflates the layout id from
 * initLayout() and binds views with ButterKnife. It then locks the orientation, creates an
 * OkHttpUtils and calls initUI, initData and initClick in that order; onDestroy unregisters the
 * activity. It also shares helpers for a single reused toast, progress dialogs, Glide image
 * loading, the soft keyboard and partly coloured text. Two click-listener bases are included, one
 * of which drops clicks that come within a second of the last accepted one.
 */
package com.jalvedex.tcxm.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.utils.ActivityCollector;
import com.jalvedex.tcxm.utils.ProgressDialogUtils;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * getClass() returns the runtime subclass, so each screen logs under its own class name rather
     * than BaseActivity.
     */
    protected final String TAG = this.getClass().getSimpleName();
    public Context context;
    /**
     * These three flags are read only inside onCreate, so a subclass must call the matching setter
     * before super.onCreate() or the change has no effect.
     */
    private boolean isShowTitle = true;
    private boolean isShowStatusBar = true;
    private boolean isAllowScreenRoate = true;


    public OkHttpUtils httpUtils;
    /**
     * Static, so one Toast is shared by every screen; it is built from the application context so
     * it does not keep the first activity alive.
     */
    private static Toast toast;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Paired with removeActivity in onDestroy, so ActivityCollector only holds activities that
        // have not yet been destroyed.
        ActivityCollector.addActivity(this);

        int currentVersion = android.os.Build.VERSION.SDK_INT;
        if (!isShowTitle) {
            // requestWindowFeature must run before setContentView below, or Android throws when
            // the feature is requested after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (!isShowStatusBar) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Asks for dark status-bar icons so they remain visible against the white status-bar
        // colour set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Window.setStatusBarColor only exists from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        setContentView(initLayout());
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the layout that was just set.
        ButterKnife.bind(this);

        // Both branches lock the orientation: the default true gives portrait, while false gives
        // landscape.
        if (!isAllowScreenRoate) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // httpUtils is created before the three hooks, so subclasses can already use it in initUI,
        // initData or initClick.
        httpUtils = new OkHttpUtils(this);
        initUI();
        initData();
        initClick();
    }

    /**
     * 显示隐藏title，默认显示
     *
     * @param showTitle
     */
    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    /**
     * 显示隐藏状态栏，默认显示
     *
     * @param showStatusBar
     */
    public void setShowStatusBar(boolean showStatusBar) {
        isShowStatusBar = showStatusBar;
    }

    /**
     * 横竖屏设置，默认竖屏
     *
     * @param allowScreenRoate
     */
    public void setAllowScreenRoate(boolean allowScreenRoate) {
        isAllowScreenRoate = allowScreenRoate;
    }


    /**
     * 默认点击事件
     */
    protected void initClick() {

    }

    /**
     * 设置布局文件
     *
     * @return
     */
    protected abstract int initLayout();

    /**
     * 初始化UI等
     */
    protected abstract void initUI();

    protected abstract void initData();


    @SuppressLint("ShowToast")
    public void showToast(final String str) {
        try {
            // The first call creates the shared toast, and later calls only swap its text, so
            // rapid messages replace one another instead of queueing.
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT);
            } else {
                toast.setText(str);
            }
            // runOnUiThread shows the toast at once when called on the UI thread and otherwise
            // posts it there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback toast is shown on the main thread, whichever thread called this.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void showDialog(String dialogMessage) {
        // Uses this activity as the dialog's host; the other overload lets a caller pass a
        // different activity.
        ProgressDialogUtils.showProgressDialog2(this, dialogMessage);
    }

    public void showDialog(Activity context, String dialogMessage) {
        ProgressDialogUtils.showProgressDialog2(context, dialogMessage);
    }


    public void dismissDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    /**
     * @param url       请求图片地址
     * @param imageView 要显示图片位置
     */
    public void onLoadImageGlide(String url, ImageView imageView) {
        // thumbnail(0.2f) makes Glide first show a copy at 20% of the size while the full image
        // loads, and with(this) ties the request to this activity's lifecycle.
        Glide.with(this).load(url).thumbnail(0.2f).into(imageView);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so the call
        // is skipped.
        if (getCurrentFocus() != null && imm != null)
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null)
            imm.showSoftInput(this.getCurrentFocus(), 0);
    }


    /**
     * 设置部分文字颜色
     *
     * @param str
     * @param colorid
     * @param start
     * @param end
     */
    public SpannableString setText(String str, int colorid, int start, int end) {
        // colorid is passed to ForegroundColorSpan as an ARGB colour value, not resolved as a
        // resource id. The span covers start up to end, exclusive, so setText("Hello", c, 0, 2)
        // colours "He". An out-of-range start or end makes setSpan throw.
        SpannableString styledStr = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(colorid);
        styledStr.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return styledStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }


    /**
     * Passes every click straight through to onMultiClick with no filtering; it is an inner class,
     * so each instance holds a reference to the activity.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View view) {
            onMultiClick(view);
        }

        public abstract void onMultiClick(View view);
    }


    public abstract class OnSingleClickListener implements View.OnClickListener {

        /**
         * Clicks closer together than this many milliseconds to the last accepted click are
         * dropped.
         */
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime;

        @Override
        public void onClick(View view) {
            long currentTime = System.currentTimeMillis();
            // lastClickTime starts at 0, so the first click always passes. It only moves on
            // accepted clicks: with clicks at t, t+400 and t+1000, the second is dropped and the
            // third goes through.
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(view);
            }
        }
        public abstract void onSingleClick(View v);
    }

}
