/*
 * Assigns ArchivesActivity's toolbar and list fields from the inflated views and clears them again
 * on unbind. Each view must exist with the expected type, or binding fails.
 */
package com.jalvedex.tcxm.ui;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.widget.CustomToolbar;

public class ArchivesActivity_ViewBinding<T extends ArchivesActivity> implements Unbinder {
  protected T target;

  public ArchivesActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.customToolbar = finder.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CustomToolbar.class);
    target.rlList = finder.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once only; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customToolbar = null;
    target.rlList = null;

    this.target = null;
  }
}
