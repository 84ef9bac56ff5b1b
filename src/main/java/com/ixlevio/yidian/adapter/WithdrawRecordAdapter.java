/*
 * Shows withdraw records in the same row layout as income: a fixed withdraw title, time, amount,
 * and a state label taken from each record's status.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.WITHDRAW;

import java.util.List;

/**
 * Withdraw records (frozen or history): time, money and state.
 */
public class WithdrawRecordAdapter extends ListBaseAdapter<WITHDRAW> {

    /**
     * The list parameter is raw-typed, so each element is cast to WITHDRAW only when its row is
     * bound.
     */
    public WithdrawRecordAdapter(Context context, List arrays) {
        super(context, arrays);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_record, null);
        }
        WITHDRAW withdraw = arrays.get(position);
        ((TextView) convertView.findViewById(R.id.name_view)).setText("提现");
        ((TextView) convertView.findViewById(R.id.time_view)).setText(withdraw.getAdd_time());
        ((TextView) convertView.findViewById(R.id.money_view)).setText("￥" + withdraw.getMoney());
        // Status "1" shows completed and "-1" refused; anything else, null included, stays under
        // review.
        String state = "审核中";
        if ("1".equals(withdraw.getStatus())) {
            state = "已完成";
        } else if ("-1".equals(withdraw.getStatus())) {
            state = "已拒绝";
        }
        ((TextView) convertView.findViewById(R.id.status_view)).setText(state);
        return convertView;
    }
}
