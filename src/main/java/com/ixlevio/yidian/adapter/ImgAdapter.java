/*
 * Binds each string in the list to one grid cell, which loads it as an image; the list inflates a
 * cell once and then reuses it.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixlevio.yidian.R;
import com.lizhi.library.widget.LZImageView;

import java.util.List;

/**
 * Picture grid: one cell per image url.
 */
public class ImgAdapter extends ListBaseAdapter<String> {

    public ImgAdapter(Context context, List<String> arrays) {
        super(context, arrays);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already has the layout, so only the image source needs to change.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_img, null);
        }
        ((LZImageView) convertView.findViewById(R.id.img)).displayImage(arrays.get(position));
        return convertView;
    }
}
