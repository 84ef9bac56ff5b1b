/*
 * Parameterless callback invoked when the add control is clicked.
 */
package com.ixlevio.yidian.callback;

public interface OnAddSpecListener {
	void onAddClick();
}
