// Stand-in for the shop's API server (area labels): factory label codes, binding to goods, inbound orders, and /stub/labels.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelArea {
    private final ShopServer s;
    private final Trade t;

    public LabelArea(ShopServer s) {
        this.s = s;
        this.t = s.trade;
        s.route("stub", "labels", c -> {
            String lv = c.need("level");
            int level = lv.equals("small") ? 0 : lv.equals("middle") ? 6 : lv.equals("large") ? 8 : -1;
            if (level < 0) throw new Refusal("level: small|middle|large");
            String shop = c.param("shop");
            List<String> codes = new ArrayList<>(), scans = new ArrayList<>();
            int batch = s.data.nextId();
            for (int i = 0, n = (int) Trade.num(c.need("count")); i < n; i++) {
                Trade.Label l = new Trade.Label();
                l.code = String.format("%08d%d%06d", batch, level, s.data.nextId());
                l.level = level;
                l.clientId = shop;
                t.labels.put(l.code, l);
                codes.add(l.code);
                scans.add(s.base() + "/s/" + l.code);
            }
            Map<String, Object> r = new HashMap<>();
            r.put("codes", codes);
            r.put("scans", scans);
            return r;
        });
        s.route("member", "factory_code", c -> info(c.need("code"), Trade.shop(c.user())));
        s.route("member", "factory_codes", c -> {
            Trade.Label l = label(c.need("code"), Trade.shop(c.user()));
            List<String> r = new ArrayList<>();
            leaves(l, r);
            return r;
        });
        s.route("member", "factory_product", c -> {
            Shop shop = client(c);
            String product = product(c, shop);
            JsonArray body = body(c);
            for (JsonElement e : body) free(e.getAsString(), shop, 0);
            for (JsonElement e : body) bind(label(e.getAsString(), shop), product, null);
            return "";
        });
        s.route("member", "factory_package2", c -> {
            Shop shop = client(c);
            String product = product(c, shop);
            JsonArray body = body(c);
            walk(body, shop, null, null);
            walk(body, shop, product, null);
            return "";
        });
        s.route("member", "factory_unpacking", c -> {
            Trade.Label l = label(c.need("code"), client(c));
            if (l.productId == null) throw new Refusal("该标签未绑定！");
            if (l.parent != null && t.labels.containsKey(l.parent)) t.labels.get(l.parent).children.remove(l.code);
            for (String ch : l.children) if (t.labels.containsKey(ch)) t.labels.get(ch).parent = null;
            l.children.clear();
            l.parent = null;
            l.productId = null;
            return "";
        });
        s.route("member", "factory_orders", c -> {
            Shop shop = client(c);
            Trade.Order o = t.order(c.need("orderId"));
            if (o == null || !o.shop_id.equals(String.valueOf(shop.id))) throw new Refusal("订单不存在");
            List<Map<String, Object>> body;
            try {
                body = s.gson.fromJson(c.need("body"), new TypeToken<List<Map<String, Object>>>() {}.getType());
            } catch (RuntimeException e) {
                throw new Refusal("标签不合法！");
            }
            for (Map<String, Object> one : body)
                for (Object code : (List<?>) one.get("codes")) {
                    Trade.Label l = label(String.valueOf(code), shop);
                    if (!String.valueOf(one.get("productId")).equals(l.productId)) throw new Refusal("该标签未绑定此商品！");
                    if (l.order_id != null && !l.order_id.equals(o.id)) throw new Refusal("该标签已出库！");
                }
            return "";
        });
        s.route("member", "factory_order_save", c -> {
            Shop shop = Trade.shop(c.user());
            List<Map<String, Object>> body;
            try {
                body = s.gson.fromJson(c.need("body"), new TypeToken<List<Map<String, Object>>>() {}.getType());
            } catch (RuntimeException e) {
                throw new Refusal("请完成所有商品的扫描");
            }
            if (body == null || body.isEmpty()) throw new Refusal("请选择要入库的商品");
            Trade.Inbound in = new Trade.Inbound();
            for (Map<String, Object> one : body) {
                Trade.Goods g = t.goods(String.valueOf(one.get("goods_id")));
                if (g == null || !g.shop_id.equals(String.valueOf(shop.id))) throw new Refusal("商品不存在");
                Trade.InboundGoods ig = new Trade.InboundGoods();
                ig.goods_id = g.id;
                ig.goods_name = g.name;
                ig.default_pic = g.default_pic;
                ig.num = (int) Trade.num(String.valueOf(one.get("num")));
                if (one.get("package") instanceof List) for (Object p : (List<?>) one.get("package")) ig.codes.add(String.valueOf(p));
                in.num += ig.num;
                in.goods.add(ig);
            }
            in.id = String.valueOf(s.data.nextId());
            in.shop_id = String.valueOf(shop.id);
            in.add_time = Data.now();
            in.order_sn = in.add_time.replaceAll("[^0-9]", "") + in.id;
            t.inbounds.add(in);
            return in;
        });
        s.route("member", "factory_order", c -> {
            String sid = String.valueOf(Trade.shop(c.user()).id);
            List<Trade.Inbound> r = new ArrayList<>();
            for (int i = t.inbounds.size() - 1; i >= 0; i--) if (t.inbounds.get(i).shop_id.equals(sid)) r.add(t.inbounds.get(i));
            return Trade.page(r, c, 10);
        });
        s.route("member", "factory_order_delete", c -> {
            String sid = String.valueOf(Trade.shop(c.user()).id);
            if (!t.inbounds.removeIf(in -> in.id.equals(c.param("id")) && in.shop_id.equals(sid))) throw new Refusal("入库单不存在");
            return "";
        });
    }

    /** FACTORY_CODE: an unknown code answers no client, so the scanner says 标签不合法！ */
    private Map<String, String> info(String code, Shop asker) {
        Trade.Label l = t.labels.get(code);
        Map<String, String> r = new HashMap<>();
        r.put("code", code);
        r.put("clientId", "");
        r.put("count", "0");
        if (l == null) return r;
        if (l.clientId == null) l.clientId = String.valueOf(asker.id);   // unassigned labels go to the first factory scanning them
        r.put("clientId", l.clientId);
        r.put("count", l.productId == null ? "0" : String.valueOf(Math.max(1, l.children.size())));
        r.put("productId", l.productId);
        return r;
    }

    private Trade.Label label(String code, Shop shop) throws Refusal {
        Trade.Label l = t.labels.get(code);
        if (l == null || (l.clientId != null && !l.clientId.equals(String.valueOf(shop.id)))) throw new Refusal("标签不合法！");
        if (l.clientId == null) l.clientId = String.valueOf(shop.id);
        return l;
    }

    /** The client shop: the caller's, which must match the clientId sent. */
    private Shop client(Call c) throws Refusal {
        Shop shop = Trade.shop(c.user());
        if (!String.valueOf(shop.id).equals(c.param("clientId"))) throw new Refusal("标签不合法！");
        return shop;
    }

    private String product(Call c, Shop shop) throws Refusal {
        Trade.Goods g = t.goods(c.need("productId"));
        if (g == null || g.deleted || !g.shop_id.equals(String.valueOf(shop.id))) throw new Refusal("请选择要扫描的商品！");
        return g.id;
    }

    private static JsonArray body(Call c) throws Refusal {
        try {
            return new JsonParser().parse(c.need("body")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refusal("添加的标签为空，请扫描标签！");
        }
    }

    /** A free label of the expected tier (-1: any). */
    private Trade.Label free(String code, Shop shop, int level) throws Refusal {
        Trade.Label l = label(code, shop);
        if (l.productId != null) throw new Refusal("该标签已经绑定过了！");
        if (level >= 0 && l.level != level) throw new Refusal("标签码错误");
        return l;
    }

    private void bind(Trade.Label l, String product, Trade.Label parent) {
        l.productId = product;
        if (parent != null) {
            l.parent = parent.code;
            parent.children.add(l.code);
        }
    }

    /**
     * The package body: [code, ..] of small/middle labels, or [{outer: [inner ..]}, ..] nested.
     * With product null it only checks the labels are free; otherwise it binds them.
     */
    private void walk(JsonArray a, Shop shop, String product, Trade.Label parent) throws Refusal {
        for (JsonElement e : a) {
            if (e.isJsonPrimitive()) {
                Trade.Label l = product == null ? free(e.getAsString(), shop, -1) : label(e.getAsString(), shop);
                if (product != null) bind(l, product, parent);
                continue;
            }
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                Trade.Label outer = product == null ? free(en.getKey(), shop, -1) : label(en.getKey(), shop);
                if (product != null) bind(outer, product, parent);
                walk(en.getValue().getAsJsonArray(), shop, product, outer);
            }
        }
    }

    private void leaves(Trade.Label l, List<String> out) {
        if (l.children.isEmpty()) out.add(l.code);
        for (String ch : l.children) if (t.labels.containsKey(ch)) leaves(t.labels.get(ch), out);
    }
}
