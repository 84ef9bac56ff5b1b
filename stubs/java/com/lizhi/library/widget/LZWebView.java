// Stand-in for the vendored com.lizhi.library web view: a plain WebView.
package com.lizhi.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LZWebView extends WebView {
    public LZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
