/*
 * Fills the two @BindView fields of ConstellationSelectActivity from its layout in the constructor
 * and sets them back to null in unbind.
 */
package com.jalvedex.tcxm.ui.login;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;

public class ConstellationSelectActivity_ViewBinding<T extends ConstellationSelectActivity> implements Unbinder {
  protected T target;

  public ConstellationSelectActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.clRecycler = finder.findRequiredViewAsType(source, R.id.constellation_list_recycler, "field 'clRecycler'", RecyclerView.class);
    target.sumbitBtn = finder.findRequiredViewAsType(source, R.id.sumbit_btn, "field 'sumbitBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clRecycler = null;
    target.sumbitBtn = null;

    this.target = null;
  }
}
