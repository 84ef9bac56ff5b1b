package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a shared list: subclasses build a row in getRealView (or override getView).
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> arrays;

    public ListBaseAdapter(Context context, List<T> arrays) {
        this.mContext = context;
        this.arrays = arrays;
    }

    @Override
    public int getCount() {
        return arrays == null ? 0 : arrays.size();
    }

    @Override
    public Object getItem(int position) {
        return arrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRealView(position, convertView, parent);
    }

    /** Builds the row; this default returns the given view as is. */
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
