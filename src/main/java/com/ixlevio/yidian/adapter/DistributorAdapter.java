/*
 * Binds shop rows into row_distributor views, recycling them, and turns null text fields into
 * blanks.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.utils.YApplication;
import com.lizhi.library.widget.CircleImageView;

import java.util.List;

/**
 * Distributor (reseller shop) rows: avatar, shop name, mobile and address.
 */
public class DistributorAdapter extends ListBaseAdapter<SHOP> {

    public DistributorAdapter(Context context, List<SHOP> arrays) {
        super(context, arrays);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_distributor, null);
        }
        // The name line appends the id, for example "A (ID: 12)". The address joins province,
        // city, district and address with no separator, and any null part is left out.
        SHOP shop = arrays.get(position);
        ((CircleImageView) convertView.findViewById(R.id.avatar_view)).displayImage(shop.getAvatar(), YApplication.headOptions);
        ((TextView) convertView.findViewById(R.id.name_view)).setText(shop.getName() + " (ID: " + shop.getId() + ")");
        ((TextView) convertView.findViewById(R.id.mobile_view)).setText(shop.getMobile() == null ? "" : shop.getMobile());
        ((TextView) convertView.findViewById(R.id.address_view)).setText(orEmpty(shop.getProvince()) + orEmpty(shop.getCity()) + orEmpty(shop.getDistrict()) + orEmpty(shop.getAddress()));
        return convertView;
    }

    /**
     * Maps null to the empty string so the text concatenations never print "null".
     */
    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
