/*
 * Binds inbound orders into row_factory_order rows and sends cancel taps from each row's
 * right-hand button to an optional CancelListener.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.FACTORY_ORDER;

import java.util.List;

/**
 * Inbound (factory) orders: number and time; the swiped-in right view cancels the order.
 */
public class FactoryManagerAdapter extends ListBaseAdapter<FACTORY_ORDER> {

    private CancelListener cancelListener;

    public FactoryManagerAdapter(Context context, List<FACTORY_ORDER> arrays) {
        super(context, arrays);
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        // The button width is set only when a row is inflated, because a recycled row keeps the
        // layout params it already has.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_factory_order, null);
            // FactoryManagerActivity swipes rows by 210 px.
            convertView.findViewById(R.id.del_btn).getLayoutParams().width = 210;
        }
        FACTORY_ORDER order = arrays.get(position);
        ((TextView) convertView.findViewById(R.id.name_view)).setText("入库单号: " + order.getOrder_sn());
        ((TextView) convertView.findViewById(R.id.content_view)).setText(order.getAdd_time() == null ? "" : order.getAdd_time());
        // The listener is rebound on each bind so the reported position matches the row's current
        // item. With no listener set, taps are ignored.
        convertView.findViewById(R.id.del_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.cancel(position);
                }
            }
        });
        return convertView;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Implemented by the owner of the list. It receives the adapter position of the row whose
     * cancel button was tapped.
     */
    public interface CancelListener {
        void cancel(int position);
    }
}
