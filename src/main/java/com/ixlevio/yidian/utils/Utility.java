/*
 * Measures each row of a list and sets the list's height to their sum plus the dividers, so the
 * list needs no scrolling of its own.
 */
package com.ixlevio.yidian.utils;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utility {

    /** Sizes a list nested in a scroll view to show all its rows. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Zero specs are UNSPECIFIED, so each row reports its natural height.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        // Dividers sit only between rows: three rows of 50 px with 2 px dividers give 150 + 2 × 2
        // = 154 px. The list must already have layout params.
        listView.getLayoutParams().height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.requestLayout();
    }
}
