/*
 * Binds the registration screen's four text fields and two buttons to the activity's fields, and
 * wires three click handlers. reget_btn calls onRegetValidate, register_btn calls onRegister, and
 * aggrement_btn calls AggrementBtn, which has no field. Each click goes through a
 * DebouncingOnClickListener whose doClick forwards to the activity method. reset nulls the six
 * fields bound here after the base class resets its own.
 */
package com.ixlevio.yidian.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlevio.yidian.R;

import info.hoang8f.widget.FButton;

public class RegisterActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.RegisterActivity> extends BaseActivity$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.mobile_et, "field 'mobileView'");
    target.mobileView = finder.castView(view, R.id.mobile_et, "field 'mobileView'");
    view = finder.findRequiredView(source, R.id.validate_et, "field 'validateView'");
    target.validateView = finder.castView(view, R.id.validate_et, "field 'validateView'");
    view = finder.findRequiredView(source, R.id.user_name_view, "field 'userNameView'");
    target.userNameView = finder.castView(view, R.id.user_name_view, "field 'userNameView'");
    view = finder.findRequiredView(source, R.id.password_view, "field 'passwdView'");
    target.passwdView = finder.castView(view, R.id.password_view, "field 'passwdView'");
    // One lookup serves both the field assignment and the click listener for this id.
    view = finder.findRequiredView(source, R.id.reget_btn, "field 'regetBtn' and method 'onRegetValidate'");
    target.regetBtn = finder.castView(view, R.id.reget_btn, "field 'regetBtn'");
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive before it
    // re-enables itself, so a rapid double tap reaches onRegetValidate once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRegetValidate();
        }
      });
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onRegister'");
    target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRegister();
        }
      });
    // This button only gets a listener; no field on the activity holds it.
    view = finder.findRequiredView(source, R.id.aggrement_btn, "method 'AggrementBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.AggrementBtn();
        }
      });
  }

  @Override
  public void reset(T target) {
    // Only the fields are nulled; the click listeners stay attached to their views.
    super.reset(target);

    target.mobileView = null;
    target.validateView = null;
    target.userNameView = null;
    target.passwdView = null;
    target.regetBtn = null;
    target.registerBtn = null;
  }
}
