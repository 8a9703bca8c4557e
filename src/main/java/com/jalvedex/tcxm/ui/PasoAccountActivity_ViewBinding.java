/*
 * Finds the back icon and the button by id in the source and assigns them to the activity's
 * annotated fields. unbind nulls both and drops the target. The lookups are required, so a missing
 * id or a wrong view type fails at bind time with the field name in the message.
 */
package com.jalvedex.tcxm.ui;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;

public class PasoAccountActivity_ViewBinding<T extends PasoAccountActivity> implements Unbinder {
  protected T target;

  public PasoAccountActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivTitleLeft = finder.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    target.tvButton = finder.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Binding can be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleLeft = null;
    target.tvButton = null;

    this.target = null;
  }
}
