/*
 * Binds BaseActivity's title bar and loading overlay from the current view tree. inject fills both
 * fields after the base layout is set, and reset puts both back to null.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

public class BaseActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.BaseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = view;
  }

  @Override public void reset(T target) {
    target.titleBar = null;
    target.loadingLayout = null;
  }
}
