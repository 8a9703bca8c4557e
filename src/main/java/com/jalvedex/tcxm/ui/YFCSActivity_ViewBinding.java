/*
 * Connects the seven view fields of a YFCSActivity to views in its layout. The constructor finds
 * each view by resource id as a required view of the declared type and assigns it. unbind sets
 * those fields back to null and drops the target.
 */
package com.jalvedex.tcxm.ui;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.widget.CustomToolbar;
import com.jalvedex.tcxm.widget.NiceImageView;

public class YFCSActivity_ViewBinding<T extends YFCSActivity> implements Unbinder {
  protected T target;

  public YFCSActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.customToolbar = finder.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CustomToolbar.class);
    target.nicUserHead = finder.findRequiredViewAsType(source, R.id.nic_user_head, "field 'nicUserHead'", NiceImageView.class);
    target.tvXz = finder.findRequiredViewAsType(source, R.id.tv_xz, "field 'tvXz'", TextView.class);
    target.tv_add = finder.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.ivAdd = finder.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivAdd2 = finder.findRequiredViewAsType(source, R.id.iv_add2, "field 'ivAdd2'", NiceImageView.class);
    target.ivButton = finder.findRequiredViewAsType(source, R.id.iv_button, "field 'ivButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Checking the local copy makes a second unbind throw rather than quietly null the fields
    // again, so a binding cannot be reused after this call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customToolbar = null;
    target.nicUserHead = null;
    target.tvXz = null;
    target.tv_add = null;
    target.ivAdd = null;
    target.ivAdd2 = null;
    target.ivButton = null;

    this.target = null;
  }
}
