package com.jalvedex.tcxm.widget.MZbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * A page holder: createView builds the view, then onBind fills it with data item T.
 */
public interface MZViewHolder<T> {
    /**
     * 创建View
     * @return 返回View
     */
    public View createView(Context context);

    /**
     * 绑定数据
     * @param context 上下文
     * @param position 数据位置
     * @param data 数据
     */
    public void onBind(Context context, int position,T data);
}
