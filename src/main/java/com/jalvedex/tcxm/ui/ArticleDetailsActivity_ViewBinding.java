/*
 * Assigns each of ArticleDetailsActivity's twelve view fields from the inflated layout by id, and
 * nulls them all on unbind. The constructor runs during binding. It must finish before the
 * activity's initUI and initClick use these fields, since those methods dereference them directly.
 * Adding a view to the activity needs a matching lookup here and a matching null in unbind.
 */
package com.jalvedex.tcxm.ui;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.widget.CustomToolbar;
import com.jalvedex.tcxm.widget.NiceImageView;

public class ArticleDetailsActivity_ViewBinding<T extends ArticleDetailsActivity> implements Unbinder {
  protected T target;

  public ArticleDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.customToolbar = finder.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CustomToolbar.class);
    target.nivHead = finder.findRequiredViewAsType(source, R.id.niv_head, "field 'nivHead'", NiceImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.tvComment = finder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.goodNum = finder.findRequiredViewAsType(source, R.id.good_num, "field 'goodNum'", TextView.class);
    target.viewNum = finder.findRequiredViewAsType(source, R.id.view_num, "field 'viewNum'", TextView.class);
    target.rlList = finder.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RecyclerView.class);
    target.etSendContent = finder.findRequiredViewAsType(source, R.id.et_send_content, "field 'etSendContent'", EditText.class);
    target.tvSend = finder.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.ivDianZhan = finder.findRequiredViewAsType(source, R.id.iv_dianzhan, "field 'ivDianZhan'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customToolbar = null;
    target.nivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.webView = null;
    target.tvComment = null;
    target.goodNum = null;
    target.viewNum = null;
    target.rlList = null;
    target.etSendContent = null;
    target.tvSend = null;
    target.ivDianZhan = null;

    // Dropping the target reference stops this binding from holding on to the activity.
    this.target = null;
  }
}
