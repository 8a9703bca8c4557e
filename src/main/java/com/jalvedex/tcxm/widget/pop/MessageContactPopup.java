/*
 * Shows a message popup with two option labels, a text field and a send label. Tapping either
 * option restyles both labels so that only the tapped one looks filled. Sending checks that the
 * field has content, reports the tap to the registered PopOnClickListener, clears the field and
 * closes the popup. The caller receives only the tapped view, not the text, so it must register a
 * listener before the user can send.
 */
package com.jalvedex.tcxm.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.utils.CustomClickListener;
import com.jalvedex.tcxm.utils.TextUtil;
import com.jalvedex.tcxm.utils.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class MessageContactPopup extends BasePopupWindow {
    private TextView tvOne, tvTwo, tvSend;
    private EditText etContent;
    private Context context;

    public MessageContactPopup(Context context) {
        super(context);
        // Stored before the handlers are attached, because setButtonBg reads colour resources
        // through it.
        this.context = context;
        // The views must be found before initOnClickListener attaches handlers to them.
        initView();
        initOnClickListener();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.debug_pop_message_contact);
    }

    private void initView() {
        tvOne = (TextView) findViewById(R.id.tv_one);
        tvTwo = (TextView) findViewById(R.id.tv_two);
        etContent = (EditText) findViewById(R.id.et_content);
        tvSend = (TextView) findViewById(R.id.tv_send);
    }

    private void initOnClickListener() {
        tvOne.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                setButtonBg(1);
            }
        });
        tvTwo.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                setButtonBg(2);
            }
        });
        tvSend.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Empty or invalid content shows a toast and returns, leaving the popup open and
                // the listener not called.
                if (!TextUtil.isValidate(etContent.getText().toString())) {
                    ToastUtils.showShortToast("内容不能为空！");
                    return;
                }
                // The listener runs before the field is cleared, so it can still read etContent if
                // needed.
                popOnClickListener.popOnClickListener(v);
                ToastUtils.showShortToast("内容提交成功！");
                // Clearing here means the next time the popup is shown, the field starts empty.
                etContent.setText("");
                dismiss();

            }
        });

    }

    PopOnClickListener popOnClickListener;

    public void setPopOnClickListener(PopOnClickListener popOnClickListener) {
        this.popOnClickListener = popOnClickListener;
    }

    public interface PopOnClickListener {
        void popOnClickListener(View v);
    }

    /**
     * 设置Button背景
     */
    private void setButtonBg(int i) {
        // Value 1 gives tvOne the solid background with white text and tvTwo the outlined
        // background with FF8063 text. Value 2 swaps these styles. Any other value changes
        // nothing.
        switch (i) {
            case 1:
                // 设置按钮为淡色,并将字体颜色变白
                tvOne.setBackgroundResource(R.drawable.debug_solid_ff8063_15);
                tvTwo.setBackgroundResource(R.drawable.debug_frame_ff8063_15);
                tvOne.setTextColor(context.getResources().getColor(R.color.white));
                tvTwo.setTextColor(context.getResources().getColor(R.color.debug_FF8063));
                break;
            case 2:
                // 将字体颜色变为深色,并设置按钮为白色
                tvOne.setBackgroundResource(R.drawable.debug_frame_ff8063_15);
                tvTwo.setBackgroundResource(R.drawable.debug_solid_ff8063_15);
                tvTwo.setTextColor(context.getResources().getColor(R.color.white));
                tvOne.setTextColor(context.getResources().getColor(R.color.debug_FF8063));
                break;
        }
    }


}
