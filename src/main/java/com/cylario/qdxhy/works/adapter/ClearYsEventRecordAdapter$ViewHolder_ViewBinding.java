/*
 * Connects a ClearYsEventRecordAdapter.ViewHolder to the fourteen views of one inflated row,
 * including a RoundAngleImageView for the record image. The constructor finds each id under the
 * row and stores the view in the matching field. unbind clears them all, and only once, so the
 * holder no longer refers to the row's views.
 */
package com.cylario.qdxhy.works.adapter;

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

public class ClearYsEventRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, so a later unbind call detects the
   * repeat and throws.
   */
  private ClearYsEventRecordAdapter.ViewHolder target;

  @UiThread
  public ClearYsEventRecordAdapter$ViewHolder_ViewBinding(ClearYsEventRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not the named class, throws IllegalStateException naming the
    // quoted field. The eventimg entry therefore needs a RoundAngleImageView, not a plain
    // ImageView.
    target.eventimg = Utils.findRequiredViewAsType(source, R.id.eventimg, "field 'eventimg'", RoundAngleImageView.class);
    target.eventSrc = Utils.findRequiredViewAsType(source, R.id.eventSrc, "field 'eventSrc'", ImageView.class);
    target.eventitle = Utils.findRequiredViewAsType(source, R.id.eventitle, "field 'eventitle'", TextView.class);
    target.reporttime = Utils.findRequiredViewAsType(source, R.id.reporttime, "field 'reporttime'", TextView.class);
    target.hdmc = Utils.findRequiredViewAsType(source, R.id.hdmc, "field 'hdmc'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDel'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.reporterPersonTag = Utils.findRequiredViewAsType(source, R.id.reporter_person_tag, "field 'reporterPersonTag'", TextView.class);
    target.reportname = Utils.findRequiredViewAsType(source, R.id.reportname, "field 'reportname'", TextView.class);
    target.tvdistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvdistance'", TextView.class);
    target.xh = Utils.findRequiredViewAsType(source, R.id.xh, "field 'xh'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.linecontent = Utils.findRequiredViewAsType(source, R.id.linecontent, "field 'linecontent'", LinearLayout.class);
    target.linXh = Utils.findRequiredViewAsType(source, R.id.lin_xh, "field 'linXh'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and cleared before any field is touched, so a second call
    // stops at the null check.
    ClearYsEventRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventimg = null;
    target.eventSrc = null;
    target.eventitle = null;
    target.reporttime = null;
    target.hdmc = null;
    target.tvDel = null;
    target.tvChange = null;
    target.reporterPersonTag = null;
    target.reportname = null;
    target.tvdistance = null;
    target.xh = null;
    target.status = null;
    target.linecontent = null;
    target.linXh = null;
  }
}
