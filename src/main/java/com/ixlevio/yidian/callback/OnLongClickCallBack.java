package com.ixlevio.yidian.callback;

public interface OnLongClickCallBack {
    /**
     * Receives a position, unlike OnItemClickListener, which receives an id.
     */
    public void onLongClick(int position);
}
