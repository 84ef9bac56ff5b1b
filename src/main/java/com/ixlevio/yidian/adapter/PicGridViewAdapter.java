/*
 * Shows up to nine pictures as square image tiles whose size depends on how many pictures there
 * are. getColumn picks one, two or three columns from the picture count. getView turns that into a
 * tile width from the screen width and spacing, then loads the picture URL into the tile and crops
 * the loaded bitmap to a square of that width. The count is taken once in the constructor, so
 * later changes to the list size don't change what getCount reports.
 */
package com.ixlevio.yidian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlevio.yidian.R;
import com.ixlevio.yidian.bean.PIC;
import com.lizhi.library.utils.LZUtils;
import com.lizhi.library.widget.LZImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class PicGridViewAdapter extends BaseAdapter {

    private List<PIC> pics;

    private Context mContext;

    /**
     * Gap between tiles in dp, converted to pixels when the tile width is worked out.
     */
    private int horizontalSpace = 10;

    /**
     * Stays 0 when the list is null; otherwise it is the list size.
     */
    private int count = 0;

    public PicGridViewAdapter(Context context, List<PIC> pics) {
        mContext = context;
        this.pics = pics;
        if (pics != null) {
            count = pics.size();
        }
    }

    @Override
    public int getCount() {
        // Caps the grid at nine tiles: 12 pictures give 9, and 4 give 4.
        return count < 9 ? count : 9;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are offered; tiles are only addressed by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_image, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (LZImageView) convertView
                    .findViewById(R.id.imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int column = getColumn();
        // Tile width in pixels is the screen width minus one gap per column plus one, split evenly
        // and rounded down. With a 1080px screen, 3 columns and 10dp converting to 30px, that is
        // (1080 - 4 × 30) / 3 = 320.
        final int imageWidth = (LZUtils.getScreenWidth(mContext)
                - (column + 1)
                * LZUtils.dipToPix(mContext, horizontalSpace))
                / column;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                imageWidth, imageWidth);
        viewHolder.imageView.setLayoutParams(layoutParams);
        // A recycled view that already holds a drawable of this picture is not reloaded, so it
        // keeps the picture it already shows.
        if (viewHolder.imageView.getDrawable() == null || !TextUtils.equals(pics.get(position).getPic(), viewHolder.pic)) {
            // The URL is recorded before loading starts, so the next bind of this view can compare
            // against it.
            viewHolder.pic = pics.get(position).getPic();
            viewHolder.imageView.dislayImageWithListener(pics.get(position).getPic(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The loaded drawable is taken back from the view, cast to BitmapDrawable and
                    // cut to a square using the imageWidth captured for this bind.
                    ImageView imageView = (ImageView) view;
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    Bitmap bmp = LZUtils.getInstance(mContext).cutterBitmap(bitmap, imageWidth, imageWidth);
                    imageView.setImageBitmap(bmp);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
        return convertView;
    }

    /**
     * One picture gets one column and two get two. Every other count, including 0 and counts above
     * nine, keeps the default of three.
     */
    public int getColumn() {
        int column = 3;
        switch (count) {
            case 1:
                column = 1;
                break;
            case 2:
                column = 2;
                break;
            case 3:
                column = 3;
                break;
            case 4:
                column = 3;
                break;
            case 5:
                column = 3;
                break;
            case 6:
                column = 3;
                break;
            case 7:
                column = 3;
                break;
            case 8:
                column = 3;
                break;
            case 9:
                column = 3;
                break;
        }
        return column;
    }

    protected class ViewHolder {
        protected LZImageView imageView;
        /**
         * The URL last requested for this tile, used to skip reloading the same picture.
         */
        protected String pic;
    }
}
