/*
 * Binds the views of the factory home layout to FactoryHomeFragment fields, wires their clicks to
 * its methods, and clears those fields again on reset. inject looks up each id in source through
 * the finder, casts the view to the field's type and stores it on the target. Views that carry a
 * handler get a debouncing listener whose doClick calls the matching fragment method. reset clears
 * only the field references, so it belongs after the fragment is done with its views; the
 * listeners stay attached to the views themselves.
 */
package com.ixlevio.yidian.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlevio.yidian.R;

public class FactoryHomeFragment$$ViewInjector<T extends com.ixlevio.yidian.fragment.FactoryHomeFragment> implements ButterKnife.Injector<T> {
  /**
   * target is final because each anonymous listener below captures it. findRequiredView throws
   * when source has no view with the id, so every id listed here must exist in the inflated
   * layout; the quoted text names the field or method in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.income_view, "field 'incomeView'");
    target.incomeView = finder.castView(view, R.id.income_view, "field 'incomeView'");
    view = finder.findRequiredView(source, R.id.today_income_view, "field 'todayIncomeView'");
    target.todayIncomeView = finder.castView(view, R.id.today_income_view, "field 'todayIncomeView'");
    view = finder.findRequiredView(source, R.id.week_income_view, "field 'weekIncomeView'");
    target.weekIncomeView = finder.castView(view, R.id.week_income_view, "field 'weekIncomeView'");
    view = finder.findRequiredView(source, R.id.orders_view, "field 'ordersView'");
    target.ordersView = finder.castView(view, R.id.orders_view, "field 'ordersView'");
    // shopDot is declared as a plain View, so the found view is assigned directly and needs no
    // cast.
    view = finder.findRequiredView(source, R.id.shop_dot, "field 'shopDot'");
    target.shopDot = view;
    // This id serves both as a field and as a click target, so the same view is stored and then
    // given a listener.
    view = finder.findRequiredView(source, R.id.week_order, "field 'weekOrder' and method 'weekOrder'");
    target.weekOrder = finder.castView(view, R.id.week_order, "field 'weekOrder'");
    // DebouncingOnClickListener collapses near-simultaneous taps into one doClick call, so a quick
    // double tap does not send the order list request twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.weekOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.week_sell, "field 'weekSell' and method 'weekSell'");
    target.weekSell = finder.castView(view, R.id.week_sell, "field 'weekSell'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.weekSell();
        }
      });
    view = finder.findRequiredView(source, R.id.total_order, "field 'totalOrder' and method 'totalOrder'");
    target.totalOrder = finder.castView(view, R.id.total_order, "field 'totalOrder'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.totalOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.factory_manager, "field 'factoryManager' and method 'factoryManager'");
    target.factoryManager = finder.castView(view, R.id.factory_manager, "field 'factoryManager'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.factoryManager();
        }
      });
    // From here on the ids are click targets only: each view is looked up to attach a listener but
    // is not stored, which is why reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.income_ll, "method 'onIncomeClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onIncomeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.goods_manager_view, "method 'onGoodsClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onGoodsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.shop_view, "method 'onShopClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onShopClick();
        }
      });
    view = finder.findRequiredView(source, R.id.distributor_view, "method 'onDistributorClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDistributorClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fans_view, "method 'onFansClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFansClick();
        }
      });
    view = finder.findRequiredView(source, R.id.order_manager_view, "method 'onOrderManager'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOrderManager();
        }
      });
  }

  /**
   * Sets every stored view field to null so the fragment keeps no view references; the
   * handler-only views were never stored, and the listeners are left on the views.
   */
  @Override public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.incomeView = null;
    target.todayIncomeView = null;
    target.weekIncomeView = null;
    target.ordersView = null;
    target.shopDot = null;
    target.weekOrder = null;
    target.weekSell = null;
    target.totalOrder = null;
    target.factoryManager = null;
  }
}
