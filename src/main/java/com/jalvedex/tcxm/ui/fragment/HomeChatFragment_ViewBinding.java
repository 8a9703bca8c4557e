/*
 * Links the view fields of a HomeChatFragment to views in its inflated layout and releases them
 * again. The constructor resolves each field by resource id as a required view. unbind clears the
 * same fields and the target reference, so a binding serves for one bind and unbind cycle.
 */
package com.jalvedex.tcxm.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.widget.NiceImageView;

public class HomeChatFragment_ViewBinding<T extends HomeChatFragment> implements Unbinder {
  protected T target;

  public HomeChatFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing from the source or the view has another type; the
    // quoted field name is the one the failure message names.
    target.rlChat = finder.findRequiredViewAsType(source, R.id.rl_chat, "field 'rlChat'", RecyclerView.class);
    // The two background views are bound as plain View with findRequiredView, so no cast check
    // applies to them; the other fields use findRequiredViewAsType with their declared widget
    // class.
    target.tvDayBg = finder.findRequiredView(source, R.id.tv_day_bg, "field 'tvDayBg'");
    target.tvDay = finder.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.rlDay = finder.findRequiredViewAsType(source, R.id.rl_day, "field 'rlDay'", RelativeLayout.class);
    target.tvMonthBg = finder.findRequiredView(source, R.id.tv_month_bg, "field 'tvMonthBg'");
    target.tvMonth = finder.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.rlMonth = finder.findRequiredViewAsType(source, R.id.rl_month, "field 'rlMonth'", RelativeLayout.class);
    target.nivHead = finder.findRequiredViewAsType(source, R.id.niv_head, "field 'nivHead'", NiceImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvConstellation = finder.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    target.tvMonthContent = finder.findRequiredViewAsType(source, R.id.tv_month_content, "field 'tvMonthContent'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvYi = finder.findRequiredViewAsType(source, R.id.tv_yi, "field 'tvYi'", TextView.class);
    target.tvJi = finder.findRequiredViewAsType(source, R.id.tv_ji, "field 'tvJi'", TextView.class);
    target.llDay = finder.findRequiredViewAsType(source, R.id.ll_day, "field 'llDay'", LinearLayout.class);
    target.tvFanwei = finder.findRequiredViewAsType(source, R.id.tv_fanwei, "field 'tvFanwei'", TextView.class);
    target.tvNumber = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.ivConstellation = finder.findRequiredViewAsType(source, R.id.iv_constellation, "field 'ivConstellation'", ImageView.class);
    target.llDay2 = finder.findRequiredViewAsType(source, R.id.ll_day2, "field 'llDay2'", LinearLayout.class);
    target.tvMonthTitle = finder.findRequiredViewAsType(source, R.id.tv_month_title, "field 'tvMonthTitle'", TextView.class);
    target.ivMonthConstellation = finder.findRequiredViewAsType(source, R.id.iv_month_constellation, "field 'ivMonthConstellation'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is reset here, so the fragment holds no views after
    // unbinding; a new field has to be added in both places.
    target.rlChat = null;
    target.tvDayBg = null;
    target.tvDay = null;
    target.rlDay = null;
    target.tvMonthBg = null;
    target.tvMonth = null;
    target.rlMonth = null;
    target.nivHead = null;
    target.tvName = null;
    target.tvConstellation = null;
    target.tvMonthContent = null;
    target.tvTime = null;
    target.tvYi = null;
    target.tvJi = null;
    target.llDay = null;
    target.tvFanwei = null;
    target.tvNumber = null;
    target.ivConstellation = null;
    target.llDay2 = null;
    target.tvMonthTitle = null;
    target.ivMonthConstellation = null;

    // Dropping the target is what makes a later unbind fail.
    this.target = null;
  }
}
