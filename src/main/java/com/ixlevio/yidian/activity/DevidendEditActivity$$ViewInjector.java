/*
 * Binds the commission template editor's four text fields after the base class's bindings, and
 * clears them again on reset. Each lookup is required, so a layout missing any of these ids fails
 * during inject instead of leaving a null field.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

public class DevidendEditActivity$$ViewInjector<T extends DevidendEditActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Base bindings run first, so fields shared with BaseActivity are set before this
        // subclass's own fields.
        super.inject(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
        target.nameView = finder.castView(view, R.id.name_view, "field 'nameView'");
        view = (View) finder.findRequiredView(source, R.id.commission1_view, "field 'commission1View'");
        target.commission1View = finder.castView(view, R.id.commission1_view, "field 'commission1View'");
        view = (View) finder.findRequiredView(source, R.id.commission2_view, "field 'commission2View'");
        target.commission2View = finder.castView(view, R.id.commission2_view, "field 'commission2View'");
        view = (View) finder.findRequiredView(source, R.id.commission3_view, "field 'commission3View'");
        target.commission3View = finder.castView(view, R.id.commission3_view, "field 'commission3View'");
    }

    @Override
    public void reset(T target) {
        // The base reset runs first, then the four editor fields are nulled to match what inject
        // set.
        super.reset(target);
        target.nameView = null;
        target.commission1View = null;
        target.commission2View = null;
        target.commission3View = null;
    }
}
