/*
 * Single-method callback receiving an untyped object and an item position.
 */
package com.ixlevio.yidian.view.AlertView;

public interface OnItemClickListener {
    void onItemClick(Object object,int position);
}
