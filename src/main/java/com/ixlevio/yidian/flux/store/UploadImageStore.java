/*
 * Uploads an image file on the thread pool and reports the result as an action. "upload-image"
 * with a File, or "upload-image-with-path" with a path string, starts the upload. The "action"
 * value names the reply type, which carries "image-url" from the server's answer. The store is a
 * lazily created singleton and hears actions only once registered with the Dispatcher.
 */
package com.ixlevio.yidian.flux.store;

import com.ixlevio.yidian.api.RestApi;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.utils.ThreadPool;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a file to the server (app=upload&act=image) and dispatches the caller's tag with
 * "image-url" = the stored image's URL. A failure is dispatched as "request-error" (no owner).
 */
public class UploadImageStore {

    private static UploadImageStore instance;

    private UploadImageStore() {
    }

    /**
     * The dispatcher argument is not used; every call returns the same instance.
     */
    public static UploadImageStore get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new UploadImageStore();
        }
        return instance;
    }

    @Subscribe
    public void onAction(Action action) {
        switch (action.getType()) {
            case "upload-image":
                upload((File) action.getData().get("file"), (String) action.getData().get("action"));
                break;
            case "upload-image-with-path":
                upload(new File((String) action.getData().get("file-name")), (String) action.getData().get("action"));
                break;
        }
    }

    private void upload(final File file, final String tag) {
        ThreadPool.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> query = new HashMap<>();
                    query.put("name", file.getName());
                    // Only this url's path and query are used: send prefixes them with the server
                    // setting and adds the sign and the file name as query parameters. The whole
                    // file is read into memory as the raw body.
                    Object data = RestApi.send("http://upload/api.php?app=upload&act=image", query,
                            Files.readAllBytes(file.toPath()), "application/octet-stream");
                    RestApi.dispatchOnMain(tag, "image-url", ((JSONObject) data).getString("url"));
                } catch (Exception e) {
                    // The owner is null, so no BaseStore claims this failure as its own.
                    RestApi.dispatchOnMain("request-error", "msg", RestApi.message(e), "owner", null);
                }
            }
        });
    }
}
