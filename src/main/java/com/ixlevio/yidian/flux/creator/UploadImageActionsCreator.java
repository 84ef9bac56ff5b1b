/*
 * Dispatches image uploads on behalf of other creators, taking either a File or a file name.
 * Either way, the caller's tag is passed along under the key action.
 */
package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

import java.io.File;

public class UploadImageActionsCreator {

    private static UploadImageActionsCreator instance;
    final Dispatcher dispatcher;

    private UploadImageActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static UploadImageActionsCreator get(Dispatcher dispatcher) {
        if (instance == null)
            instance = new UploadImageActionsCreator(dispatcher);
        return instance;
    }

    /**
     * The file goes under file and the caller's tag under action, for example upload-licence or
     * set-shop-avatar.
     */
    public void upload(File file, String action) {
        dispatcher.dispatch("upload-image", "file", file, "action", action);
    }

    /**
     * This overload uses its own action type, upload-image-with-path, and the key file-name
     * instead of file.
     */
    public void upload(String filename, String action) {
        dispatcher.dispatch("upload-image-with-path", "file-name", filename, "action", action);
    }

}
