// Stand-in for the shop's API server (area shop): shops, resellers, followers, commission templates, annual fee.
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopArea {
    static final String ANNUAL_FEE = "1000.00";
    private static final String[] SHOP_FIELDS = {"name", "description", "avatar", "poster_pic", "province", "city",
            "district", "address", "mobile", "qq", "weixin", "contacter", "type_id", "legal_person_mobile",
            "return_province", "return_city", "return_district", "return_address", "return_name", "return_mobile"};
    private final ShopServer s;
    final List<Apply> applies = new ArrayList<>();
    final List<Annual> annuals = new ArrayList<>();

    static class Apply {
        String id, shop_id, apply_shop_id, apply_member_id, invite_code, reason, reseller_type, id_pic, add_time,
                audit_time, status = "0", mobile, name, avatar, nick_name, invitor_shop_name;
    }

    static class Annual {
        String id, order_sn, shop_id, years, amount, status = "0", status_name = "待支付", add_time;
    }

    public ShopArea(ShopServer s) {
        this.s = s;
        s.route("eshop", "types", c -> s.data.types);
        s.route("stub", "type", c -> {
            Map<String, String> t = new HashMap<>();
            t.put("id", String.valueOf(s.data.nextId()));
            t.put("name", c.need("name"));
            s.data.types.add(t);
            return t;
        });
        s.route("eshop", "apply", c -> {
            Member m = c.user();
            if (m.member_type == Member.FACTORY && m.shop != null) throw new Refusal("已提交过开店申请");
            Shop shop = new Shop();
            c.copy(shop, SHOP_FIELDS);
            c.copy(shop, "business_license_pic", "idcard_pic1", "idcard_pic2", "other_pic");
            if (shop.name == null) throw new Refusal("请输入店铺名称");
            open(m, shop, Shop.AUDIT);
            m.member_type = Member.FACTORY;
            return null;
        });
        s.route("eshop", "edit_info", c -> {
            Shop shop = myShop(c);
            c.copy(shop, SHOP_FIELDS);
            shop.shop_name = shop.name;
            return shop;
        });
        s.route("eshop", "free_shipping_price", c -> myShop(c).free_shipping_price = c.need("free_shipping_price"));
        s.route("eshop", "other_shop_index", c -> {
            Shop shop = s.data.shop(num(Trade.id(c.need("shop_id"))));
            if (shop == null) throw new Refusal("店铺不存在");
            List<Trade.Goods> goods = new ArrayList<>();
            for (Trade.Goods g : s.trade.goods) {
                if (String.valueOf(shop.id).equals(g.shop_id) && g.status == 1 && !g.deleted) goods.add(g);
            }
            JsonObject o = new JsonObject();
            o.add("shop", s.gson.toJsonTree(shop));
            o.add("goods", goods.isEmpty() ? s.gson.toJsonTree("") : s.gson.toJsonTree(goods));
            return o;
        });
        s.route("home", "to_be_reseller", c -> {
            Member m = c.user();
            if (m.member_type != Member.CUSTOMER) throw new Refusal("您已是分销商");
            m.member_type = Member.DISTRIBUTOR;
            if (m.shop == null) {
                Shop shop = new Shop();
                shop.name = m.name;
                shop.mobile = m.mobile;
                shop.avatar = m.avatar;
                open(m, shop, Shop.NORMAL);
            }
            return null;
        });
        s.route("eshop", "resellers", c -> {
            Shop mine = myShop(c);
            List<Shop> list = new ArrayList<>();
            String kw = c.param("keyword");
            // a factory's resellers; a distributor's are the shops it invited (for any factory)
            boolean factory = c.user().member_type == Member.FACTORY;
            for (Data.Reseller r : s.data.resellers) {
                Shop shop = (factory ? r.factory_shop_id : r.parent_shop_id) == mine.id ? s.data.shop(r.reseller_shop_id) : null;
                if (shop == null || list.contains(shop) || kw != null && !kw.isEmpty() && !(shop.name + shop.member_name + shop.mobile).contains(kw)) continue;
                int n = 0;
                for (Data.Reseller q : s.data.resellers) if ((!factory || q.factory_shop_id == mine.id) && q.parent_shop_id == shop.id) n++;
                shop.resellers = String.valueOf(n);
                GoodsArea.dashboard(s, s.data.member(shop.member_id));
                list.add(shop);
            }
            String by = c.param("orderby") == null ? "s.id" : c.param("orderby");
            Comparator<Shop> cmp = by.equals("resellers") ? Comparator.comparingDouble((Shop x) -> Trade.num(x.resellers))
                    : by.equals("orders") ? Comparator.comparingDouble((Shop x) -> x.orders)
                    : by.equals("total_income") ? Comparator.comparingDouble((Shop x) -> Trade.num(x.total_income))
                    : Comparator.comparingDouble((Shop x) -> x.id);
            list.sort(cmp.reversed());
            return Trade.page(list, c, 10);
        });
        s.route("eshop", "reseller_delete", c -> unlink(myShop(c).id, num(c.need("shop_id"))));
        s.route("eshop", "factories", c -> {
            Shop mine = myShop(c);
            List<Shop> list = new ArrayList<>();
            for (Data.Reseller r : s.data.resellers) {
                if (r.reseller_shop_id == mine.id && s.data.shop(r.factory_shop_id) != null) list.add(s.data.shop(r.factory_shop_id));
            }
            return Trade.page(list, c, 10);
        });
        s.route("eshop", "factory_delete", c -> unlink(num(c.need("shop_id")), myShop(c).id));
        s.route("eshop", "reseller_apply", this::apply);
        s.route("eshop", "reseller_apply_list", c -> {
            String mine = String.valueOf(myShop(c).id);
            List<Apply> list = new ArrayList<>();
            for (Apply a : applies) if (a.shop_id.equals(mine) && a.status.equals("0")) list.add(a);
            return Trade.page(list, c, 10);
        });
        s.route("eshop", "reseller_apply_audit", this::audit);
        s.route("eshop", "followers", c -> {
            Shop mine = myShop(c);
            List<Member> list = new ArrayList<>();
            for (int[] f : s.data.follows) if (f[0] == mine.id && s.data.member(f[1]) != null) list.add(s.data.member(f[1]));
            return Trade.page(list, c, 10);
        });
        s.route("eshop", "follower_delete", c -> {
            Shop mine = myShop(c);
            int member = num(c.need("member_id"));
            if (!s.data.follows.removeIf(f -> f[0] == mine.id && f[1] == member)) throw new Refusal("该粉丝不存在");
            return null;
        });
        s.route("commission", "index", c -> {
            Shop mine = myShop(c);
            List<Data.Template> list = new ArrayList<>();
            for (Data.Template t : s.data.templates) if (t.shop_id == mine.id) list.add(t);
            return Trade.page(list, c, 10);
        });
        s.route("commission", "add", c -> {
            Data.Template t = new Data.Template();
            t.shop_id = myShop(c).id;
            t.id = s.data.nextId();
            fill(c, t);
            s.data.templates.add(t);
            return t;
        });
        s.route("commission", "edit", c -> {
            Data.Template t = template(c);
            fill(c, t);
            return t;
        });
        s.route("commission", "delete", c -> {
            s.data.templates.remove(template(c));
            return null;
        });
        s.route("annual", "index", c -> {
            Shop mine = myShop(c);
            Map<String, String> o = new HashMap<>();
            o.put("price", ANNUAL_FEE);
            o.put("shop_name", mine.name);
            o.put("expire_time", mine.expire_time);
            o.put("tips", mine.expire_time == null ? null : "年费有效期至" + mine.expire_time.substring(0, 10));
            return o;
        });
        s.route("annual", "buy", c -> {
            Shop mine = myShop(c);
            Annual a = new Annual();
            a.id = String.valueOf(s.data.nextId());
            a.order_sn = "AN" + System.currentTimeMillis() + a.id;
            a.shop_id = String.valueOf(mine.id);
            a.years = String.valueOf(Math.max(1, num(c.param("years"))));
            a.amount = Trade.money(Trade.num(ANNUAL_FEE) * num(a.years));
            a.add_time = Data.now();
            annuals.add(0, a);
            return a;
        });
        s.route("annual", "history", c -> {
            Shop mine = myShop(c);
            List<Annual> list = new ArrayList<>();
            for (Annual a : annuals) if (a.shop_id.equals(String.valueOf(mine.id))) list.add(a);
            JsonObject o = new JsonObject();
            o.addProperty("start_time", mine.audit_time == null ? "" : mine.audit_time.substring(0, 10));
            o.addProperty("end_time", mine.expire_time == null ? "" : mine.expire_time.substring(0, 10));
            o.addProperty("tips", mine.expire_time == null ? "" : "年费有效期至" + mine.expire_time.substring(0, 10));
            if (!list.isEmpty()) o.add("order", s.gson.toJsonTree(list));
            return o;
        });
    }

    static int num(String v) {
        return (int) Trade.num(v);
    }

    /** Open reseller applications to the shop (the home page's red dot). */
    int pending(int shop) {
        int n = 0;
        for (Apply a : applies) if (a.shop_id.equals(String.valueOf(shop)) && a.status.equals("0")) n++;
        return n;
    }

    /** The caller's shop, refused unless it is open. */
    static Shop myShop(Call c) throws Refusal {
        Shop shop = c.user().shop;
        if (shop == null || shop.status != Shop.NORMAL) throw new Refusal("店铺未开通或已冻结");
        return shop;
    }

    static void open(Member m, Shop shop, int status) {
        shop.id = m.id;
        shop.member_id = m.id;
        shop.member_name = m.name;
        shop.shop_name = shop.name;
        shop.status = status;
        shop.add_time = Data.now();
        m.shop = shop;
    }

    /** Approves a factory shop: its annual fee runs one year from now. */
    static void approve(Shop shop) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, 1);
        shop.status = Shop.NORMAL;
        shop.audit_time = Data.now();
        shop.expire_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
    }

    private Object unlink(int factory, int reseller) throws Refusal {
        if (!s.data.resellers.removeIf(r -> r.factory_shop_id == factory && r.reseller_shop_id == reseller)) {
            throw new Refusal("代理关系不存在");
        }
        count(factory);
        return null;
    }

    private void count(int factory) {
        int n = 0;
        for (Data.Reseller r : s.data.resellers) if (r.factory_shop_id == factory) n++;
        Shop shop = s.data.shop(factory);
        if (shop != null) shop.resellers = String.valueOf(n);
    }

    private Object apply(Call c) throws Refusal {
        Member m = c.user();
        Shop mine = myShop(c);
        Shop factory = s.data.shop(num(c.need("shop_id")));
        if (factory == null || s.data.member(factory.member_id).member_type != Member.FACTORY) throw new Refusal("厂家不存在");
        if (factory.id == mine.id) throw new Refusal("不能代理自己的店铺");
        for (Data.Reseller r : s.data.resellers) {
            if (r.factory_shop_id == factory.id && r.reseller_shop_id == mine.id) throw new Refusal("您已是该厂家的代理");
        }
        for (Apply a : applies) {
            if (a.shop_id.equals(String.valueOf(factory.id)) && a.apply_shop_id.equals(String.valueOf(mine.id))
                    && a.status.equals("0")) throw new Refusal("申请已提交，请等待审核");
        }
        Apply a = new Apply();
        c.copy(a, "invite_code", "reason", "reseller_type", "id_pic", "mobile");
        a.id = String.valueOf(s.data.nextId());
        a.shop_id = String.valueOf(factory.id);
        a.apply_shop_id = String.valueOf(mine.id);
        a.apply_member_id = String.valueOf(m.id);
        a.name = m.name;
        a.nick_name = m.real_name;
        a.avatar = m.avatar;
        a.add_time = Data.now();
        Shop invitor = a.invite_code == null ? null : s.data.shop(num(a.invite_code.replaceAll(".*\\D", "")));
        if (invitor != null) a.invitor_shop_name = invitor.name;
        applies.add(0, a);
        s.data.notify(s.data.member(factory.member_id), "代理申请", mine.name + " 申请成为您的代理");
        return null;
    }

    private Object audit(Call c) throws Refusal {
        Shop mine = myShop(c);
        Apply a = null;
        for (Apply x : applies) if (x.id.equals(c.need("id")) && x.shop_id.equals(String.valueOf(mine.id))) a = x;
        if (a == null || !a.status.equals("0")) throw new Refusal("申请不存在或已审核");
        a.status = "1".equals(c.param("status")) ? "1" : "-1";
        a.audit_time = Data.now();
        Member applicant = s.data.member(a.apply_member_id);
        if (a.status.equals("1")) {
            Data.Reseller r = new Data.Reseller();
            r.factory_shop_id = mine.id;
            r.reseller_shop_id = num(a.apply_shop_id);
            Shop invitor = a.invite_code == null ? null : s.data.shop(num(a.invite_code.replaceAll(".*\\D", "")));
            for (Data.Reseller q : s.data.resellers) {
                if (invitor != null && q.factory_shop_id == mine.id && q.reseller_shop_id == invitor.id) r.parent_shop_id = invitor.id;
            }
            s.data.resellers.add(r);
            count(mine.id);
            // the approved application says whether the reseller is a company (1) or a person (0)
            if (applicant != null && applicant.shop != null) applicant.shop.reseller_type = "公司".equals(a.reseller_type) ? 1 : 0;
        }
        if (applicant != null) {
            s.data.notify(applicant, "代理申请", mine.name + (a.status.equals("1") ? " 已同意您的代理申请" : " 拒绝了您的代理申请"));
        }
        return null;
    }

    private static void fill(Call c, Data.Template t) throws Refusal {
        t.name = c.need("name");
        t.commission1 = c.need("commission1");
        t.commission2 = c.need("commission2");
        t.commission3 = c.need("commission3");
    }

    private Data.Template template(Call c) throws Refusal {
        Data.Template t = s.data.template(num(c.need("id")));
        if (t == null || t.shop_id != myShop(c).id) throw new Refusal("模板不存在");
        return t;
    }
}
