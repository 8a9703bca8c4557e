/*
 * Binds the view fields of an XPZBActivity to views in its layout and clears them again. The
 * constructor looks up five views by resource id, each required and cast to the field's declared
 * type, and stores them in the target's fields. unbind nulls the same five fields and drops the
 * target, so each binding can be unbound only once.
 */
package com.jalvedex.tcxm.ui;

import android.support.design.widget.TabLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.widget.CustomToolbar;

public class XPZBActivity_ViewBinding<T extends XPZBActivity> implements Unbinder {
  protected T target;

  public XPZBActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ctTabLayout = finder.findRequiredViewAsType(source, R.id.constellation_type, "field 'ctTabLayout'", TabLayout.class);
    target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", ImageView.class);
    target.xpImage = finder.findRequiredViewAsType(source, R.id.constellation_image, "field 'xpImage'", ImageSwitcher.class);
    target.customToolbar = finder.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CustomToolbar.class);
  }

  @Override
  public void unbind() {
    // The local copy is checked first, so a second unbind finds the target already null and throws
    // instead of clearing the fields again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ctTabLayout = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.xpImage = null;
    target.customToolbar = null;

    this.target = null;
  }
}
