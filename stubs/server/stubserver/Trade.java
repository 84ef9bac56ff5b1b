// Stand-in for the shop's API server (area goods/orders/income/labels): the trade state and its models.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Trade {
    static final long WEEK = 7L * 24 * 3600 * 1000;

    final List<Goods> goods = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Income> incomes = new ArrayList<>();
    final List<Withdraw> withdraws = new ArrayList<>();
    final List<Bank> banks = new ArrayList<>();
    final Map<String, Label> labels = new LinkedHashMap<>();
    final List<Inbound> inbounds = new ArrayList<>();

    Goods goods(String id) {
        for (Goods g : goods) if (g.id.equals(id)) return g;
        return null;
    }

    Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /** An id as the api.php server reads it: its leading digits ("6&reseller=1" is 6). */
    static String id(String v) {
        return v.replaceFirst("^(\\d*).*", "$1");
    }

    /** Rows of a zero-based page (the app asks page 0 first); no page param = all rows. */
    static <T> List<T> page(List<T> all, Call c, int size) {
        if (c.param("page") == null || c.param("page").isEmpty()) return all;
        int from = Math.max(0, (int) num(c.param("page"))) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** The caller's shop, refused unless it is open. */
    static Shop shop(Member m) throws Refusal {
        if (m.shop == null || m.shop.status != Shop.NORMAL) throw new Refusal("店铺未开通或已冻结");
        return m.shop;
    }

    /** {name, commission1, commission2, commission3} of the member's template, or null. */
    static String[] template(ShopServer s, Member m, String id) {
        Data.Template t = id == null ? null : s.data.template((int) num(id));
        if (t == null || m.shop == null || t.shop_id != m.shop.id) return null;
        return new String[]{t.name, t.commission1, t.commission2, t.commission3};
    }

    /** Whether a shop resells for a factory; its inviter (0: none) as the answer, -1 when not. */
    static int parent(ShopServer s, int factory, int reseller) {
        for (Data.Reseller r : s.data.resellers)
            if (r.factory_shop_id == factory && r.reseller_shop_id == reseller) return r.parent_shop_id;
        return -1;
    }

    static class Pic {
        String pic, memo;
    }

    static class Spec {
        String spec;
        Float price, special_price;
        Integer stocks;
    }

    static class Goods {
        String id, name, default_pic, price, special_price, sales = "0", clicks = "0", stocks, comments = "0",
                type_id, type_name, add_time, edit_time, sort = "0", recommend = "0", description, shop_id, shipping_fee,
                commission_template_id, commission_template_name, commission1 = "0", commission2 = "0", commission3 = "0",
                month, day, member_id, member_name, shop_name, shop_avatar, province, city, district, address,
                packages = "0", packages_goods_id = "0", packages_goods_name;
        int status = 1, is_reseller, num;
        List<Pic> pics = new ArrayList<>();
        List<Spec> specs = new ArrayList<>();
        transient boolean deleted;
    }

    static class OrderGoods {
        String id, shop_id, order_id, goods_id, goods_name, goods_pic, spec, price, quantity, qrcode = "",
                commission_percent1, commission_percent2, commission_percent3,
                commission_money1, commission_money2, commission_money3,
                reseller_shop_id1, reseller_shop_id2, reseller_shop_id3, packages, packages_goods_id;
    }

    static class Order {
        String id, member_id, member_name, province, city, district, address, zipcode = "", name, mobile,
                total_price, shipping_price, discount_price = "0.00", status = "0", status_name, add_time, order_sn,
                shop_id, factory_shop_id, shop_name, shop_avatar, shipping_number = "", shipping_company = "",
                shipping_time = "", shouhuo_time = "", pay_time = "", pay_method = "", trade_no = "",
                commission_money1, commission_money2, commission_money3, commission_total_money,
                reseller_shop_id1 = "0", reseller_shop_id2 = "0", reseller_shop_id3 = "0",
                reseller_shop_name1 = "", reseller_shop_name2 = "", reseller_shop_name3 = "",
                invoice_type = "", invoice_name = "", invoice_content = "", ask_refund_time = "0", qrcodes = "";
        int readed;
        Object refund = "", return_goods = "";
        List<OrderGoods> goods = new ArrayList<>();
        transient long time;
    }

    static class Income {
        String id, member_id, shop_id, order_id, order_sn, money, level, status = "0", status_name = "待结算",
                add_time, settle_time = "";
        transient long time;
    }

    static class Withdraw {
        String id, member_id, money, status = "0", status_name = "审核中", add_time, bank_account_id, bank_name,
                card_number, branch_name, name, invoice_number, shipping_number, shipping_company, person_income;
    }

    static class Bank {
        String id, member_id, bank_name, card_number, branch_name, name, add_time;
    }

    static class Label {
        String code, clientId, productId, parent, order_id;
        int level;
        List<String> children = new ArrayList<>();
    }

    static class InboundGoods {
        String goods_id, goods_name, default_pic;
        int num;
        List<String> codes = new ArrayList<>();
    }

    static class Inbound {
        String id, shop_id, order_sn, add_time;
        int num;
        List<InboundGoods> goods = new ArrayList<>();
    }
}
