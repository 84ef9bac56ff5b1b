/*
 * Declares a single flux action-type string constant on top of BaseActions.
 */
package com.ixlevio.yidian.flux.actions;

/**
 * 商户更改密码
 */
public interface ChangePasswordActions extends BaseActions {
	public static final String CHANGE_PASSWORD = "change-password";
}
