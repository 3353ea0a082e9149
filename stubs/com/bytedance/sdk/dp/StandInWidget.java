// Part of the stand-in for ByteDance's content SDK: a full-page widget whose fragments show a plain text naming it and load the first page when their view is created.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

abstract class StandInWidget extends StandInContent implements IDPWidget {
    private SupportFragment mFragment;
    private FrameworkFragment mFragment2;

    StandInWidget(String name) {
        super(name);
    }

    @Override
    public Fragment getFragment() {
        if (mFragment == null) {
            mFragment = new SupportFragment();
            mFragment.mWidget = this;
        }
        return mFragment;
    }

    @Override
    public android.app.Fragment getFragment2() {
        if (mFragment2 == null) {
            mFragment2 = new FrameworkFragment();
            mFragment2.mWidget = this;
        }
        return mFragment2;
    }

    @Override
    public void destroy() {
        release();
    }

    /**
     * No inner page is ever open, so the widget is always at its root.
     */
    @Override
    public boolean canBackPress() {
        return true;
    }

    /**
     * The view of either fragment: the widget's text, whose first page starts loading; a fragment
     * the system re-created without its widget shows an empty text.
     */
    private static View createFragmentView(StandInWidget widget, LayoutInflater inflater) {
        if (widget == null) {
            return new TextView(inflater.getContext());
        }
        View view = widget.createView(inflater.getContext());
        widget.loadNextPage();
        return view;
    }

    public static class SupportFragment extends Fragment {
        StandInWidget mWidget;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return createFragmentView(mWidget, inflater);
        }
    }

    public static class FrameworkFragment extends android.app.Fragment {
        StandInWidget mWidget;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return createFragmentView(mWidget, inflater);
        }
    }
}
