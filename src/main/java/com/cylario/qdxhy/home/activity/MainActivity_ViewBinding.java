/*
 * Connects MainActivity to its layout. The constructor looks up each view by resource id and
 * stores it in a field of the activity. For twenty of those views it also installs a debounced
 * click listener that forwards to the activity's single onClick method. The lookup helpers throw
 * when an id is missing or the view has another type, so a mismatched layout fails during binding.
 * The binder keeps its own reference to each clickable view so unbind can detach the listeners
 * after nulling the activity's fields; unbind may run only once.
 */
package com.cylario.qdxhy.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.mylibrary.widget.MultiStateView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.widget.MyListView;
import com.cylario.qdxhy.widget.PtrHTFrameLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound: set by the constructor and cleared by unbind, which treats null here as
   * proof that unbind already ran.
   */
  private MainActivity target;

  /**
   * Each of these fields keeps a view that received a click listener, independent of the
   * activity's own field. unbind can therefore still reach the view to remove its listener after
   * the activity's fields are set to null.
   */
  private View laySbsjClicked;
  private View laySjjlClicked;
  private View layXhjlClicked;
  private View tvSetClicked;
  private View tvMessageClicked;
  private View layQwtbClicked;
  private View layTblsClicked;
  private View layKcClicked;
  private View layQwckClicked;
  private View layGsptbClicked;
  private View layGsplsClicked;
  private View fraOffineClicked;
  private View layQwysClicked;
  private View layYslsClicked;
  private View layQwzcClicked;
  private View layQwccClicked;
  private View layYsClicked;
  private View layQwzcHisClicked;
  private View layQwccHisClicked;
  private View layYsHisClicked;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. The content view must already be set, or the first required lookup throws.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The final target is captured by every anonymous listener created below, so each clickable view
   * holds a path to the activity until unbind removes its listener.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every view that gets both an activity field and a click
    // listener.
    View view;
    // Throws an IllegalStateException that quotes this description when lay_sbsj is absent under
    // source. A layout lacking the view therefore fails here, not later through a null field.
    view = Utils.findRequiredView(source, R.id.lay_sbsj, "field 'laySbsj' and method 'onClick'");
    // Casts the found view to LinearLayout, again throwing with the field description if the
    // layout declares some other class for this id.
    target.laySbsj = Utils.castView(view, R.id.lay_sbsj, "field 'laySbsj'", LinearLayout.class);
    laySbsjClicked = view;
    // The debouncing listener ignores a click that arrives before the reset posted by an earlier
    // debounced click has run on the main thread. Only clicks that pass reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same onClick with the clicked view. The activity
        // has to tell the sources apart by that view or its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_sjjl, "field 'laySjjl' and method 'onClick'");
    target.laySjjl = Utils.castView(view, R.id.lay_sjjl, "field 'laySjjl'", LinearLayout.class);
    laySjjlClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_xhjl, "field 'layXhjl' and method 'onClick'");
    target.layXhjl = Utils.castView(view, R.id.lay_xhjl, "field 'layXhjl'", LinearLayout.class);
    layXhjlClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler use the combined find-and-cast helper and get no entry among the
    // binder's own fields.
    target.linTab = Utils.findRequiredViewAsType(source, R.id.lin_tab, "field 'linTab'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onClick'");
    // tvSet and tvMessage are cast to TextView instead of LinearLayout; apart from the type, the
    // find, cast, keep and listen steps match the views above.
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    tvSetClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    tvMessageClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tipNum = Utils.findRequiredViewAsType(source, R.id.tip_num, "field 'tipNum'", TextView.class);
    // These casts fail if the layout declares a class other than PtrHTFrameLayout or
    // MultiStateView for the id, so widget changes in the layout must be mirrored here.
    target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrHTFrameLayout.class);
    target.multiview = Utils.findRequiredViewAsType(source, R.id.multiview, "field 'multiview'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.lay_qwtb, "field 'layQwtb' and method 'onClick'");
    target.layQwtb = Utils.castView(view, R.id.lay_qwtb, "field 'layQwtb'", LinearLayout.class);
    layQwtbClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_tbls, "field 'layTbls' and method 'onClick'");
    target.layTbls = Utils.castView(view, R.id.lay_tbls, "field 'layTbls'", LinearLayout.class);
    layTblsClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linQwzz = Utils.findRequiredViewAsType(source, R.id.lin_qwzz, "field 'linQwzz'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_kc, "field 'layKc' and method 'onClick'");
    target.layKc = Utils.castView(view, R.id.lay_kc, "field 'layKc'", LinearLayout.class);
    layKcClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linQwzzb = Utils.findRequiredViewAsType(source, R.id.lin_qwzzb, "field 'linQwzzb'", LinearLayout.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_qwck, "field 'layQwck' and method 'onClick'");
    target.layQwck = Utils.castView(view, R.id.lay_qwck, "field 'layQwck'", LinearLayout.class);
    layQwckClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_gsptb, "field 'layGsptb' and method 'onClick'");
    target.layGsptb = Utils.castView(view, R.id.lay_gsptb, "field 'layGsptb'", LinearLayout.class);
    layGsptbClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_gspls, "field 'layGspls' and method 'onClick'");
    target.layGspls = Utils.castView(view, R.id.lay_gspls, "field 'layGspls'", LinearLayout.class);
    layGsplsClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linQsp = Utils.findRequiredViewAsType(source, R.id.lin_qsp, "field 'linQsp'", LinearLayout.class);
    target.linQspb = Utils.findRequiredViewAsType(source, R.id.lin_qspb, "field 'linQspb'", LinearLayout.class);
    target.tipOffineNum = Utils.findRequiredViewAsType(source, R.id.tip_offine_num, "field 'tipOffineNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fra_offine, "field 'fraOffine' and method 'onClick'");
    // The only clickable view cast to FrameLayout. The listener is set on the same object the
    // activity stores, so the cast type does not change click handling.
    target.fraOffine = Utils.castView(view, R.id.fra_offine, "field 'fraOffine'", FrameLayout.class);
    fraOffineClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_qwys, "field 'layQwys' and method 'onClick'");
    target.layQwys = Utils.castView(view, R.id.lay_qwys, "field 'layQwys'", LinearLayout.class);
    layQwysClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_ysls, "field 'layYsls' and method 'onClick'");
    target.layYsls = Utils.castView(view, R.id.lay_ysls, "field 'layYsls'", LinearLayout.class);
    layYslsClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each lookup is independent of the others, so their order does not affect the result. It only
    // decides which missing id is reported first when several are absent.
    target.linQwys = Utils.findRequiredViewAsType(source, R.id.lin_qwys, "field 'linQwys'", LinearLayout.class);
    target.linQwysb = Utils.findRequiredViewAsType(source, R.id.lin_qwysb, "field 'linQwysb'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_qwzc, "field 'layQwzc' and method 'onClick'");
    target.layQwzc = Utils.castView(view, R.id.lay_qwzc, "field 'layQwzc'", LinearLayout.class);
    layQwzcClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linQwzc = Utils.findRequiredViewAsType(source, R.id.lin_qwzc, "field 'linQwzc'", LinearLayout.class);
    target.linQwzcb = Utils.findRequiredViewAsType(source, R.id.lin_qwzcb, "field 'linQwzcb'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_qwcc, "field 'layQwcc' and method 'onClick'");
    target.layQwcc = Utils.castView(view, R.id.lay_qwcc, "field 'layQwcc'", LinearLayout.class);
    layQwccClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_ys, "field 'layYs' and method 'onClick'");
    target.layYs = Utils.castView(view, R.id.lay_ys, "field 'layYs'", LinearLayout.class);
    layYsClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvqwqzhtk sits among the clickable views but receives no listener and no binder-side
    // reference.
    target.tvqwqzhtk = Utils.findRequiredViewAsType(source, R.id.tvqwqzhtk, "field 'tvqwqzhtk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_qwzc_his, "field 'layQwzcHis' and method 'onClick'");
    target.layQwzcHis = Utils.castView(view, R.id.lay_qwzc_his, "field 'layQwzcHis'", LinearLayout.class);
    layQwzcHisClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linZc = Utils.findRequiredViewAsType(source, R.id.lin_zc, "field 'linZc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_qwcc_his, "field 'layQwccHis' and method 'onClick'");
    target.layQwccHis = Utils.castView(view, R.id.lay_qwcc_his, "field 'layQwccHis'", LinearLayout.class);
    layQwccHisClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linCc = Utils.findRequiredViewAsType(source, R.id.lin_cc, "field 'linCc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_ys_his, "field 'layYsHis' and method 'onClick'");
    target.layYsHis = Utils.castView(view, R.id.lay_ys_his, "field 'layYsHis'", LinearLayout.class);
    layYsHisClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, every lookup is display-only; none of these views is wired to onClick.
    target.linTabTitle = Utils.findRequiredViewAsType(source, R.id.lin_tab_title, "field 'linTabTitle'", LinearLayout.class);
    target.linRiverTab = Utils.findRequiredViewAsType(source, R.id.lin_river_tab, "field 'linRiverTab'", LinearLayout.class);
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", ConvenientBanner.class);
    // These four are fetched as plain View with no cast, so any view class at these ids is
    // accepted.
    target.viewZc1 = Utils.findRequiredView(source, R.id.view_zc1, "field 'viewZc1'");
    target.viewZc2 = Utils.findRequiredView(source, R.id.view_zc2, "field 'viewZc2'");
    target.viewCc1 = Utils.findRequiredView(source, R.id.view_cc1, "field 'viewCc1'");
    target.viewCc2 = Utils.findRequiredView(source, R.id.view_cc2, "field 'viewCc2'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.linBan = Utils.findRequiredViewAsType(source, R.id.lin_ban, "field 'linBan'", LinearLayout.class);
  }

  /**
   * Clears everything the constructor set up; callers must not touch the bound fields afterwards,
   * and calling this twice throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local before clearing it, so the rest of the method can still reach
    // the activity.
    MainActivity target = this.target;
    // A second call sees null here and throws, so fields and listeners are torn down at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets below so the binder no longer refers to the activity, even though
    // the local still does for this call.
    this.target = null;

    // Nulls every activity field the constructor assigned, clickable ones included, so the
    // activity stops referring to its views.
    target.laySbsj = null;
    target.laySjjl = null;
    target.layXhjl = null;
    target.linTab = null;
    target.listview = null;
    target.tvSet = null;
    target.tvMessage = null;
    target.tipNum = null;
    target.storeHousePtrFrame = null;
    target.multiview = null;
    target.layQwtb = null;
    target.layTbls = null;
    target.linQwzz = null;
    target.layKc = null;
    target.linQwzzb = null;
    target.textView2 = null;
    target.layQwck = null;
    target.layGsptb = null;
    target.layGspls = null;
    target.linQsp = null;
    target.linQspb = null;
    target.tipOffineNum = null;
    target.fraOffine = null;
    target.layQwys = null;
    target.layYsls = null;
    target.linQwys = null;
    target.linQwysb = null;
    target.layQwzc = null;
    target.linQwzc = null;
    target.linQwzcb = null;
    target.layQwcc = null;
    target.layYs = null;
    target.tvqwqzhtk = null;
    target.layQwzcHis = null;
    target.linZc = null;
    target.layQwccHis = null;
    target.linCc = null;
    target.layYsHis = null;
    target.linTabTitle = null;
    target.linRiverTab = null;
    target.bannerHome = null;
    target.viewZc1 = null;
    target.viewZc2 = null;
    target.viewCc1 = null;
    target.viewCc2 = null;
    target.title = null;
    target.linBan = null;

    // Runs after the activity fields are already null and uses the binder's own references.
    // Removing each listener breaks the link from the view to the anonymous listener that captured
    // the activity.
    laySbsjClicked.setOnClickListener(null);
    laySbsjClicked = null;
    laySjjlClicked.setOnClickListener(null);
    laySjjlClicked = null;
    layXhjlClicked.setOnClickListener(null);
    layXhjlClicked = null;
    tvSetClicked.setOnClickListener(null);
    tvSetClicked = null;
    tvMessageClicked.setOnClickListener(null);
    tvMessageClicked = null;
    layQwtbClicked.setOnClickListener(null);
    layQwtbClicked = null;
    layTblsClicked.setOnClickListener(null);
    layTblsClicked = null;
    layKcClicked.setOnClickListener(null);
    layKcClicked = null;
    layQwckClicked.setOnClickListener(null);
    layQwckClicked = null;
    layGsptbClicked.setOnClickListener(null);
    layGsptbClicked = null;
    layGsplsClicked.setOnClickListener(null);
    layGsplsClicked = null;
    fraOffineClicked.setOnClickListener(null);
    fraOffineClicked = null;
    layQwysClicked.setOnClickListener(null);
    layQwysClicked = null;
    layYslsClicked.setOnClickListener(null);
    layYslsClicked = null;
    layQwzcClicked.setOnClickListener(null);
    layQwzcClicked = null;
    layQwccClicked.setOnClickListener(null);
    layQwccClicked = null;
    layYsClicked.setOnClickListener(null);
    layYsClicked = null;
    layQwzcHisClicked.setOnClickListener(null);
    layQwzcHisClicked = null;
    layQwccHisClicked.setOnClickListener(null);
    layQwccHisClicked = null;
    // Last of the twenty listener removals; once it runs the binder holds no views and no
    // activity.
    layYsHisClicked.setOnClickListener(null);
    layYsHisClicked = null;
  }
}
