/*
 * Binds LoginActivity's account and password views and wires its login and forgot-password buttons
 * to onLogin and forgetPassTV, after the BaseActivity injector has bound the inherited views;
 * reset clears the two view fields again.
 */
package com.ixlevio.yidian.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlevio.yidian.R;

public class LoginActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.LoginActivity> extends com.ixlevio.yidian.activity.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so renaming
    // a field, method or id means updating these strings as well.
    view = finder.findRequiredView(source, R.id.login_inputAccount, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.login_inputAccount, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.login_inputPass, "field 'passwordView'");
    target.passwordView = finder.castView(view, R.id.login_inputPass, "field 'passwordView'");
    view = finder.findRequiredView(source, R.id.login_btn, "method 'onLogin'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a rapid double tap on the login button calls onLogin once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.forget_passwod_tv, "method 'forgetPassTV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.forgetPassTV();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.nameView = null;
    target.passwordView = null;
  }
}
