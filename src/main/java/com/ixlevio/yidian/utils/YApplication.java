/*
 * Keeps a static reference to the running Application and sets up Universal Image Loader at start,
 * with display options shared by avatar views.
 */
package com.ixlevio.yidian.utils;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class YApplication extends Application {

    private static YApplication instance;
    public static DisplayImageOptions headOptions;

    public static YApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so anything run later can reach the context through getInstance; before
        // onCreate it returns null.
        instance = this;
        // The loader ignores a second init while already initialised, so any earlier setup is
        // destroyed first.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Caches images in memory and on disk; null until onCreate has run.
        headOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }
}
