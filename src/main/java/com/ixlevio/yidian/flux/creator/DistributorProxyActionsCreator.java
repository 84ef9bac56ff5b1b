/*
 * Sends distributor proxy actions: submitting an application, paging the application list and
 * cancelling by shop id. Licence images take a separate path: uploadPic registers the upload store
 * with the dispatcher, then hands the file to the shared upload creator.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.bean.DISTRIBUTOR_APPLY;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.store.UploadImageStore;

import java.io.File;

public class DistributorProxyActionsCreator extends BaseActionsCreator {
  private static DistributorProxyActionsCreator instance;

  private DistributorProxyActionsCreator(Dispatcher dispatcher) {
    super(dispatcher);
  }

  /**
   * The dispatcher from the first call is kept for the singleton.
   */
  public static DistributorProxyActionsCreator get(Dispatcher dispatcher) {
    if (instance == null) {
      instance = new DistributorProxyActionsCreator(dispatcher);
    }
    return instance;
  }

  public void apply(DISTRIBUTOR_APPLY applyData) {
    dispatcher.dispatch("distributor_proxy_apply", "data", applyData);
  }

  public void loadApplyList(int page) {
    dispatcher.dispatch("load-distributor_proxy_apply-list",
        "page", page);
  }

  /**
   * Set by uploadPic and null until the first upload.
   */
  private UploadImageStore uploadImageStore;
  private UploadImageActionsCreator uploadImageActionsCreator;

  public void uploadPic(File file) {

    uploadImageActionsCreator = UploadImageActionsCreator.get(dispatcher);
    uploadImageStore = UploadImageStore.get(dispatcher);

    // Registration comes before the upload call, so the store is on the dispatcher before any
    // upload work starts; "upload-licence" tags this upload.
    dispatcher.register(uploadImageStore);
    uploadImageActionsCreator.upload(file, "upload-licence");
  }

  public void cancel(String shopID) {
    // The action name is spelled "cancle-distributor", and the shop id goes under "data".
    dispatcher.dispatch("cancle-distributor", "data", shopID);
  }
}
