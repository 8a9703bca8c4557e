/*
 * Factory for YFCSActivity bindings: bind builds a YFCSActivity_ViewBinding, which fills the
 * fields at once and is the returned Unbinder.
 */
package com.jalvedex.tcxm.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YFCSActivity_ViewBinder implements ViewBinder<YFCSActivity> {
  @Override
  public Unbinder bind(Finder finder, YFCSActivity target, Object source) {
    return new YFCSActivity_ViewBinding<>(target, finder, source);
  }
}
