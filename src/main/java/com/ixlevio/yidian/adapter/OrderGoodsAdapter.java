/*
 * Renders the goods lines of an order, one reused row per item, with picture, name, spec, price
 * and quantity.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.ORDER_GOODS;
import com.lizhi.library.widget.LZImageView;

import java.util.List;

/**
 * Goods lines of an order: picture, name, spec, price and quantity.
 */
public class OrderGoodsAdapter extends ListBaseAdapter<ORDER_GOODS> {

    public OrderGoodsAdapter(Context context, List<ORDER_GOODS> arrays) {
        super(context, arrays);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has none to recycle; every bound field is then
        // overwritten on each bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_order_goods, null);
        }
        // A null spec becomes empty text; price and quantity are concatenated as given, e.g. price
        // "9.90" and quantity 3 show "￥9.90" and "x3".
        ORDER_GOODS goods = arrays.get(position);
        ((LZImageView) convertView.findViewById(R.id.img)).displayImage(goods.getGoods_pic());
        ((TextView) convertView.findViewById(R.id.name_view)).setText(goods.getGoods_name());
        ((TextView) convertView.findViewById(R.id.spec_view)).setText(goods.getSpec() == null ? "" : goods.getSpec());
        ((TextView) convertView.findViewById(R.id.price_view)).setText("￥" + goods.getPrice());
        ((TextView) convertView.findViewById(R.id.quantity_view)).setText("x" + goods.getQuantity());
        return convertView;
    }
}
