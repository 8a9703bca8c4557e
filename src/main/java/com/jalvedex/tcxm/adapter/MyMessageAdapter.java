/*
 * Shows the user's own messages, each with the logged-in user's avatar, the message text and its
 * date.
 */
package com.jalvedex.tcxm.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.entity.MyMessageBean;
import com.jalvedex.tcxm.utils.GlideLoaderManager;
import com.jalvedex.tcxm.widget.NiceImageView;

import java.util.List;

public class MyMessageAdapter extends BaseQuickAdapter<MyMessageBean, BaseViewHolder> {


    public MyMessageAdapter(List<MyMessageBean> list) {
        super(R.layout.debug_item_my_message, list);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyMessageBean item) {

        NiceImageView niv_head = helper.getView(R.id.niv_head);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);

        // Every row uses the same avatar from IndexConfig.baseUserInfo rather than a per-message
        // one.
        GlideLoaderManager.loadImage(niv_head.getContext(), IndexConfig.baseUserInfo.getHeadpho(), niv_head);
        tv_content.setText(item.getMessage());
        // getTime is read as epoch milliseconds and shown as month/day only; for example, 3 March
        // becomes "03/03", so the year and time of day are dropped.
        tv_time.setText(TimeUtils.millis2String(item.getTime(),"MM/dd"));

    }
}
