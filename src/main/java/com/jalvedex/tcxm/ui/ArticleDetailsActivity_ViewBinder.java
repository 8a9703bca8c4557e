/*
 * Supplies Butter Knife's bind entry point for ArticleDetailsActivity by returning an
 * ArticleDetailsActivity_ViewBinding.
 */
package com.jalvedex.tcxm.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleDetailsActivity_ViewBinder implements ViewBinder<ArticleDetailsActivity> {
    @Override
    public Unbinder bind(Finder finder, ArticleDetailsActivity target, Object source) {
        return new ArticleDetailsActivity_ViewBinding<>(target, finder, source);
    }
}
