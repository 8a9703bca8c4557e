/*
 * Finds the back icon, the contact text and the message list by id in the source and assigns them
 * to the activity's annotated fields. unbind nulls all three fields and drops the target. The
 * lookups are required, so a missing id or a mismatched view type fails at bind time with the
 * field name in the message.
 */
package com.jalvedex.tcxm.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;

public class MyMessageActivity_ViewBinding<T extends MyMessageActivity> implements Unbinder {
  protected T target;

  public MyMessageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivTitleLeft = finder.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    target.tvLianxi = finder.findRequiredViewAsType(source, R.id.tv_lianxi, "field 'tvLianxi'", TextView.class);
    target.rlList = finder.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Binding can be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleLeft = null;
    target.tvLianxi = null;
    target.rlList = null;

    this.target = null;
  }
}
