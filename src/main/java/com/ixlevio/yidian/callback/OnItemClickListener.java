package com.ixlevio.yidian.callback;

/**
 * 点击监听
 * 
 */
public interface OnItemClickListener {
	/**
	 * Receives an id, unlike OnLongClickCallBack, which receives a position.
	 */
	void onItemClick(int id);
}
