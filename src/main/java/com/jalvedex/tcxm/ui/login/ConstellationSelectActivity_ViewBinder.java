/*
 * Butter Knife entry point for the constellation screen: each bind call returns a new
 * ConstellationSelectActivity_ViewBinding that fills the activity's views.
 */
package com.jalvedex.tcxm.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConstellationSelectActivity_ViewBinder implements ViewBinder<ConstellationSelectActivity> {
  @Override public Unbinder bind(Finder finder, ConstellationSelectActivity target, Object source) {
    return new ConstellationSelectActivity_ViewBinding<>(target, finder, source);
  }
}
