/*
 * Supplies Butter Knife's binder for PersonalHomepageActivity; bind returns a new view binding,
 * which fills the activity's view fields, as the Unbinder.
 */
package com.jalvedex.tcxm.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalHomepageActivity_ViewBinder implements ViewBinder<PersonalHomepageActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonalHomepageActivity target, Object source) {
    return new PersonalHomepageActivity_ViewBinding<>(target, finder, source);
  }
}
