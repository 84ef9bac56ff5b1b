/*
 * Connects the fragment layout's factory and distributor views to the target's openFactoryShop and
 * openDistributorShop methods through click listeners. The quoted text passed with each lookup
 * names the binding in the error raised when the view is missing.
 */
package com.ixlevio.yidian.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlevio.yidian.R;

public class CustomerHomeFragment$$ViewInjector<T extends CustomerHomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.factory_view, "method 'openFactoryShop'");
    // Repeated taps arriving in quick succession are dropped, so only the first one calls the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.openFactoryShop();
      }
    });
    view = finder.findRequiredView(source, R.id.distributor_view, "method 'openDistributorShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.openDistributorShop();
      }
    });
  }

  /**
   * No fields were assigned during inject, so there is nothing to clear.
   */
  @Override public void reset(T target) {
  }
}
