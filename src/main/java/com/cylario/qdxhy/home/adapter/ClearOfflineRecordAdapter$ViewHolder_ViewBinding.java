/*
 * Fills the eight view fields of a ClearOfflineRecordAdapter row holder from the row view by id,
 * and nulls them again on unbind.
 */
package com.cylario.qdxhy.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.widget.RoundAngleImageView;

public class ClearOfflineRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClearOfflineRecordAdapter.ViewHolder target;

  /**
   * source is the inflated row, so each row holder gets its own binding object.
   */
  @UiThread
  public ClearOfflineRecordAdapter$ViewHolder_ViewBinding(ClearOfflineRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // eventimg must be a RoundAngleImageView in the layout, since the holder calls its corner
    // setters right after binding; a missing or mismatched view throws with the field name.
    target.eventimg = Utils.findRequiredViewAsType(source, R.id.eventimg, "field 'eventimg'", RoundAngleImageView.class);
    target.eventSrc = Utils.findRequiredViewAsType(source, R.id.eventSrc, "field 'eventSrc'", ImageView.class);
    target.eventitle = Utils.findRequiredViewAsType(source, R.id.eventitle, "field 'eventitle'", TextView.class);
    target.reporttime = Utils.findRequiredViewAsType(source, R.id.reporttime, "field 'reporttime'", TextView.class);
    target.hdmc = Utils.findRequiredViewAsType(source, R.id.hdmc, "field 'hdmc'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.linecontent = Utils.findRequiredViewAsType(source, R.id.linecontent, "field 'linecontent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearOfflineRecordAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder discards the Unbinder returned by ButterKnife.bind, so in the shown code these
    // fields stay bound for the holder's lifetime.
    target.eventimg = null;
    target.eventSrc = null;
    target.eventitle = null;
    target.reporttime = null;
    target.hdmc = null;
    target.status = null;
    target.tvDistance = null;
    target.linecontent = null;
  }
}
