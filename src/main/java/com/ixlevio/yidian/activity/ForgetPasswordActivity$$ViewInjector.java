/*
 * Binds the forgot-password screen's views onto the activity and wires its two buttons, after the
 * base injector has done its own bindings. inject finds each required view by id and casts it into
 * the matching field. It attaches debouncing click listeners that call onRegetValidate and
 * NextBtn. reset clears the same three fields after the base reset.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import com.ixlevio.yidian.R;

public class ForgetPasswordActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.ForgetPasswordActivity> extends com.ixlevio.yidian.activity.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.mobile_et, "field 'mobileView'");
    target.mobileView = finder.castView(view, R.id.mobile_et, "field 'mobileView'");
    view = finder.findRequiredView(source, R.id.validate_et, "field 'validateView'");
    target.validateView = finder.castView(view, R.id.validate_et, "field 'validateView'");
    view = finder.findRequiredView(source, R.id.reget_btn, "field 'regetBtn' and method 'onRegetValidate'");
    target.regetBtn = finder.castView(view, R.id.reget_btn, "field 'regetBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRegetValidate();
        }
      });
    // The next button is bound only to a method and has no field, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.next_btn, "method 'NextBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.NextBtn();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mobileView = null;
    target.validateView = null;
    target.regetBtn = null;
  }
}
