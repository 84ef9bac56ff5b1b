package com.ixlevio.yidian.callback;

public interface OnLongClickCallBack {
    /**
     * Receives a position, as OnItemClickListener does.
     */
    public void onLongClick(int position);
}
