/*
 * Connects ClearViolationReportActivity to its report layout. The constructor finds each view by
 * id and stores it in the matching activity field. Seventeen of those views also get a debounced
 * click listener that forwards to the activity's single onClick. unbind undoes this: it first
 * nulls the activity fields, then uses the View references this class kept to remove each
 * listener. Create the binding once the layout is inflated, and call unbind at most once.
 */
package com.cylario.qdxhy.works.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.widget.XHeader;
import com.cylario.qdxhy.works.audio.view.CommonSoundItemView;

public class ClearViolationReportActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind recognises a second
   * call.
   */
  private ClearViolationReportActivity target;

  /**
   * Each clickable view is also kept here as a plain View, separate from the activity's typed
   * field. unbind nulls the typed fields before detaching the listeners, so it still needs this
   * way to reach each view.
   */
  private View tvHlmcView;
  private View tvType1View;
  private View btnDzView;
  private View tvNearEventView;
  private View tvTipView;
  private View addViewView;
  private View tvOptionalView;
  private View tvTipVideoView;
  private View addVideoView;
  private View tvTipAudioView;
  private View tvAudioView;
  private View ppIvAbandonSoundView;
  private View zxclView;
  private View tvLbView;
  private View tvEventGlView;
  private View tvAfView;
  private View tvRefreshEventView;

  @UiThread
  public ClearViolationReportActivity_ViewBinding(ClearViolationReportActivity target) {
    // Searches from the window's decor view, so any id in the activity's content can be found;
    // this requires setContentView to have run already, because a required lookup throws when an
    // id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearViolationReportActivity_ViewBinding(final ClearViolationReportActivity target,
                                                  View source) {
    this.target = target;

    // Scratch variable for each clickable view: fetched once as a plain View, cast for the typed
    // field, saved for unbind, then given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is of
    // another type; the quoted text names the field in that message.
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    // Two-step lookup: findRequiredView returns the untyped view, so the listener can be attached
    // to it. castView then checks the type for the field and throws if, for example, tv_hlmc were
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_hlmc, "field 'tvHlmc' and method 'onClick'");
    target.tvHlmc = Utils.castView(view, R.id.tv_hlmc, "field 'tvHlmc'", TextView.class);
    tvHlmcView = view;
    // DebouncingOnClickListener ignores clicks until the previous accepted click re-enables them
    // on the next main-thread pass. Its enabled flag is shared by all such listeners, so a double
    // tap, or a near-simultaneous tap on a second bound view, reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seventeen listeners call the same method and pass the clicked view, so that view is
        // the only thing that tells the sources apart.
        target.onClick(v);
      }
    });
    // Views bound without a click handler, such as hlType, get no saved View reference; unbind
    // only nulls their activity field.
    target.hlType = Utils.findRequiredViewAsType(source, R.id.hl_type, "field 'hlType'", LinearLayout.class);
    target.canEditTip1 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip1, "field 'canEditTip1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_type1, "field 'tvType1' and method 'onClick'");
    target.tvType1 = Utils.castView(view, R.id.tv_type1, "field 'tvType1'", TextView.class);
    tvType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.eventType = Utils.findRequiredViewAsType(source, R.id.event_type, "field 'eventType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_dz, "field 'btnDz' and method 'onClick'");
    target.btnDz = Utils.castView(view, R.id.btn_dz, "field 'btnDz'", TextView.class);
    btnDzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.eventDz = Utils.findRequiredViewAsType(source, R.id.event_dz, "field 'eventDz'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_near_event, "field 'tvNearEvent' and method 'onClick'");
    target.tvNearEvent = Utils.castView(view, R.id.tv_near_event, "field 'tvNearEvent'", TextView.class);
    tvNearEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The canEditTip text views are looked up only. Nothing here changes their text or visibility.
    target.canEditTip2 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip2, "field 'canEditTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onClick'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    tvTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgContinter = Utils.findRequiredViewAsType(source, R.id.img_continter, "field 'imgContinter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addView, "field 'addView' and method 'onClick'");
    target.addView = Utils.castView(view, R.id.addView, "field 'addView'", ImageView.class);
    addViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    // The check boxes get no listener here; any reaction to their checked state has to be set up
    // by the activity itself.
    target.check1 = Utils.findRequiredViewAsType(source, R.id.check1, "field 'check1'", CheckBox.class);
    target.check2 = Utils.findRequiredViewAsType(source, R.id.check2, "field 'check2'", CheckBox.class);
    target.canEditTip3 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip3, "field 'canEditTip3'", TextView.class);
    // The EditText fields from here to etDesSyaxTj are looked up only; reading or checking their
    // input is left to the activity.
    target.etDesDx = Utils.findRequiredViewAsType(source, R.id.et_des_dx, "field 'etDesDx'", EditText.class);
    target.canEditTip4 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip4, "field 'canEditTip4'", TextView.class);
    target.etDesSyaxLength = Utils.findRequiredViewAsType(source, R.id.et_des_syax_length, "field 'etDesSyaxLength'", EditText.class);
    target.canEditTip5 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip5, "field 'canEditTip5'", TextView.class);
    target.etDesSyaxArea = Utils.findRequiredViewAsType(source, R.id.et_des_syax_area, "field 'etDesSyaxArea'", EditText.class);
    target.canEditTip6 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip6, "field 'canEditTip6'", TextView.class);
    target.etDesSyaxTj = Utils.findRequiredViewAsType(source, R.id.et_des_syax_tj, "field 'etDesSyaxTj'", EditText.class);
    target.chDc1 = Utils.findRequiredViewAsType(source, R.id.ch_dc1, "field 'chDc1'", CheckBox.class);
    target.chDc2 = Utils.findRequiredViewAsType(source, R.id.ch_dc2, "field 'chDc2'", CheckBox.class);
    target.linBhf = Utils.findRequiredViewAsType(source, R.id.lin_bhf, "field 'linBhf'", LinearLayout.class);
    target.linContain = Utils.findRequiredViewAsType(source, R.id.lin_contain, "field 'linContain'", LinearLayout.class);
    // Same click pattern as above; tvOptionalView is released in unbind together with the other
    // saved views.
    view = Utils.findRequiredView(source, R.id.tv_optional, "field 'tvOptional' and method 'onClick'");
    target.tvOptional = Utils.castView(view, R.id.tv_optional, "field 'tvOptional'", TextView.class);
    tvOptionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linXtx = Utils.findRequiredViewAsType(source, R.id.lin_xtx, "field 'linXtx'", LinearLayout.class);
    target.canEditTipvideo = Utils.findRequiredViewAsType(source, R.id.can_edit_tipvideo, "field 'canEditTipvideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tip_video, "field 'tvTipVideo' and method 'onClick'");
    target.tvTipVideo = Utils.castView(view, R.id.tv_tip_video, "field 'tvTipVideo'", TextView.class);
    tvTipVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.videoContinter = Utils.findRequiredViewAsType(source, R.id.video_continter, "field 'videoContinter'", LinearLayout.class);
    // addVideo is cast to ImageView. A type mismatch fails in castView even though
    // findRequiredView has already succeeded, so both the id and the widget type in the layout
    // matter.
    view = Utils.findRequiredView(source, R.id.addVideo, "field 'addVideo' and method 'onClick'");
    target.addVideo = Utils.castView(view, R.id.addVideo, "field 'addVideo'", ImageView.class);
    addVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.horizontalScrollViewVideo = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView_video, "field 'horizontalScrollViewVideo'", HorizontalScrollView.class);
    target.canEditTipvoice = Utils.findRequiredViewAsType(source, R.id.can_edit_tipvoice, "field 'canEditTipvoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tip_audio, "field 'tvTipAudio' and method 'onClick'");
    target.tvTipAudio = Utils.castView(view, R.id.tv_tip_audio, "field 'tvTipAudio'", TextView.class);
    tvTipAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'tvAudio' and method 'onClick'");
    target.tvAudio = Utils.castView(view, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    tvAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Checked against the custom CommonSoundItemView class, so the layout must declare that class
    // or a subclass at this id.
    target.ppSoundItemView = Utils.findRequiredViewAsType(source, R.id.pp_sound_item_view, "field 'ppSoundItemView'", CommonSoundItemView.class);
    // ppIvAbandonSound is an ImageView, not a TextView like most clickable entries here; it still
    // forwards to the same onClick.
    view = Utils.findRequiredView(source, R.id.pp_iv_abandon_sound, "field 'ppIvAbandonSound' and method 'onClick'");
    target.ppIvAbandonSound = Utils.castView(view, R.id.pp_iv_abandon_sound, "field 'ppIvAbandonSound'", ImageView.class);
    ppIvAbandonSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linOptional = Utils.findRequiredViewAsType(source, R.id.lin_optional, "field 'linOptional'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // No cast is needed, so findRequiredView alone supplies vwCover and its field is typed as
    // plain View; vwSfaf below is bound the same way.
    target.vwCover = Utils.findRequiredView(source, R.id.vw_cover, "field 'vwCover'");
    view = Utils.findRequiredView(source, R.id.zxcl, "field 'zxcl' and method 'onClick'");
    target.zxcl = Utils.castView(view, R.id.zxcl, "field 'zxcl'", TextView.class);
    zxclView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etShxmName = Utils.findRequiredViewAsType(source, R.id.et_shxm_name, "field 'etShxmName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_lb, "field 'tvLb' and method 'onClick'");
    target.tvLb = Utils.castView(view, R.id.tv_lb, "field 'tvLb'", TextView.class);
    tvLbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPictab = Utils.findRequiredViewAsType(source, R.id.tv_pic_tab, "field 'tvPictab'", TextView.class);
    target.linHf = Utils.findRequiredViewAsType(source, R.id.lin_hf, "field 'linHf'", LinearLayout.class);
    // The pattern holds throughout: every id whose description mentions method 'onClick' goes
    // through findRequiredView, castView, a saved View field and a listener.
    view = Utils.findRequiredView(source, R.id.tv_event_gl, "field 'tvEventGl' and method 'onClick'");
    target.tvEventGl = Utils.castView(view, R.id.tv_event_gl, "field 'tvEventGl'", TextView.class);
    tvEventGlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etBz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'etBz'", EditText.class);
    target.etDz = Utils.findRequiredViewAsType(source, R.id.et_dz, "field 'etDz'", EditText.class);
    target.etDzLttd = Utils.findRequiredViewAsType(source, R.id.et_dz_lttd, "field 'etDzLttd'", EditText.class);
    target.etDzLgtd = Utils.findRequiredViewAsType(source, R.id.et_dz_lgtd, "field 'etDzLgtd'", EditText.class);
    target.checkaf1 = Utils.findRequiredViewAsType(source, R.id.checkaf1, "field 'checkaf1'", CheckBox.class);
    target.checkaf2 = Utils.findRequiredViewAsType(source, R.id.checkaf2, "field 'checkaf2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_af, "field 'tvAf' and method 'onClick'");
    target.tvAf = Utils.castView(view, R.id.tv_af, "field 'tvAf'", TextView.class);
    tvAfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linSfaf = Utils.findRequiredViewAsType(source, R.id.lin_sfaf, "field 'linSfaf'", LinearLayout.class);
    target.vwSfaf = Utils.findRequiredView(source, R.id.vw_sfaf, "field 'vwSfaf'");
    target.linAddressJwd = Utils.findRequiredViewAsType(source, R.id.lin_address_jwd, "field 'linAddressJwd'", LinearLayout.class);
    target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
    target.tvDz = Utils.findRequiredViewAsType(source, R.id.tv_dz, "field 'tvDz'", TextView.class);
    // The last clickable view. If any lookup above throws, construction stops partway, leaving the
    // earlier activity fields set and their listeners attached, with no binding object returned to
    // unbind them.
    view = Utils.findRequiredView(source, R.id.tv_refresh_event, "field 'tvRefreshEvent' and method 'onClick'");
    target.tvRefreshEvent = Utils.castView(view, R.id.tv_refresh_event, "field 'tvRefreshEvent'", TextView.class);
    tvRefreshEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method reach the activity
    // while the binding already reads as cleared.
    ClearViolationReportActivity target = this.target;
    // A second call throws rather than doing nothing, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the typed fields drops the activity's references to these views, so nothing can
    // reach them through the activity after unbind.
    target.xheader = null;
    target.tvHlmc = null;
    target.hlType = null;
    target.canEditTip1 = null;
    target.tvType1 = null;
    target.eventType = null;
    target.btnDz = null;
    target.eventDz = null;
    target.tvNearEvent = null;
    target.canEditTip2 = null;
    target.tvTip = null;
    target.imgContinter = null;
    target.addView = null;
    target.horizontalScrollView = null;
    target.check1 = null;
    target.check2 = null;
    target.canEditTip3 = null;
    target.etDesDx = null;
    target.canEditTip4 = null;
    target.etDesSyaxLength = null;
    target.canEditTip5 = null;
    target.etDesSyaxArea = null;
    target.canEditTip6 = null;
    target.etDesSyaxTj = null;
    target.chDc1 = null;
    target.chDc2 = null;
    target.linBhf = null;
    target.linContain = null;
    target.tvOptional = null;
    target.linXtx = null;
    target.canEditTipvideo = null;
    target.tvTipVideo = null;
    target.videoContinter = null;
    target.addVideo = null;
    target.horizontalScrollViewVideo = null;
    target.canEditTipvoice = null;
    target.tvTipAudio = null;
    target.tvAudio = null;
    target.ppSoundItemView = null;
    target.ppIvAbandonSound = null;
    target.linOptional = null;
    target.scrollView = null;
    target.vwCover = null;
    target.zxcl = null;
    target.etShxmName = null;
    target.tvLb = null;
    target.tvPictab = null;
    target.linHf = null;
    target.tvEventGl = null;
    target.etBz = null;
    target.etDz = null;
    target.etDzLttd = null;
    target.etDzLgtd = null;
    target.checkaf1 = null;
    target.checkaf2 = null;
    target.tvAf = null;
    target.linSfaf = null;
    target.vwSfaf = null;
    target.linAddressJwd = null;
    target.linAddress = null;
    target.tvDz = null;
    target.tvRefreshEvent = null;

    // Removing each listener releases the anonymous listener that captured the activity, so the
    // views no longer keep the activity reachable. The saved View fields are used because the
    // typed fields above are already null.
    tvHlmcView.setOnClickListener(null);
    tvHlmcView = null;
    tvType1View.setOnClickListener(null);
    tvType1View = null;
    btnDzView.setOnClickListener(null);
    btnDzView = null;
    tvNearEventView.setOnClickListener(null);
    tvNearEventView = null;
    tvTipView.setOnClickListener(null);
    tvTipView = null;
    addViewView.setOnClickListener(null);
    addViewView = null;
    tvOptionalView.setOnClickListener(null);
    tvOptionalView = null;
    tvTipVideoView.setOnClickListener(null);
    tvTipVideoView = null;
    addVideoView.setOnClickListener(null);
    addVideoView = null;
    tvTipAudioView.setOnClickListener(null);
    tvTipAudioView = null;
    tvAudioView.setOnClickListener(null);
    tvAudioView = null;
    ppIvAbandonSoundView.setOnClickListener(null);
    ppIvAbandonSoundView = null;
    zxclView.setOnClickListener(null);
    zxclView = null;
    tvLbView.setOnClickListener(null);
    tvLbView = null;
    tvEventGlView.setOnClickListener(null);
    tvEventGlView = null;
    tvAfView.setOnClickListener(null);
    tvAfView = null;
    // Each saved view is nulled right after its listener is cleared, so all seventeen saved View
    // fields are null once unbind returns.
    tvRefreshEventView.setOnClickListener(null);
    tvRefreshEventView = null;
  }
}
