// Stand-in for the vendored com.lizhi.library swipe list: a ListView whose swipe can be switched
// off (the app only switches it off).
package com.lizhi.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeListView extends ListView {
    private boolean canSwipe = true;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }
}
