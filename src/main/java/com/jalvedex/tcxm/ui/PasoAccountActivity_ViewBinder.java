/*
 * Builds the binding object for a PasoAccountActivity by handing the finder, target and view
 * source to PasoAccountActivity_ViewBinding.
 */
package com.jalvedex.tcxm.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PasoAccountActivity_ViewBinder implements ViewBinder<PasoAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, final PasoAccountActivity target, Object source) {
    return new PasoAccountActivity_ViewBinding<>(target, finder, source);
  }
}
