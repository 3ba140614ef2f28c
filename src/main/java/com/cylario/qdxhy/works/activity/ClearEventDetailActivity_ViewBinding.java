/*
 * Binds the views of a ClearEventDetailActivity layout to the activity's fields and sends clicks
 * on four of them to the activity's onClick, then releases those links in unbind. The constructor
 * finds each view by resource ID under a source view and casts it to the field's type, failing
 * fast if a view is absent. The four clickable views are also held in this object, so unbind can
 * still remove their listeners after it has detached from the target. Construct this on the UI
 * thread once the layout is inflated, and call unbind at most once.
 */
package com.cylario.qdxhy.works.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.widget.XHeader;

public class ClearEventDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks bindings that have already
   * been cleared.
   */
  private ClearEventDetailActivity target;

  /**
   * The clickable views are stored here as well as in the target, because unbind nulls the
   * target's fields before it removes the listeners.
   */
  private View ivVideoView;
  private View ivAudioView;
  private View proTxtView;
  private View proGlView;

  @UiThread
  public ClearEventDetailActivity_ViewBinding(ClearEventDetailActivity target) {
    // Using the decor view as the search root means the activity's content view must already be
    // set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearEventDetailActivity_ViewBinding(final ClearEventDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException if the ID is missing or the view has the
    // wrong type, and the quoted description names the field in that error. Order matters only for
    // which missing view is reported first.
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.tvReporterKey = Utils.findRequiredViewAsType(source, R.id.tv_reporterKey, "field 'tvReporterKey'", TextView.class);
    target.tvReporterValue = Utils.findRequiredViewAsType(source, R.id.tv_reporterValue, "field 'tvReporterValue'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.eventname = Utils.findRequiredViewAsType(source, R.id.eventname, "field 'eventname'", TextView.class);
    target.eventlx = Utils.findRequiredViewAsType(source, R.id.eventlx, "field 'eventlx'", TextView.class);
    target.eventdz = Utils.findRequiredViewAsType(source, R.id.eventdz, "field 'eventdz'", TextView.class);
    target.eventms = Utils.findRequiredViewAsType(source, R.id.eventms, "field 'eventms'", TextView.class);
    target.hlmc = Utils.findRequiredViewAsType(source, R.id.hlmc, "field 'hlmc'", TextView.class);
    target.hdmc = Utils.findRequiredViewAsType(source, R.id.hdmc, "field 'hdmc'", TextView.class);
    target.syaxcd = Utils.findRequiredViewAsType(source, R.id.syaxcd, "field 'syaxcd'", TextView.class);
    target.syaxmj = Utils.findRequiredViewAsType(source, R.id.syaxmj, "field 'syaxmj'", TextView.class);
    target.tj = Utils.findRequiredViewAsType(source, R.id.tj, "field 'tj'", TextView.class);
    target.tvDhtype = Utils.findRequiredViewAsType(source, R.id.tv_dhtype, "field 'tvDhtype'", TextView.class);
    target.tvHhname = Utils.findRequiredViewAsType(source, R.id.tv_hhname, "field 'tvHhname'", TextView.class);
    target.imgContinter = Utils.findRequiredViewAsType(source, R.id.img_continter, "field 'imgContinter'", LinearLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.ivVideoSlt = Utils.findRequiredViewAsType(source, R.id.iv_video_slt, "field 'ivVideoSlt'", ImageView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    // The view is first fetched untyped because it is used twice: castView checks it against the
    // field type, and the untyped reference receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onClick'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    ivVideoView = view;
    // DebouncingOnClickListener lets one click through per frame across all such listeners. So if
    // two of the four buttons are tapped within the same frame, only the first reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views call the same target.onClick, which must tell them apart by the
        // clicked view, for example by its ID. The listener captures the final target parameter,
        // not the field, so it keeps working after the field is reassigned.
        target.onClick(v);
      }
    });
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onClick'");
    target.ivAudio = Utils.castView(view, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.linXtx = Utils.findRequiredViewAsType(source, R.id.lin_xtx, "field 'linXtx'", LinearLayout.class);
    target.sfxh = Utils.findRequiredViewAsType(source, R.id.sfxh, "field 'sfxh'", TextView.class);
    target.imgContinterZzh = Utils.findRequiredViewAsType(source, R.id.img_continter_zzh, "field 'imgContinterZzh'", LinearLayout.class);
    target.horizontalScrollViewZzh = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView_zzh, "field 'horizontalScrollViewZzh'", HorizontalScrollView.class);
    // These fields are typed as plain View, so no cast is made and any view type with this ID is
    // accepted.
    target.viewXhx = Utils.findRequiredView(source, R.id.view_xhx, "field 'viewXhx'");
    target.linXhx = Utils.findRequiredViewAsType(source, R.id.lin_xhx, "field 'linXhx'", LinearLayout.class);
    target.viewXtx = Utils.findRequiredView(source, R.id.view_xtx, "field 'viewXtx'");
    view = Utils.findRequiredView(source, R.id.pro_txt, "field 'proTxt' and method 'onClick'");
    target.proTxt = Utils.castView(view, R.id.pro_txt, "field 'proTxt'", TextView.class);
    proTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sfhf = Utils.findRequiredViewAsType(source, R.id.sfhf, "field 'sfhf'", TextView.class);
    target.hfTab1 = Utils.findRequiredViewAsType(source, R.id.hf_tab1, "field 'hfTab1'", TextView.class);
    target.hfTab2 = Utils.findRequiredViewAsType(source, R.id.hf_tab2, "field 'hfTab2'", TextView.class);
    target.sfzddc = Utils.findRequiredViewAsType(source, R.id.sfzddc, "field 'sfzddc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pro_gl, "field 'proGl' and method 'onClick'");
    target.proGl = Utils.castView(view, R.id.pro_gl, "field 'proGl'", TextView.class);
    proGlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvXh = Utils.findRequiredViewAsType(source, R.id.tv_xh, "field 'tvXh'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.sfaf = Utils.findRequiredViewAsType(source, R.id.sfaf, "field 'sfaf'", TextView.class);
    target.aflb = Utils.findRequiredViewAsType(source, R.id.aflb, "field 'aflb'", TextView.class);
    target.viewAflx = Utils.findRequiredView(source, R.id.view_aflx, "field 'viewAflx'");
    target.linAflx = Utils.findRequiredViewAsType(source, R.id.lin_aflx, "field 'linAflx'", LinearLayout.class);
    target.sfzgxh = Utils.findRequiredViewAsType(source, R.id.sfzgxh, "field 'sfzgxh'", TextView.class);
    target.linSfaf = Utils.findRequiredViewAsType(source, R.id.lin_sfaf, "field 'linSfaf'", LinearLayout.class);
    target.vwSfaf = Utils.findRequiredView(source, R.id.vw_sfaf, "field 'vwSfaf'");
    target.tvAfqk = Utils.findRequiredViewAsType(source, R.id.tv_afqk, "field 'tvAfqk'", TextView.class);
    target.linAfqk = Utils.findRequiredViewAsType(source, R.id.lin_afqk, "field 'linAfqk'", LinearLayout.class);
    target.vwAfqk = Utils.findRequiredView(source, R.id.vw_afqk, "field 'vwAfqk'");
  }

  /**
   * Subclasses that override unbind must call this implementation so the fields and listeners are
   * still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be nulled first, so a second call fails at the null check and
    // does not null the fields again.
    ClearEventDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's bound fields are null, so any code that runs after unbind
    // and touches them throws NullPointerException.
    target.xheader = null;
    target.mapView = null;
    target.tvReporterKey = null;
    target.tvReporterValue = null;
    target.tvTime = null;
    target.eventname = null;
    target.eventlx = null;
    target.eventdz = null;
    target.eventms = null;
    target.hlmc = null;
    target.hdmc = null;
    target.syaxcd = null;
    target.syaxmj = null;
    target.tj = null;
    target.tvDhtype = null;
    target.tvHhname = null;
    target.imgContinter = null;
    target.horizontalScrollView = null;
    target.ivVideoSlt = null;
    target.tvVideo = null;
    target.ivVideo = null;
    target.tvAudio = null;
    target.ivAudio = null;
    target.content = null;
    target.linXtx = null;
    target.sfxh = null;
    target.imgContinterZzh = null;
    target.horizontalScrollViewZzh = null;
    target.viewXhx = null;
    target.linXhx = null;
    target.viewXtx = null;
    target.proTxt = null;
    target.sfhf = null;
    target.hfTab1 = null;
    target.hfTab2 = null;
    target.sfzddc = null;
    target.proGl = null;
    target.tvXh = null;
    target.tvRemark = null;
    target.sfaf = null;
    target.aflb = null;
    target.viewAflx = null;
    target.linAflx = null;
    target.sfzgxh = null;
    target.linSfaf = null;
    target.vwSfaf = null;
    target.tvAfqk = null;
    target.linAfqk = null;
    target.vwAfqk = null;

    // Each anonymous listener holds the activity, so removing it keeps a view that outlives the
    // binding from keeping the activity reachable. These references are non-null here because the
    // constructor assigns all four before it returns.
    ivVideoView.setOnClickListener(null);
    ivVideoView = null;
    ivAudioView.setOnClickListener(null);
    ivAudioView = null;
    proTxtView.setOnClickListener(null);
    proTxtView = null;
    proGlView.setOnClickListener(null);
    proGlView = null;
  }
}
