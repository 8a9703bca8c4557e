/*
 * Supplies Butter Knife's bind entry point for ArchivesActivity by returning an
 * ArchivesActivity_ViewBinding.
 */
package com.jalvedex.tcxm.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArchivesActivity_ViewBinder implements ViewBinder<ArchivesActivity> {
    @Override
    public Unbinder bind(Finder finder, ArchivesActivity target, Object source) {
        return new ArchivesActivity_ViewBinding<>(target, finder, source);
    }
}
