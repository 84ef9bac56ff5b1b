/*
 * Binds the six child views of a delivery goods row to the matching
 * DeliveryGoodsAdapter.ViewHolder fields through ButterKnife's Injector contract. inject looks up
 * each view by resource id and casts it to the field's declared type, and reset clears the same
 * six fields.
 */
package com.ixlevio.yidian.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;
import com.lizhi.library.widget.LZImageView;

import info.hoang8f.widget.FButton;

public class DeliveryGoodsAdapter$ViewHolder$$ViewInjector<T extends DeliveryGoodsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls finds a required view under source and then casts it. The quoted field name
   * goes along with both calls, so a missing or wrongly typed view is reported under that name.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_image_view, "field 'goodsImageView'");
    target.goodsImageView = finder.castView(view, R.id.goods_image_view, "field 'goodsImageView'");
    view = finder.findRequiredView(source, R.id.goods_name_view, "field 'goodsNameView'");
    target.goodsNameView = finder.castView(view, R.id.goods_name_view, "field 'goodsNameView'");
    view = finder.findRequiredView(source, R.id.spec_view, "field 'specView'");
    target.specView = finder.castView(view, R.id.spec_view, "field 'specView'");
    view = finder.findRequiredView(source, R.id.qr_code_view, "field 'qrcodeView'");
    target.qrcodeView = finder.castView(view, R.id.qr_code_view, "field 'qrcodeView'");
    view = finder.findRequiredView(source, R.id.scan_btn, "field 'scanBtn'");
    target.scanBtn = finder.castView(view, R.id.scan_btn, "field 'scanBtn'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
  }

  /**
   * Nulls every field that inject set, so the holder stops referencing the row's views.
   */
  @Override public void reset(T target) {
    target.goodsImageView = null;
    target.goodsNameView = null;
    target.specView = null;
    target.qrcodeView = null;
    target.scanBtn = null;
    target.num = null;
  }
}
