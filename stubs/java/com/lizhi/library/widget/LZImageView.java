// Stand-in for the vendored com.lizhi.library image view: an ImageView loading URLs through
// Universal Image Loader.
package com.lizhi.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class LZImageView extends ImageView {
    public LZImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayImage(String url) {
        ImageLoader.getInstance().displayImage(url, this);
    }

    public void dislayImageWithListener(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, this, listener);
    }
}
