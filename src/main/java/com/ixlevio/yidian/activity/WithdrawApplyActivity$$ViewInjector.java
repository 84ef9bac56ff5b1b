/*
 * Binds the withdraw-apply screen's views to the activity's fields and wires three click handlers,
 * after the base injector has bound the fields it owns. ButterKnife runs inject once the layout is
 * set, and the finder looks each view up by its id inside source. reset later nulls the same
 * thirteen fields so the activity no longer holds those views. The quoted strings only name the
 * field or method in the error raised when a required view is missing.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

public class WithdrawApplyActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.WithdrawApplyActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds its own fields first, so the base activity's views are in place before
    // this screen's fields are filled.
    super.inject(finder, target, source);

    View view;
    // Each pair first looks the view up, failing if it is absent, then casts it to the declared
    // type of the field it fills. A layout that lacks one of these ids, or holds a different
    // widget type there, fails here during injection rather than later in use.
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.withdraw, "field 'withdraw'");
    target.withdraw = finder.castView(view, R.id.withdraw, "field 'withdraw'");
    view = finder.findRequiredView(source, R.id.choose_acount_tv, "field 'chooseAcount'");
    target.chooseAcount = finder.castView(view, R.id.choose_acount_tv, "field 'chooseAcount'");
    view = finder.findRequiredView(source, R.id.acount_show, "field 'acountShow'");
    target.acountShow = finder.castView(view, R.id.acount_show, "field 'acountShow'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.person_income_view, "field 'personIncomeView'");
    target.personIncomeView = finder.castView(view, R.id.person_income_view, "field 'personIncomeView'");
    view = finder.findRequiredView(source, R.id.showSwitch, "field 'showSwitch'");
    target.showSwitch = finder.castView(view, R.id.showSwitch, "field 'showSwitch'");
    view = finder.findRequiredView(source, R.id.company_view, "field 'companyView'");
    target.companyView = finder.castView(view, R.id.company_view, "field 'companyView'");
    view = finder.findRequiredView(source, R.id.invoice_number, "field 'invoiceNumber'");
    target.invoiceNumber = finder.castView(view, R.id.invoice_number, "field 'invoiceNumber'");
    view = finder.findRequiredView(source, R.id.shipping_number, "field 'shippingNumber'");
    target.shippingNumber = finder.castView(view, R.id.shipping_number, "field 'shippingNumber'");
    view = finder.findRequiredView(source, R.id.shipping_company, "field 'shippingCompany'");
    target.shippingCompany = finder.castView(view, R.id.shipping_company, "field 'shippingCompany'");
    view = finder.findRequiredView(source, R.id.notice, "field 'notice'");
    target.notice = finder.castView(view, R.id.notice, "field 'notice'");
    view = finder.findRequiredView(source, R.id.shipping_show, "field 'shippingShow'");
    target.shippingShow = finder.castView(view, R.id.shipping_show, "field 'shippingShow'");
    // The three click targets are looked up by id only, and their container views are not kept in
    // fields. The debouncing listener drops repeat taps that arrive before it re-arms, so a quick
    // double tap calls the activity method once.
    view = finder.findRequiredView(source, R.id.acount_choose_view, "method 'onChooseAcount'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChooseAcount();
        }
      });
    view = finder.findRequiredView(source, R.id.choose_shipping_view, "method 'onChooseShipping'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChooseShipping();
        }
      });
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'submit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Only the fields are cleared, in the order they were bound; the click listeners set in inject
   * are left on the views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.money = null;
    target.withdraw = null;
    target.chooseAcount = null;
    target.acountShow = null;
    target.balance = null;
    target.personIncomeView = null;
    target.showSwitch = null;
    target.companyView = null;
    target.invoiceNumber = null;
    target.shippingNumber = null;
    target.shippingCompany = null;
    target.notice = null;
    target.shippingShow = null;
  }
}
