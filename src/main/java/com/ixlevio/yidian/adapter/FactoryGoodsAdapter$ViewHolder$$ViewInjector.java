/*
 * Binds the seven child views of a factory goods row (image, text, scan count and four bind
 * buttons) to the FactoryGoodsAdapter.ViewHolder fields under ButterKnife's Injector contract.
 * inject finds each required view by id and casts it to the field's type, and reset nulls the same
 * fields so the holder drops its view references.
 */
package com.ixlevio.yidian.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;
import com.lizhi.library.widget.LZImageView;

import info.hoang8f.widget.FButton;

public class FactoryGoodsAdapter$ViewHolder$$ViewInjector<T extends FactoryGoodsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The quoted names label a missing or wrongly typed view in the error. The ids third_bind and
   * four_bind fill the fields thirdBing and fourBing.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.scan_num, "field 'scanNum'");
    target.scanNum = finder.castView(view, R.id.scan_num, "field 'scanNum'");
    view = finder.findRequiredView(source, R.id.first_bind, "field 'firstBind'");
    target.firstBind = finder.castView(view, R.id.first_bind, "field 'firstBind'");
    view = finder.findRequiredView(source, R.id.second_bind, "field 'secondBind'");
    target.secondBind = finder.castView(view, R.id.second_bind, "field 'secondBind'");
    view = finder.findRequiredView(source, R.id.third_bind, "field 'thirdBing'");
    target.thirdBing = finder.castView(view, R.id.third_bind, "field 'thirdBing'");
    view = finder.findRequiredView(source, R.id.four_bind, "field 'fourBing'");
    target.fourBing = finder.castView(view, R.id.four_bind, "field 'fourBing'");
  }

  /**
   * Clears each of the seven fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.img = null;
    target.content = null;
    target.scanNum = null;
    target.firstBind = null;
    target.secondBind = null;
    target.thirdBing = null;
    target.fourBing = null;
  }
}
