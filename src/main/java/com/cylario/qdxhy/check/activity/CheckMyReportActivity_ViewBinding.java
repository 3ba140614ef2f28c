/*
 * Connects the widgets of an inflated CheckMyReportActivity layout to the activity's fields, sends
 * taps on thirteen of them to the activity's single onClick method, and undoes all of that on
 * request. Construction looks up each view by resource id under a root view, casts it to the
 * field's declared type and stores it on the target. For clickable widgets it also keeps the
 * untyped View in a private field so the listener can be removed later. unbind must come after
 * construction and only once: it clears the activity's fields, detaches each stored listener and
 * drops the target.
 */
package com.cylario.qdxhy.check.activity;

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

/**
 * Implements Unbinder so the activity can hold this object and release every binding with one
 * unbind call once its views are no longer needed.
 */
public class CheckMyReportActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; set by the constructor and set to null by unbind, so null here
   * marks the bindings as already released.
   */
  private CheckMyReportActivity target;

  /**
   * Each of the thirteen view fields below holds a clickable widget exactly as found. It is kept
   * only so unbind can clear that widget's click listener after the activity's typed field has
   * been nulled.
   */
  private View viewTvHlmc;

  private View viewTvType1;

  private View viewBtnDz;

  private View viewTvTip;

  private View viewAddView;

  private View viewTvOptional;

  private View viewTvTipVideo;

  private View viewAddVideo;

  private View viewTvTipAudio;

  private View viewTvAudio;

  private View viewPpIvAbandonSound;

  private View viewZxcl;

  private View viewTvZgqx;

  @UiThread
  public CheckMyReportActivity_ViewBinding(CheckMyReportActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // window. The layout must already be set on the activity, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root, so a caller can search a subtree instead of the whole window.
   * Each required lookup throws IllegalStateException naming the field when the id is absent under
   * source, and each cast throws when the view has another class. A layout that lacks one of these
   * ids or changes a widget type therefore fails here rather than later with a null field.
   */
  @UiThread
  public CheckMyReportActivity_ViewBinding(final CheckMyReportActivity target, View source) {
    // Stored before any lookup so unbind can reach the same activity; the parameter is final
    // because every listener below captures it.
    this.target = target;

    // Reused scratch variable: for each clickable widget it holds the untyped view long enough to
    // be cast into the activity field, saved for unbind, and given a listener.
    View view;
    // The string arguments only feed the exception message on failure; they do not affect which
    // view is found.
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.vwSfaf = Utils.findRequiredView(source, R.id.vw_sfaf, "field 'vwSfaf'");
    // Lookup and cast are split for clickable widgets because the untyped view is needed three
    // times: for the typed field, for viewTvHlmc and for the listener.
    view = Utils.findRequiredView(source, R.id.tv_hlmc, "field 'tvHlmc' and method 'onClick'");
    target.tvHlmc = Utils.castView(view, R.id.tv_hlmc, "field 'tvHlmc'", TextView.class);
    viewTvHlmc = view;
    // DebouncingOnClickListener ignores further taps until its re-enable step, posted to the view,
    // has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All thirteen listeners call the same onClick with the tapped view, so the activity must
        // tell the sources apart by that view; a new clickable widget added here also needs
        // handling there.
        target.onClick(v);
      }
    });
    target.hlType = Utils.findRequiredViewAsType(source, R.id.hl_type, "field 'hlType'", LinearLayout.class);
    target.canEditTip1 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip1, "field 'canEditTip1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_type1, "field 'tvType1' and method 'onClick'");
    target.tvType1 = Utils.castView(view, R.id.tv_type1, "field 'tvType1'", TextView.class);
    viewTvType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.eventType = Utils.findRequiredViewAsType(source, R.id.event_type, "field 'eventType'", LinearLayout.class);
    target.etDz = Utils.findRequiredViewAsType(source, R.id.et_dz, "field 'etDz'", EditText.class);
    target.etDzLgtd = Utils.findRequiredViewAsType(source, R.id.et_dz_lgtd, "field 'etDzLgtd'", EditText.class);
    target.etDzLttd = Utils.findRequiredViewAsType(source, R.id.et_dz_lttd, "field 'etDzLttd'", EditText.class);
    target.linAddressJwd = Utils.findRequiredViewAsType(source, R.id.lin_address_jwd, "field 'linAddressJwd'", LinearLayout.class);
    target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
    target.tvDz = Utils.findRequiredViewAsType(source, R.id.tv_dz, "field 'tvDz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dz, "field 'btnDz' and method 'onClick'");
    target.btnDz = Utils.castView(view, R.id.btn_dz, "field 'btnDz'", TextView.class);
    viewBtnDz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.eventDz = Utils.findRequiredViewAsType(source, R.id.event_dz, "field 'eventDz'", LinearLayout.class);
    target.tvPicTab = Utils.findRequiredViewAsType(source, R.id.tv_pic_tab, "field 'tvPicTab'", TextView.class);
    target.canEditTip2 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip2, "field 'canEditTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onClick'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    viewTvTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgContinter = Utils.findRequiredViewAsType(source, R.id.img_continter, "field 'imgContinter'", LinearLayout.class);
    // addView and addVideo are cast to ImageView, unlike the other clickable items, which are
    // TextView; changing either widget's class in the layout makes castView throw.
    view = Utils.findRequiredView(source, R.id.addView, "field 'addView' and method 'onClick'");
    target.addView = Utils.castView(view, R.id.addView, "field 'addView'", ImageView.class);
    viewAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.canEditTip3 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip3, "field 'canEditTip3'", TextView.class);
    target.etDesDx = Utils.findRequiredViewAsType(source, R.id.et_des_dx, "field 'etDesDx'", EditText.class);
    target.canEditTip4 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip4, "field 'canEditTip4'", TextView.class);
    target.etDesSyaxLength = Utils.findRequiredViewAsType(source, R.id.et_des_syax_length, "field 'etDesSyaxLength'", EditText.class);
    target.canEditTip5 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip5, "field 'canEditTip5'", TextView.class);
    target.etDesSyaxArea = Utils.findRequiredViewAsType(source, R.id.et_des_syax_area, "field 'etDesSyaxArea'", EditText.class);
    target.canEditTip6 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip6, "field 'canEditTip6'", TextView.class);
    target.etDesSyaxTj = Utils.findRequiredViewAsType(source, R.id.et_des_syax_tj, "field 'etDesSyaxTj'", EditText.class);
    // Both check boxes are bound without any listener here, so any response to their state has to
    // come from the activity itself.
    target.chDc1 = Utils.findRequiredViewAsType(source, R.id.ch_dc1, "field 'chDc1'", CheckBox.class);
    target.chDc2 = Utils.findRequiredViewAsType(source, R.id.ch_dc2, "field 'chDc2'", CheckBox.class);
    target.linBhf = Utils.findRequiredViewAsType(source, R.id.lin_bhf, "field 'linBhf'", LinearLayout.class);
    target.etBz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'etBz'", EditText.class);
    target.linContain = Utils.findRequiredViewAsType(source, R.id.lin_contain, "field 'linContain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_optional, "field 'tvOptional' and method 'onClick'");
    target.tvOptional = Utils.castView(view, R.id.tv_optional, "field 'tvOptional'", TextView.class);
    viewTvOptional = view;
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
    viewTvTipVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.videoContinter = Utils.findRequiredViewAsType(source, R.id.video_continter, "field 'videoContinter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addVideo, "field 'addVideo' and method 'onClick'");
    target.addVideo = Utils.castView(view, R.id.addVideo, "field 'addVideo'", ImageView.class);
    viewAddVideo = view;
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
    viewTvTipAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'tvAudio' and method 'onClick'");
    target.tvAudio = Utils.castView(view, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    viewTvAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout must use the custom CommonSoundItemView class for this id or the cast fails; it
    // gets no listener, while the neighbouring ppIvAbandonSound does.
    target.ppSoundItemView = Utils.findRequiredViewAsType(source, R.id.pp_sound_item_view, "field 'ppSoundItemView'", CommonSoundItemView.class);
    view = Utils.findRequiredView(source, R.id.pp_iv_abandon_sound, "field 'ppIvAbandonSound' and method 'onClick'");
    target.ppIvAbandonSound = Utils.castView(view, R.id.pp_iv_abandon_sound, "field 'ppIvAbandonSound'", ImageView.class);
    viewPpIvAbandonSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linOptional = Utils.findRequiredViewAsType(source, R.id.lin_optional, "field 'linOptional'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // vwCover, like vwSfaf, is bound as a plain View, so any view class in the layout satisfies
    // it.
    target.vwCover = Utils.findRequiredView(source, R.id.vw_cover, "field 'vwCover'");
    view = Utils.findRequiredView(source, R.id.zxcl, "field 'zxcl' and method 'onClick'");
    target.zxcl = Utils.castView(view, R.id.zxcl, "field 'zxcl'", TextView.class);
    viewZxcl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zgqx, "field 'tvZgqx' and method 'onClick'");
    target.tvZgqx = Utils.castView(view, R.id.tv_zgqx, "field 'tvZgqx'", TextView.class);
    viewTvZgqx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A missing id anywhere above stops binding partway with an exception: fields bound earlier
    // stay set, and this one and any others after the failure stay unset.
    target.etDesZrr = Utils.findRequiredViewAsType(source, R.id.et_des_zrr, "field 'etDesZrr'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before any clearing. A second call
    // therefore hits the null check and throws IllegalStateException instead of working on stale
    // views.
    CheckMyReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every activity field lets the activity release the view hierarchy. After this,
    // activity code that touches these fields sees null, so it must not run after unbind.
    target.xheader = null;
    target.vwSfaf = null;
    target.tvHlmc = null;
    target.hlType = null;
    target.canEditTip1 = null;
    target.tvType1 = null;
    target.eventType = null;
    target.etDz = null;
    target.etDzLgtd = null;
    target.etDzLttd = null;
    target.linAddressJwd = null;
    target.linAddress = null;
    target.tvDz = null;
    target.btnDz = null;
    target.eventDz = null;
    target.tvPicTab = null;
    target.canEditTip2 = null;
    target.tvTip = null;
    target.imgContinter = null;
    target.addView = null;
    target.horizontalScrollView = null;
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
    target.etBz = null;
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
    target.tvZgqx = null;
    target.etDesZrr = null;

    // Listeners are detached because each one captures the activity. Otherwise a view that stays
    // alive elsewhere would keep the activity reachable and still forward taps to onClick.
    viewTvHlmc.setOnClickListener(null);
    viewTvHlmc = null;
    viewTvType1.setOnClickListener(null);
    viewTvType1 = null;
    viewBtnDz.setOnClickListener(null);
    viewBtnDz = null;
    viewTvTip.setOnClickListener(null);
    viewTvTip = null;
    viewAddView.setOnClickListener(null);
    viewAddView = null;
    viewTvOptional.setOnClickListener(null);
    viewTvOptional = null;
    viewTvTipVideo.setOnClickListener(null);
    viewTvTipVideo = null;
    viewAddVideo.setOnClickListener(null);
    viewAddVideo = null;
    viewTvTipAudio.setOnClickListener(null);
    viewTvTipAudio = null;
    viewTvAudio.setOnClickListener(null);
    viewTvAudio = null;
    viewPpIvAbandonSound.setOnClickListener(null);
    viewPpIvAbandonSound = null;
    viewZxcl.setOnClickListener(null);
    viewZxcl = null;
    // This list has to match the thirteen listeners set in the constructor one for one; a saved
    // view that was never assigned would throw NullPointerException here.
    viewTvZgqx.setOnClickListener(null);
    viewTvZgqx = null;
  }
}
