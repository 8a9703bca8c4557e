/*
 * Fills eight view fields of PersonalHomepageActivity in the constructor and clears them again in
 * unbind. Each lookup asks the Finder for a view of the given id and type inside source, and the
 * quoted field name is passed so a failed required lookup can say which field it was for. The
 * stored target links the two steps: the constructor sets it, and unbind uses it to reach the
 * fields, then nulls it, so bindings can be cleared only once.
 */
package com.jalvedex.tcxm.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.widget.CustomToolbar;
import com.jalvedex.tcxm.widget.NiceImageView;

public class PersonalHomepageActivity_ViewBinding<T extends PersonalHomepageActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind; null means the bindings are already
   * cleared.
   */
  protected T target;

  public PersonalHomepageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivTopPic = finder.findRequiredViewAsType(source, R.id.iv_top_pic, "field 'ivTopPic'", ImageView.class);
    target.customToolbar = finder.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CustomToolbar.class);
    target.nicUserHead = finder.findRequiredViewAsType(source, R.id.nic_user_head, "field 'nicUserHead'", NiceImageView.class);
    target.tvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rlList = finder.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RecyclerView.class);
    target.tvChat = finder.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.tv_star = finder.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one nulled target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopPic = null;
    target.customToolbar = null;
    target.nicUserHead = null;
    target.tvUserName = null;
    target.tvDesc = null;
    target.rlList = null;
    target.tvChat = null;
    target.tv_star = null;

    // Clearing the reference drops this binding's hold on the activity and arms the check above.
    this.target = null;
  }
}
