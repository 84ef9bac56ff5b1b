// Stand-in for the photoselector library's PhotoPreview: an ImageView showing one photo through
// Universal Image Loader.
package com.photoselector.ui;

import android.app.Activity;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;

public class PhotoPreview extends ImageView {
    public PhotoPreview(Activity activity) {
        super(activity);
    }

    public void loadImage(PhotoModel photo) {
        loadImage("file://" + photo.getOriginalPath());
    }

    public void loadImage(String url) {
        ImageLoader.getInstance().displayImage(url, this);
    }
}
