/*
 * Holds the single flux action-type string for loading categories.
 */
package com.ixlevio.yidian.flux.actions;

public interface CategoryActions extends BaseActions {
	public static final String LOAD_CATEGORY = "load-category";
}
