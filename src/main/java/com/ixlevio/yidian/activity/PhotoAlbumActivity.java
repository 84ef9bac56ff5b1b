/*
 * Pages through photos one at a time, working on its own copy of the list passed in the extras.
 * Both click handlers change position and then call show. show keeps position inside the list and
 * draws the counter title and the image. finish hands the edited list back to the caller.
 */
package com.ixlevio.yidian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixlevio.yidian.R;
import com.lizhi.library.widget.LZImageView;
import com.photoselector.model.PhotoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Views the chosen photos (extras "photos", "position"): a tap shows the next one, the title's
 * right text deletes the shown one. Closing returns the remaining photos as "photos".
 */
public class PhotoAlbumActivity extends BaseActivity {

    private List<PhotoModel> photos = new ArrayList<>();
    private int position;
    private LZImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_big_image);
        // This screen sends no request, so the overlay is hidden at once.
        loadingLayout.setVisibility(View.GONE);
        List<PhotoModel> list = (List<PhotoModel>) getIntent().getExtras().getSerializable("photos");
        if (list != null) {
            photos.addAll(list);
        }
        // A missing key gives 0, and an out-of-range value is reset to 0 by show.
        position = getIntent().getExtras().getInt("position");
        imageView = (LZImageView) findViewById(R.id.image_view);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!photos.isEmpty()) {
                    // Wraps around: with 3 photos, position 2 moves to 0.
                    position = (position + 1) % photos.size();
                    show();
                }
            }
        });
        initTitle("");
        titleBar.setRightText("删除");
        titleBar.setRightTextViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photos.remove(position);
                if (photos.isEmpty()) {
                    finish();
                } else {
                    // Deleting the last of 3 photos at position 2 leaves 2 photos and moves to
                    // position 1. Otherwise the next photo slides into the same position.
                    position = Math.min(position, photos.size() - 1);
                    show();
                }
            }
        });
        show();
    }

    private void show() {
        if (position < 0 || position >= photos.size()) {
            position = 0;
        }
        if (photos.isEmpty()) {
            return;
        }
        // For example, the second of three photos shows "2/3".
        titleBar.setTitle((position + 1) + "/" + photos.size());
        PhotoModel photo = photos.get(position);
        // A local original path is preferred and loaded as a file URI. Without one, the remote URL
        // is used.
        imageView.displayImage(TextUtils.isEmpty(photo.getOriginalPath()) ? photo.getUrl() : "file://" + photo.getOriginalPath());
    }

    @Override
    public void finish() {
        // Every call of finish returns RESULT_OK with the remaining photos, which is an empty list
        // when all were deleted.
        Intent intent = new Intent();
        intent.putExtra("photos", (Serializable) photos);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
