/*
 * Holds the single flux action-type string for a distributor application.
 */
package com.ixlevio.yidian.flux.actions;

public interface DistributorApplyActions extends BaseActions {
    public static final String APPLY = "apply-distributor";
}
