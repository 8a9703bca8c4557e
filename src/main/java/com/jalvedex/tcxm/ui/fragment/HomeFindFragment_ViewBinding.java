/*
 * Fills HomeFindFragment's llRelease and rlList from views under source when constructed, and
 * clears them in unbind. The binding holds its target until unbind, and unbind can succeed only
 * once.
 */
package com.jalvedex.tcxm.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;

public class HomeFindFragment_ViewBinding<T extends HomeFindFragment> implements Unbinder {
  protected T target;

  public HomeFindFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text names the field in that error.
    target.llRelease = finder.findRequiredViewAsType(source, R.id.ll_release, "field 'llRelease'", LinearLayout.class);
    target.rlList = finder.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llRelease = null;
    target.rlList = null;

    this.target = null;
  }
}
