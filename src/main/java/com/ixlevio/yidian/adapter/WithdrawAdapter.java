/*
 * Lists withdraw accounts as bank plus optional branch, over holder and card number. A tap on a
 * row's delete button goes to a callback with that row's position.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.ACOUNT;
import com.ixlevio.yidian.callback.DelCallBack;

import java.util.List;

/**
 * Withdraw (bank) accounts: bank, holder and card number; the swiped-in right view deletes.
 */
public class WithdrawAdapter extends ListBaseAdapter<ACOUNT> {

    /**
     * Stays null until setDelCallBack is called; delete taps are dropped while it is null.
     */
    private DelCallBack delCallBack;

    public WithdrawAdapter(Context context, List<ACOUNT> arrays) {
        super(context, arrays);
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_withdraw, null);
        }
        ACOUNT acount = arrays.get(position);
        // The separating space is added only when there is a branch, e.g. bank "B" and branch "C"
        // give "B C", while a null branch gives just "B".
        String branch = acount.getBranch_name() == null ? "" : " " + acount.getBranch_name();
        ((TextView) convertView.findViewById(R.id.name_view)).setText(acount.getBank_name() + branch);
        ((TextView) convertView.findViewById(R.id.content_view)).setText(acount.getName() + "  " + acount.getCard_number());
        // Set anew on every bind, so a reused row reports the entry it now shows.
        convertView.findViewById(R.id.del_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delCallBack != null) {
                    delCallBack.onDel(position);
                }
            }
        });
        return convertView;
    }

    public void setDelCallBack(DelCallBack delCallBack) {
        this.delCallBack = delCallBack;
    }
}
