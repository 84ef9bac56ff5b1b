/*
 * Flux action-type strings for loading the account list and for adding, editing and deleting
 * accounts, plus keys for one account and for the list.
 */
package com.ixlevio.yidian.flux.actions;

public interface AcountActions extends BaseActions {
    String LOAD_Acount_LIST = "load-acount-list";
    String ADD_Acount = "add-acount";
    String EDIT_Acount = "edit-acount";
    String DEL_Acount = "delete-acount";
    String Acounts = "acounts";
    String Acount = "acount";
}
