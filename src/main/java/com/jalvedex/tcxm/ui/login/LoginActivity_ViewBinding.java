/*
 * Assigns the eleven @BindView fields of LoginActivity from its layout and clears them on unbind.
 * The constructor does one lookup per field. findRequiredViewAsType fails if an id is absent or
 * has the wrong type, and the quoted field name is used in that error. unbind nulls every field
 * and then target, which makes the binding single-use.
 */
package com.jalvedex.tcxm.ui.login;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.widget.VerifyButton;

/**
 * Holds the activity only until unbind, so a target of null marks a binding already released.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.close = finder.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.inputPhone = finder.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.inputCode = finder.findRequiredViewAsType(source, R.id.input_code, "field 'inputCode'", EditText.class);
    // Looked up as VerifyButton, the custom widget type, so the layout must use that class for
    // this id.
    target.verifyButton = finder.findRequiredViewAsType(source, R.id.verify_code, "field 'verifyButton'", VerifyButton.class);
    target.loginBtn = finder.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    target.wxLogin = finder.findRequiredViewAsType(source, R.id.wx_login, "field 'wxLogin'", TextView.class);
    target.qqLogin = finder.findRequiredViewAsType(source, R.id.qq_login, "field 'qqLogin'", TextView.class);
    target.cbButton = finder.findRequiredViewAsType(source, R.id.cb_button, "field 'cbButton'", CheckBox.class);
    target.fwtkOpen = finder.findRequiredViewAsType(source, R.id.fwtk_open, "field 'fwtkOpen'", TextView.class);
    target.yszcOpen = finder.findRequiredViewAsType(source, R.id.yszc_open, "field 'yszcOpen'", TextView.class);
    target.tv_sdk_agreement = finder.findRequiredViewAsType(source, R.id.tv_sdk_agreement, "field 'tv_sdk_agreement'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: the first call nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.close = null;
    target.inputPhone = null;
    target.inputCode = null;
    target.verifyButton = null;
    target.loginBtn = null;
    target.wxLogin = null;
    target.qqLogin = null;
    target.cbButton = null;
    target.fwtkOpen = null;
    target.yszcOpen = null;
    target.tv_sdk_agreement = null;

    // Dropping the reference releases the activity from this binding object.
    this.target = null;
  }
}
