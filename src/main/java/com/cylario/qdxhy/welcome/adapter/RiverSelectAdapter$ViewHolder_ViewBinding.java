/*
 * ButterKnife binding for RiverSelectAdapter.ViewHolder: the constructor finds the river TextView
 * in the row view and stores it in the holder, and unbind clears that field again.
 */
package com.cylario.qdxhy.welcome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;

public class RiverSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RiverSelectAdapter.ViewHolder target;

  @UiThread
  public RiverSelectAdapter$ViewHolder_ViewBinding(RiverSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.river = Utils.findRequiredViewAsType(source, R.id.river, "field 'river'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiverSelectAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.river = null;
  }
}
