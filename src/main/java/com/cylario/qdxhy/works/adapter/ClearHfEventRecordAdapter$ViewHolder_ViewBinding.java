/*
 * Connects a ClearHfEventRecordAdapter.ViewHolder to the views of one inflated row. The
 * constructor finds each id under the row and stores the view in the matching holder field. unbind
 * reverses this by setting every field back to null. ButterKnife.bind in the holder's constructor
 * reaches this class, so the fields are usable only after that call, and unbind may run only once
 * per instance.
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

public class ClearHfEventRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private ClearHfEventRecordAdapter.ViewHolder target;

  @UiThread
  public ClearHfEventRecordAdapter$ViewHolder_ViewBinding(ClearHfEventRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source subtree by id and casts the view to the given class. A
    // missing id or a wrong view type throws IllegalStateException naming the quoted field, so the
    // row layout must contain all fifteen ids with these types.
    target.ivAf = Utils.findRequiredViewAsType(source, R.id.iv_af, "field 'ivAf'", ImageView.class);
    target.eventSrc = Utils.findRequiredViewAsType(source, R.id.eventSrc, "field 'eventSrc'", ImageView.class);
    target.eventitle = Utils.findRequiredViewAsType(source, R.id.eventitle, "field 'eventitle'", TextView.class);
    target.reporttime = Utils.findRequiredViewAsType(source, R.id.reporttime, "field 'reporttime'", TextView.class);
    target.hdmc = Utils.findRequiredViewAsType(source, R.id.hdmc, "field 'hdmc'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDel'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.tvLevele = Utils.findRequiredViewAsType(source, R.id.tv_levele, "field 'tvLevele'", TextView.class);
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
    // The target is cleared before the fields. A repeated call then fails at the null check and
    // never runs against a holder that was already released.
    ClearHfEventRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAf = null;
    target.eventSrc = null;
    target.eventitle = null;
    target.reporttime = null;
    target.hdmc = null;
    target.tvDel = null;
    target.tvChange = null;
    target.tvLevele = null;
    target.reporterPersonTag = null;
    target.reportname = null;
    target.tvdistance = null;
    target.xh = null;
    target.status = null;
    target.linecontent = null;
    target.linXh = null;
  }
}
