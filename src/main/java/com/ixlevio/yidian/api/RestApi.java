/*
 * Runs each HTTP request on the shared thread pool and posts the outcome as a flux action on the
 * main thread. An instance fixes the url, an optional tag and the store that was current when it
 * was built. Both get and post go through request, and send does the exchange with the server set
 * in preferences. Success dispatches the answer's data; any exception dispatches "request-error"
 * with a message and the owning store.
 */
package com.ixlevio.yidian.api;

import android.os.Handler;
import android.os.Looper;

import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.utils.ThreadPool;
import com.ixlevio.yidian.utils.YSharePreference;
import com.squareup.otto.Bus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's URLs to the server setting (keeping path and query) and dispatches the answer's
 * data on the main thread as "response-" + url + tag; a refusal or failure as "request-error".
 */
public class RestApi {

    /**
     * Written by setOwner and read only in the constructor, so a request belongs to whichever
     * store last handled an action before the request was built.
     */
    private static Object currentOwner;

    private final String url;
    private final String tag;
    private final Object owner;

    public RestApi(String url) {
        this(url, null);
    }

    public RestApi(String url, String tag) {
        this.url = url;
        this.tag = tag;
        // Captured at construction, so a later setOwner call does not move this request to another
        // store.
        this.owner = currentOwner;
    }

    /** Called by BaseStore.onAction: requests created meanwhile belong to that store. */
    public static void setOwner(Object store) {
        currentOwner = store;
    }

    public void get() {
        request(null, null, false);
    }

    public void get(int page) {
        request(null, page, false);
    }

    public void get(Map<String, String> params) {
        request(params, null, false);
    }

    public void get(Map<String, String> params, int page) {
        request(params, page, false);
    }

    public void post(Map<String, String> params) {
        request(params, null, true);
    }

    private void request(final Map<String, String> params, final Integer page, final boolean post) {
        ThreadPool.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> query = new HashMap<>();
                if (page != null) query.put("page", String.valueOf(page));
                // For GET the params join the query string; for POST they are left out here and
                // form-encoded into the body instead.
                if (!post && params != null) query.putAll(params);
                try {
                    byte[] body = post ? encode(params).getBytes("UTF-8") : null;
                    Object data = send(url, query, body, "application/x-www-form-urlencoded");
                    // E.g. url U with tag "2" yields type "response-U2", and without a tag
                    // "response-U"; listeners must match the exact url string.
                    dispatchOnMain("response-" + url + (tag == null ? "" : tag), "data", data);
                } catch (Exception e) {
                    dispatchOnMain("request-error", "msg", message(e), "owner", owner);
                }
            }
        });
    }

    /** The server's msg for a refusal, else a generic network message. */
    public static String message(Exception e) {
        // An empty refusal message also falls back to the generic text.
        return e instanceof Refusal && !e.getMessage().isEmpty() ? e.getMessage() : "网络异常，请稍后重试";
    }

    private static class Refusal extends IOException {
        Refusal(String msg) {
            super(msg);
        }
    }

    public static void dispatchOnMain(final String type, final Object... keyValues) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The new Bus counts only if no Dispatcher exists yet; otherwise the existing
                // instance and its bus are used.
                Dispatcher.get(new Bus()).dispatch(type, keyValues);
            }
        });
    }

    /**
     * One request to the server setting: url's path and query, then query (plus the stored user's
     * sign). Returns the answer's data (JSONObject, JSONArray or String); a refusal throws an
     * IOException carrying the server's msg.
     */
    public static Object send(String url, Map<String, ?> query, byte[] body, String contentType)
            throws Exception {
        USER user = YSharePreference.getInstance().getUser();
        Map<String, Object> q = new HashMap<>(query);
        // Added to every request while a user with a sign is stored, replacing any sign the caller
        // put in query.
        if (user != null && user.getSign() != null) q.put("sign", user.getSign());
        // Only the path and query of url are kept; the part before them comes from the server
        // setting with trailing slashes cut, e.g. server "S//" plus file "/a?x=1" gives "S/a?x=1".
        StringBuilder target = new StringBuilder(YSharePreference.getInstance().getServer().replaceAll("/+$", ""))
                .append(new URL(url).getFile());
        String qs = encode(q);
        // Joined with "&" when url already carried a query, otherwise started with "?".
        if (!qs.isEmpty()) target.append(target.indexOf("?") < 0 ? "?" : "&").append(qs);
        HttpURLConnection c = (HttpURLConnection) new URL(target.toString()).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
        }
        // Error statuses are still read, from the error stream, so the server's JSON msg can reach
        // the caller.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; in != null && (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        if (in != null) in.close();
        c.disconnect();
        JSONObject answer = new JSONObject(bytes.toString("UTF-8"));
        // Any status other than 1, a missing one included, counts as a refusal.
        if (answer.optInt("status") != 1) throw new Refusal(answer.optString("msg"));
        Object data = answer.opt("data");
        if (data instanceof JSONObject || data instanceof JSONArray) return data;
        // Scalar data comes back as text, and absent or JSON null data as an empty string.
        return data == null || data == JSONObject.NULL ? "" : data.toString();
    }

    private static String encode(Map<String, ?> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params == null) return "";
        for (Map.Entry<String, ?> e : params.entrySet()) {
            // An entry with a null key or value is skipped, so that parameter is simply not sent.
            if (e.getKey() == null || e.getValue() == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return sb.toString();
    }
}
