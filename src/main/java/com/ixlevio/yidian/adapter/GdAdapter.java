/*
 * Feeds a grid of photo thumbnails from PhotoModel items. getView builds or reuses a Holder and
 * picks an image source for each photo: an add-photo drawable for the "default" marker, a local
 * file, or a remote URL. It then sets the image's height from the screen size. A long-click
 * callback can be stored and read back through its getter and setter.
 */
package com.ixlevio.yidian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.callback.OnLongClickCallBack;
import com.ixlevio.yidian.utils.Util;
import com.lizhi.library.widget.LZImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;

import java.util.List;

public class GdAdapter extends BaseAdapter {

    private Context mContext;
    private List<PhotoModel> mLists; // 数据列表
    private OnLongClickCallBack onLongClickCallBack;

    public GdAdapter(Context context, List<PhotoModel> lists) {
        mLists = lists;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty: the count is 0 and getItem returns null.
        return mLists == null ? 0 : mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists == null ? null : mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        LZImageView img, img_delete;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Holder holder = null;
        // The two image views are looked up once per new row and kept in the tag for reuse.
        if (null == converView) {
            holder = new Holder();
            converView = LayoutInflater.from(mContext).inflate(R.layout.activity_slidingmenu_albums_item_item, null);
            holder.img = (LZImageView) converView.findViewById(R.id.img);
            holder.img_delete = (LZImageView) converView.findViewById(R.id.img_delete);
            converView.setTag(holder);
        } else {
            holder = (Holder) converView.getTag();
        }
        PhotoModel photo = mLists.get(position);
        if (photo != null) {
            // The path "default" is checked first because it is not empty and would otherwise be
            // loaded as a file path.
            if(!TextUtils.isEmpty(photo.getOriginalPath()) && photo.getOriginalPath().equals("default")){
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.add_photo, holder.img);
                holder.img_delete.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(photo.getOriginalPath())) {
                ImageLoader.getInstance().displayImage("file://" + photo.getOriginalPath(), holder.img);
                holder.img_delete.setVisibility(View.GONE);
            } else {
                // With no local path, the image is loaded from the model's URL through
                // LZImageView.
                holder.img.displayImage(photo.getUrl());
                holder.img_delete.setVisibility(View.GONE);
            }
            // Height is (Util.getScreen(mContext)[1] minus 50 dp converted to px) divided by 4,
            // using integer division. For example, 1920 and 150 px give (1920 - 150) / 4 = 442.
            Util.setViewHeight(holder.img, (Util.getScreen(mContext)[1] - Util.dip2px(mContext, 50)) / 4);
        }
        return converView;
    }

    public OnLongClickCallBack getOnLongClickCallBack() {
        return onLongClickCallBack;
    }

    public void setOnLongClickCallBack(OnLongClickCallBack onLongClickCallBack) {
        this.onLongClickCallBack = onLongClickCallBack;
    }


}
