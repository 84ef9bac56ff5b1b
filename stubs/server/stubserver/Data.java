// Stand-in for the shop's API server (core): the in-memory state shared by the areas.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Data {
    public final List<Member> members = new ArrayList<>();
    public final List<Msg> messages = new ArrayList<>();
    public final Map<String, String> captchas = new HashMap<>();   // mark -> captcha text
    public final Map<String, String> sms = new HashMap<>();        // mobile -> last code sent
    public final List<Map<String, String>> types = new ArrayList<>();   // goods categories: id, name
    public final List<Template> templates = new ArrayList<>();     // commission templates
    public final List<Reseller> resellers = new ArrayList<>();     // who resells for which factory
    public final List<int[]> follows = new ArrayList<>();          // {shop id, member id}
    private int lastId;

    /** A factory's commission template; commissionN = percent for the level-N reseller. */
    public static class Template {
        public int id, shop_id;
        public String name, commission1, commission2, commission3;
    }

    /** reseller_shop_id resells for factory_shop_id; parent_shop_id = the reseller who invited it (0: none). */
    public static class Reseller {
        public int factory_shop_id, reseller_shop_id, parent_shop_id;
    }

    public static class Msg {
        public int id, member_id, from_id;
        public String content, add_time, readed = "0", message_type = "1";
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    public Member member(int id) {
        for (Member m : members) if (m.id == id) return m;
        return null;
    }

    public Member member(String id) {
        try {
            return member(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Shop shop(int id) {
        for (Member m : members) if (m.shop != null && m.shop.id == id) return m.shop;
        return null;
    }

    public Template template(int id) {
        for (Template t : templates) if (t.id == id) return t;
        return null;
    }

    public void notify(Member to, String title, String content) {
        Msg m = new Msg();
        m.id = nextId();
        m.member_id = to.id;
        m.content = title + "：" + content;
        m.add_time = now();
        messages.add(0, m);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
