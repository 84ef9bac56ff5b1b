/*
 * Flux action-type strings for fetching a contact and loading chat avatars.
 */
package com.ixlevio.yidian.flux.actions;

public interface ChatActions extends BaseActions {

    public static final String GET_CONTACT = "get-contact";

    public static final String LOAD_CHAT_AVATARS = "load-chat-avatars";

}
