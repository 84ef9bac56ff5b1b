/*
 * Binds distributor applications into recycled row_distributor_apply views, with null mobile and
 * time shown as blank.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.DISTRIBUTOR_APPLY;
import com.ixlevio.yidian.utils.YApplication;
import com.lizhi.library.widget.CircleImageView;

import java.util.List;

/**
 * Distributor applications: applicant avatar and name, mobile, time and audit state.
 */
public class DistributorApplyAdapter extends ListBaseAdapter<DISTRIBUTOR_APPLY> {

    public DistributorApplyAdapter(Context context, List<DISTRIBUTOR_APPLY> arrays) {
        super(context, arrays);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.row_distributor_apply, null);
        }
        DISTRIBUTOR_APPLY apply = arrays.get(position);
        ((CircleImageView) convertView.findViewById(R.id.avatar_view)).displayImage(apply.getAvatar(), YApplication.headOptions);
        ((TextView) convertView.findViewById(R.id.name_view)).setText(apply.getName());
        ((TextView) convertView.findViewById(R.id.mobile_view)).setText(apply.getMobile() == null ? "" : apply.getMobile());
        ((TextView) convertView.findViewById(R.id.time_view)).setText(apply.getAdd_time() == null ? "" : apply.getAdd_time());
        // A status of "1" means passed and "-1" means rejected. Any other value, null included,
        // stays as pending review.
        String state = "待审核";
        if ("1".equals(apply.getStatus())) {
            state = "已通过";
        } else if ("-1".equals(apply.getStatus())) {
            state = "未通过";
        }
        ((TextView) convertView.findViewById(R.id.status_view)).setText(state);
        return convertView;
    }
}
