/*
 * Flux action-type strings for loading the fans list and deleting fans.
 */
package com.ixlevio.yidian.flux.actions;

public interface FansActions extends BaseActions {
    String LOAD_FANS_LIST = "load-fans-list";
    String DELETE_FANS="delete-fans";
}
