// Stand-in for the shop's API server (area income): income from orders, withdrawals and bank accounts.
package stubserver;

import java.util.ArrayList;
import java.util.List;

public class IncomeArea {
    private final ShopServer s;
    private final Trade t;

    /** MYINCOME as the app reads it. */
    static class Mine {
        String can_withdraw_money, freeze_money, ok_income, notok_income;
    }

    public IncomeArea(ShopServer s) {
        this.s = s;
        this.t = s.trade;
        s.route("income", "index", c -> mine(t, c.user()));
        s.route("income", "ok_income", c -> incomes(c, "1"));
        s.route("income", "notok_income", c -> incomes(c, "0"));
        s.route("income", "freeze", c -> withdraws(c, true));
        s.route("withdraw", "history", c -> withdraws(c, false));
        s.route("withdraw", "apply", c -> {
            Member m = c.user();
            double v = Trade.num(c.param("withdraw_money"));
            if (v <= 0) throw new Refusal("提现金额不合法");
            if (v > Trade.num(mine(t, m).can_withdraw_money)) throw new Refusal("可提现金额不足");
            Trade.Bank b = bank(c.param("bank_account_id"), m);
            if (b == null) throw new Refusal("请选择提现账户");
            Trade.Withdraw w = new Trade.Withdraw();
            w.id = String.valueOf(s.data.nextId());
            w.member_id = String.valueOf(m.id);
            w.money = Trade.money(v);
            w.add_time = Data.now();
            w.bank_account_id = b.id;
            w.bank_name = b.bank_name;
            w.card_number = b.card_number;
            w.branch_name = b.branch_name;
            w.name = b.name;
            w.invoice_number = c.param("invoice_number");
            w.shipping_number = c.param("shipping_number");
            w.shipping_company = c.param("shipping_company");
            w.person_income = c.param("person_income");
            t.withdraws.add(w);
            return w;
        });
        // /stub/withdraw?id=<withdraw id>&state=pay|refuse: the back office pays or refuses a withdrawal
        s.route("stub", "withdraw", c -> {
            for (Trade.Withdraw w : t.withdraws)
                if (w.id.equals(c.need("id")) && w.status.equals("0")) {
                    boolean pay = c.need("state").equals("pay");
                    w.status = pay ? "1" : "-1";
                    w.status_name = pay ? "已完成" : "已拒绝";
                    Member m = s.data.member(w.member_id);
                    if (m != null) s.data.notify(m, "提现消息", "您的提现￥" + w.money + w.status_name);
                    return w;
                }
            throw new Refusal("没有待审核的提现");
        });
        s.route("bank", "mybank", c -> {
            String me = String.valueOf(c.user().id);
            List<Trade.Bank> r = new ArrayList<>();
            for (Trade.Bank b : t.banks) if (b.member_id.equals(me)) r.add(b);
            return Trade.page(r, c, 10);
        });
        s.route("bank", "add", c -> {
            Trade.Bank b = new Trade.Bank();
            b.id = String.valueOf(s.data.nextId());
            b.member_id = String.valueOf(c.user().id);
            b.add_time = Data.now();
            fill(b, c);
            t.banks.add(b);
            return b;
        });
        s.route("bank", "edit", c -> {
            Trade.Bank b = bank(c.param("id"), c.user());
            if (b == null) throw new Refusal("账户不存在");
            fill(b, c);
            return b;
        });
        s.route("bank", "delete", c -> {
            Trade.Bank b = bank(c.param("id"), c.user());
            if (b == null) throw new Refusal("账户不存在");
            t.banks.remove(b);
            return "";
        });
    }

    private Trade.Bank bank(String id, Member m) {
        for (Trade.Bank b : t.banks) if (b.id.equals(id) && b.member_id.equals(String.valueOf(m.id))) return b;
        return null;
    }

