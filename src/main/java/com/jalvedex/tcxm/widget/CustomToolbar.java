/*
 * Builds a composite title bar from an inflated layout: an optional status-bar spacer, a left
 * image, a centre title, and a right image or text. All settings are read once from XML attributes
 * during construction, and init uses them to decide which child views become visible and to wire
 * their click handlers. Those handlers forward to three listener fields that are read only when a
 * click arrives, so the setters may be called at any time after construction. Getters hand out the
 * child views for changes the attributes do not cover.
 */
package com.jalvedex.tcxm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.utils.CustomClickListener;
import com.jalvedex.tcxm.utils.DisplayUtil;
import com.jalvedex.tcxm.utils.StatusBarUtils;

/**
 * <p>Description: 自定义Toolbar</p>
 */
public class CustomToolbar extends LinearLayout {

    private ImageView ivTitleLeft; //Toolbar左侧显示的图片
    private TextView textTitle; //Toolbar中央显示的文字
    private ImageView ivTitleRight; //Toolbar右侧显示的图片
    private TextView textRightTitle; //Toolbar右侧显示的文字
    private RelativeLayout toolbar; //Toolbar
    private View statusBar; //状态栏占位

    /**
     * Code-only construction passes null attributes, so every attribute takes its default in init:
     * status bar hidden, toolbar shown, no images and no right text.
     */
    public CustomToolbar(Context context) {
        super(context);
        init(context, null);
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressLint("ResourceType")
    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children to this LinearLayout and
        // returns this, so the findViewById lookups below search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.debug_toolbar_custom, this);
        statusBar = view.findViewById(R.id.status_bar);
        toolbar = (RelativeLayout) view.findViewById(R.id.toolbar);
        ivTitleLeft = (ImageView) view.findViewById(R.id.iv_title_left);
        textTitle = (TextView) view.findViewById(R.id.text_title);
        ivTitleRight = (ImageView) view.findViewById(R.id.iv_title_right);
        textRightTitle = (TextView) view.findViewById(R.id.text_right_title);
        // Every attribute is read before recycle() releases the array; -1 is the default that the
        // checks below treat as "not set" for resource ids, colours and the size.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar);
        String title = array.getString(R.styleable.CustomToolbar_textTitle);
        String rightTitle = array.getString(R.styleable.CustomToolbar_textRightTitle);
        int imageLeft = array.getResourceId(R.styleable.CustomToolbar_ivTitleLeft, -1);
        int imageRight = array.getResourceId(R.styleable.CustomToolbar_ivTitleRight, -1);
        boolean statusBarIsVisibility = array.getBoolean(R.styleable.CustomToolbar_isStatusBarVisible, false);
        boolean toolbarIsVisibility = array.getBoolean(R.styleable.CustomToolbar_isToolbarVisible, true);
        int rightTitleTextColor = array.getColor(R.styleable.CustomToolbar_textRightTitleColor, -1);
        int titleTextColor = array.getColor(R.styleable.CustomToolbar_textTitleColor, -1);
        int rightTitleSize = array.getColor(R.styleable.CustomToolbar_textRightTitleSize, -1);
        int statusBarBackground = array.getColor(R.styleable.CustomToolbar_statusBarColor, -1);
        array.recycle();
        //设置状态栏背景色
        if (statusBarIsVisibility) {
            statusBar.setVisibility(VISIBLE);
            //通过代码设置高度,使其和statusBar高度一致
            LayoutParams layoutParams = (LayoutParams) statusBar.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeight();
            statusBar.setLayoutParams(layoutParams);
            // Without a colour attribute the spacer keeps the background the layout gives it.
            if (statusBarBackground != -1) {
                statusBar.setBackgroundColor(statusBarBackground);
            }
        }
        //设置toolbar的可见性
        if (toolbarIsVisibility) {
            //Toolbar中央控件赋值
            textTitle.setVisibility(VISIBLE);
            // While the toolbar is shown, the centre title is always set, with no check on whether
            // the title or colour attributes were given.
            textTitle.setText(title);
            textTitle.setTextColor(titleTextColor);
            //Toolbar右侧文字赋值
            if (!TextUtils.isEmpty(rightTitle)) {
                textRightTitle.setVisibility(VISIBLE);
                textRightTitle.setText(rightTitle);
                if (rightTitleSize != -1) {
                    // The size is converted by DisplayUtil.dip2px and then applied as raw pixels,
                    // so no second scaling happens inside setTextSize.
                    textRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getContext(), rightTitleSize));
                }
                // The listener field is read when the click arrives, not now, so a listener set
                // after construction is still used, and a null one makes the click do nothing.
                textRightTitle.setOnClickListener(new CustomClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        if (onRightTitleClickListener != null) {
                            onRightTitleClickListener.OnSingleClick(v);
                        }
                    }
                });
                if (rightTitleTextColor != -1) {
                    textRightTitle.setTextColor(rightTitleTextColor);
                }
            }
            //Toolbar左侧图片赋值
            if (imageLeft != -1) {
                ivTitleLeft.setVisibility(VISIBLE);
                ivTitleLeft.setImageResource(imageLeft);
                ivTitleLeft.setOnClickListener(new CustomClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (onLeftIvClickListener != null) {
                            onLeftIvClickListener.OnSingleClick(v);
                        }
                    }
                });
            }
            //Toolbar右侧图片赋值
            if (imageRight != -1) {
                ivTitleRight.setVisibility(VISIBLE);
                ivTitleRight.setImageResource(imageRight);
                ivTitleRight.setOnClickListener(new CustomClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        if (onRightIvClickListener != null) {
                            onRightIvClickListener.OnSingleClick(v);
                        }
                    }
                });
            }
        } else {
            // Hiding the toolbar row skips all title and image setup; the status-bar spacer above
            // is handled on its own and may still show.
            toolbar.setVisibility(GONE);
        }
    }

    /**
     * Each of these is null until its setter is called; the handlers installed in init check for
     * null on every click.
     */
    private OnRightTitleClickListener onRightTitleClickListener;
    private OnLeftIvClickListener onLeftIvClickListener;
    private OnRightIvClickListener onRightIvClickListener;

    public void setOnRightTitleClickListener(OnRightTitleClickListener onRightTitleClickListener) {
        this.onRightTitleClickListener = onRightTitleClickListener;
    }

    public void setOnLeftIvClickListener(OnLeftIvClickListener onLeftIvClickListener) {
        this.onLeftIvClickListener = onLeftIvClickListener;
    }

    public void setOnRightIvClickListener(OnRightIvClickListener onRightIvClickListener) {
        this.onRightIvClickListener = onRightIvClickListener;
    }

    public interface OnRightTitleClickListener{
        void OnSingleClick(View view);
    }

    public interface OnLeftIvClickListener {
        void OnSingleClick(View view);
    }

    public interface OnRightIvClickListener {
        void OnSingleClick(View view);
    }

    /**
     * The same dp value is converted once per side, so padding is equal on all four edges; passing
     * 0 removes it.
     */
    public void setIvTitleRightPadding(int padding) {
        ivTitleRight.setPadding(DisplayUtil.dip2px(getContext(), padding),
                DisplayUtil.dip2px(getContext(), padding),
                DisplayUtil.dip2px(getContext(), padding),
                DisplayUtil.dip2px(getContext(), padding));
    }

    /**
     * The getters return the live child views, so changes to them act on the toolbar directly,
     * including on views that init left hidden.
     */
    public TextView getTextRightTitle() {
        return textRightTitle;
    }

    public TextView getTextTitle() {
        return textTitle;
    }

    public ImageView getIvTitleLeft() {
        return ivTitleLeft;
    }

    public ImageView getIvTitleRight() {
        return ivTitleRight;
    }

}
