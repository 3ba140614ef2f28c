/*
 * Hooks the Nucleus presenter delegate into the fragment lifecycle: presenter state is restored in
 * onCreate and saved with the fragment, and the presenter is destroyed unless the activity is only
 * changing configuration.
 */
package com.cylario.qdxhy.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cylario.qdxhy.util.UIUtils;

import nucleus.factory.PresenterFactory;
import nucleus.factory.ReflectionPresenterFactory;
import nucleus.presenter.Presenter;
import nucleus.view.PresenterLifecycleDelegate;
import nucleus.view.ViewWithPresenter;

/**
 * Support-library Fragment with a Nucleus presenter (the presenter named by @RequiresPresenter),
 * the fragment counterpart of BasePresentActivity. The view is attached to the presenter while
 * the fragment is resumed.
 */
public class BasePresentFragment<P extends Presenter> extends Fragment implements ViewWithPresenter<P> {
    /**
     * Bundle key under which the presenter's own state is nested in the fragment's state.
     */
    private static final String PRESENTER_STATE_KEY = "presenter_state";

    private final PresenterLifecycleDelegate<P> presenterDelegate =
            new PresenterLifecycleDelegate<>(ReflectionPresenterFactory.<P>fromViewClass(getClass()));

    @Override
    public PresenterFactory<P> getPresenterFactory() {
        return presenterDelegate.getPresenterFactory();
    }

    @Override
    public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        presenterDelegate.setPresenterFactory(presenterFactory);
    }

    @Override
    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only a recreated fragment has saved presenter state to restore.
        if (bundle != null) {
            presenterDelegate.onRestoreInstanceState(bundle.getBundle(PRESENTER_STATE_KEY));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBundle(PRESENTER_STATE_KEY, presenterDelegate.onSaveInstanceState());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delegate creates the presenter on first need and hands it this view.
        presenterDelegate.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenterDelegate.onDropView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // During a configuration change the presenter is kept so the new fragment can restore it;
        // otherwise it is destroyed for good.
        presenterDelegate.onDestroy(!getActivity().isChangingConfigurations());
    }

    public void showToast(String message) {
        UIUtils.showToast(getActivity(), message);
    }
}
