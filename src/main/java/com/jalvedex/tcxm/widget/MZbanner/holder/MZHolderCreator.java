/*
 * Declares the factory a banner calls to get fresh MZViewHolder instances.
 */
package com.jalvedex.tcxm.widget.MZbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
