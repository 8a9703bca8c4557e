/*
 * Connects HomeMeFragment's fourteen view fields to views found by id under source, and clears all
 * of them again in unbind. The constructor must finish before the fragment's click setup touches
 * these fields. Every id must exist in the layout with the expected view class, or construction
 * fails. The binding keeps a reference to its fragment until unbind runs.
 */
package com.jalvedex.tcxm.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.widget.NiceImageView;

public class HomeMeFragment_ViewBinding<T extends HomeMeFragment> implements Unbinder {
  protected T target;

  public HomeMeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another class; the quoted
    // text names the field in that error.
    target.nivHead = finder.findRequiredViewAsType(source, R.id.niv_head, "field 'nivHead'", NiceImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvConstellation = finder.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    target.ivDynamic = finder.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'ivDynamic'", ImageView.class);
    target.ivSetting = finder.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.llCollection = finder.findRequiredViewAsType(source, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    target.llMessage = finder.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    target.llFeedback = finder.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.llOutLogin = finder.findRequiredViewAsType(source, R.id.ll_out_login, "field 'llOutLogin'", LinearLayout.class);
    target.llAncelAccount = finder.findRequiredViewAsType(source, R.id.ll_ancel_account, "field 'llAncelAccount'", LinearLayout.class);
    target.tvCloseApp = finder.findRequiredViewAsType(source, R.id.tv_close_app, "field 'tvCloseApp'", TextView.class);
    target.tvUserAgreement = finder.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.tvPrivacyPolicy = finder.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    // The name tv_sdk_agreement must match the fragment's field exactly, underscores included.
    target.tv_sdk_agreement = finder.findRequiredViewAsType(source, R.id.tv_sdk_agreement, "field 'tv_sdk_agreement'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local first lets the null check catch a second unbind, which throws
    // IllegalStateException instead of clearing again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nivHead = null;
    target.tvName = null;
    target.tvConstellation = null;
    target.ivDynamic = null;
    target.ivSetting = null;
    target.llCollection = null;
    target.llMessage = null;
    target.llFeedback = null;
    target.llOutLogin = null;
    target.llAncelAccount = null;
    target.tvCloseApp = null;
    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;
    target.tv_sdk_agreement = null;

    // Clearing the target last releases the fragment, so this binding no longer keeps it
    // reachable.
    this.target = null;
  }
}
