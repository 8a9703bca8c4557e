/*
 * Gives ButterKnife a binder for HomePageFragment; each bind call returns a new
 * HomePageFragment_ViewBinding over the given source.
 */
package com.jalvedex.tcxm.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomePageFragment_ViewBinder implements ViewBinder<HomePageFragment> {
  @Override public Unbinder bind(Finder finder, final HomePageFragment target, Object source) {
    return new HomePageFragment_ViewBinding<>(target, finder, source);
  }
}
