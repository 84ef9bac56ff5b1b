/*
 * Two flux action-type strings for update info that differ only by a suffix.
 */
package com.ixlevio.yidian.flux.actions;

public interface UpdateActions extends BaseActions {
	public static final String Update_Info="update-info";
	public static final String Update_Info1="update-info1";
}
