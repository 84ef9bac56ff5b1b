// Stand-in for the vendored com.lizhi.library swipe list: a plain ListView. The app only switches
// swiping off, so this stand-in offers none.
package com.lizhi.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeListView extends ListView {
    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
    }
}
