/*
 * Wires a ClearYsReportActivity's layout into its fields. The constructor looks up forty views by
 * resource id under a root view, casts them to their widget types and assigns them. For ten of
 * them it also installs a click listener that forwards to the activity's single onClick method.
 * unbind reverses this by nulling every field and detaching each of those ten listeners through
 * references the binding keeps to the clicked views. The constructor must run on the UI thread
 * after the layout is inflated, and unbind may run only once per binding.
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

public class ClearYsReportActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private ClearYsReportActivity target;

  /**
   * Each of these ten fields holds the view that a click listener was set on, so unbind can remove
   * the listener directly instead of reading the activity field, which unbind has already nulled
   * by then.
   */
  private View tvHlmcListenerView;
  private View btnDzListenerView;
  private View tvRefreshEventListenerView;
  private View tvNearEventListenerView;
  private View tvLoseListenerView;
  private View tvType1ListenerView;
  private View tvTipListenerView;
  private View addViewListenerView;
  private View zxclListenerView;
  private View tvEventGlListenerView;

  @UiThread
  public ClearYsReportActivity_ViewBinding(ClearYsReportActivity target) {
    // Searches from the window's decor view, so setContentView must have run first or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearYsReportActivity_ViewBinding(final ClearYsReportActivity target, View source) {
    this.target = target;

    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.checkaf1 = Utils.findRequiredViewAsType(source, R.id.checkaf1, "field 'checkaf1'", CheckBox.class);
    target.checkaf2 = Utils.findRequiredViewAsType(source, R.id.checkaf2, "field 'checkaf2'", CheckBox.class);
    target.linSfaf = Utils.findRequiredViewAsType(source, R.id.lin_sfaf, "field 'linSfaf'", LinearLayout.class);
    // One scratch variable is reused for every clickable view: each is looked up once, cast into
    // its field, remembered in its ListenerView field and then given a listener, in that order.
    View view;
    // The description string only appears in the exception raised when the id is missing or the
    // view has the wrong type; it names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.tv_hlmc, "field 'tvHlmc' and method 'onClick'");
    target.tvHlmc = Utils.castView(view, R.id.tv_hlmc, "field 'tvHlmc'", TextView.class);
    tvHlmcListenerView = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive before the first one has
    // been handled; doClick passes on the actual clicked view so the activity's onClick can tell
    // the ten sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Fields without a handler get their lookup and cast in a single call, with no listener and no
    // remembered view.
    target.hlType = Utils.findRequiredViewAsType(source, R.id.hl_type, "field 'hlType'", LinearLayout.class);
    target.etDz = Utils.findRequiredViewAsType(source, R.id.et_dz, "field 'etDz'", EditText.class);
    target.etDzLgtd = Utils.findRequiredViewAsType(source, R.id.et_dz_lgtd, "field 'etDzLgtd'", EditText.class);
    target.etDzLttd = Utils.findRequiredViewAsType(source, R.id.et_dz_lttd, "field 'etDzLttd'", EditText.class);
    target.linAddressJwd = Utils.findRequiredViewAsType(source, R.id.lin_address_jwd, "field 'linAddressJwd'", LinearLayout.class);
    target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
    target.tvDz = Utils.findRequiredViewAsType(source, R.id.tv_dz, "field 'tvDz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dz, "field 'btnDz' and method 'onClick'");
    target.btnDz = Utils.castView(view, R.id.btn_dz, "field 'btnDz'", TextView.class);
    btnDzListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh_event, "field 'tvRefreshEvent' and method 'onClick'");
    target.tvRefreshEvent = Utils.castView(view, R.id.tv_refresh_event, "field 'tvRefreshEvent'", TextView.class);
    tvRefreshEventListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.eventDz = Utils.findRequiredViewAsType(source, R.id.event_dz, "field 'eventDz'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_near_event, "field 'tvNearEvent' and method 'onClick'");
    target.tvNearEvent = Utils.castView(view, R.id.tv_near_event, "field 'tvNearEvent'", TextView.class);
    tvNearEventListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvAfqk = Utils.findRequiredViewAsType(source, R.id.tv_afqk, "field 'tvAfqk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_lose, "field 'tvLose' and method 'onClick'");
    target.tvLose = Utils.castView(view, R.id.tv_lose, "field 'tvLose'", TextView.class);
    tvLoseListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.canEditTip1 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip1, "field 'canEditTip1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_type1, "field 'tvType1' and method 'onClick'");
    target.tvType1 = Utils.castView(view, R.id.tv_type1, "field 'tvType1'", TextView.class);
    tvType1ListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.eventType = Utils.findRequiredViewAsType(source, R.id.event_type, "field 'eventType'", LinearLayout.class);
    target.tvPicTab = Utils.findRequiredViewAsType(source, R.id.tv_pic_tab, "field 'tvPicTab'", TextView.class);
    target.canEditTip2 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip2, "field 'canEditTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onClick'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    tvTipListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.imgContinter = Utils.findRequiredViewAsType(source, R.id.img_continter, "field 'imgContinter'", LinearLayout.class);
    // addView is the only clickable view cast to ImageView and the others are TextViews, so
    // changing a widget type in the layout requires the matching class here or castView throws.
    view = Utils.findRequiredView(source, R.id.addView, "field 'addView' and method 'onClick'");
    target.addView = Utils.castView(view, R.id.addView, "field 'addView'", ImageView.class);
    addViewListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.canEditTip3 = Utils.findRequiredViewAsType(source, R.id.can_edit_tip3, "field 'canEditTip3'", TextView.class);
    target.etDesDx = Utils.findRequiredViewAsType(source, R.id.et_des_dx, "field 'etDesDx'", EditText.class);
    target.linBhf = Utils.findRequiredViewAsType(source, R.id.lin_bhf, "field 'linBhf'", LinearLayout.class);
    target.etBz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'etBz'", EditText.class);
    target.linContain = Utils.findRequiredViewAsType(source, R.id.lin_contain, "field 'linContain'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // vwCover and vwAfqk are bound as plain View, so no cast happens and any widget type under
    // those ids is accepted.
    target.vwCover = Utils.findRequiredView(source, R.id.vw_cover, "field 'vwCover'");
    view = Utils.findRequiredView(source, R.id.zxcl, "field 'zxcl' and method 'onClick'");
    target.zxcl = Utils.castView(view, R.id.zxcl, "field 'zxcl'", TextView.class);
    zxclListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_event_gl, "field 'tvEventGl' and method 'onClick'");
    target.tvEventGl = Utils.castView(view, R.id.tv_event_gl, "field 'tvEventGl'", TextView.class);
    tvEventGlListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.linAfqk = Utils.findRequiredViewAsType(source, R.id.lin_afqk, "field 'linAfqk'", LinearLayout.class);
    target.vwAfqk = Utils.findRequiredView(source, R.id.vw_afqk, "field 'vwAfqk'");
    target.linZddc = Utils.findRequiredViewAsType(source, R.id.lin_zddc, "field 'linZddc'", LinearLayout.class);
    // Last lookup; if any required id above is missing, the constructor throws partway, leaving
    // earlier fields set and later views without listeners.
    target.tvSjzddc = Utils.findRequiredViewAsType(source, R.id.tv_sjzddc, "field 'tvSjzddc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearYsReportActivity target = this.target;
    // A second call throws IllegalStateException instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all forty fields drops the activity's references to the view tree so the views can
    // be garbage collected along with the layout.
    target.xheader = null;
    target.checkaf1 = null;
    target.checkaf2 = null;
    target.linSfaf = null;
    target.tvHlmc = null;
    target.hlType = null;
    target.etDz = null;
    target.etDzLgtd = null;
    target.etDzLttd = null;
    target.linAddressJwd = null;
    target.linAddress = null;
    target.tvDz = null;
    target.btnDz = null;
    target.tvRefreshEvent = null;
    target.eventDz = null;
    target.tvNearEvent = null;
    target.tvAfqk = null;
    target.tvLose = null;
    target.canEditTip1 = null;
    target.tvType1 = null;
    target.eventType = null;
    target.tvPicTab = null;
    target.canEditTip2 = null;
    target.tvTip = null;
    target.imgContinter = null;
    target.addView = null;
    target.horizontalScrollView = null;
    target.canEditTip3 = null;
    target.etDesDx = null;
    target.linBhf = null;
    target.etBz = null;
    target.linContain = null;
    target.scrollView = null;
    target.vwCover = null;
    target.zxcl = null;
    target.tvEventGl = null;
    target.linAfqk = null;
    target.vwAfqk = null;
    target.linZddc = null;
    target.tvSjzddc = null;

    // setOnClickListener(null) removes the forwarding listener, which still references the
    // activity through its captured target; clearing it keeps a surviving view from calling
    // onClick on a released activity and from holding that activity in memory.
    tvHlmcListenerView.setOnClickListener(null);
    tvHlmcListenerView = null;
    btnDzListenerView.setOnClickListener(null);
    btnDzListenerView = null;
    tvRefreshEventListenerView.setOnClickListener(null);
    tvRefreshEventListenerView = null;
    tvNearEventListenerView.setOnClickListener(null);
    tvNearEventListenerView = null;
    tvLoseListenerView.setOnClickListener(null);
    tvLoseListenerView = null;
    tvType1ListenerView.setOnClickListener(null);
    tvType1ListenerView = null;
    tvTipListenerView.setOnClickListener(null);
    tvTipListenerView = null;
    addViewListenerView.setOnClickListener(null);
    addViewListenerView = null;
    zxclListenerView.setOnClickListener(null);
    zxclListenerView = null;
    tvEventGlListenerView.setOnClickListener(null);
    tvEventGlListenerView = null;
  }
}
