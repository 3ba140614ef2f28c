/*
 * Binds ChangePhoneNumberActivity's header, old-phone label, submit button and new-phone input to
 * views found under a root view, and forwards taps on the submit button to the activity's onClick.
 * The submit view is also kept in its own field so that unbind can detach its listener after
 * nulling the activity's fields. unbind may run only once, and a second call fails.
 */
package com.cylario.qdxhy.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.widget.ClearEditText;
import com.cylario.qdxhy.widget.XHeader;

public class ChangePhoneNumberActivity_ViewBinding implements Unbinder {
  private ChangePhoneNumberActivity target;

  private View view7f090428;

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(ChangePhoneNumberActivity target) {
    // The one-argument form searches the whole window by using the activity's decor view as the
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(final ChangePhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    target.xheader = Utils.findRequiredViewAsType(source, R.id.xheader, "field 'xheader'", XHeader.class);
    target.oldPhone = Utils.findRequiredViewAsType(source, R.id.old_phone, "field 'oldPhone'", TextView.class);
    // The view is looked up once and reused both for the field cast and for attaching the click
    // listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view7f090428 = view;
    // ButterKnife's debouncing listener keeps quick repeated taps on submit from each becoming a
    // separate onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.newPhone = Utils.findRequiredViewAsType(source, R.id.new_phone, "field 'newPhone'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneNumberActivity target = this.target;
    // A null target means unbind already ran, and failing here keeps a double unbind from passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xheader = null;
    target.oldPhone = null;
    target.submit = null;
    target.newPhone = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f090428.setOnClickListener(null);
    view7f090428 = null;
  }
}
