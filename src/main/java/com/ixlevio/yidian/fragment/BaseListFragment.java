/*
 * Same list screen as NoTitleListFragment, but the title bar that the parent hides is shown again,
 * so a subclass can set a title.
 */
package com.ixlevio.yidian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * List fragment with a title bar (setTitleBar / titleBar).
 */
public class BaseListFragment<T> extends NoTitleListFragment<T> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the layout, finds titleBar and hides it, so it can only be shown
        // after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        titleBar.setVisibility(View.VISIBLE);
        return view;
    }
}
