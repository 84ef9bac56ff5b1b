/*
 * Shows a list of SHOP objects as rows with avatar, name and full address. It reports two actions
 * through one cancelListener, a tap on the row and a tap on its cancel-agent button, each with the
 * row position. getView reuses or inflates a row, sets fresh listeners, binds the shop data and
 * then returns through the parent adapter's getView.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.utils.YApplication;
import com.lizhi.library.widget.CircleImageView;

import java.util.List;

public class ProxyShopAdpater extends ListBaseAdapter<SHOP> {

    /**
     * Must be set through setCancel before a row is tapped, because the row click calls it without
     * a null check, unlike the cancel button.
     */
    private cancelListener cancel;

    public ProxyShopAdpater(Context context, List<SHOP> arrays) {
        super(context, arrays);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.proxy_shop_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set again on each bind so a reused row reports its current position.
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel.itemClick(position);
            }
        });
        SHOP shop = arrays.get(position);
        viewHolder.avatarView.displayImage(shop.getAvatar(), YApplication.headOptions);
        viewHolder.nameView.setText(shop.getName());
        // The four address parts are joined with no separator, and a null part appears as the text
        // "null".
        viewHolder.addressView.setText(shop.getProvince() + shop.getCity() + shop.getDistrict() + shop.getAddress());

        viewHolder.cancelAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel != null) {
                    cancel.cancel(position);
                }
            }
        });
        return super.getView(position, convertView, parent);
    }

    class ViewHolder {
        @InjectView(R.id.avatar_view)
        CircleImageView avatarView;

        @InjectView(R.id.name_view)
        TextView nameView;

        @InjectView(R.id.address_view)
        TextView addressView;

        @InjectView(R.id.cancel_agent)
        Button cancelAgent;

        @InjectView(R.id.item)
        View item;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * cancel is called for the cancel-agent button, and itemClick for a tap on the row view with
     * id item.
     */
    public interface cancelListener {
        void cancel(int position);
        void itemClick(int position);
    }

    public cancelListener getCancel() {
        return cancel;
    }

    public void setCancel(cancelListener cancel) {
        this.cancel = cancel;
    }
}
