/*
 * Binds the distributor home fragment's layout views to its fields and wires taps to its handler
 * methods. inject receives the fragment as target and a view root as source. Each view is looked
 * up by resource id through the Finder and cast to the field's type. Tappable views also get a
 * DebouncingOnClickListener that calls one fragment method. reset nulls the same fields again so
 * the fragment no longer holds its views.
 */
package com.ixlevio.yidian.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlevio.yidian.R;

public class DistributorHomeFragment$$ViewInjector<T extends com.ixlevio.yidian.fragment.DistributorHomeFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error that quotes the given field or method text when the id is
   * absent from source, so a layout missing any of these ids stops injection at the first missing
   * one. The quoted text only feeds that message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    // castView converts the found View to the field's declared type, here SwipeRefreshLayout. A
    // layout view of another type makes this step fail, with the same descriptive text in the
    // error.
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.income_view, "field 'incomeView'");
    target.incomeView = finder.castView(view, R.id.income_view, "field 'incomeView'");
    view = finder.findRequiredView(source, R.id.today_income_view, "field 'todayIncomeView'");
    target.todayIncomeView = finder.castView(view, R.id.today_income_view, "field 'todayIncomeView'");
    view = finder.findRequiredView(source, R.id.week_income_view, "field 'weekIncomeView'");
    target.weekIncomeView = finder.castView(view, R.id.week_income_view, "field 'weekIncomeView'");
    view = finder.findRequiredView(source, R.id.orders_view, "field 'ordersView'");
    target.ordersView = finder.castView(view, R.id.orders_view, "field 'ordersView'");
    // From here on, one lookup serves both a field and a click handler, so the description names
    // both. The listener goes on the same view instance that is stored in the field.
    view = finder.findRequiredView(source, R.id.order_manager_view, "field 'orderMangerView' and method 'orderManger'");
    target.orderMangerView = finder.castView(view, R.id.order_manager_view, "field 'orderMangerView'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still being handled, so a burst of rapid taps calls orderManger once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.orderManger();
        }
      });
    view = finder.findRequiredView(source, R.id.distributor_view, "field 'distributorView' and method 'distributorClick'");
    target.distributorView = finder.castView(view, R.id.distributor_view, "field 'distributorView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.distributorClick();
        }
      });
    view = finder.findRequiredView(source, R.id.shop_view, "field 'shopView' and method 'shopManager'");
    target.shopView = finder.castView(view, R.id.shop_view, "field 'shopView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.shopManager();
        }
      });
    // distributorDot is declared as a plain View, so the found view is stored directly with no
    // cast.
    view = finder.findRequiredView(source, R.id.distributor_dot, "field 'distributorDot'");
    target.distributorDot = view;
    view = finder.findRequiredView(source, R.id.week_order, "field 'weekOrder' and method 'weekOrder'");
    target.weekOrder = finder.castView(view, R.id.week_order, "field 'weekOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.weekOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.week_sell, "field 'weekSell' and method 'weekSell'");
    target.weekSell = finder.castView(view, R.id.week_sell, "field 'weekSell'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.weekSell();
        }
      });
    view = finder.findRequiredView(source, R.id.total_order, "field 'totalOrder' and method 'totalOrder'");
    target.totalOrder = finder.castView(view, R.id.total_order, "field 'totalOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.totalOrder();
        }
      });
    // income_ll has no field, only its click handler, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.income_ll, "method 'onIncomeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onIncomeClick();
        }
      });
  }

  /**
   * Nulls every field that inject set. The click listeners stay attached to the views, which are
   * not touched here.
   */
  @Override public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.incomeView = null;
    target.todayIncomeView = null;
    target.weekIncomeView = null;
    target.ordersView = null;
    target.orderMangerView = null;
    target.distributorView = null;
    target.shopView = null;
    target.distributorDot = null;
    target.weekOrder = null;
    target.weekSell = null;
    target.totalOrder = null;
  }
}
