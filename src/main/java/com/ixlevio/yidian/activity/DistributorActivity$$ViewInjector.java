/*
 * Binds the distributor screen's tab group, four tab buttons, a notification dot and a check entry
 * on top of the base bindings. It also wires clicks on the check and invite views to the target's
 * check and invite methods. reset nulls every bound field but leaves the click listeners in place.
 */
package com.ixlevio.yidian.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlevio.yidian.R;

public class DistributorActivity$$ViewInjector<T extends DistributorActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.button_group, "field 'buttonGroup'");
        target.buttonGroup = finder.castView(view, R.id.button_group, "field 'buttonGroup'");
        view = (View) finder.findRequiredView(source, R.id.button1, "field 'button1'");
        target.button1 = finder.castView(view, R.id.button1, "field 'button1'");
        view = (View) finder.findRequiredView(source, R.id.button2, "field 'button2'");
        target.button2 = finder.castView(view, R.id.button2, "field 'button2'");
        view = (View) finder.findRequiredView(source, R.id.button3, "field 'button3'");
        target.button3 = finder.castView(view, R.id.button3, "field 'button3'");
        view = (View) finder.findRequiredView(source, R.id.button4, "field 'button4'");
        target.button4 = finder.castView(view, R.id.button4, "field 'button4'");
        // The dot is declared as a plain View, so it is assigned directly without castView.
        target.checkDot = (View) finder.findRequiredView(source, R.id.check_dot, "field 'checkDot'");
        view = (View) finder.findRequiredView(source, R.id.check, "field 'check' and method 'check'");
        target.check = (View) view;
        // The check view is both stored and clickable. The debouncing listener drops clicks that
        // arrive before it resets, so a quick burst of taps runs check once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.check();
            }
        });
        // The invite view is bound only for its click, so no field holds it and reset has nothing
        // to clear for it.
        view = (View) finder.findRequiredView(source, R.id.invite, "method 'invite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.invite();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.buttonGroup = null;
        target.button1 = null;
        target.button2 = null;
        target.button3 = null;
        target.button4 = null;
        target.checkDot = null;
        target.check = null;
    }
}
