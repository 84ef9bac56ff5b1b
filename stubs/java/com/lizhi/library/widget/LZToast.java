// Stand-in for the vendored com.lizhi.library toast helper: a plain android.widget.Toast.
package com.lizhi.library.widget;

import android.content.Context;
import android.widget.Toast;

public class LZToast {
    private final Context context;

    private LZToast(Context context) {
        this.context = context;
    }

    public static LZToast getInstance(Context context) {
        return new LZToast(context.getApplicationContext());
    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
