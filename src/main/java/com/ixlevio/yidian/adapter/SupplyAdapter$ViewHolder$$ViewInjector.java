/*
 * Binds every annotated field of SupplyAdapter.ViewHolder to its view in an inflated row, and
 * clears them again on reset. The inject and reset methods handle the same 20 fields, and each
 * inject step is a lookup followed by a cast.
 */
package com.ixlevio.yidian.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.view.PicGridView;
import com.lizhi.library.widget.CircleImageView;

import info.hoang8f.widget.FButton;

public class SupplyAdapter$ViewHolder$$ViewInjector<T extends SupplyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * For each field, findRequiredView searches source for the id and fails with an error naming the
   * quoted field if the row layout lacks it. castView then converts it to the field's declared
   * type, failing if the layout holds a different view class there. The fields are assigned
   * directly, which works because ViewHolder's fields have package access and this class is in the
   * same package. If a field is added to ViewHolder, it needs a matching lookup here and a
   * matching null in reset, or it stays unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_list_cell_head, "field 'homeHeadView'");
    target.homeHeadView = finder.castView(view, R.id.home_list_cell_head, "field 'homeHeadView'");
    view = finder.findRequiredView(source, R.id.shop_list_cell_head, "field 'shopHeadView'");
    target.shopHeadView = finder.castView(view, R.id.shop_list_cell_head, "field 'shopHeadView'");
    view = finder.findRequiredView(source, R.id.shop_image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.shop_image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.shop_name_view, "field 'shopNameView'");
    target.shopNameView = finder.castView(view, R.id.shop_name_view, "field 'shopNameView'");
    view = finder.findRequiredView(source, R.id.goods_name_view, "field 'goodsNameView'");
    target.goodsNameView = finder.castView(view, R.id.goods_name_view, "field 'goodsNameView'");
    view = finder.findRequiredView(source, R.id.address_view, "field 'addressView'");
    target.addressView = finder.castView(view, R.id.address_view, "field 'addressView'");
    view = finder.findRequiredView(source, R.id.time_view, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.time_view, "field 'timeView'");
    // The grid field is typed as the app's own PicGridView, so the layout must declare that class
    // at grid_view for the cast to succeed.
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.origin_price_view, "field 'originPriceView'");
    target.originPriceView = finder.castView(view, R.id.origin_price_view, "field 'originPriceView'");
    view = finder.findRequiredView(source, R.id.price_view, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.price_view, "field 'priceView'");
    view = finder.findRequiredView(source, R.id.sale_volume_view, "field 'volumeView'");
    target.volumeView = finder.castView(view, R.id.sale_volume_view, "field 'volumeView'");
    view = finder.findRequiredView(source, R.id.popularity_view, "field 'popularityView'");
    target.popularityView = finder.castView(view, R.id.popularity_view, "field 'popularityView'");
    // The button group and the five buttons that follow are bound in both adapter modes, even
    // though the home mode hides the group, so all of them must exist in the single row layout.
    view = finder.findRequiredView(source, R.id.button_group, "field 'buttonGroup'");
    target.buttonGroup = finder.castView(view, R.id.button_group, "field 'buttonGroup'");
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'editBtn'");
    target.editBtn = finder.castView(view, R.id.edit_btn, "field 'editBtn'");
    view = finder.findRequiredView(source, R.id.on_sale_btn, "field 'onSaleBtn'");
    target.onSaleBtn = finder.castView(view, R.id.on_sale_btn, "field 'onSaleBtn'");
    view = finder.findRequiredView(source, R.id.off_sale_btn, "field 'offsaleBtn'");
    target.offsaleBtn = finder.castView(view, R.id.off_sale_btn, "field 'offsaleBtn'");
    view = finder.findRequiredView(source, R.id.del_btn, "field 'delBtn'");
    target.delBtn = finder.castView(view, R.id.del_btn, "field 'delBtn'");
    view = finder.findRequiredView(source, R.id.share_button, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, R.id.share_button, "field 'shareBtn'");
    view = finder.findRequiredView(source, R.id.day_view, "field 'dayView'");
    target.dayView = finder.castView(view, R.id.day_view, "field 'dayView'");
    view = finder.findRequiredView(source, R.id.month_view, "field 'monthView'");
    target.monthView = finder.castView(view, R.id.month_view, "field 'monthView'");
  }

  /**
   * Sets all 20 references back to null so the holder no longer keeps the row's views. Calling
   * inject again on the same target rebinds them.
   */
  @Override public void reset(T target) {
    target.homeHeadView = null;
    target.shopHeadView = null;
    target.imageView = null;
    target.shopNameView = null;
    target.goodsNameView = null;
    target.addressView = null;
    target.timeView = null;
    target.gridView = null;
    target.originPriceView = null;
    target.priceView = null;
    target.volumeView = null;
    target.popularityView = null;
    target.buttonGroup = null;
    target.editBtn = null;
    target.onSaleBtn = null;
    target.offsaleBtn = null;
    target.delBtn = null;
    target.shareBtn = null;
    target.dayView = null;
    target.monthView = null;
  }
}
