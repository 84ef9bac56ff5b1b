/*
 * Callback that hands the listener the int position of an item to delete.
 */
package com.ixlevio.yidian.callback;

public interface DelCallBack {
    public void onDel(int position);
}
