/*
 * Binds the eight views of a RiverListAdapter row holder from the row view by id, and clears them
 * on unbind.
 */
package com.cylario.qdxhy.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.widget.RoundAngleImageView;

public class RiverListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RiverListAdapter.ViewHolder target;

  @UiThread
  public RiverListAdapter$ViewHolder_ViewBinding(RiverListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both ivRiver and riverStatus must be RoundAngleImageView instances; any missing id or
    // mismatched type throws with the field name in the message.
    target.ivRiver = Utils.findRequiredViewAsType(source, R.id.iv_river, "field 'ivRiver'", RoundAngleImageView.class);
    target.riverStatus = Utils.findRequiredViewAsType(source, R.id.river_status, "field 'riverStatus'", RoundAngleImageView.class);
    target.rivertitle = Utils.findRequiredViewAsType(source, R.id.rivertitle, "field 'rivertitle'", TextView.class);
    target.riverqd = Utils.findRequiredViewAsType(source, R.id.riverqd, "field 'riverqd'", TextView.class);
    target.riverzd = Utils.findRequiredViewAsType(source, R.id.riverzd, "field 'riverzd'", TextView.class);
    target.inspText = Utils.findRequiredViewAsType(source, R.id.insp_text, "field 'inspText'", TextView.class);
    target.tvHdmc = Utils.findRequiredViewAsType(source, R.id.tv_hdmc, "field 'tvHdmc'", TextView.class);
    // myRiver is the row container whose layout params the holder replaces and whose clicks the
    // adapter routes to RiverClick.
    target.myRiver = Utils.findRequiredViewAsType(source, R.id.myRiver, "field 'myRiver'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiverListAdapter.ViewHolder target = this.target;
    // A second unbind throws because the target is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No shown code keeps this Unbinder, so the fields stay set for the holder's life.
    target.ivRiver = null;
    target.riverStatus = null;
    target.rivertitle = null;
    target.riverqd = null;
    target.riverzd = null;
    target.inspText = null;
    target.tvHdmc = null;
    target.myRiver = null;
  }
}
