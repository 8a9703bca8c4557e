/*
 * Assigns each @BindView field of a CombinedPlateActivity from the given source in its constructor
 * and nulls every one of them in unbind. It holds the target until unbind, so a repeated unbind
 * can be detected and rejected.
 */
package com.jalvedex.tcxm.ui;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.widget.CustomCircleProgressBar;
import com.jalvedex.tcxm.widget.CustomToolbar;
import com.jalvedex.tcxm.widget.NiceImageView;
import com.jalvedex.tcxm.widget.RadarView;

public class CombinedPlateActivity_ViewBinding<T extends CombinedPlateActivity> implements Unbinder {
  protected T target;

  public CombinedPlateActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Typed lookups throw if the id is absent from the layout or the found view is not of the
    // given class; the quoted field name is used in that error message.
    target.customToolbar = finder.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", CustomToolbar.class);
    target.image1 = finder.findRequiredViewAsType(source, R.id.img_1, "field 'image1'", NiceImageView.class);
    target.image2 = finder.findRequiredViewAsType(source, R.id.img_2, "field 'image2'", NiceImageView.class);
    target.selectText1 = finder.findRequiredViewAsType(source, R.id.select_1, "field 'selectText1'", TextView.class);
    target.selectText2 = finder.findRequiredViewAsType(source, R.id.select_2, "field 'selectText2'", TextView.class);
    target.progressBar1 = finder.findRequiredViewAsType(source, R.id.progress_item1, "field 'progressBar1'", CustomCircleProgressBar.class);
    target.progressBar2 = finder.findRequiredViewAsType(source, R.id.progress_item2, "field 'progressBar2'", CustomCircleProgressBar.class);
    target.number = finder.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.info = finder.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.gx = finder.findRequiredViewAsType(source, R.id.gx, "field 'gx'", TextView.class);
    // The four bar segments are declared as plain View, so they are looked up without a type check
    // and any view with these ids is accepted.
    target.trueBf1 = finder.findRequiredView(source, R.id.true_bf_1, "field 'trueBf1'");
    target.trueBf2 = finder.findRequiredView(source, R.id.true_bf_2, "field 'trueBf2'");
    target.falseBf1 = finder.findRequiredView(source, R.id.false_bf_1, "field 'falseBf1'");
    target.falseBf2 = finder.findRequiredView(source, R.id.false_bf_2, "field 'falseBf2'");
    target.radarView = finder.findRequiredViewAsType(source, R.id.radarView, "field 'radarView'", RadarView.class);
    target.tvQrNumber = finder.findRequiredViewAsType(source, R.id.tv_qr_number, "field 'tvQrNumber'", TextView.class);
    target.tvHbNumber = finder.findRequiredViewAsType(source, R.id.tv_hb_number, "field 'tvHbNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each binding assigned in the constructor is cleared, so the activity stops holding views
    // from its destroyed layout.
    target.customToolbar = null;
    target.image1 = null;
    target.image2 = null;
    target.selectText1 = null;
    target.selectText2 = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    target.number = null;
    target.info = null;
    target.gx = null;
    target.trueBf1 = null;
    target.trueBf2 = null;
    target.falseBf1 = null;
    target.falseBf2 = null;
    target.radarView = null;
    target.tvQrNumber = null;
    target.tvHbNumber = null;

    this.target = null;
  }
}
