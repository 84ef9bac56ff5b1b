// Stand-in for the photoselector library's multi-photo picker: asks the system picker for images
// and returns extra "photos" = the photos given in extra "selected" plus the picked ones (copied
// to cache files), at most extra "key_max".
package com.photoselector.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.PictureSelector;
import com.photoselector.model.PhotoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<PhotoModel> photos = new ArrayList<>();
        Serializable selected = getIntent().getSerializableExtra("selected");
        if (selected != null) {
            photos.addAll((List<PhotoModel>) selected);
        }
        int max = getIntent().getIntExtra("key_max", 9);
        for (Uri uri : uris) {
            String path = PictureSelector.copyToCache(this, uri);
            if (path != null && photos.size() < max) {
                PhotoModel photo = new PhotoModel();
                photo.setOriginalPath(path);
                photo.setChecked(true);
                photos.add(photo);
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("photos", photos));
        finish();
    }
}
