/*
 * Fills each discovery feed card from a HomeListBean entry. The author's avatar and the cover
 * image are loaded separately, and the title, nickname, constellation, date and counts are shown
 * as text.
 */
package com.jalvedex.tcxm.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.entity.HomeListBean;
import com.jalvedex.tcxm.utils.GlideLoaderManager;
import com.jalvedex.tcxm.widget.NiceImageView;

import java.util.List;

public class HomeFindAdapter extends BaseQuickAdapter<HomeListBean.ListBean, BaseViewHolder> {

    public HomeFindAdapter(List<HomeListBean.ListBean> list) {
        super(R.layout.debug_item_home_find, list);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeListBean.ListBean item) {

        NiceImageView niv_head = helper.getView(R.id.niv_head);
        NiceImageView niv_pic = helper.getView(R.id.niv_pic);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_constellation = helper.getView(R.id.tv_constellation);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView good_num = helper.getView(R.id.good_num);
        TextView view_num = helper.getView(R.id.view_num);

        // Two loads per row: user_cover goes to the round head view and cover goes to the larger
        // picture view.
        GlideLoaderManager.loadImage(niv_head.getContext(), item.getUser_cover(), niv_head);
        GlideLoaderManager.loadImage(niv_pic.getContext(), item.getCover(), niv_pic);

        tv_name.setText(item.getNickname());
        tv_constellation.setText(item.getConstellation());
        tv_content.setText(item.getTitle());
        tv_time.setText(item.getDate());
        // Prefixing an empty string turns the like and view counts into text, so setText receives
        // a CharSequence and prints the number; for example, 12 shows as "12".
        good_num.setText("" + item.getLike_num());
        view_num.setText("" + item.getView_num());

    }
}
