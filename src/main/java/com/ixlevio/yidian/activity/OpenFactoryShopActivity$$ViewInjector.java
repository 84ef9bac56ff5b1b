/*
 * Binds the views and click handlers of the open-shop screen onto its activity. inject first runs
 * the base activity's bindings, then looks up each required view by id in source through the
 * Finder and casts it into the matching field on target. The four image tiles and the submit
 * button also get a DebouncingOnClickListener that forwards to the activity's handler method.
 * reset clears the fields set here after the base reset, so inject must run before any of these
 * fields is read.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

public class OpenFactoryShopActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.OpenFactoryShopActivity> extends com.ixlevio.yidian.activity.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Binds the fields declared in the base activity first, so those are in place before this
    // screen's own views are bound.
    super.inject(finder, target, source);

    // One local is reused for every lookup, and each assignment replaces the view from the
    // previous id.
    View view;
    // The description string names both the field and the handler, so a layout without this id
    // fails with a message that says what was expected.
    view = finder.findRequiredView(source, R.id.licence_view, "field 'licenceView' and method 'onUploadLicence'");
    target.licenceView = finder.castView(view, R.id.licence_view, "field 'licenceView'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onUploadLicence once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onUploadLicence();
        }
      });
    view = finder.findRequiredView(source, R.id.id_card_front_view, "field 'idcardFrontView' and method 'onUploadCard1'");
    target.idcardFrontView = finder.castView(view, R.id.id_card_front_view, "field 'idcardFrontView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onUploadCard1();
        }
      });
    view = finder.findRequiredView(source, R.id.id_card_back_view, "field 'idcardBackView' and method 'onUploadCard2'");
    target.idcardBackView = finder.castView(view, R.id.id_card_back_view, "field 'idcardBackView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onUploadCard2();
        }
      });
    view = finder.findRequiredView(source, R.id.other_view, "field 'otherView' and method 'onUploadOther'");
    target.otherView = finder.castView(view, R.id.other_view, "field 'otherView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onUploadOther();
        }
      });
    // The text, address, category and loading views are bound without listeners, because their
    // contents are only read on submit or toggled by the activity.
    view = finder.findRequiredView(source, R.id.shop_name_view, "field 'shopNameView'");
    target.shopNameView = finder.castView(view, R.id.shop_name_view, "field 'shopNameView'");
    view = finder.findRequiredView(source, R.id.law_man_view, "field 'lawManView'");
    target.lawManView = finder.castView(view, R.id.law_man_view, "field 'lawManView'");
    view = finder.findRequiredView(source, R.id.contact_man_view, "field 'contactManView'");
    target.contactManView = finder.castView(view, R.id.contact_man_view, "field 'contactManView'");
    view = finder.findRequiredView(source, R.id.mobile_view, "field 'mobileView'");
    target.mobileView = finder.castView(view, R.id.mobile_view, "field 'mobileView'");
    view = finder.findRequiredView(source, R.id.address_view, "field 'addressView'");
    target.addressView = finder.castView(view, R.id.address_view, "field 'addressView'");
    view = finder.findRequiredView(source, R.id.street_view, "field 'streetView'");
    target.streetView = finder.castView(view, R.id.street_view, "field 'streetView'");
    view = finder.findRequiredView(source, R.id.category_view, "field 'categoryView'");
    target.categoryView = finder.castView(view, R.id.category_view, "field 'categoryView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.loading_bg, "field 'loadingBg'");
    target.loadingBg = finder.castView(view, R.id.loading_bg, "field 'loadingBg'");
    // The submit button is looked up only to attach its listener and is never stored in a field,
    // so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'onSubmit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSubmit();
        }
      });
  }

  /**
   * Only the field references are nulled here, and the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.licenceView = null;
    target.idcardFrontView = null;
    target.idcardBackView = null;
    target.otherView = null;
    target.shopNameView = null;
    target.lawManView = null;
    target.contactManView = null;
    target.mobileView = null;
    target.addressView = null;
    target.streetView = null;
    target.categoryView = null;
    target.loading = null;
    target.loadingBg = null;
  }
}
