/*
 * Looks up each of ScreenOffActivity's nine views by id and stores it in the matching field, then
 * clears those fields on unbind; ScreenOffActivity keeps the returned Unbinder for onDestroy.
 */
package com.cylario.qdxhy.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;

public class ScreenOffActivity_ViewBinding implements Unbinder {
  private ScreenOffActivity target;

  @UiThread
  public ScreenOffActivity_ViewBinding(ScreenOffActivity target) {
    // Searches from the window's decor view, so setContentView must already have run, as it does
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenOffActivity_ViewBinding(ScreenOffActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when an id is absent or has the
    // wrong view type.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.weather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'weather'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.riverName = Utils.findRequiredViewAsType(source, R.id.river_name, "field 'riverName'", TextView.class);
    target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", TextView.class);
    target.dis = Utils.findRequiredViewAsType(source, R.id.dis, "field 'dis'", TextView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.open, "field 'open'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivRun = Utils.findRequiredViewAsType(source, R.id.iv_run, "field 'ivRun'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenOffActivity target = this.target;
    // A second unbind throws; the target is cleared first so that check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field, which is why mHandler checks time before writing to it.
    target.time = null;
    target.weather = null;
    target.date = null;
    target.riverName = null;
    target.times = null;
    target.dis = null;
    target.open = null;
    target.tvStatus = null;
    target.ivRun = null;
  }
}
