/*
 * Shows a conversation using two row layouts registered against ChatContentBean's LEFT and RIGHT
 * types. convert fills the avatar and the message text according to the row's view type.
 */
package com.jalvedex.tcxm.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.entity.ChatContentBean;
import com.jalvedex.tcxm.utils.GlideLoaderManager;
import com.jalvedex.tcxm.widget.NiceImageView;

import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatContentBean, BaseViewHolder> {

    public ChatAdapter(List<ChatContentBean> mList) {
        super(mList);
        addItemType(ChatContentBean.LEFT, R.layout.debug_item_chat_left);
        addItemType(ChatContentBean.RIGHT, R.layout.debug_item_chat_right);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatContentBean item) {
        NiceImageView niv_user_pic = helper.getView(R.id.niv_user_pic);
        TextView tv_content = helper.getView(R.id.tv_content);

        // The switch tests the raw view types 0 and 1. Type 0 shows the bundled app logo and type
        // 1 loads the logged-in user's avatar from IndexConfig; for any other type neither view is
        // set.
        switch (helper.getItemViewType()) {
            case 0:
                niv_user_pic.setImageResource(R.mipmap.debug_app_logo);
                tv_content.setText(item.getMessage());
                break;
            case 1:
                GlideLoaderManager.loadImage(niv_user_pic.getContext(), IndexConfig.baseUserInfo.getHeadpho(), niv_user_pic);
                tv_content.setText(item.getMessage());
                break;
        }
    }
}
