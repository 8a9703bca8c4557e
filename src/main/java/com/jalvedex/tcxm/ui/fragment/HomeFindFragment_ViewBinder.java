/*
 * Supplies the binding for HomeFindFragment: bind returns a HomeFindFragment_ViewBinding that
 * fills the fragment's view fields from source.
 */
package com.jalvedex.tcxm.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFindFragment_ViewBinder implements ViewBinder<HomeFindFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeFindFragment target, Object source) {
    return new HomeFindFragment_ViewBinding<>(target, finder, source);
  }
}
