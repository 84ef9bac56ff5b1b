// Stand-in for the vendored com.lizhi.library auto-scrolling pager: a plain ViewPager (the app
// only declares a field of this type).
package com.lizhi.library.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {
    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
