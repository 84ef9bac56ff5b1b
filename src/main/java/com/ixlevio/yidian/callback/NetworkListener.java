/*
 * Network response callback: success gets a tag and a result object, and failure gets an error
 * string.
 */
package com.ixlevio.yidian.callback;

public interface NetworkListener {
	void onResponseSuccess(String tag,Object obj);
	void onResponseError(String error);
}
