/*
 * Binds the views of the factory order screen to its activity. The base class binds its shared
 * views first. Then the list view is cast into the target's field, and the header and create views
 * are wired to the target's handlers through debouncing click listeners, which ignore a second tap
 * that arrives before they re-enable themselves. reset undoes the field binding after the base
 * reset.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlevio.yidian.R;
import com.lizhi.library.widget.SwipeListView;

public class AddFactoryOrderActivity$$ViewInjector<T extends AddFactoryOrderActivity>
        extends BaseActivity$$ViewInjector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        // findRequiredView fails if the layout lacks the id, so the layout must contain all three
        // views.
        view = (View) finder.findRequiredView(source, R.id.list_view, "field 'swipeListView'");
        target.swipeListView = (SwipeListView) finder.castView(view, R.id.list_view, "field 'swipeListView'");

        view = (View) finder.findRequiredView(source, R.id.head_view, "method 'headClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.headClick();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.create, "method 'create'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.create();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.swipeListView = null;
    }
}
