/*
 * Finds the toolbar and list views by id in the source and assigns them to the activity's
 * annotated fields. unbind clears both fields and drops the target. The lookups are required, so a
 * missing id or a wrong view type fails at bind time with the field name in the message.
 */
package com.jalvedex.tcxm.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.widget.CustomToolbar;

public class MyDynamicActivity_ViewBinding<T extends MyDynamicActivity> implements Unbinder {
  protected T target;

  public MyDynamicActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.customToolbar = finder.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CustomToolbar.class);
    target.rlList = finder.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Binding can be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customToolbar = null;
    target.rlList = null;

    this.target = null;
  }
}
