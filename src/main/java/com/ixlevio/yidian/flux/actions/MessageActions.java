/*
 * Flux strings for loading, deleting and reading messages, plus keys for one message and for the
 * list.
 */
package com.ixlevio.yidian.flux.actions;

public interface MessageActions extends BaseActions {
    String LOAD_Message_LIST = "load-message-list";
    String DEL_Message = "delete-message";
    String Messages = "messages";
    String Message = "message";
    String READ_Message = "read-message";
}
