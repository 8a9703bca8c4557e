/*
 * Shows a popup from the debug_pop_home_page layout whose OK text only closes it. The constructor
 * first looks up the view, then attaches the click handler. A PopOnClickListener can be stored
 * through the setter, but the shown code never calls it.
 */
package com.jalvedex.tcxm.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.utils.CustomClickListener;

import razerdp.basepopup.BasePopupWindow;

public class HomePagePopup extends BasePopupWindow {
    private TextView tv_ok;
    private Context context;
    PopOnClickListener popOnClickListener;

    public HomePagePopup(Context context) {
        super(context);
        // The lookup must come before initOnClickListener, which dereferences tv_ok.
        initView();
        initOnClickListener();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.debug_pop_home_page);
    }

    private void initView(){
        tv_ok = (TextView) findViewById(R.id.tv_ok);
    }
    private void initOnClickListener(){
        tv_ok.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Clicking OK only closes the popup.
                dismiss();
            }
        });
    }


    public void setPopOnClickListener(PopOnClickListener popOnClickListener) {
        this.popOnClickListener = popOnClickListener;
    }

    public interface PopOnClickListener {
        void popOnClickListener(View v);
    }

}
