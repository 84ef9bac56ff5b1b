// Stand-in for the vendored com.lizhi.library text view: a plain TextView.
package com.lizhi.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MagicTextView extends TextView {
    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
