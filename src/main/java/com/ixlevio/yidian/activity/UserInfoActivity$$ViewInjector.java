/*
 * Binds the user-info screen's views and click handlers onto the activity, after the base class
 * has bound its own, and clears the stored field references on reset. Each lookup is required, so
 * a missing id fails with the quoted description. The two click targets use debouncing listeners,
 * so rapid repeated taps reach the handler once.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

public class UserInfoActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.UserInfoActivity> extends com.ixlevio.yidian.activity.BaseActivity$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds first, so views declared by BaseActivity are set before these.
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.avator, "field 'avator'");
    target.avator = finder.castView(view, R.id.avator, "field 'avator'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The info and password views are not kept as fields; they only receive listeners.
    view = finder.findRequiredView(source, R.id.info, "method 'infoEdit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.infoEdit();
        }
      });
    view = finder.findRequiredView(source, R.id.password, "method 'changePassword'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.changePassword();
        }
      });
  }

  @Override
  public void reset(T target) {
    // Only the two stored fields are nulled; the click listeners stay on their views.
    super.reset(target);
    target.avator = null;
    target.name = null;
  }
}
