/*
 * Binds one commission row per reseller level into recycled row_dividend_dialog views.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.COMMISSION;

import java.util.List;

/**
 * Rows of the commission dialog: reseller level, reseller name and the money it gets.
 */
public class DividendDialogAdapter extends ListBaseAdapter<COMMISSION> {

    public DividendDialogAdapter(Context context, List<COMMISSION> arrays) {
        super(context, arrays);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_dividend_dialog, null);
        }
        COMMISSION commission = arrays.get(position);
        // A null or empty name shows as "无", and a null amount shows as "0". The level is position
        // plus one, so the first row is level 1.
        String name = commission.getName() == null || commission.getName().equals("") ? "无" : commission.getName();
        ((TextView) convertView.findViewById(R.id.name_view)).setText((position + 1) + "级渠道商: " + name);
        ((TextView) convertView.findViewById(R.id.money_view)).setText("￥" + (commission.getMoney() == null ? "0" : commission.getMoney()));
        return convertView;
    }
}
