// Stand-in for the shop's API server (area stub): what the back office or a customer would do, under /stub/.
package stubserver;

public class StubRoutes {
    public StubRoutes(ShopServer s) {
        s.route("stub", "shop", c -> {
            Member m = s.data.member(c.need("member"));
            if (m == null || m.shop == null) throw new Refusal("no shop for this member");
            String state = c.need("state");
            if (state.equals("approve")) {
                ShopArea.approve(m.shop);
                s.data.notify(m, "店铺审核", "您的店铺已通过审核");
            } else if (state.equals("freeze")) {
                m.shop.status = Shop.FREEZE;
                s.data.notify(m, "店铺冻结", "您的店铺已被冻结");
            } else {
                throw new Refusal("state is approve or freeze");
            }
            return m.shop;
        });
        s.route("stub", "follow", c -> {
            Member m = s.data.member(c.need("member"));
            Shop shop = s.data.shop(ShopArea.num(c.need("shop")));
            if (m == null || shop == null) throw new Refusal("no such member or shop");
            s.data.follows.removeIf(f -> f[0] == shop.id && f[1] == m.id);
            s.data.follows.add(new int[]{shop.id, m.id});
            return m;
        });
        s.route("stub", "member", c -> {
            if (c.param("type") != null && !c.param("type").equals("customer")) throw new Refusal("type is customer");
            Member m = AccountArea.newMember(s.data, c.need("user_name"), c.param("mobile"));
            m.password = c.param("password");
            return m;
        });
    }
}
