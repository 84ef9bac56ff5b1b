/*
 * Fills recycled row_record rows from the order list held by ListBaseAdapter, with one order per
 * position.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.ANNUAL_ORDER_DATA;

import java.util.List;

/**
 * Annual fee orders: order number, time, amount and whether it is paid.
 */
public class AnnualHistoryAdapter extends ListBaseAdapter<ANNUAL_ORDER_DATA> {

    public AnnualHistoryAdapter(Context context, List<ANNUAL_ORDER_DATA> arrays) {
        super(context, arrays);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is given. A reused row has all four
            // texts overwritten below.
            convertView = View.inflate(mContext, R.layout.row_record, null);
        }
        // A status of "1" shows as paid. Any other value, null included, shows as unpaid.
        ANNUAL_ORDER_DATA order = arrays.get(position);
        ((TextView) convertView.findViewById(R.id.name_view)).setText("订单号: " + order.getOrder_sn());
        ((TextView) convertView.findViewById(R.id.time_view)).setText(order.getAdd_time());
        ((TextView) convertView.findViewById(R.id.money_view)).setText("￥" + order.getAmount());
        ((TextView) convertView.findViewById(R.id.status_view)).setText("1".equals(order.getStatus()) ? "已支付" : "未支付");
        return convertView;
    }
}
