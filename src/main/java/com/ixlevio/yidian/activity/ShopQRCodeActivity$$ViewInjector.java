/*
 * Binds ShopQRCodeActivity's QR image, mobile text and hint text by layout id, after the base
 * class binds its own fields, and clears them again in reset. A missing id makes findRequiredView
 * throw, and the quoted field name is put in its message.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

public class ShopQRCodeActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.ShopQRCodeActivity> extends com.ixlevio.yidian.activity.BaseActivity$$ViewInjector<T>  {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'qrCodeView'");
    target.qrCodeView = finder.castView(view, R.id.iv_qr_code, "field 'qrCodeView'");
    view = finder.findRequiredView(source, R.id.mobile_view, "field 'mobileView'");
    target.mobileView = finder.castView(view, R.id.mobile_view, "field 'mobileView'");
    view = finder.findRequiredView(source, R.id.hint_view, "field 'hintView'");
    target.hintView = finder.castView(view, R.id.hint_view, "field 'hintView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Only the references are cleared; the views themselves are left as they are.
    target.qrCodeView = null;
    target.mobileView = null;
    target.hintView = null;
  }
}
