/*
 * Binds each reply in an article's reply list to one row showing avatar, nickname, constellation,
 * content, time and like count. The reply's status decides whether the row shows the review label
 * or the report button.
 */
package com.jalvedex.tcxm.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.entity.ArticleDetailsBean;
import com.jalvedex.tcxm.utils.GlideLoaderManager;
import com.jalvedex.tcxm.widget.NiceImageView;

import java.util.List;

public class ArticleDetailsAdapter extends BaseQuickAdapter<ArticleDetailsBean.ReplyListBean, BaseViewHolder> {

    public ArticleDetailsAdapter(List<ArticleDetailsBean.ReplyListBean> data) {
        super(R.layout.debug_item_article_details, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ArticleDetailsBean.ReplyListBean item) {

        NiceImageView niv_head = helper.getView(R.id.niv_head);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_constellation = helper.getView(R.id.tv_constellation);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_good_num = helper.getView(R.id.tv_good_num);
        TextView tv_shenhe = helper.getView(R.id.tv_shenhe);
        TextView tv_jubao = helper.getView(R.id.tv_jubao);

        GlideLoaderManager.loadImage(niv_head.getContext(), item.getCover(), niv_head);


        tv_name.setText(item.getNickname());
        tv_constellation.setText(item.getConstellation());
        tv_content.setText(item.getContent());
        tv_time.setText(item.getTime());
        tv_good_num.setText(item.getLike_num());
        // Status 0 shows the tv_shenhe label and hides the report button, and any other status
        // does the reverse, so exactly one of the two is visible per row.
        if (item.getStatus() == 0) {
            tv_shenhe.setVisibility(View.VISIBLE);
            tv_jubao.setVisibility(View.GONE);
        } else {
            tv_shenhe.setVisibility(View.GONE);
            tv_jubao.setVisibility(View.VISIBLE);
        }

        // Registers child clicks for the report button and both like views, so tapping either the
        // like icon or the count reaches the adapter's item-child-click listener.
        helper.addOnClickListener(R.id.tv_jubao);
        helper.addOnClickListener(R.id.iv_good);
        helper.addOnClickListener(R.id.tv_good_num);

    }
}
