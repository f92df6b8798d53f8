/* Stand-in for the shizhefei library's LazyFragment (not served by any registry): a support
 * Fragment that builds its content (onCreateViewLazy) only once it is visible to the user, e.g.
 * when its ViewPager page is selected, into a container set up by onCreateView. */
package com.shizhefei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {
    private FrameLayout mContainer;
    private Bundle mSavedInstanceState;
    private boolean mLazyCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = new FrameLayout(inflater.getContext());
        mSavedInstanceState = savedInstanceState;
        if (getUserVisibleHint()) {
            createLazy();
        }
        return mContainer;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mContainer != null && !mLazyCreated) {
            createLazy();
        }
    }

    private void createLazy() {
        mLazyCreated = true;
        onCreateViewLazy(mSavedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLazyCreated) {
            mLazyCreated = false;
            onDestroyViewLazy();
        }
        mContainer = null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onDestroyViewLazy() {
    }

    public void setContentView(int layoutResID) {
        mContainer.removeAllViews();
        LayoutInflater.from(mContainer.getContext()).inflate(layoutResID, mContainer, true);
    }

    public View findViewById(int id) {
        return mContainer == null ? null : mContainer.findViewById(id);
    }

    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }
}
