/*
 * Caches each child by id for the setters; child taps reach the adapter that BaseQuickAdapter
 * stores in the holder when it creates it.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder: cached view lookup and child clicks.
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        this.<TextView>getView(id).setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int resId) {
        this.<ImageView>getView(id).setImageResource(resId);
        return this;
    }

    // Taps on this child go to the adapter's OnItemChildClickListener with the row's position.
    public BaseViewHolder addOnClickListener(int id) {
        getView(id).setOnClickListener(v -> {
            BaseQuickAdapter.OnItemChildClickListener l = adapter.onItemChildClickListener;
            if (l != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                l.onItemChildClick(adapter, v, getAdapterPosition());
            }
        });
        return this;
    }
}
