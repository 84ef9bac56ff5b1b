/*
 * Binds the refund-address screen's five views onto the activity's fields by resource id, after
 * the base class has bound its own views. reset clears those same five fields. Each lookup goes
 * through findRequiredView, so a layout that lacks any of these ids fails during inject rather
 * than later. castView then assigns each view to the field's declared type.
 */
package com.ixlevio.yidian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;
import com.lizhi.library.widget.AddressTextView;

public class RefundAddressSettingAct$$ViewInjector<T extends com.ixlevio.yidian.activity.RefundAddressSettingAct> extends BaseActivity$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The quoted description is used only in the message the finder reports when this id is
    // missing or the cast fails.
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

  @Override
  public void reset(T target) {
    // reset nulls only the references this class assigned; super.reset clears the ones the base
    // class set.
    super.reset(target);

    target.refundContactLL = null;
    target.contactManView = null;
    target.contactMobileView = null;
    target.districtView = null;
    target.streetView = null;
  }
}