    private static void fill(Trade.Bank b, Call c) throws Refusal {
        String[][] need = {{"bank_name", "请输入银行名称"}, {"card_number", "请输入银行账号"},
                {"branch_name", "请输入支行名称"}, {"name", "请输入姓名"}};
        for (String[] n : need) {
            String v = c.param(n[0]);
            if (v == null || v.trim().isEmpty() || v.equals("null")) throw new Refusal(n[1]);
        }
        b.bank_name = c.param("bank_name");
        b.card_number = c.param("card_number");
        b.branch_name = c.param("branch_name");
        b.name = c.param("name");
    }

    /** income&act=ok_income / notok_income: 15 rows from "offset". */
    private List<Trade.Income> incomes(Call c, String status) throws Refusal {
        String me = String.valueOf(c.user().id);
        List<Trade.Income> r = new ArrayList<>();
        for (int i = t.incomes.size() - 1; i >= 0; i--) {
            Trade.Income in = t.incomes.get(i);
            if (in.member_id.equals(me) && in.status.equals(status)) r.add(in);
        }
        int from = Math.min(r.size(), Math.max(0, (int) Trade.num(c.param("offset"))));
        return new ArrayList<>(r.subList(from, Math.min(r.size(), from + 15)));
    }

    /** The member's withdrawals, newest first; frozen = still under review. */
    private List<Trade.Withdraw> withdraws(Call c, boolean frozen) throws Refusal {
        String me = String.valueOf(c.user().id);
        List<Trade.Withdraw> r = new ArrayList<>();
        for (int i = t.withdraws.size() - 1; i >= 0; i--) {
            Trade.Withdraw w = t.withdraws.get(i);
            if (w.member_id.equals(me) && (!frozen || w.status.equals("0"))) r.add(w);
        }
        return Trade.page(r, c, 10);
    }

    static Mine mine(Trade t, Member m) {
        String me = String.valueOf(m.id);
        double ok = 0, notok = 0, frozen = 0, paid = 0;
        for (Trade.Income i : t.incomes)
            if (i.member_id.equals(me)) {
                if (i.status.equals("1")) ok += Trade.num(i.money);
                else notok += Trade.num(i.money);
            }
        for (Trade.Withdraw w : t.withdraws)
            if (w.member_id.equals(me)) {
                if (w.status.equals("0")) frozen += Trade.num(w.money);
                else if (w.status.equals("1")) paid += Trade.num(w.money);
            }
        Mine r = new Mine();
        r.ok_income = Trade.money(ok);
        r.notok_income = Trade.money(notok);
        r.freeze_money = Trade.money(frozen);
        r.can_withdraw_money = Trade.money(ok - frozen - paid);
        return r;
    }

    /** A paid order: pending income for each reseller's commission and for the factory's share. */
    static void pending(ShopServer s, Trade t, Trade.Order o) {
        String[] shops = {o.shop_id, o.reseller_shop_id1, o.reseller_shop_id2, o.reseller_shop_id3};
        double rest = Trade.num(o.total_price) - Trade.num(o.commission_total_money);
        String[] money = {Trade.money(rest), o.commission_money1, o.commission_money2, o.commission_money3};
        for (int k = 0; k < 4; k++) {
            Shop shop = s.data.shop((int) Trade.num(shops[k]));
            if (shop == null || Trade.num(money[k]) <= 0) continue;
            Trade.Income i = new Trade.Income();
            i.id = String.valueOf(s.data.nextId());
            i.member_id = String.valueOf(shop.member_id);
            i.shop_id = String.valueOf(shop.id);
            i.order_id = o.id;
            i.order_sn = o.order_sn;
            i.money = money[k];
            i.level = String.valueOf(k);
            i.add_time = Data.now();
            i.time = System.currentTimeMillis();
            t.incomes.add(i);
        }
    }

    /** A finished order settles its income. */
    static void settle(Trade t, Trade.Order o) {
        for (Trade.Income i : t.incomes)
            if (i.order_id.equals(o.id)) {
                i.status = "1";
                i.status_name = "已结算";
                i.settle_time = Data.now();
            }
    }
}
