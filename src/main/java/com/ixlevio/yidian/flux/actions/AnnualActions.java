/*
 * Flux action-type strings for loading annual history, paying, and the annual index.
 */
package com.ixlevio.yidian.flux.actions;

public interface AnnualActions extends BaseActions {
    String LOAD_ANNUAL_HISTORY = "load-annual-history";
    String PAY_ANNUAL = "pay-annual";
    String ANNUAL_INDEX = "annual-index";
}
