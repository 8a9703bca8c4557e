/*
 * Supplies Butter Knife's binder for ReleaseDynamicActivity; bind returns a new view binding,
 * which fills the activity's view fields, as the Unbinder.
 */
package com.jalvedex.tcxm.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReleaseDynamicActivity_ViewBinder implements ViewBinder<ReleaseDynamicActivity> {
  @Override
  public Unbinder bind(Finder finder, ReleaseDynamicActivity target, Object source) {
    return new ReleaseDynamicActivity_ViewBinding<>(target, finder, source);
  }
}
