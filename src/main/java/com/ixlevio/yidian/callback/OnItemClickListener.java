package com.ixlevio.yidian.callback;

/**
 * 点击监听
 * 
 */
public interface OnItemClickListener {
	/**
	 * Receives a position, as OnLongClickCallBack does.
	 */
	void onItemClick(int position);
}
