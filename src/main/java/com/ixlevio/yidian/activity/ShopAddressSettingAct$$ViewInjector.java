/*
 * Binds ShopAddressSettingAct's five view fields to their layout views on inject and clears them
 * on reset. The BaseActivity binder runs first in both methods, so the inherited fields are
 * handled before these.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

public class ShopAddressSettingAct$$ViewInjector<T extends com.ixlevio.yidian.activity.ShopAddressSettingAct> extends com.ixlevio.yidian.activity.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws, naming the field, when source has no view with this id. A layout
    // missing any of the five views therefore fails at injection.
    view = finder.findRequiredView(source, R.id.refund_contact_ll, "field 'refundContactLL'");
    target.refundContactLL = finder.castView(view, R.id.refund_contact_ll, "field 'refundContactLL'");
    view = finder.findRequiredView(source, R.id.refund_name_view, "field 'contactManView'");
    target.contactManView = finder.castView(view, R.id.refund_name_view, "field 'contactManView'");
    view = finder.findRequiredView(source, R.id.contact_mobile_view, "field 'contactMobileView'");
    target.contactMobileView = finder.castView(view, R.id.contact_mobile_view, "field 'contactMobileView'");
    view = finder.findRequiredView(source, R.id.district_view, "field 'districtView'");
    target.districtView = finder.castView(view, R.id.district_view, "field 'districtView'");
    view = finder.findRequiredView(source, R.id.street_view, "field 'streetView'");
    target.streetView = finder.castView(view, R.id.street_view, "field 'streetView'");
  }

  /**
   * Nulls only the fields bound here; super.reset clears the inherited ones.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.refundContactLL = null;
    target.contactManView = null;
    target.contactMobileView = null;
    target.districtView = null;
    target.streetView = null;
  }
}
