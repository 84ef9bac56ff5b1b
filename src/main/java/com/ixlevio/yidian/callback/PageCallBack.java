/*
 * Callback that forwards one flux Action object to the listener.
 */
package com.ixlevio.yidian.callback;

import com.ixlevio.yidian.flux.actions.Action;

public interface PageCallBack {
	void callBack(Action action);
}
