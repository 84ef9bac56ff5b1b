/*
 * Flux action-type strings for the distributor proxy flow: loading and submitting applications,
 * cancelling a distributor, and uploading a licence and then signalling that the upload finished.
 */
package com.ixlevio.yidian.flux.actions;

public interface DistributorProxyActions extends BaseActions {
    public static final String LOAD_DISTRIBUTOR_PROXY_APPLY_LIST = "load-distributor_proxy_apply-list";
    public static final String DISTRIBUTOR_PROXY_APPLY = "distributor_proxy_apply";
    public static final String CANCEL_DISTRIBUTOR = "cancle-distributor";
    /**
     * Same string as OpenShopActions.UPLOAD_LICENCE, so an action typed with either constant
     * carries the same type.
     */
    public static final String UPLOAD_LICENCE = "upload-licence";
    public static final String UPLOAD_FINISH = "upload-licence-finish";
}
