/*
 * Lists chat conversations, one row per ChatListBean with avatar, name and latest message. The
 * context passed in is kept for image loading.
 */
package com.jalvedex.tcxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.entity.ChatListBean;
import com.jalvedex.tcxm.utils.GlideLoaderManager;
import com.jalvedex.tcxm.widget.NiceImageView;

import java.util.List;

public class ChatListAdapter extends BaseQuickAdapter<ChatListBean, BaseViewHolder> {
    private Context context;

    public ChatListAdapter(List<ChatListBean> list, Context mcontext) {
        super(R.layout.debug_item_chat_list, list);
        this.context = mcontext;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatListBean item) {
        NiceImageView niv_head = helper.getView(R.id.niv_head);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_content = helper.getView(R.id.tv_content);

        // Rows whose user id equals this fixed literal use the app logo and that literal as the
        // name, instead of the stored picture and user name. getUserId must be non-null for this
        // check.
        if (item.getUserId().equals("官方消息")) {
            niv_head.setImageResource(R.mipmap.debug_app_logo);
            tv_name.setText("官方消息");
        }else{
            GlideLoaderManager.loadImage(context, item.getHeadPic(), niv_head);
            tv_name.setText(item.getUserName());

        }


        tv_content.setText(item.getMessage());
    }
}
