/*
 * Lists followers with avatar, name and an "ID: " line. A tap on a row's delete button is
 * forwarded to a callback with that row's position.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.FAN;
import com.ixlevio.yidian.callback.DelCallBack;
import com.ixlevio.yidian.utils.YApplication;
import com.lizhi.library.widget.CircleImageView;

import java.util.List;

/**
 * Followers of the shop: avatar, name and id; the swiped-in right view deletes.
 */
public class MyFansAdapter extends ListBaseAdapter<FAN> {

    /**
     * Null until setDelCallBack is called; delete taps before that are ignored.
     */
    private DelCallBack delCallBack;

    public MyFansAdapter(Context context, List<FAN> arrays) {
        super(context, arrays);
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_my_fans, null);
        }
        FAN fan = arrays.get(position);
        ((CircleImageView) convertView.findViewById(R.id.avatar_view)).displayImage(fan.getAvatar(), YApplication.headOptions);
        ((TextView) convertView.findViewById(R.id.name_view)).setText(fan.getName());
        ((TextView) convertView.findViewById(R.id.content_view)).setText("ID: " + fan.getId());
        // The listener is replaced on every bind, so a recycled row reports its current position,
        // not the one it was first built for.
        convertView.findViewById(R.id.del_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delCallBack != null) {
                    // Only the position is passed; the callback must map it back to the shared
                    // list itself.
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
