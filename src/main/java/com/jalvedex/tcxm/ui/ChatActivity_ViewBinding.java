/*
 * Fills each @BindView field of a ChatActivity from the given source when constructed and nulls
 * them all again in unbind. The target reference is kept until unbind, which lets a second unbind
 * call be detected.
 */
package com.jalvedex.tcxm.ui;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.widget.NiceImageView;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  public ChatActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has the
    // wrong type; the quoted field name appears in that error.
    target.ivTitleLeft = finder.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    target.nivHead = finder.findRequiredViewAsType(source, R.id.niv_head, "field 'nivHead'", NiceImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlList = finder.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RecyclerView.class);
    target.nestedScrollView = finder.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSend = finder.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields means the activity no longer points at views that belong to a torn-down
    // layout.
    target.ivTitleLeft = null;
    target.nivHead = null;
    target.tvName = null;
    target.rlList = null;
    target.nestedScrollView = null;
    target.etContent = null;
    target.tvSend = null;

    this.target = null;
  }
}
