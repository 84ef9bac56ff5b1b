/*
 * Sends member profile actions: saving a user, saving an avatar value, fetching user info and
 * uploading an avatar image. The upload path matches the licence upload in
 * DistributorProxyActionsCreator: it registers the shared upload store, then hands the file to the
 * upload creator tagged "set-avatar".
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.store.UploadImageStore;

import java.io.File;

public class MemberCreator {
    private static MemberCreator instance;

    private final Dispatcher dispatcher;

    private MemberCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * The first call's dispatcher is kept, and because the field is private and final it never
     * changes after construction.
     */
    public static MemberCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new MemberCreator(dispatcher);
        }
        return instance;
    }

    public void saveUser(USER user) {
        dispatcher.dispatch("set-user",
                "data", user);
    }

    public void saveAvatar(String avatar) {
        dispatcher.dispatch("save-avatar",
                "avatar", avatar);
    }

    /**
     * Set on each setAvatar call and null before the first one.
     */
    private UploadImageStore uploadImageStore;
    private UploadImageActionsCreator uploadImageActionsCreator;

    public void setAvatar(File file) {

        uploadImageActionsCreator = UploadImageActionsCreator.get(dispatcher);
        uploadImageStore = UploadImageStore.get(dispatcher);

        dispatcher.register(uploadImageStore);
        uploadImageActionsCreator.upload(file, "set-avatar");
    }

    public void getUserInfo() {
        dispatcher.dispatch("get-user-info");
    }
}
