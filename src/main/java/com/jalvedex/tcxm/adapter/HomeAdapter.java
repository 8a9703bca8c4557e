/*
 * Binds home list entries to a round image loaded from the entry's avatar URL and to its text.
 */
package com.jalvedex.tcxm.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.entity.ArchiveDetailsBean;
import com.jalvedex.tcxm.utils.GlideLoaderManager;
import com.jalvedex.tcxm.widget.RoundImage;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<ArchiveDetailsBean.ListBean, BaseViewHolder> {

    public HomeAdapter(List<ArchiveDetailsBean.ListBean> list) {
        super(R.layout.debug_item_home_list, list);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ArchiveDetailsBean.ListBean item) {
        RoundImage iv_pic = helper.getView(R.id.iv_pic);
        TextView tv_content = helper.getView(R.id.tv_content);

        // Glide gets the image view's own context, so the adapter needs no context of its own.
        GlideLoaderManager.loadImage(iv_pic.getContext(), item.getAvatar(), iv_pic);
        tv_content.setText(item.getText());

    }
}
