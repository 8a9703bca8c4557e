/*
 * Binds a user's posts on their personal homepage: the content as title, like and view counts, and
 * an optional picture taken from the post's source list.
 */
package com.jalvedex.tcxm.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.entity.DynamicBean;
import com.jalvedex.tcxm.utils.GlideLoaderManager;
import com.jalvedex.tcxm.widget.NiceImageView;

import java.util.List;

public class PersonalHomepageAdapter extends BaseQuickAdapter<DynamicBean.ListBean, BaseViewHolder> {

    public PersonalHomepageAdapter(List<DynamicBean.ListBean> data) {
        super(R.layout.debug_item_personal_homepage, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, DynamicBean.ListBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        TextView good_num = helper.getView(R.id.good_num);
        TextView view_num = helper.getView(R.id.view_num);
        NiceImageView niv_pic = helper.getView(R.id.niv_pic);

        // Only the first entry of source_list is shown. A null or empty list sets the picture to
        // GONE, so the row collapses instead of leaving blank space.
        if (item.getSource_list() != null && item.getSource_list().size() > 0) {
            GlideLoaderManager.loadImage(niv_pic.getContext(), item.getSource_list().get(0), niv_pic);
            niv_pic.setVisibility(View.VISIBLE);
        } else {
            niv_pic.setVisibility(View.GONE);
        }

        tv_title.setText(item.getContent());
        // The like count shown comes from parse_num, and string concatenation turns both counts
        // into text.
        good_num.setText("" + item.getParse_num());
        view_num.setText("" + item.getView_num());


        helper.addOnClickListener(R.id.iv_good);
        helper.addOnClickListener(R.id.good_num);
    }
}
