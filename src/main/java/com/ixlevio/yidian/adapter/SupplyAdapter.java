/*
 * Fills each list row from a GOODS item using one layout, with a header chosen once per adapter by
 * the type passed in. Rows are recycled through a ViewHolder stored in the view's tag, and every
 * bind resets the texts, the picture grid, and all click listeners for the item at that position.
 * Taps are forwarded to two optional callbacks. SupplyCallBack receives row positions, and
 * GoodsCallBack receives the GOODS object for edit, sale, delete, share, and detail actions. The
 * item's status decides which of the two sale buttons is shown.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.bean.PIC;
import com.ixlevio.yidian.callback.GoodsCallBack;
import com.ixlevio.yidian.view.PicGridView;
import com.lizhi.library.utils.LZUtils;
import com.lizhi.library.widget.CircleImageView;

import info.hoang8f.widget.FButton;

import java.util.ArrayList;
import java.util.List;

public class SupplyAdapter extends ListBaseAdapter<GOODS> {
    private GoodsCallBack goodsCallBack;
    private SupplyCallBack supplyCallBack;
    /**
     * Set only in the constructor, so every row of one adapter takes the same header branch. A
     * recycled row therefore never needs the other branch's views reset. A value of 1 selects the
     * shop header with day and month, and any other value selects the home header with the shop
     * avatar, name, address, and time.
     */
    private int type;
    int j = 0;

    /**
     * Holds whichever row was bound last, since each bind replaces it with a fresh list.
     */
    private List<PIC> pics = new ArrayList<>();

    public SupplyAdapter(Context context, List<GOODS> arrays, int type) {
        super(context, arrays);
        this.type = type;
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // When the tag is set, it lets later binds skip inflating the layout and the
            // ButterKnife lookups for the same row view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_list_cell, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GOODS goods = arrays.get(position);
        if (type == 1) {
            viewHolder.homeHeadView.setVisibility(View.GONE);
            viewHolder.shopHeadView.setVisibility(View.VISIBLE);
            viewHolder.dayView.setText(goods.getDay());
            viewHolder.monthView.setText(goods.getMonth());
        } else {
            viewHolder.homeHeadView.setVisibility(View.VISIBLE);
            viewHolder.shopHeadView.setVisibility(View.GONE);
            // Only the home header mode hides the button group. In the shop mode, the group keeps
            // whatever visibility the layout gives it.
            viewHolder.buttonGroup.setVisibility(View.GONE);
            viewHolder.imageView.displayImage(goods.getShop_avatar());
            viewHolder.shopNameView.setText(goods.getShop_name());
            viewHolder.addressView.setText("地址:" + goods.getProvince() + goods.getCity() + goods.getDistrict() + goods.getAddress());
            viewHolder.timeView.setText(goods.getAdd_time());
        }
        // A new list per bind gives each row's grid adapter its own copy of the pictures, so
        // binding a later row cannot change an earlier row's grid.
        pics = new ArrayList<>();
        pics.addAll(goods.getPics());
        PicGridViewAdapter adapter = new PicGridViewAdapter(mContext, pics);
        viewHolder.gridView.setAdapter(adapter);
        // Listeners are replaced on every bind because a recycled row must capture the current
        // position and goods, not those of the item it showed before.
        viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int picPosition, long id) {
                // reports the goods row, not the tapped picture
                if (supplyCallBack != null)
                    supplyCallBack.onChooseGoodsDetail(position);
                if (goodsCallBack != null)
                    goodsCallBack.onGoodsDetail(goods);
            }
        });
        viewHolder.goodsNameView.setText(goods.getName());
        viewHolder.homeHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (supplyCallBack != null)
                    supplyCallBack.onShopClick(position);
            }
        });
        // The original price is always shown formatted. The special price below decides how the
        // main price line looks.
        viewHolder.originPriceView.setText("￥" + LZUtils.priceFormat(goods.getPrice()));
        // A special price that parses to zero, such as 0 or 0.00, shows a gray dash. Any other
        // value is formatted like the original price in the price color. The value must parse as a
        // float.
        if (Float.valueOf(goods.getSpecial_price()) == 0) {
            viewHolder.priceView.setText("—");
            viewHolder.priceView.setTextColor(mContext.getResources().getColor(R.color.font_gray));
        } else {
            viewHolder.priceView.setText("￥" + LZUtils.priceFormat(goods.getSpecial_price()));
            viewHolder.priceView.setTextColor(mContext.getResources().getColor(R.color.price_color));
        }
        viewHolder.volumeView.setText(goods.getSales());
        viewHolder.popularityView.setText(goods.getClicks());
        viewHolder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsCallBack != null)
                    goodsCallBack.onEdit(goods);
            }
        });
        viewHolder.onSaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsCallBack != null)
                    goodsCallBack.onSale(goods);
            }
        });
        viewHolder.offsaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsCallBack != null)
                    goodsCallBack.offSale(goods);
            }
        });
        viewHolder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsCallBack != null)
                    goodsCallBack.onDel(goods);
            }
        });
        viewHolder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsCallBack != null)
                    goodsCallBack.onShare(goods);
            }
        });
        // The status number is used as an index into the enum's declaration order, so it must lie
        // between 0 and the constant count minus one. For example, the index of ONSALE in that
        // order maps to the ONSALE branch.
        GOODS.STATUS status = GOODS.STATUS.values()[goods.getStatus()];
        // An item on sale offers only the off-sale button, and every other status offers only the
        // on-sale button. Both visibilities are set each time so a recycled row does not keep the
        // previous item's pair.
        if (status == GOODS.STATUS.ONSALE) {
            viewHolder.onSaleBtn.setVisibility(View.GONE);
            viewHolder.offsaleBtn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.offsaleBtn.setVisibility(View.GONE);
            viewHolder.onSaleBtn.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public GoodsCallBack getGoodsCallBack() {
        return goodsCallBack;
    }

    /**
     * May be null or set after rows are bound. Each listener checks the field when clicked, so a
     * callback set later still receives taps from rows already on screen.
     */
    public void setGoodsCallBack(GoodsCallBack goodsCallBack) {
        this.goodsCallBack = goodsCallBack;
    }

    public SupplyCallBack getSupplyCallBack() {
        return supplyCallBack;
    }

    public void setSupplyCallBack(SupplyCallBack supplyCallBack) {
        this.supplyCallBack = supplyCallBack;
    }

    /*
    * 回调
    * */
    public interface SupplyCallBack {
        /**
         * Receives the row position, so the receiver must look the item up in its own copy of the
         * list.
         */
        void onShopClick(int position);

        void onChooseGoodsDetail(int position);
    }

    public int getCount() {
        return super.getCount();
    }

    /**
     * Returns null for every position; the row contents come from the arrays list inside
     * getRealView.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, final ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }


    /**
     * Its fields are filled by ButterKnife.inject through the matching injector class. All listed
     * ids must exist in layout_home_list_cell for injection to succeed.
     */
    protected class ViewHolder {
        @InjectView(R.id.home_list_cell_head)
        LinearLayout homeHeadView;
        @InjectView(R.id.shop_list_cell_head)
        LinearLayout shopHeadView;
        @InjectView(R.id.shop_image_view)
        CircleImageView imageView;
        @InjectView(R.id.shop_name_view)
        TextView shopNameView;
        @InjectView(R.id.goods_name_view)
        TextView goodsNameView;
        @InjectView(R.id.address_view)
        TextView addressView;
        @InjectView(R.id.time_view)
        TextView timeView;
        @InjectView(R.id.grid_view)
        PicGridView gridView;
        @InjectView(R.id.origin_price_view)
        TextView originPriceView;
        @InjectView(R.id.price_view)
        TextView priceView;
        @InjectView(R.id.sale_volume_view)
        TextView volumeView;
        @InjectView(R.id.popularity_view)
        TextView popularityView;
        @InjectView(R.id.button_group)
        LinearLayout buttonGroup;
        @InjectView(R.id.edit_btn)
        FButton editBtn;
        @InjectView(R.id.on_sale_btn)
        FButton onSaleBtn;
        @InjectView(R.id.off_sale_btn)
        FButton offsaleBtn;
        @InjectView(R.id.del_btn)
        FButton delBtn;
        @InjectView(R.id.share_button)
        FButton shareBtn;
        @InjectView(R.id.day_view)
        TextView dayView;
        @InjectView(R.id.month_view)
        TextView monthView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
