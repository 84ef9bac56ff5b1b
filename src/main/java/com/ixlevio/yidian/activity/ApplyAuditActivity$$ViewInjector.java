/*
 * Binds the application review screen's views into the activity. These are six avatar and text
 * fields, a licence image that is both a field and a click target, and agree and disagree buttons
 * that call the target's handlers. Every click goes through a debouncing listener, which ignores a
 * second tap arriving before it re-enables itself. Each lookup fails if the layout lacks the id,
 * and the base class binds its shared views first.
 */
package com.ixlevio.yidian.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlevio.yidian.R;
import com.lizhi.library.widget.CircleImageView;
import com.lizhi.library.widget.LZImageView;

public class ApplyAuditActivity$$ViewInjector<T extends ApplyAuditActivity>
        extends BaseActivity$$ViewInjector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.avatar_view, "field 'avatarView'");
        target.avatarView = (CircleImageView) finder.castView(view, R.id.avatar_view, "field 'avatarView'");

        view = (View) finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
        target.nameView = (TextView) finder.castView(view, R.id.name_view, "field 'nameView'");

        view = (View) finder.findRequiredView(source, R.id.mobile_view, "field 'mobileView'");
        target.mobileView = (TextView) finder.castView(view, R.id.mobile_view, "field 'mobileView'");

        view = (View) finder.findRequiredView(source, R.id.reason_view, "field 'reasonView'");
        target.reasonView = (TextView) finder.castView(view, R.id.reason_view, "field 'reasonView'");

        view = (View) finder.findRequiredView(source, R.id.parent_reseller_view, "field 'parentResellerView'");
        target.parentResellerView = (TextView) finder.castView(view, R.id.parent_reseller_view, "field 'parentResellerView'");

        view = (View) finder.findRequiredView(source, R.id.type_view, "field 'typeView'");
        target.typeView = (TextView) finder.castView(view, R.id.type_view, "field 'typeView'");

        // The licence view is looked up once and used for both the field and the click listener;
        // the description string names both so a lookup error mentions each.
        view = (View) finder.findRequiredView(source, R.id.licence_view, "field 'licencieView' and method 'licenceView'");
        target.licencieView = (LZImageView) finder.castView(view, R.id.licence_view, "field 'licencieView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.licenceView();
            }
        });

        // The agree and disagree buttons are not kept as fields; only their listeners hold the
        // target.
        view = (View) finder.findRequiredView(source, R.id.aggree_view, "method 'aggree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.aggree();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.disagree_view, "method 'onDisAggree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDisAggree();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.avatarView = null;
        target.nameView = null;
        target.mobileView = null;
        target.reasonView = null;
        target.parentResellerView = null;
        target.typeView = null;
        target.licencieView = null;
    }
}
