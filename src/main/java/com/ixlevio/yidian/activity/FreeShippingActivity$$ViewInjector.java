/*
 * Binds the free-shipping price field onto the activity after the base bindings; reset clears it
 * again.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import com.ixlevio.yidian.R;

public class FreeShippingActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.FreeShippingActivity> extends com.ixlevio.yidian.activity.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.shipping_price, "field 'shippingPrice'");
    target.shippingPrice = finder.castView(view, R.id.shipping_price, "field 'shippingPrice'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.shippingPrice = null;
  }
}
