// Stand-in for the vendored com.lizhi.library scroll view: a plain ScrollView.
package com.lizhi.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
