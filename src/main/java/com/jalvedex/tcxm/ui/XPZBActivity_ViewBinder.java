/*
 * Butter Knife entry point for XPZBActivity: bind creates the binding object that fills the
 * activity's annotated view fields.
 */
package com.jalvedex.tcxm.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class XPZBActivity_ViewBinder implements ViewBinder<XPZBActivity> {
    @Override
    public Unbinder bind(Finder finder, XPZBActivity target, Object source) {
        return new XPZBActivity_ViewBinding<>(target, finder, source);
    }
}
