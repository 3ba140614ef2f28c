/*
 * Binds the four views that ClearViolationListSumVpActivity uses, by id, into its package-visible
 * fields. The views come either from the window's decor view or from a root view the caller
 * passes. unbind() sets the same fields to null and drops the target. Each binding object can
 * therefore be cleared only once.
 */
package com.cylario.qdxhy.works.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.widget.XHeader;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds the four views of ClearViolationListSumVpActivity's layout into its fields. unbind() releases
 * them again.
 */
public class ClearViolationListSumVpActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind() can reach the activity's fields. Null means the bindings have already
   * been cleared.
   */
  private ClearViolationListSumVpActivity target;

  @UiThread
  public ClearViolationListSumVpActivity_ViewBinding(ClearViolationListSumVpActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearViolationListSumVpActivity_ViewBinding(ClearViolationListSumVpActivity target,
                                                  View source) {
    // The target is stored before any lookup. If a lookup below throws, the object still refers to
    // the activity.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another class. The quoted text names the field in that message.
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearViolationListSumVpActivity target = this.target;
    // Unbinding works only once. A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.xheader = null;
    target.viewpagertab = null;
    target.viewpager = null;
    target.main = null;
  }
}
