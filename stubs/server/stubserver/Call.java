// Stand-in for the shop's API server (core): one request, its params, body and caller.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class Call {
    private final ShopServer server;
    private final Map<String, String> params = new HashMap<>();
    private final byte[] body;

    Call(ShopServer server, String query, byte[] body, boolean form) {
        this.server = server;
        this.body = body;
        parse(query);
        if (form) parse(new String(body, java.nio.charset.StandardCharsets.UTF_8));
    }

    private void parse(String s) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public String need(String name) throws Refusal {
        String v = params.get(name);
        if (v == null || v.isEmpty()) throw new Refusal("缺少参数 " + name);
        return v;
    }

    public Member user() throws Refusal {
        String sign = params.get("sign");
        if (sign != null && !sign.isEmpty()) {
            for (Member m : server.data.members) {
                if (sign.equals(m.sign)) return m;
            }
        }
        throw new Refusal("请先登录");
    }

    /** Copies the named params that were sent (and are not "null") into the target's fields. */
    public void copy(Object target, String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v == null || v.equals("null")) continue;
            try {
                java.lang.reflect.Field f = target.getClass().getDeclaredField(n);
                f.setAccessible(true);
                f.set(target, f.getType() == int.class ? (Object) (int) Double.parseDouble(v) : v);
            } catch (ReflectiveOperationException | NumberFormatException e) {
                // a field the target lacks or an unreadable number is left as it is
            }
        }
    }

    public byte[] body() {
        return body;
    }

    public ShopServer server() {
        return server;
    }
}
