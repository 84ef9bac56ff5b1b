/*
 * Binds the edit screen's three contact EditTexts after the base bindings and nulls them on reset.
 * A missing id fails with the quoted field description. No click handler is bound here; the save
 * action is wired in code by the activity.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

public class UserInfoEditActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.UserInfoEditActivity> extends com.ixlevio.yidian.activity.BaseActivity$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.mobile_et, "field 'mobileView'");
    target.mobileView = finder.castView(view, R.id.mobile_et, "field 'mobileView'");
    view = finder.findRequiredView(source, R.id.QQ_et, "field 'qqView'");
    target.qqView = finder.castView(view, R.id.QQ_et, "field 'qqView'");
    view = finder.findRequiredView(source, R.id.wechat_et, "field 'wechatView'");
    target.wechatView = finder.castView(view, R.id.wechat_et, "field 'wechatView'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);
    // The three fields are cleared in the same order they were bound.
    target.mobileView = null;
    target.qqView = null;
    target.wechatView = null;
  }
}
