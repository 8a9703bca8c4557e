/*
 * Supplies the binding for HomeMeFragment: bind returns a HomeMeFragment_ViewBinding that fills
 * the fragment's view fields from source.
 */
package com.jalvedex.tcxm.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeMeFragment_ViewBinder implements ViewBinder<HomeMeFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeMeFragment target, Object source) {
    return new HomeMeFragment_ViewBinding<>(target, finder, source);
  }
}
