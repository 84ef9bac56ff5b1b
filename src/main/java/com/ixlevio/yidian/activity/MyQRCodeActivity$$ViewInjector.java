/*
 * Binds the QR code image, mobile text and hint text views of MyQRCodeActivity by resource ID,
 * after the base injector has bound the base-class views. findRequiredView fails when a view is
 * missing from the layout, and the quoted field name is used in that error. castView converts each
 * view to its field type. reset clears the same three fields after the base reset.
 */
package com.ixlevio.yidian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

public class MyQRCodeActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.MyQRCodeActivity> extends com.ixlevio.yidian.activity.BaseActivity$$ViewInjector<T> {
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

  /**
   * Nulling the fields drops the references to the views once they are no longer in use.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.qrCodeView = null;
    target.mobileView = null;
    target.hintView = null;
  }
}
