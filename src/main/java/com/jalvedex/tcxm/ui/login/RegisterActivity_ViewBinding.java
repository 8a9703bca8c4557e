/*
 * Fills the eight view fields of RegisterActivity by looking up each id in the source. Each view
 * is required to exist and have the declared type, and the quoted field names are used in the
 * error raised when one does not. unbind() sets the fields back to null and releases the activity.
 */
package com.jalvedex.tcxm.ui.login;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.widget.CustomToolbar;
import com.jalvedex.tcxm.widget.NiceImageView;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  public RegisterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.customToolbar = finder.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CustomToolbar.class);
    target.nivHead = finder.findRequiredViewAsType(source, R.id.niv_head, "field 'nivHead'", NiceImageView.class);
    target.nivMan = finder.findRequiredViewAsType(source, R.id.niv_man, "field 'nivMan'", NiceImageView.class);
    target.nivWoman = finder.findRequiredViewAsType(source, R.id.niv_woman, "field 'nivWoman'", NiceImageView.class);
    target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etText = finder.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws instead of doing the work again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customToolbar = null;
    target.nivHead = null;
    target.nivMan = null;
    target.nivWoman = null;
    target.etName = null;
    target.etText = null;
    target.tvDate = null;
    target.tvAddress = null;

    this.target = null;
  }
}
