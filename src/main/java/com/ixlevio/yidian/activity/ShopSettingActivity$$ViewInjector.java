/*
 * Wires ShopSettingActivity to its layout: six lookups assign view fields, then nine lookups
 * attach click listeners that call the activity's handler methods. Five click targets use separate
 * _ll ids rather than the bound field views. reset clears only the six fields.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlevio.yidian.R;

/**
 * Binds the six fields and nine click handlers of ShopSettingActivity. findRequiredView throws if
 * an id is missing, and the message names the field or method.
 */
public class ShopSettingActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.ShopSettingActivity> extends com.ixlevio.yidian.activity.BaseActivity$$ViewInjector<T>  {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base class fields are bound before this activity's own.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name_view, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.description_view, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.description_view, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.shop_avatar_view, "field 'shopAvatarView'");
    target.shopAvatarView = finder.castView(view, R.id.shop_avatar_view, "field 'shopAvatarView'");
    view = finder.findRequiredView(source, R.id.shop_background_view, "field 'shopBackgroundView'");
    target.shopBackgroundView = finder.castView(view, R.id.shop_background_view, "field 'shopBackgroundView'");
    view = finder.findRequiredView(source, R.id.refund_address_view, "field 'refundAddressView'");
    target.refundAddressView = finder.castView(view, R.id.refund_address_view, "field 'refundAddressView'");
    view = finder.findRequiredView(source, R.id.contact_address_view, "field 'contactAddressView'");
    target.contactAddressView = finder.castView(view, R.id.contact_address_view, "field 'contactAddressView'");
    // name_view is looked up a second time, so the same TextView is both the nameView field and
    // the trigger for onNameClick.
    view = finder.findRequiredView(source, R.id.name_view, "method 'onNameClick'");
    // The debouncing listener ignores further clicks until the main thread has finished with the
    // current one, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onNameClick();
      }
    });
    // The tap target is description_ll, not description_view, so the listener sits on a different
    // view from the bound field.
    view = finder.findRequiredView(source, R.id.description_ll, "method 'onDescritionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDescritionClick();
      }
    });
    // qr_code_view and devidend_view have no field; they are bound here only as click targets.
    view = finder.findRequiredView(source, R.id.qr_code_view, "method 'onQRcodeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onQRcodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.devidend_view, "method 'onDevidendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onDevidendClick();
      }
    });
    // Refund and contact addresses, like the avatar and background below, take clicks through
    // their _ll ids while their text or image views are bound as fields.
    view = finder.findRequiredView(source, R.id.refund_address_ll, "method 'onRefundAddressClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onRefundAddressClick();
      }
    });
    view = finder.findRequiredView(source, R.id.contact_address_ll, "method 'onAddressEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onAddressEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.shop_avatar_ll, "method 'onShopAvatarClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onShopAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.shop_background_ll, "method 'onShopBackgroundClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onShopBackgroundClick();
      }
    });
    // The free shipping handler is the activity's plain onClick method, which takes no View
    // argument.
    view = finder.findRequiredView(source, R.id.free_shipping_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Click listeners set during inject stay on the views; only the field references are dropped.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.nameView = null;
    target.descriptionView = null;
    target.shopAvatarView = null;
    target.shopBackgroundView = null;
    target.refundAddressView = null;
    target.contactAddressView = null;
  }
}
