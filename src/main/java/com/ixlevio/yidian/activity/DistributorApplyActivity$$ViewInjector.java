/*
 * Binds DistributorApplyActivity's layout views to its fields and wires three clickable views to
 * its handler methods, on top of whatever the base activity's injector binds. inject must run
 * after the layout is set, since every lookup searches source by id. reset undoes only the field
 * assignments and leaves the click listeners in place.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import com.ixlevio.yidian.R;

public class DistributorApplyActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.DistributorApplyActivity> extends com.ixlevio.yidian.activity.BaseActivity$$ViewInjector<T> {
  /**
   * Calls the parent injector first, so the base activity's own views are bound before this
   * class's. Each lookup passes a label naming the field or method, which the finder puts in its
   * error text when a view is absent or has the wrong type.
   */
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // Each pair of lines finds a view by id and casts it to the declared field type. The cast
    // fails if the layout's view is of another class.
    view = finder.findRequiredView(source, R.id.avatar_view, "field 'avatarView'");
    target.avatarView = view == null ? null : finder.<com.lizhi.library.widget.CircleImageView>castView(view, R.id.avatar_view, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
    target.nameView = view == null ? null : finder.<android.widget.TextView>castView(view, R.id.name_view, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.type_view, "field 'typeView'");
    target.typeView = view == null ? null : finder.<com.lizhi.library.widget.ChooserDisplayPicker>castView(view, R.id.type_view, "field 'typeView'");
    view = finder.findRequiredView(source, R.id.invite_code_view, "field 'inviteCodeView'");
    target.inviteCodeView = view == null ? null : finder.<android.widget.EditText>castView(view, R.id.invite_code_view, "field 'inviteCodeView'");
    view = finder.findRequiredView(source, R.id.mobile_view, "field 'mobileView'");
    target.mobileView = view == null ? null : finder.<android.widget.EditText>castView(view, R.id.mobile_view, "field 'mobileView'");
    view = finder.findRequiredView(source, R.id.reason_view, "field 'reasonView'");
    target.reasonView = view == null ? null : finder.<android.widget.EditText>castView(view, R.id.reason_view, "field 'reasonView'");
    view = finder.findRequiredView(source, R.id.licence_view, "field 'licenceView'");
    target.licenceView = view == null ? null : finder.<android.widget.ImageView>castView(view, R.id.licence_view, "field 'licenceView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = view == null ? null : finder.<android.widget.LinearLayout>castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.loading_bg, "field 'loadingBg'");
    target.loadingBg = view == null ? null : finder.<android.widget.RelativeLayout>castView(view, R.id.loading_bg, "field 'loadingBg'");
    // The three click bindings use a debouncing listener, so a quick double tap does not call
    // onSubmit, uploadImage or onQrcodeClick twice. The clicked view p0 is ignored.
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'onSubmit'");
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onSubmit();
          }
        });
    }
    view = finder.findRequiredView(source, R.id.upload_view, "method 'uploadImage'");
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.uploadImage();
          }
        });
    }
    view = finder.findRequiredView(source, R.id.qr_code_view, "method 'onQrcodeClick'");
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onQrcodeClick();
          }
        });
    }
  }

  /**
   * Clears the nine view fields after the parent clears its own, so the activity stops pointing at
   * the views. The listeners set in inject are not removed.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.avatarView = null;
    target.nameView = null;
    target.typeView = null;
    target.inviteCodeView = null;
    target.mobileView = null;
    target.reasonView = null;
    target.licenceView = null;
    target.loading = null;
    target.loadingBg = null;
  }
}
