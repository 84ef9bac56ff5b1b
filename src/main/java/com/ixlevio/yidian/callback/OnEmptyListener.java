/*
 * Parameterless callback; onEmpty passes no data to the listener.
 */
package com.ixlevio.yidian.callback;

public interface OnEmptyListener {
	public void onEmpty();
}
