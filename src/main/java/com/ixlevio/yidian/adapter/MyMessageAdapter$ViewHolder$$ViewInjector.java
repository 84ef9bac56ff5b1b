/*
 * Binds the four views of a message row to a MyMessageAdapter.ViewHolder and clears them again.
 * inject looks up each id in the source and casts it to the field's type, and reset sets every
 * field back to null.
 */
package com.ixlevio.yidian.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixlevio.yidian.R;

public class MyMessageAdapter$ViewHolder$$ViewInjector<T extends com.ixlevio.yidian.adapter.MyMessageAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the given field text when the id is
        // missing, so each of these ids must exist in the row layout.
        view = finder.findRequiredView(source, R.id.message_view, "field 'messageView'");
        target.messageView = finder.castView(view, R.id.message_view, "field 'messageView'");
        view = finder.findRequiredView(source, R.id.message_time, "field 'timeView'");
        target.timeView = finder.castView(view, R.id.message_time, "field 'timeView'");
        view = finder.findRequiredView(source, R.id.message_dot, "field 'messageDot'");
        target.messageDot = finder.castView(view, R.id.message_dot, "field 'messageDot'");
        view = finder.findRequiredView(source, R.id.del_btn, "field 'delBtn'");
        target.delBtn = finder.castView(view, R.id.del_btn, "field 'delBtn'");
    }

    @Override public void reset(T target) {
        target.messageView = null;
        target.timeView = null;
        target.messageDot = null;
        target.delBtn = null;
    }
}
