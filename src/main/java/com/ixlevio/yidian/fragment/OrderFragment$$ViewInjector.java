/*
 * Binds the order screen's tab strip and pager to the fragment's fields by view id, and clears
 * both again in reset. inject has to run on the inflated layout before either field is read.
 */
package com.ixlevio.yidian.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;
import com.lizhi.library.widget.WechatTab;

/**
 * 视图注入器
 */
public class OrderFragment$$ViewInjector<T extends OrderFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    }

    @Override
    public void reset(T target) {
        // After reset the fragment no longer holds its old views.
        target.tabs = null;
        target.viewPager = null;
    }
}
