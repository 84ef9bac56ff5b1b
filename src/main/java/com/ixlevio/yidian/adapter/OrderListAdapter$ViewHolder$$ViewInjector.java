/*
 * Binds the nine views of an order row to an OrderListAdapter.ViewHolder and clears them again.
 * inject looks up each id in the source view, failing with the quoted field text when one is
 * missing, and casts each view to the field's type. reset nulls all nine fields so the holder
 * stops pointing at the row.
 */
package com.ixlevio.yidian.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

public class OrderListAdapter$ViewHolder$$ViewInjector<T extends com.ixlevio.yidian.adapter.OrderListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.status_view, "field 'statusView'");
        target.statusView = finder.castView(view, R.id.status_view, "field 'statusView'");
        view = finder.findRequiredView(source, R.id.status_view1, "field 'statusView1'");
        target.statusView1 = finder.castView(view, R.id.status_view1, "field 'statusView1'");
        view = finder.findRequiredView(source, R.id.order_sn_view, "field 'orderSnView'");
        target.orderSnView = finder.castView(view, R.id.order_sn_view, "field 'orderSnView'");
        view = finder.findRequiredView(source, R.id.resellers_id_view, "field 'resellerIdView'");
        target.resellerIdView = finder.castView(view, R.id.resellers_id_view, "field 'resellerIdView'");
        view = finder.findRequiredView(source, R.id.total_income_view, "field 'totalIncomeView'");
        target.totalIncomeView = finder.castView(view, R.id.total_income_view, "field 'totalIncomeView'");
        view = finder.findRequiredView(source, R.id.commission_total_money_view, "field 'commissionMoneyView'");
        target.commissionMoneyView = finder.castView(view, R.id.commission_total_money_view, "field 'commissionMoneyView'");
        view = finder.findRequiredView(source, R.id.express_view, "field 'expressBtn'");
        target.expressBtn = finder.castView(view, R.id.express_view, "field 'expressBtn'");
        // The view under list_view is cast to SwipeListView here, so the row layout must use that
        // widget under this id.
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
        // newOrder is declared as a plain View, so it is stored without a cast and the element
        // under new_order may be of any view type.
        view = finder.findRequiredView(source, R.id.new_order, "field 'newOrder'");
        target.newOrder = view;
    }

    @Override public void reset(T target) {
        target.statusView = null;
        target.statusView1 = null;
        target.orderSnView = null;
        target.resellerIdView = null;
        target.totalIncomeView = null;
        target.commissionMoneyView = null;
        target.expressBtn = null;
        target.listView = null;
        target.newOrder = null;
    }
}
