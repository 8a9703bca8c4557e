/*
 * Shows a full-width dialog anchored to the bottom of the screen, with report options for a given
 * user id. Callers go through start, which builds and shows the dialog in one step.
 * BaseAlertDialog takes the layout from bindLayout and hands the inflated view to initLayout,
 * which wires seven option views to onClick. Picking a category shows a short confirmation toast
 * and closes the dialog.
 */
package com.jalvedex.tcxm.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.base.BaseAlertDialog;
import com.jalvedex.tcxm.utils.ToastUtils;

public class ReportDialog extends BaseAlertDialog implements View.OnClickListener {

    private String userId;

    /**
     * The constructor is private, so instances come only from start, and each one is shown as soon
     * as it is built.
     */
    private ReportDialog(@NonNull Context context, String userId) {
        super(context);
        this.userId = userId;
    }

    public static void start(Context context, String userId) {
        new ReportDialog(context, userId).show();
    }

    @Override
    protected int bindLayout() {
        return R.layout.debug_dialog_report_layout;
    }

    @Override
    protected boolean onTouchOutside() {
        return false;
    }

    @Override
    protected void initLayout(View rootView) {
        // These window settings dock the dialog at the bottom, apply the menu animation style, and
        // make it span the screen width while its height wraps its content.
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.debug_main_menu_animStyle);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // item_1 gets the listener too, but onClick has no case for it, so a tap on it falls to
        // default and leaves the dialog open.
        rootView.findViewById(R.id.item_1).setOnClickListener(this);
        rootView.findViewById(R.id.item_2).setOnClickListener(this);
        rootView.findViewById(R.id.item_3).setOnClickListener(this);
        rootView.findViewById(R.id.item_4).setOnClickListener(this);
        rootView.findViewById(R.id.item_5).setOnClickListener(this);
        rootView.findViewById(R.id.item_6).setOnClickListener(this);
        rootView.findViewById(R.id.item_7).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each of item_2 to item_6 shows a toast naming its own report category and then dismisses
        // the dialog.
        switch (v.getId()) {
            case R.id.item_2:
                ToastUtils.showShortToast("举报成功：政治，平台将会在第一时间处理~~");
                dismiss();
                break;
            case R.id.item_3:
                ToastUtils.showShortToast("举报成功：诈骗，平台将会在第一时间处理~~");
                dismiss();
                break;
            case R.id.item_4:
                ToastUtils.showShortToast("举报成功：色情，平台将会在第一时间处理~~");
                dismiss();
                break;
            case R.id.item_5:
                ToastUtils.showShortToast("举报成功：侵权，平台将会在第一时间处理~~");
                dismiss();
                break;
            case R.id.item_6:
                ToastUtils.showShortToast("举报成功：广告，平台将会在第一时间处理~~");
                dismiss();
                break;
            // item_7 closes the dialog without showing a toast.
            case R.id.item_7:
                dismiss();
                break;
            default:
                break;
        }
    }
}
