/*
 * Butter Knife factory that builds a CombinedPlateActivity_ViewBinding to assign
 * CombinedPlateActivity's annotated view fields.
 */
package com.jalvedex.tcxm.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("CheckReturnValue")
public final class CombinedPlateActivity_ViewBinder implements ViewBinder<CombinedPlateActivity> {
  @Override
  public Unbinder bind(Finder finder, CombinedPlateActivity target, Object source) {
    return new CombinedPlateActivity_ViewBinding<>(target, finder, source);
  }
}
