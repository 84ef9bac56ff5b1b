// Stand-in for the WeChat SDK factory: an API that registers and reports WeChat not installed.
// It keeps the app ids registered by each application (a new application starts with none).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class WXAPIFactory {
    private static final Map<Context, Set<String>> registered = new WeakHashMap<>();

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                synchronized (registered) {
                    Context app = context.getApplicationContext();
                    if (!registered.containsKey(app)) registered.put(app, new HashSet<String>());
                    registered.get(app).add(id);
                }
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }
        };
    }

    /** Whether the application has registered the app id with WeChat. */
    public static boolean isRegistered(Context context, String appId) {
        synchronized (registered) {
            Set<String> ids = registered.get(context.getApplicationContext());
            return ids != null && ids.contains(appId);
        }
    }
}
