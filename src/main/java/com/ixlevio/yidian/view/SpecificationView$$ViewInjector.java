/*
 * Binds SpecificationView for ButterKnife. inject finds the required content container, casts it
 * into the target's contentView field, and wires the add button to onAddView. reset clears only
 * that field, and the click listener stays on the button.
 */
package com.ixlevio.yidian.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlevio.yidian.R;

public class SpecificationView$$ViewInjector<T extends SpecificationView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = (LinearLayout) finder.castView(view, R.id.content_view, "field 'contentView'");
    view = (View) finder.findRequiredView(source, R.id.add_specification_view, "method 'onAddView'");
    // The debouncing listener ignores a second click until the first has finished being handled,
    // so a quick double tap adds one row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddView();
      }
    });
  }

  @Override public void reset(T target) {
    target.contentView = null;
  }
}
