/*
 * Binds ShopDetailActivity's button group, apply button and web view, and connects the apply,
 * chat, text and mobile buttons to their click methods, after the BaseActivity binder runs. The
 * chat, text and mobile buttons only get listeners; no field keeps them.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

public class ShopDetailActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.ShopDetailActivity> extends com.ixlevio.yidian.activity.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.button_group, "field 'buttonGroup'");
    target.buttonGroup = finder.castView(view, R.id.button_group, "field 'buttonGroup'");
    view = finder.findRequiredView(source, R.id.appy_btn, "field 'applyBtn' and method 'onApply'");
    target.applyBtn = finder.castView(view, R.id.appy_btn, "field 'applyBtn'");
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a fast
    // double tap calls onApply only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onApply();
      }
    });
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.chat_btn, "method 'onChat'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onChat();
      }
    });
    view = finder.findRequiredView(source, R.id.text_btn, "method 'onText'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onText();
      }
    });
    view = finder.findRequiredView(source, R.id.mobile_btn, "method 'onCall'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCall();
      }
    });
  }

  /**
   * Clears only the three stored fields; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.buttonGroup = null;
    target.applyBtn = null;
    target.webview = null;
  }
}
