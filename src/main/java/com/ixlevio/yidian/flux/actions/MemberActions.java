/*
 * Flux strings for member data: getting and setting the user, saving and setting the avatar, and
 * an avatar key.
 */
package com.ixlevio.yidian.flux.actions;

/** 
 * 用户信息
 */

public interface MemberActions extends BaseActions{
    /**
     * Same value as HomeActions.GET_USER_INFO.
     */
    static final String GET_USER_INFO = "get-user-info";
    static final String SET_USER = "set-user";
    static final String SAVE_AVATAR = "save-avatar";
    static final String SET_AVATAR = "set-avatar";
    static final String Avatar = "avatar";

}
