// Stand-in for the PictureSelector library: the fluent builder opens the system picker
// (ACTION_GET_CONTENT image/*) or the camera; the result is the chosen image copied to a cache
// file (cropping is left out).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static Context appContext;
    private final Activity activity;
    private boolean camera;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelector openGallery(int mimeType) {
        camera = false;
        return this;
    }

    public PictureSelector openCamera(int mimeType) {
        camera = true;
        return this;
    }

    /**
     * Ignored here, so the result holds at most one image; in PictureSelector the mode picks
     * single or multiple selection.
     */
    public PictureSelector selectionMode(int mode) {
        return this;
    }

    public PictureSelector previewImage(boolean preview) {
        return this;
    }

    public PictureSelector isCamera(boolean isCamera) {
        return this;
    }

    /**
     * Ignored here, unlike PictureSelector, where true adds a crop step and getCutPath returns the
     * cropped file.
     */
    public PictureSelector enableCrop(boolean crop) {
        return this;
    }

    public PictureSelector freeStyleCropEnabled(boolean freeStyle) {
        return this;
    }

    public void forResult(int requestCode) {
        // With no EXTRA_OUTPUT the camera hands back only a small thumbnail bitmap in the "data"
        // extra, unlike the library's full photo.
        Intent intent = camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked image (a content or file URI, or the camera's bitmap) as a file path. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        String path = null;
        if (data.getData() != null) {
            path = copyToCache(appContext, data.getData());
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File file = cacheFile(appContext);
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                path = file.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (path != null) {
            result.add(new LocalMedia(path));
        }
        return result;
    }

    /** A file URI gives its path; otherwise the URI's bytes are copied to a new cache file. */
    public static String copyToCache(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = cacheFile(context);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File cacheFile(Context context) {
        return new File(context.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
    }
}
