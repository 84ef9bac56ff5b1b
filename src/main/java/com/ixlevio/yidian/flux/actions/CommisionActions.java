/*
 * Flux action-type strings for loading the commission list and for adding, editing and deleting
 * commissions, plus keys for one commission and for the list.
 */
package com.ixlevio.yidian.flux.actions;

public interface CommisionActions extends BaseActions {
    String LOAD_COMMISION_LIST = "load-commision-list";
    String ADD_COMMISION = "add-commistion";
    String EDIT_COMMISION = "edit-commistion";
    String DEL_COMMISION = "delete-commision";
    String COMMISIONS = "commistions";
    String COMMISION = "commistion";
}
