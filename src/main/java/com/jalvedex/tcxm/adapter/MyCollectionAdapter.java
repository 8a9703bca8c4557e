/*
 * Lists collected items with title, content and date, plus a delete area whose visibility one flag
 * controls for all rows at once.
 */
package com.jalvedex.tcxm.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.entity.CollectionListBean;

import java.util.List;

public class MyCollectionAdapter extends BaseQuickAdapter<CollectionListBean.ListBean, BaseViewHolder> {

    /**
     * Shared by every row. A change made through setShowDel only affects rows bound afterwards,
     * because the setter does not ask the list to refresh.
     */
    private boolean isShowDel = false;

    public MyCollectionAdapter(List<CollectionListBean.ListBean> data) {
        super(R.layout.debug_item_my_collection, data);
    }


    public void setShowDel(boolean showDel) {
        this.isShowDel = showDel;
    }

    public boolean isShowDel() {
        return isShowDel;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, CollectionListBean.ListBean item) {

        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        LinearLayout ll_del = helper.getView(R.id.ll_del);

        tv_name.setText(item.getTitle());
        tv_content.setText(item.getContent());
        tv_time.setText(item.getDate());

        if (isShowDel) {
            ll_del.setVisibility(View.VISIBLE);
        } else {
            ll_del.setVisibility(View.GONE);
        }

        // Registered on every bind regardless of isShowDel, so the item-child-click listener
        // handles tv_del taps.
        helper.addOnClickListener(R.id.tv_del);
    }
}
