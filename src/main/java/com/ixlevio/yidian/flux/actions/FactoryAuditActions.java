/*
 * Flux action-type strings for agreeing to or rejecting an application.
 */
package com.ixlevio.yidian.flux.actions;

public interface FactoryAuditActions extends BaseActions {
    public static final String AGREE_APPLY = "agree-apply";
    public static final String DIS_AGREE_APPLY = "dis-agree-apply";
}
