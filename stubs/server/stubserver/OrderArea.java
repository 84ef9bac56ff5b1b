// Stand-in for the shop's API server (area orders): order lists, detail, price change, returns, shipping, and the buyer's side under /stub.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderArea {
    static final String[] COMPANIES = {"顺丰速运", "申通快递", "圆通速递", "中通快递", "韵达快递", "EMS"};
    private final ShopServer s;
    private final Trade t;

    public OrderArea(ShopServer s) {
        this.s = s;
        this.t = s.trade;
        Route list = c -> {
            Member m = c.user();
            String st = c.param("status");
            List<String> want = st == null || st.isEmpty() ? null : Arrays.asList(st.split(","));
            List<Trade.Order> r = new ArrayList<>();
            for (int i = t.orders.size() - 1; i >= 0; i--) {
                Trade.Order o = t.orders.get(i);
                if (concerns(o, m) && (want == null || want.contains(o.status))) r.add(o);
            }
            return Trade.page(r, c, 10);
        };
        s.route("shop_order", "index", list);
        s.route("shop_order", "index1", list);
        s.route("shop_order", "detail", c -> {
            Member m = c.user();
            Trade.Order o = mine(c.need("id"), m, false);
            if (m.shop != null && o.shop_id.equals(String.valueOf(m.shop.id))) o.readed = 1;
            return o;
        });
        s.route("member", "order_change_price", c -> {
            Trade.Order o = mine(c.need("id"), c.user(), true);
            if (!o.status.equals("0")) throw new Refusal("只能修改未支付订单的价格");
            double p = Trade.num(c.param("price"));
            if (p <= 0) throw new Refusal("价格不合法");
            o.total_price = Trade.money(p);
            return o;
        });
        s.route("member", "order_check_return_goods", c -> {
            Trade.Order o = mine(c.need("order_id"), c.user(), true);
            if (!(o.refund instanceof Map) || !"0".equals(((Map<?, ?>) o.refund).get("status")))
                throw new Refusal("没有待处理的退货申请");
            @SuppressWarnings("unchecked") Map<String, String> refund = (Map<String, String>) o.refund;
            boolean agree = "1".equals(c.need("status"));
            Map<String, String> result = new LinkedHashMap<>();
            result.put("audit_memo", agree ? "同意" : c.need("reason"));
            result.put("audit_time", Data.now());
            o.return_goods = result;
            refund.put("status", agree ? "1" : "-1");
            o.ask_refund_time = "0";
            if (agree) {
                status(o, "1".equals(refund.get("refund_type")) ? "-2" : "-3");
                t.incomes.removeIf(i -> i.order_id.equals(o.id));
            }
            buyerNote(o, agree ? "退货申请已同意" : "退货申请被拒绝：" + result.get("audit_memo"));
            return o;
        });
        s.route("member", "get_shipping_company_and_goods", c -> {
            Trade.Order o = mine(c.need("order_id"), c.user(), true);
            List<Map<String, String>> cs = new ArrayList<>();
            for (int i = 0; i < COMPANIES.length; i++) {
                Map<String, String> co = new HashMap<>();
                co.put("id", String.valueOf(i + 1));
                co.put("name", COMPANIES[i]);
                cs.add(co);
            }
            Map<String, Object> r = new HashMap<>();
            r.put("shipping_company", cs);
            r.put("goods", o.goods);
            return r;
        });
        s.route("member", "shop_order_fahuo", c -> {
            Trade.Order o = mine(c.need("order_id"), c.user(), true);
            if (!o.status.equals("1")) throw new Refusal("订单不是待发货状态");
            o.shipping_company = c.need("shipping_company");
            o.shipping_number = c.need("shipping_number");
            o.qrcodes = c.need("qrcodes");
            try {
                List<Map<String, Object>> codes = s.gson.fromJson(o.qrcodes, new TypeToken<List<Map<String, Object>>>() {}.getType());
                for (Map<String, Object> one : codes) {
                    StringBuilder b = new StringBuilder();
                    for (Object gc : (List<?>) one.get("goods_codes")) {
                        String code = String.valueOf(((Map<?, ?>) gc).get("code"));
                        b.append(b.length() == 0 ? "" : ",").append(code);
                        Trade.Label l = t.labels.get(code);
                        if (l != null) l.order_id = o.id;
                    }
                    for (Trade.OrderGoods og : o.goods)
                        if (og.id.equals(String.valueOf(one.get("order_goods_id")))) og.qrcode = b.toString();
                }
            } catch (RuntimeException e) {
                throw new Refusal("请扫描或者填写商品的二维码");
            }
            o.shipping_time = Data.now();
            status(o, "2");
            buyerNote(o, "订单" + o.order_sn + "已发货：" + o.shipping_company + " " + o.shipping_number);
            return o;
        });
        s.route("stub", "order", this::place);
        s.route("stub", "pay", c -> {
            Trade.Order o = order(c);
            if (!o.status.equals("0")) throw new Refusal("订单不是未支付状态");
            o.pay_time = Data.now();
            o.pay_method = "stub";
            status(o, "1");
            IncomeArea.pending(s, t, o);
            return o;
        });
        s.route("stub", "cancel", c -> {
            Trade.Order o = order(c);
            if (!o.status.equals("0")) throw new Refusal("订单不是未支付状态");
            status(o, "-1");
            return o;
        });
        s.route("stub", "finish", c -> {
            Trade.Order o = order(c);
            if (!o.status.equals("1") && !o.status.equals("2")) throw new Refusal("订单未支付");
            o.shouhuo_time = Data.now();
            o.ask_refund_time = "0";
            status(o, "3");
            IncomeArea.settle(t, o);
            return o;
        });
        // /stub/return?order=<id>&reason=[&memo=][&pic1=..&pic3=]: the buyer asks to return a paid order
        s.route("stub", "return", c -> {
            Trade.Order o = order(c);
            if (!o.status.equals("1") && !o.status.equals("2")) throw new Refusal("订单不能退货");
            Map<String, String> refund = new LinkedHashMap<>();
            refund.put("refund_type", o.status.equals("1") ? "1" : "2");
            refund.put("add_time", Data.now());
            refund.put("reason", c.need("reason"));
            refund.put("memo", c.param("memo") == null ? "" : c.param("memo"));
            refund.put("status", "0");
            for (int i = 1; i <= 3; i++) if (c.param("pic" + i) != null) refund.put("pic" + i, c.param("pic" + i));
            o.refund = refund;
            o.return_goods = "";
            o.ask_refund_time = refund.get("add_time");
            return o;
        });
    }

    /** Whether the member sees the order: its factory, one of its resellers, or its buyer. */
    static boolean concerns(Trade.Order o, Member m) {
        if (m.shop != null && m.member_type == Member.FACTORY) return o.shop_id.equals(String.valueOf(m.shop.id));
        if (m.shop != null && m.member_type == Member.DISTRIBUTOR) {
            String id = String.valueOf(m.shop.id);
            return id.equals(o.reseller_shop_id1) || id.equals(o.reseller_shop_id2) || id.equals(o.reseller_shop_id3);
        }
        return o.member_id.equals(String.valueOf(m.id));
    }

    private Trade.Order mine(String id, Member m, boolean factory) throws Refusal {
        Trade.Order o = t.order(id);
        if (o == null || !concerns(o, m)) throw new Refusal("订单不存在");
        if (factory && m.member_type != Member.FACTORY) throw new Refusal("只有工厂可以操作订单");
        return o;
    }

    private Trade.Order order(Call c) throws Refusal {
        Trade.Order o = t.order(c.need("order"));
        if (o == null) throw new Refusal("订单不存在");
        return o;
    }

    private static void status(Trade.Order o, String st) {
        o.status = st;
        switch (st) {
            case "0": o.status_name = "未支付"; break;
            case "1": o.status_name = "未发货"; break;
            case "2": o.status_name = "已发货"; break;
            case "3": o.status_name = "完成"; break;
            case "-2": o.status_name = "已退款"; break;
            case "-3": o.status_name = "已退货"; break;
            default: o.status_name = "取消";
        }
    }

    private void buyerNote(Trade.Order o, String text) {
        Member buyer = s.data.member(o.member_id);
        if (buyer != null) s.data.notify(buyer, "订单消息", text);
    }

    /**
     * /stub/order?member=<customer id>&goods=<id>:<count>[,<id>:<count>..][&reseller=<shop id>]
     * [&name=&mobile=&province=&city=&district=&address=&invoice_name=&invoice_content=]:
     * the customer orders goods of one factory, bought through the reseller shop (level 1).
     */
    private Object place(Call c) throws Refusal {
        Member buyer = s.data.member(c.need("member"));
        if (buyer == null) throw new Refusal("会员不存在");
        Trade.Order o = new Trade.Order();
        Shop factory = null;
        double sum = 0, ship = 0;
        double[] cm = new double[3];
        int[] chain = {0, 0, 0};
        List<Trade.Goods> gs = new ArrayList<>();
        List<Integer> qs = new ArrayList<>();
        for (String line : c.need("goods").split(",")) {
            String[] gq = line.split(":");
            Trade.Goods g = t.goods(gq[0]);
            int q = gq.length > 1 ? (int) Trade.num(gq[1]) : 1;
            if (g == null || g.deleted || g.status != 1) throw new Refusal("商品不存在或已下架");
            if (q < 1 || q > g.specs.get(0).stocks) throw new Refusal("库存不足");
            if (factory == null) factory = s.data.shop(Integer.parseInt(g.shop_id));
            else if (factory.id != Integer.parseInt(g.shop_id)) throw new Refusal("一个订单只能包含同一工厂的商品");
            gs.add(g);
            qs.add(q);
        }
        chain[0] = c.param("reseller") == null ? 0 : (int) Trade.num(c.param("reseller"));
        if (chain[0] != 0) {
            chain[1] = Trade.parent(s, factory.id, chain[0]);
            if (chain[1] < 0) throw new Refusal("该店铺不是此工厂的分销商");
            if (chain[1] != 0) chain[2] = Math.max(0, Trade.parent(s, factory.id, chain[1]));
        }
        for (int n = 0; n < gs.size(); n++) {
            Trade.Goods g = gs.get(n);
            int q = qs.get(n);
            Trade.Spec sp = g.specs.get(0);
            double unit = sp.special_price > 0 ? sp.special_price : sp.price;
            double amount = unit * q;
            sum += amount;
            ship = Math.max(ship, Trade.num(g.shipping_fee));
            sp.stocks -= q;
            g.stocks = String.valueOf((int) Trade.num(g.stocks) - q);
            g.sales = String.valueOf((int) Trade.num(g.sales) + q);
            Trade.OrderGoods og = new Trade.OrderGoods();
            og.id = String.valueOf(s.data.nextId());
            og.shop_id = g.shop_id;
            og.goods_id = g.id;
            og.goods_name = g.name;
            og.goods_pic = g.default_pic;
            og.spec = sp.spec;
            og.price = Trade.money(unit);
            og.quantity = String.valueOf(q);
            og.packages = g.packages;
            og.packages_goods_id = g.packages_goods_id;
            String[] pct = {g.commission1, g.commission2, g.commission3};
            String[] money = new String[3];
            for (int k = 0; k < 3; k++) {
                double v = chain[k] == 0 ? 0 : amount * Trade.num(pct[k]) / 100;
                cm[k] += v;
                money[k] = Trade.money(v);
            }
            og.commission_percent1 = pct[0];
            og.commission_percent2 = pct[1];
            og.commission_percent3 = pct[2];
            og.commission_money1 = money[0];
            og.commission_money2 = money[1];
            og.commission_money3 = money[2];
            og.reseller_shop_id1 = String.valueOf(chain[0]);
            og.reseller_shop_id2 = String.valueOf(chain[1]);
            og.reseller_shop_id3 = String.valueOf(chain[2]);
            o.goods.add(og);
        }
        if (Trade.num(factory.free_shipping_price) > 0 && sum >= Trade.num(factory.free_shipping_price)) ship = 0;
        o.id = String.valueOf(s.data.nextId());
        for (Trade.OrderGoods og : o.goods) og.order_id = o.id;
        o.time = System.currentTimeMillis();
        o.add_time = Data.now();
        o.order_sn = o.add_time.replaceAll("[^0-9]", "") + o.id;
        o.member_id = String.valueOf(buyer.id);
        o.member_name = buyer.name;
        o.name = c.param("name") != null ? c.param("name") : buyer.real_name != null && !buyer.real_name.isEmpty() ? buyer.real_name : buyer.name;
        o.mobile = c.param("mobile") != null ? c.param("mobile") : buyer.mobile != null ? buyer.mobile : "";
        o.province = val(c, "province");
        o.city = val(c, "city");
        o.district = val(c, "district");
        o.address = val(c, "address");
        o.invoice_name = val(c, "invoice_name");
        o.invoice_content = val(c, "invoice_content");
        o.invoice_type = o.invoice_name.isEmpty() ? "" : "1";
        String[] names = new String[3];
        for (int k = 0; k < 3; k++) {
            Shop r = chain[k] == 0 ? null : s.data.shop(chain[k]);
            names[k] = r == null ? "" : r.name;
        }
        o.shop_id = o.factory_shop_id = String.valueOf(factory.id);
        o.shop_name = names[0].isEmpty() ? factory.name : names[0];   // the list shows it beside reseller_shop_id1
        o.shop_avatar = factory.avatar;
        o.shipping_price = Trade.money(ship);
        o.total_price = Trade.money(sum + ship);
        o.commission_money1 = Trade.money(cm[0]);
        o.commission_money2 = Trade.money(cm[1]);
        o.commission_money3 = Trade.money(cm[2]);
        o.commission_total_money = Trade.money(cm[0] + cm[1] + cm[2]);
        o.reseller_shop_id1 = String.valueOf(chain[0]);
        o.reseller_shop_id2 = String.valueOf(chain[1]);
        o.reseller_shop_id3 = String.valueOf(chain[2]);
        o.reseller_shop_name1 = names[0];
        o.reseller_shop_name2 = names[1];
        o.reseller_shop_name3 = names[2];
        status(o, "0");
        t.orders.add(o);
        Member owner = s.data.member(factory.member_id);
        if (owner != null) s.data.notify(owner, "新订单", "订单" + o.order_sn + "，共" + o.total_price + "元");
        return o;
    }

    private static String val(Call c, String name) {
        return c.param(name) == null ? "" : c.param(name);
    }
}
