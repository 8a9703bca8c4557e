/*
 * Shows locally stored messages with the newest first, and lets the user send a fixed contact note
 * through a popup. initData loads all stored rows from the database, reverses them and builds the
 * adapter over that list. Tapping send in the popup inserts a new row into the database and
 * prepends it to the same list, so it appears at the top without reloading.
 */
package com.jalvedex.tcxm.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvedex.tcxm.DbController;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.adapter.MyMessageAdapter;
import com.jalvedex.tcxm.base.BaseActivity;
import com.jalvedex.tcxm.entity.MyMessageBean;
import com.jalvedex.tcxm.utils.CustomClickListener;
import com.jalvedex.tcxm.widget.pop.MessageContactPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyMessageActivity extends BaseActivity {
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_lianxi)
    TextView tvLianxi;
    @BindView(R.id.rl_list)
    RecyclerView rlList;
    private MyMessageAdapter myMessageAdapter;
    /**
     * Replaced in initData by the database result. The adapter and the send handler share this one
     * list instance.
     */
    private List<MyMessageBean> list = new ArrayList<>();

    @Override
    protected void initUI() {
        rlList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        list = DbController.getInstance().searchMessageAll();
        // Reversed in place so the last row returned by the database is shown first, matching the
        // prepend done on send.
        Collections.reverse(list);
        myMessageAdapter = new MyMessageAdapter(list);
        // The empty view is set before the adapter is attached and shows while there are no stored
        // messages.
        myMessageAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.debug_empty_message_view, null));
        rlList.setAdapter(myMessageAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivTitleLeft.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });
        tvLianxi.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                MessageContactPopup messageContactPopup = new MessageContactPopup(MyMessageActivity.this);
                messageContactPopup.setPopOnClickListener(new MessageContactPopup.PopOnClickListener() {
                    @Override
                    public void popOnClickListener(View view) {
                        // Only the popup's send button adds a message; other clicks reported by
                        // the popup are ignored here.
                        if (view.getId() == R.id.tv_send) {
                            // The note carries the current user's avatar and the current time in
                            // milliseconds.
                            MyMessageBean messageBean = new MyMessageBean(IndexConfig.baseUserInfo.getHeadpho(), "刚刚联系了客服小姐姐~", System.currentTimeMillis());
                            DbController.getInstance().insert(messageBean);
                            // It is stored in the database first, so it persists after leaving the
                            // screen. Index 0 keeps the newest on top, consistent with the
                            // reversed load order.
                            list.add(0, messageBean);
                            myMessageAdapter.notifyDataSetChanged();
                        }
                    }
                });
                messageContactPopup.showPopupWindow();

            }
        });
    }


    @Override
    protected int initLayout() {
        return R.layout.debug_activity_my_message;
    }
}
