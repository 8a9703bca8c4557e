/*
 * Finds the toolbar and the list RecyclerView by id in the source and assigns them to the
 * fragment's fields; findRequiredViewAsType requires each view to be present with that type.
 * unbind nulls both fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.jalvedex.tcxm.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.widget.CustomToolbar;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  protected T target;

  public HomePageFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.customToolbar = finder.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CustomToolbar.class);
    target.rlList = finder.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customToolbar = null;
    target.rlList = null;

    this.target = null;
  }
}
