/*
 * Factory for HomeChatFragment bindings: bind creates a HomeChatFragment_ViewBinding, which
 * assigns the fields immediately and serves as the returned Unbinder.
 */
package com.jalvedex.tcxm.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeChatFragment_ViewBinder implements ViewBinder<HomeChatFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeChatFragment target, Object source) {
    return new HomeChatFragment_ViewBinding<>(target, finder, source);
  }
}
