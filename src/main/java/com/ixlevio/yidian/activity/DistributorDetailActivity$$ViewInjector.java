/*
 * Binds the views of DistributorDetailActivity's layout to its fields and wires four buttons to
 * its handler methods. inject runs the base class bindings first, then looks up each id in source
 * through the finder, casts it to the field's type and stores it on target. reset later nulls the
 * same fields. Ids and field names must match the activity's declarations, because a view missing
 * from the layout makes inject fail.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

// Generated code from Butter Knife. Do not modify!
public class DistributorDetailActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.DistributorDetailActivity> extends com.ixlevio.yidian.activity.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings come first so that fields shared with BaseActivity are set before this
    // activity's own views are looked up.
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws if the id is absent from source; the quoted description names the
    // field in that error, and castView uses it again if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.avatar_view, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.avatar_view, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name_view, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.mobile_view, "field 'mobileView'");
    target.mobileView = finder.castView(view, R.id.mobile_view, "field 'mobileView'");
    view = finder.findRequiredView(source, R.id.date_view, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.date_view, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.resellers_count_view, "field 'resellersView'");
    target.resellersView = finder.castView(view, R.id.resellers_count_view, "field 'resellersView'");
    view = finder.findRequiredView(source, R.id.orders_view, "field 'ordersView'");
    target.ordersView = finder.castView(view, R.id.orders_view, "field 'ordersView'");
    view = finder.findRequiredView(source, R.id.orders_money_view, "field 'ordersMoneyView'");
    target.ordersMoneyView = finder.castView(view, R.id.orders_money_view, "field 'ordersMoneyView'");
    view = finder.findRequiredView(source, R.id.direct_money_view, "field 'directMoneyView'");
    target.directMoneyView = finder.castView(view, R.id.direct_money_view, "field 'directMoneyView'");
    view = finder.findRequiredView(source, R.id.sencond_money_view, "field 'secondMoenyView'");
    target.secondMoenyView = finder.castView(view, R.id.sencond_money_view, "field 'secondMoenyView'");
    // total is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = view;
    view = finder.findRequiredView(source, R.id.chat_btn, "method 'onChat'");
    // Butter Knife's debouncing listener drops a repeated click that arrives before the first one
    // is handled, so a double tap calls onChat only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChat();
        }
      });
    view = finder.findRequiredView(source, R.id.text_btn, "method 'onText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onText();
        }
      });
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onCancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.mobile_btn, "method 'onCall'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCall();
        }
      });
  }

  /**
   * Only the fields are nulled here; the click listeners set in inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.avatarView = null;
    target.nameView = null;
    target.mobileView = null;
    target.dateView = null;
    target.resellersView = null;
    target.ordersView = null;
    target.ordersMoneyView = null;
    target.directMoneyView = null;
    target.secondMoenyView = null;
    target.total = null;
  }
}
