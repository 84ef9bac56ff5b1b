/*
 * Binds the annual screen's tip text, start-time text and list view into the activity's fields
 * after the base class binds its own views; each lookup fails if the layout lacks the id.
 */
package com.ixlevio.yidian.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;
import com.lizhi.library.widget.LZListView;

public class AnnualActivity$$ViewInjector<T extends AnnualActivity>
        extends BaseActivity$$ViewInjector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.tip, "field 'tip'");
        target.tip = (TextView) finder.castView(view, R.id.tip, "field 'tip'");

        view = (View) finder.findRequiredView(source, R.id.begin_time, "field 'beginTime'");
        target.beginTime = (TextView) finder.castView(view, R.id.begin_time, "field 'beginTime'");

        view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = (LZListView) finder.castView(view, R.id.list_view, "field 'listView'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields after the base reset drops references to the views.
        super.reset(target);
        target.tip = null;
        target.beginTime = null;
        target.listView = null;
    }
}
