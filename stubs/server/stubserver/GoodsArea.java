// Stand-in for the shop's API server (area goods): publish, list, search, sale state, and the home dashboard.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsArea {
    private final ShopServer s;
    private final Trade t;

    public GoodsArea(ShopServer s) {
        this.s = s;
        this.t = s.trade;
        s.route("goods", "index", c -> {
            Map<String, Object> m = new HashMap<>();
            List<Trade.Goods> rows = Trade.page(onSale(null, null), c, 10);
            if (!rows.isEmpty()) m.put("goods", out(rows, asker(c)));
            return m;
        });
        s.route("goods", "search", c -> out(Trade.page(onSale(c.param("type_id"), c.param("keyword")), c, 10), asker(c)));
        s.route("goods", "detail", c -> {
            Trade.Goods g = find(Trade.id(c.need("goods_id")));
            g.clicks = String.valueOf((int) Trade.num(g.clicks) + 1);
            return out(g, asker(c));
        });
        s.route("goods", "create", this::save);
        s.route("goods", "edit", this::save);
        s.route("goods", "on_sale", c -> own(c).status = 1);
        s.route("goods", "off_sale", c -> own(c).status = 0);
        s.route("goods", "delete", c -> own(c).deleted = true);
        s.route("goods", "check_qrcode", c -> {
            Trade.Label l = t.labels.get(c.need("qrcode"));
            if (l == null) throw new Refusal("标签不合法！");
            Map<String, String> m = new HashMap<>();
            m.put("code", l.code);
            m.put("goods_id", l.productId);
            return m;
        });
        s.route("eshop", "my_goods", c -> {
            Shop shop = Trade.shop(c.user());
            List<Trade.Goods> mine = new ArrayList<>();
            for (Trade.Goods g : t.goods) if (!g.deleted && g.shop_id.equals(String.valueOf(shop.id))) mine.add(g);
            Collections.reverse(mine);
            return out(Trade.page(mine, c, 10), c.user());
        });
        s.route("home", "index", c -> {
            Member m = c.user();
            if (m.shop != null) dashboard(s, m);
            Map<String, Object> r = new HashMap<>();
            r.put("member", m);
            counters(m, r);
            return r;
        });
    }

    private Member asker(Call c) {
        try {
            return c.user();
        } catch (Refusal e) {
            return null;
        }
    }

    private Trade.Goods find(String id) throws Refusal {
        Trade.Goods g = t.goods(id);
        if (g == null || g.deleted) throw new Refusal("该商品不存在");
        return g;
    }

    private Trade.Goods own(Call c) throws Refusal {
        Trade.Goods g = find(c.need("goods_id"));
        if (!g.shop_id.equals(String.valueOf(Trade.shop(c.user()).id))) throw new Refusal("不是您的商品");
        return g;
    }

    /** On-sale goods of open shops, newest first, by category and/or keyword. */
    private List<Trade.Goods> onSale(String type, String keyword) {
        List<Trade.Goods> r = new ArrayList<>();
        for (int i = t.goods.size() - 1; i >= 0; i--) {
            Trade.Goods g = t.goods.get(i);
            Shop shop = s.data.shop(Integer.parseInt(g.shop_id));
            if (g.deleted || g.status != 1 || shop == null || shop.status != Shop.NORMAL) continue;
            if (type != null && !type.isEmpty() && !type.equals(g.type_id)) continue;
            if (keyword != null && !keyword.isEmpty() && !g.name.contains(keyword)
                    && (g.description == null || !g.description.contains(keyword))) continue;
            r.add(g);
        }
        return r;
    }

    private List<Trade.Goods> out(List<Trade.Goods> gs, Member asker) {
        for (Trade.Goods g : gs) out(g, asker);
        return gs;
    }

    /** Refreshes the shop fields and the asker's reseller flag before answering. */
    private Trade.Goods out(Trade.Goods g, Member asker) {
        Shop shop = s.data.shop(Integer.parseInt(g.shop_id));
        if (shop != null) {
            g.shop_name = shop.name;
            g.shop_avatar = shop.avatar;
            g.province = shop.province;
            g.city = shop.city;
            g.district = shop.district;
            g.address = shop.address;
        }
        g.is_reseller = asker != null && asker.shop != null
                && Trade.parent(s, Integer.parseInt(g.shop_id), asker.shop.id) >= 0 ? 1 : 0;
        return g;
    }

    private static String p(Call c, String name) {
        String v = c.param(name);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    /** goods&act=create / edit: a goods_id names the goods to change (the app edits through create). */
    private Object save(Call c) throws Refusal {
        Member m = c.user();
        Shop shop = Trade.shop(m);
        if (m.member_type != Member.FACTORY) throw new Refusal("只有工厂可以发布商品");
        String name = p(c, "name");
        if (name == null) throw new Refusal("请输入商品名称");
        List<Trade.Pic> pics = new ArrayList<>();
        for (int i = 1; p(c, "pic" + i) != null; i++) {
            Trade.Pic pic = new Trade.Pic();
            pic.pic = p(c, "pic" + i);
            pic.memo = c.param("memo" + i) == null ? "" : c.param("memo" + i);
            pics.add(pic);
        }
        if (pics.isEmpty()) throw new Refusal("请上传产品图片");
        List<Trade.Spec> specs;
        try {
            JsonObject o = new JsonParser().parse(c.need("specs")).getAsJsonObject();
            specs = s.gson.fromJson(o.get("specs"), new TypeToken<List<Trade.Spec>>() {}.getType());
        } catch (RuntimeException e) {
            throw new Refusal("请完善商品规格");
        }
        if (specs == null || specs.isEmpty()) throw new Refusal("请完善商品规格");
        int stocks = 0;
        for (Trade.Spec sp : specs) {
            if (sp.spec == null || sp.price == null || sp.price <= 0) throw new Refusal("请完善商品规格");
            if (sp.special_price == null) sp.special_price = 0f;
            if (sp.stocks == null) sp.stocks = 0;
            stocks += sp.stocks;
        }
        String tid = p(c, "commission_template_id");
        String[] tpl = Trade.template(s, m, tid);
        if (tpl == null) throw new Refusal("请设置分利模板");
        Trade.Goods g;
        String gid = p(c, "goods_id");
        if (gid != null) {
            g = find(gid);
            if (!g.shop_id.equals(String.valueOf(shop.id))) throw new Refusal("不是您的商品");
            g.edit_time = Data.now();
        } else {
            g = new Trade.Goods();
            g.id = String.valueOf(s.data.nextId());
            g.shop_id = String.valueOf(shop.id);
            g.member_id = String.valueOf(m.id);
            g.add_time = g.edit_time = Data.now();
            g.month = g.add_time.substring(5, 7) + "月";
            g.day = g.add_time.substring(8, 10);
            t.goods.add(g);
        }
        g.member_name = m.name;
        g.name = name;
        g.pics = pics;
        g.default_pic = pics.get(0).pic;
        g.specs = specs;
        g.price = Trade.money(specs.get(0).price);
        g.special_price = Trade.money(specs.get(0).special_price);
        g.stocks = String.valueOf(stocks);
        g.shipping_fee = Trade.money(Trade.num(c.param("shipping_fee")));
        g.description = c.param("description") == null ? "" : c.param("description");
        g.type_id = p(c, "type_id");
        g.type_name = null;
        for (Map<String, String> ty : s.data.types) if (ty.get("id").equals(g.type_id)) g.type_name = ty.get("name");
        g.commission_template_id = tid;
        g.commission_template_name = tpl[0];
        g.commission1 = tpl[1];
        g.commission2 = tpl[2];
        g.commission3 = tpl[3];
        String pk = p(c, "packages");
        g.packages = pk == null ? "0" : String.valueOf((int) Trade.num(pk));
        Trade.Goods inner = p(c, "packages_goods_id") == null || g.packages.equals("0") ? null : t.goods(c.param("packages_goods_id"));
        g.packages_goods_id = inner == null ? "0" : inner.id;
        g.packages_goods_name = inner == null ? null : inner.name;
        return out(g, m);
    }

    /** The red dots: open reseller applications, orders of the shop not yet viewed, unread messages. */
    private void counters(Member m, Map<String, Object> r) {
        int orders = 0, messages = 0;
        for (Trade.Order o : t.orders) if (m.shop != null && o.shop_id.equals(String.valueOf(m.shop.id)) && o.readed == 0) orders++;
        for (Data.Msg g : s.data.messages) if (g.member_id == m.id && g.readed.equals("0")) messages++;
        r.put("index_notify", m.shop == null ? 0 : s.shops.pending(m.shop.id));
        r.put("order_notify", orders);
        r.put("notify", messages);
    }

    /** The dashboard numbers of a member's shop, from its orders and income. */
    static void dashboard(ShopServer s, Member m) {
        Trade t = s.trade;
        Shop shop = m.shop;
        String sid = String.valueOf(shop.id);
        long now = System.currentTimeMillis();
        int orders = 0, week = 0, goods = 0;
        for (Trade.Order o : t.orders) {
            if (!OrderArea.concerns(o, m)) continue;
            orders++;
            if (now - o.time < Trade.WEEK) week++;
        }
        for (Trade.Goods g : t.goods) if (!g.deleted && g.shop_id.equals(sid)) goods++;
        double total = 0, weekIncome = 0, direct = 0, second = 0;
        for (Trade.Income i : t.incomes) {
            if (!i.member_id.equals(String.valueOf(m.id))) continue;
            double v = Trade.num(i.money);
            total += v;
            if (now - i.time < Trade.WEEK) weekIncome += v;
            if ("1".equals(i.level)) direct += v;
            else if (!"0".equals(i.level)) second += v;
        }
        shop.orders = orders;
        shop.week_orders = week;
        if (m.member_type == Member.FACTORY) shop.goods = String.valueOf(goods);
        shop.total_income = Trade.money(total);
        shop.week_income = Trade.money(weekIncome);
        shop.direct_sale_income = Trade.money(direct);
        shop.second_sale_income = Trade.money(second);
        shop.can_withdraw_money = IncomeArea.mine(t, m).can_withdraw_money;
    }
}
