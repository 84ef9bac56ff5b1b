/*
 * Binds DeliveryGoodsActivity's list, courier picker, express-number field and scan icon by id, on
 * top of the bindings of BaseActivity's injector.
 */
package com.ixlevio.yidian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;
import com.lizhi.library.widget.ChooserDisplayPicker;
import com.lizhi.library.widget.LZListView;

public class DeliveryGoodsActivity$$ViewInjector<T extends DeliveryGoodsActivity> extends BaseActivity$$ViewInjector<T> {
  
  /**
   * Each view is looked up as required, and the quoted field name identifies which binding failed
   * when an id is absent from the layout. The cast checks the widget type.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (LZListView) finder.castView(view, R.id.list_view, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.deliver_companey_view, "field 'deliveryView'");
    target.deliveryView = (ChooserDisplayPicker) finder.castView(view, R.id.deliver_companey_view, "field 'deliveryView'");
    view = (View) finder.findRequiredView(source, R.id.express_id_view, "field 'expressIdView'");
    target.expressIdView = (EditText) finder.castView(view, R.id.express_id_view, "field 'expressIdView'");
    view = (View) finder.findRequiredView(source, R.id.scan, "field 'scan'");
    target.scan = (ImageView) finder.castView(view, R.id.scan, "field 'scan'");
  }

  /**
   * Nulls the four fields after the base reset, so the target no longer holds its views.
   */
  @Override
  public void reset(T target) {
    super.reset(target);
    target.listView = null;
    target.deliveryView = null;
    target.expressIdView = null;
    target.scan = null;
  }
}
