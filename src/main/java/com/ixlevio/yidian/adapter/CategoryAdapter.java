/*
 * Binds each position of the shared category list to a row_category cell, reusing recycled cells.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.CATEGORY;

import java.util.List;

/**
 * Category grid of the supply page: one cell per CATEGORY showing its name.
 */
public class CategoryAdapter extends ListBaseAdapter<CATEGORY> {

    public CategoryAdapter(Context context, List<CATEGORY> arrays) {
        super(context, arrays);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only without a recycled one. A reused cell just gets its name
        // replaced.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_category, null);
        }
        ((TextView) convertView.findViewById(R.id.name_view)).setText(arrays.get(position).getName());
        return convertView;
    }
}
