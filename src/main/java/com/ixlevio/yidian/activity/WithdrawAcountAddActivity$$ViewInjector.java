/*
 * Binds the four text inputs and the submit button of the account add and edit form after the base
 * bindings, and sends debounced submit clicks to onSubmit. Reset nulls all five fields.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

public class WithdrawAcountAddActivity$$ViewInjector<T extends com.ixlevio.yidian.activity.WithdrawAcountAddActivity> extends com.ixlevio.yidian.activity.BaseActivity$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.name_et, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name_et, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.bank_et, "field 'bankView'");
    target.bankView = finder.castView(view, R.id.bank_et, "field 'bankView'");
    view = finder.findRequiredView(source, R.id.branch_et, "field 'branchView'");
    target.branchView = finder.castView(view, R.id.branch_et, "field 'branchView'");
    view = finder.findRequiredView(source, R.id.card_et, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_et, "field 'cardView'");
    // One lookup serves both the submitBtn field and the onSubmit listener, so the description
    // names both uses for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onSubmit'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onSubmit();
        }
      });
  }

  @Override
  public void reset(T target) {
    // The button's listener is not removed; only the field references are cleared.
    super.reset(target);
    target.nameView = null;
    target.bankView = null;
    target.branchView = null;
    target.cardView = null;
    target.submitBtn = null;
  }
}
