/*
 * Turns the steps of opening a shop into dispatcher actions. Shop checks and submission go
 * straight to the dispatcher. Image uploads and category loading first fetch the shared upload or
 * category creator and its store, register that store, and then delegate. The four upload methods
 * differ only in the action tag they pass to upload: licence, ID card side 1, ID card side 2 or
 * other.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.store.CategoryStore;
import com.ixlevio.yidian.flux.store.UploadImageStore;

import java.io.File;

public class OpenShopActionsCreator {
    private static OpenShopActionsCreator instance;
    final Dispatcher dispatcher;
    private UploadImageActionsCreator uploadImageActionsCreator;
    private UploadImageStore uploadImageStore;
    private CategoryActionsCreator categoryActionsCreator;
    private CategoryStore categoryStore;

    private OpenShopActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Lazy singleton: the dispatcher passed on the first call is kept, and the argument of any
     * later call is ignored.
     */
    public static OpenShopActionsCreator get(Dispatcher dispatcher) {
        if (instance == null)
            instance = new OpenShopActionsCreator(dispatcher);
        return instance;
    }

    /**
     * The action type comes first, followed by alternating keys and values; here the shop object
     * goes under the key shop.
     */
    public void check(SHOP shop) {
        dispatcher.dispatch("check", "shop", shop);
    }

    public void submit(SHOP shop) {
        dispatcher.dispatch("submit-shop", "shop", shop);
    }


    public void uploadLicence(final File file) {
        // Each upload looks up the shared creator and store on every call rather than caching them
        // at construction.
        uploadImageActionsCreator = UploadImageActionsCreator.get(dispatcher);
        uploadImageStore = UploadImageStore.get(dispatcher);
        // The store is registered before upload is called, so the registration is in place when
        // the upload-image action is dispatched.
        dispatcher.register(uploadImageStore);
        uploadImageActionsCreator.upload(file, "upload-licence");
    }

    public void loadCategory() {
        categoryActionsCreator = CategoryActionsCreator.get(dispatcher);
        categoryStore = CategoryStore.get(dispatcher);
        // As with uploads, the category store is registered before the load action is sent.
        dispatcher.register(categoryStore);
        categoryActionsCreator.loadCategory();
    }

    public void uploadIDcard1(final File file) {
        uploadImageActionsCreator = UploadImageActionsCreator.get(dispatcher);
        uploadImageStore = UploadImageStore.get(dispatcher);
        dispatcher.register(uploadImageStore);
        uploadImageActionsCreator.upload(file, "upload-idcard-1");
    }

    public void uploadIDcard2(final File file) {
        uploadImageActionsCreator = UploadImageActionsCreator.get(dispatcher);
        uploadImageStore = UploadImageStore.get(dispatcher);
        dispatcher.register(uploadImageStore);
        uploadImageActionsCreator.upload(file, "upload-idcard-2");
    }

    public void uploadOther(final File file) {
        uploadImageActionsCreator = UploadImageActionsCreator.get(dispatcher);
        uploadImageStore = UploadImageStore.get(dispatcher);
        dispatcher.register(uploadImageStore);
        uploadImageActionsCreator.upload(file, "upload-other");
    }


}
