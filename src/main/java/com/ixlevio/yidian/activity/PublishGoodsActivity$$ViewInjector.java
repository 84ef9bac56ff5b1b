/*
 * Binds PublishGoodsActivity's layout views to its fields and wires two click handlers, after the
 * parent class has done its own binding. inject looks each view up by id with findRequiredView,
 * casts it to the field's declared type with castView, and assigns it. The text passed with each
 * id names the field or method, so a missing view or a wrong type can be reported by name. reset
 * calls the parent's reset and then nulls the same fields, so the activity no longer holds these
 * views.
 */
package com.ixlevio.yidian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.view.SpecificationView;
import com.ixlevio.yidian.view.SwitchButton;
import com.lizhi.library.widget.BounceScrollView;
import com.lizhi.library.widget.ChooserDisplayPicker;

public class PublishGoodsActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.PublishGoodsActivity> extends com.ixlevio.yidian.activity.BaseActivity$$ViewInjector<T> {
  /**
   * super.inject runs first so the parent's bindings are in place before this class adds its own.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each lookup-and-cast pair uses the activity as source; if the layout has a different widget
    // type under an id, the cast fails here, during inject, rather than later in the activity.
    view = finder.findRequiredView(source, R.id.goods_name_view, "field 'goodNameView'");
    target.goodNameView = finder.castView(view, R.id.goods_name_view, "field 'goodNameView'");
    view = finder.findRequiredView(source, R.id.default_price_view, "field 'defaultPriceView'");
    target.defaultPriceView = finder.castView(view, R.id.default_price_view, "field 'defaultPriceView'");
    view = finder.findRequiredView(source, R.id.default_promotion_price_view, "field 'defaultPromotionPriceView'");
    target.defaultPromotionPriceView = finder.castView(view, R.id.default_promotion_price_view, "field 'defaultPromotionPriceView'");
    view = finder.findRequiredView(source, R.id.default_stock_view, "field 'defaultStockView'");
    target.defaultStockView = finder.castView(view, R.id.default_stock_view, "field 'defaultStockView'");
    view = finder.findRequiredView(source, R.id.express_fee_view, "field 'expressFeeView'");
    target.expressFeeView = finder.castView(view, R.id.express_fee_view, "field 'expressFeeView'");
    view = finder.findRequiredView(source, R.id.description_view, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.description_view, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.spec_view, "field 'specificationView'");
    target.specificationView = finder.castView(view, R.id.spec_view, "field 'specificationView'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.default_spec_view, "field 'defaultSpecView'");
    target.defaultSpecView = finder.castView(view, R.id.default_spec_view, "field 'defaultSpecView'");
    view = finder.findRequiredView(source, R.id.devidend_view, "field 'devidendView'");
    target.devidendView = finder.castView(view, R.id.devidend_view, "field 'devidendView'");
    view = finder.findRequiredView(source, R.id.category_ll, "field 'categoryLL'");
    target.categoryLL = finder.castView(view, R.id.category_ll, "field 'categoryLL'");
    view = finder.findRequiredView(source, R.id.category_view, "field 'categoryView'");
    target.categoryView = finder.castView(view, R.id.category_view, "field 'categoryView'");
    view = finder.findRequiredView(source, R.id.showSwitch, "field 'showSwitch'");
    target.showSwitch = finder.castView(view, R.id.showSwitch, "field 'showSwitch'");
    view = finder.findRequiredView(source, R.id.packages_view, "field 'packages'");
    target.packages = finder.castView(view, R.id.packages_view, "field 'packages'");
    view = finder.findRequiredView(source, R.id.packages_num, "field 'packagesNum'");
    target.packagesNum = finder.castView(view, R.id.packages_num, "field 'packagesNum'");
    // The goods row is kept as a plain View, so it needs no cast, and it also gets a click
    // listener that calls goodsChoose; the debouncing listener drops repeated clicks that arrive
    // together.
    view = finder.findRequiredView(source, R.id.goods, "field 'goodsLayou' and method 'goodsChoose'");
    target.goodsLayou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.goodsChoose();
      }
    });
    view = finder.findRequiredView(source, R.id.goods_view, "field 'goodsView'");
    target.goodsView = finder.castView(view, R.id.goods_view, "field 'goodsView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.loading_bg, "field 'loadingBg'");
    target.loadingBg = finder.castView(view, R.id.loading_bg, "field 'loadingBg'");
    // devidend_ll is looked up only to attach its click handler; no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.devidend_ll, "method 'onDevidendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDevidendClick();
      }
    });
  }

  /**
   * Nulls every field that inject assigned, in the same order; the click listeners set on the
   * views are not removed here.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.goodNameView = null;
    target.defaultPriceView = null;
    target.defaultPromotionPriceView = null;
    target.defaultStockView = null;
    target.expressFeeView = null;
    target.descriptionView = null;
    target.specificationView = null;
    target.scrollView = null;
    target.defaultSpecView = null;
    target.devidendView = null;
    target.categoryLL = null;
    target.categoryView = null;
    target.showSwitch = null;
    target.packages = null;
    target.packagesNum = null;
    target.goodsLayou = null;
    target.goodsView = null;
    target.loading = null;
    target.loadingBg = null;
  }
}
