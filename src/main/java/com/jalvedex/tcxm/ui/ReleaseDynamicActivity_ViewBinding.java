/*
 * Fills the four view fields ReleaseDynamicActivity uses (toolbar, text input, length label and
 * picture) in the constructor, and nulls them in unbind. Each lookup asks the Finder for a view of
 * the given id and type inside source. unbind works only once, because it clears the stored
 * target.
 */
package com.jalvedex.tcxm.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.widget.CustomToolbar;

public class ReleaseDynamicActivity_ViewBinding<T extends ReleaseDynamicActivity> implements Unbinder {
  /**
   * Non-null until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  public ReleaseDynamicActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.customToolbar = finder.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CustomToolbar.class);
    target.inputIssueEdit = finder.findRequiredViewAsType(source, R.id.input_issue_edit, "field 'inputIssueEdit'", EditText.class);
    target.showLengthEdit = finder.findRequiredViewAsType(source, R.id.show_length_edit, "field 'showLengthEdit'", TextView.class);
    target.ivPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind stops here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.customToolbar = null;
    target.inputIssueEdit = null;
    target.showLengthEdit = null;
    target.ivPic = null;

    this.target = null;
  }
}
