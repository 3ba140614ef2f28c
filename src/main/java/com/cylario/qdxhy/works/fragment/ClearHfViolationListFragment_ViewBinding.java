/*
 * Binds the fragment's six @BindView fields to views in the inflated layout and clears them again
 * on unbind. The constructor looks up each id with findRequiredViewAsType, which throws if a view
 * is missing or has another type, naming the field in the message. unbind nulls every field and
 * drops the target reference.
 */
package com.cylario.qdxhy.works.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.mylibrary.widget.MultiStateView;
import com.cylario.qdxhy.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ClearHfViolationListFragment_ViewBinding implements Unbinder {
    private ClearHfViolationListFragment target;

    @UiThread
    public ClearHfViolationListFragment_ViewBinding(ClearHfViolationListFragment target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", PtrFrameLayout.class);
        target.multiview = Utils.findRequiredViewAsType(source, R.id.multiview, "field 'multiview'", MultiStateView.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.linSearch = Utils.findRequiredViewAsType(source, R.id.lin_search, "field 'linSearch'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClearHfViolationListFragment target = this.target;
        // target is nulled after the first call, so this check makes a second unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.storeHousePtrFrame = null;
        target.multiview = null;
        target.main = null;
        target.etSearch = null;
        target.linSearch = null;
    }
}
