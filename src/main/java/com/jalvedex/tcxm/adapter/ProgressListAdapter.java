/*
 * Draws each Progress item as a bar split by layout weight into a filled part and an empty part,
 * with its title and a percentage label.
 */
package com.jalvedex.tcxm.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.entity.Progress;

import java.util.List;

/**
 * Description:进度条列表适配器
 */

public class ProgressListAdapter extends BaseQuickAdapter<Progress, BaseViewHolder> {


    public ProgressListAdapter(@Nullable List<Progress> data) {
        super(R.layout.debug_progress_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Progress item) {
        helper.setText(R.id.title, item.getTitle());
        // Both parts get zero height and weights of 100 minus value and value, so the filled part
        // takes value percent of the shared space; for example, 30 gives 70 empty and 30 filled.
        // Values are expected in 0 to 100.
        helper.getView(R.id.false_bf).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 100 - item.getValue()));
        View view = helper.getView(R.id.true_bf);
        view.setBackgroundResource(item.getResource());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, item.getValue()));
        helper.setText(R.id.title, item.getTitle());
        // The label shows the number with a % sign on the next line, for example "30\n%".
        helper.setText(R.id.jdt_text, item.getValue() + "\n" + "%");
    }
}
