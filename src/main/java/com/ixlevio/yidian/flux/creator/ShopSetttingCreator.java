/*
 * Dispatches shop setting changes. The name and description go under their own keys and a whole
 * SHOP goes under shop. Avatar and background images are uploaded through the shared upload
 * creator after its store is registered. The two upload methods differ only in the tag passed to
 * upload: set-shop-avatar or set-shop-background.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.store.UploadImageStore;

import java.io.File;

public class ShopSetttingCreator {
    private static ShopSetttingCreator instance;
    private final Dispatcher dispatcher;
    private UploadImageActionsCreator uploadImageActionsCreator;
    private UploadImageStore uploadImageStore;

    /**
     * The constructor is package-private, so classes in this package can create instances apart
     * from the one that get hands out.
     */
    ShopSetttingCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * The first call fixes the dispatcher, and later calls return the same instance.
     */
    public static ShopSetttingCreator get(Dispatcher dispatcher) {
        if (instance == null)
            instance = new ShopSetttingCreator(dispatcher);
        return instance;
    }

    public void setShopName(String shopName) {
        dispatcher.dispatch("set-shop-name", "shop-name", shopName);
    }

    public void setShopdescription(String description) {
        dispatcher.dispatch("set-shop-description", "shop-description", description);
    }

    public void setShop(SHOP shop) {
        dispatcher.dispatch("set-shop", "shop", shop);
    }

    public void uploadShopAvatar(final File file) {
        uploadImageActionsCreator = UploadImageActionsCreator.get(dispatcher);
        uploadImageStore = UploadImageStore.get(dispatcher);
        // The store is registered before upload, so the registration already exists when the
        // upload-image action goes out.
        dispatcher.register(uploadImageStore);
        uploadImageActionsCreator.upload(file, "set-shop-avatar");
    }

    public void uploadShopBackground(final File file) {
        uploadImageActionsCreator = UploadImageActionsCreator.get(dispatcher);
        uploadImageStore = UploadImageStore.get(dispatcher);
        dispatcher.register(uploadImageStore);
        uploadImageActionsCreator.upload(file, "set-shop-background");
    }


}
