/*
 * Binds commission templates to row_devidend rows and hands delete taps to an optional DelCallBack
 * set after construction.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.COMMISSION_TEMPLATE;
import com.ixlevio.yidian.callback.DelCallBack;

import java.util.List;

/**
 * Commission templates: name and the three level percentages; the swiped-in right view deletes.
 */
public class DevidendAdapter extends ListBaseAdapter<COMMISSION_TEMPLATE> {

    /**
     * Null until setDelCallBack is called. While it is null, the delete button does nothing.
     */
    private DelCallBack delCallBack;

    public DevidendAdapter(Context context, List<COMMISSION_TEMPLATE> arrays) {
        super(context, arrays);
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_devidend, null);
        }
        // The three levels are printed as given. For example, 10, 5 and 2 read "一级:10%  二级:5%
        // 三级:2%".
        COMMISSION_TEMPLATE template = arrays.get(position);
        ((TextView) convertView.findViewById(R.id.name_view)).setText(template.getName());
        ((TextView) convertView.findViewById(R.id.content_view)).setText("一级:" + template.getCommission1()
                + "%  二级:" + template.getCommission2() + "%  三级:" + template.getCommission3() + "%");
        // A new listener is set on every bind, so a recycled row reports its current position, not
        // the one it was inflated for.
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
