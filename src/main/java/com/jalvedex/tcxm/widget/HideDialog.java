/*
 * Shows a modal consent prompt whose body text carries three tappable titles, each opening
 * DebugWebActivity with a page title, plus cancel and agree buttons. onCreate inflates the layout,
 * and initView builds the styled text and button handlers before the view becomes the dialog's
 * content. Both buttons dismiss the dialog first and then report the choice through the optional
 * HideClose callback, which only the two-argument constructor sets.
 */
package com.jalvedex.tcxm.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.ui.DebugWebActivity;

public class HideDialog extends Dialog {

    /**
     * Kept as an Activity because the link spans pass it to DebugWebActivity.start and inflation
     * in onCreate uses it.
     */
    private Activity context;
    /**
     * Only the HideClose constructor sets this; with the other constructors it stays null and the
     * buttons just dismiss.
     */
    private HideClose hideClose;

    public HideDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }

    public HideDialog(@NonNull Activity context, HideClose hideClose) {
        super(context);
        this.context = context;
        this.hideClose = hideClose;
    }

    public HideDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected HideDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.debug_hide_dialog, null, false);
        initView(view);

        setContentView(view);

    }

    private void initView(View view) {
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView content = (TextView) view.findViewById(R.id.tv_content);

        SpannableString spannableString = new SpannableString("请确保您已满18岁，为了保障您使用产品的权益，" +
                "我们将通过《用户协议》、《隐私政策》还有《第三方sdk使用说明》" +
                "帮助您了解我们收集、使用、存储和共享个人信息的情况，特别是" +
                "我们所采集的个人信息类型与用途的对应关系。如您同意，请点击“同意”开始接受我们的服务");
        // Span offsets are character indexes into the text above, with the end excluded: 28–34
        // covers 《用户协议》 including both brackets, 35–41 covers 《隐私政策》 and 43–55 covers
        // 《第三方sdk使用说明》, so any change to the wording before or inside them needs these numbers
        // updated.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                DebugWebActivity.start(context, "用户协议");
            }

        }, 28, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                DebugWebActivity.start(context, "隐私政策");
            }
        }, 35, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // This link passes the title "SDK调用协议", not the wording shown in the text.
                DebugWebActivity.start(context, "SDK调用协议");
            }
        }, 43, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The colour spans repeat the three clickable ranges so those titles are drawn in the same
        // blue.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0091ff")), 28, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0091ff")), 35, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0091ff")), 43, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.setText(spannableString);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback means the dialog is already closing when close()
                // or ok() runs.
                dismiss();
                if (hideClose != null) {
                    hideClose.close();
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (hideClose != null) {
                    hideClose.ok();
                }
            }
        });
    }

    /**
     * Callback for the two buttons: close() follows cancel and ok() follows agree.
     */
    public interface HideClose {

        void close();

        void ok();

    }

}
