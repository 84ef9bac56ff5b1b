/*
 * Shows income records as rows of order number, time and amount. One status label, chosen by the
 * type given at construction, applies to the whole list.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.INCOME;

import java.util.List;

/**
 * Income rows: order number, time and money; type "1" rows are settled, "2" pending.
 */
public class IncomeAdapter extends ListBaseAdapter<INCOME> {

    /**
     * Fixed per adapter: only the string "1" selects the settled label; any other value, null
     * included, gives the pending label.
     */
    private String type;

    public IncomeAdapter(Context context, List<INCOME> arrays, String type) {
        super(context, arrays);
        this.type = type;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_record, null);
        }
        // The amount is shown as given after "+￥", e.g. money "12.50" reads "+￥12.50".
        INCOME income = arrays.get(position);
        ((TextView) convertView.findViewById(R.id.name_view)).setText("订单号: " + income.getOrder_sn());
        ((TextView) convertView.findViewById(R.id.time_view)).setText(income.getAdd_time());
        ((TextView) convertView.findViewById(R.id.money_view)).setText("+￥" + income.getMoney());
        ((TextView) convertView.findViewById(R.id.status_view)).setText("1".equals(type) ? "已结算" : "待结算");
        return convertView;
    }
}
