// Stand-in for the vendored com.lizhi.library grid view: a GridView that shows all its cells when
// placed inside a scrolling parent.
package com.lizhi.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class LZGridView extends GridView {
    public LZGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
