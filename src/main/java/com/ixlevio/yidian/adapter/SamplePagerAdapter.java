/*
 * Shows a list of photos as swipeable pages, one PhotoPreview per PhotoModel, created when the
 * pager asks for a position and removed when it drops it. Tapping any page ends the hosting
 * activity with RESULT_OK.
 */
package com.ixlevio.yidian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreview;

import java.util.List;

public class SamplePagerAdapter extends PagerAdapter {

    private List<PhotoModel> photoModels;
    private Bundle bundle = new Bundle();
    /**
     * The activity is used to build each preview and is finished when a page is tapped.
     */
    private Activity aty;

    public SamplePagerAdapter(Activity aty, List<PhotoModel> photoModels) {
        this.aty = aty;
        this.photoModels = photoModels;
    }

    @Override
    public int getCount() {
        return photoModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // A new preview is built for every page the pager requests; pages are not reused.
        PhotoPreview photoPreview = new PhotoPreview(aty);
        PhotoModel info = photoModels.get(position);
        // Null entries in the list still produce a page and are not skipped, so the page count
        // stays equal to the list size. A non-empty original path takes priority over the URL.
        if (info != null) {
            if (!TextUtils.isEmpty(info.getOriginalPath())) {
                photoPreview.loadImage(info);
            } else {
                photoPreview.loadImage(info.getUrl());
            }
        }
        photoPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity's own launching intent is handed back as the result data, so the
                // caller receives RESULT_OK with the same extras it sent.
                Intent intent = aty.getIntent();
                aty.setResult(Activity.RESULT_OK , intent);
                aty.finish();
            }
        });
        photoPreview.requestLayout();
        // The page view itself is returned as the pager's key object, which is why
        // isViewFromObject compares by identity and destroyItem casts the key back to a View.
        container.addView(photoPreview);
        container.requestLayout();
        return photoPreview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
