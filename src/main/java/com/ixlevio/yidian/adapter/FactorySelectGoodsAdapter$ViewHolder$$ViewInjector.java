/*
 * Binds the check image, picture, name text and id text of a selectable goods row to
 * FactorySelectGoodsAdapter.ViewHolder fields using ButterKnife's Injector. inject finds and casts
 * each required view by id, and reset sets those four fields back to null.
 */
package com.ixlevio.yidian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;
import com.lizhi.library.widget.LZImageView;

public class FactorySelectGoodsAdapter$ViewHolder$$ViewInjector<T extends FactorySelectGoodsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id check_button fills the field named checkBox, which the holder declares as
    // an ImageView.
    view = finder.findRequiredView(source, R.id.check_button, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_button, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.goods_id, "field 'goodsId'");
    target.goodsId = finder.castView(view, R.id.goods_id, "field 'goodsId'");
  }

  @Override public void reset(T target) {
    target.checkBox = null;
    target.img = null;
    target.content = null;
    target.goodsId = null;
  }
}
