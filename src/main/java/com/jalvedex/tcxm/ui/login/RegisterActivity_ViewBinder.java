/*
 * Gives the binding mechanism a RegisterActivity_ViewBinding that fills the activity's annotated
 * view fields from the given source.
 */
package com.jalvedex.tcxm.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return new com.jalvedex.tcxm.ui.login.RegisterActivity_ViewBinding<>(target, finder, source);
  }
}
