// Stand-in for the shop's API server (area account): captcha/SMS, register, login, member, upload, app update.
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountArea {
    static final SecureRandom RANDOM = new SecureRandom();
    private final ShopServer s;
    final Map<String, String> update = new HashMap<>();   // version, url, content of the published app
    final List<String> feedback = new ArrayList<>();

    public AccountArea(ShopServer s) {
        this.s = s;
        update.put("version", "0");
        update.put("url", "");
        update.put("content", "");
        s.route("code", null, c -> ("<html><body><h1>" + captcha(c.need("mark")) + "</h1></body></html>").getBytes());
        s.route("passport", "check_mobile", c -> sms(c, false));
        s.route("passport", "forget_send_sms", c -> sms(c, true));
        s.route("passport", "register", this::register);
        s.route("passport", "login", c -> {
            String name = c.need("name");
            for (Member m : s.data.members) {
                if ((name.equals(m.name) || name.equals(m.mobile)) && m.password != null && m.password.equals(c.param("password"))) {
                    m.sign = UUID.randomUUID().toString();
                    return user(m);
                }
            }
            throw new Refusal("用户名或密码错误");
        });
        s.route("passport", "forget", c -> {
            Member m = byMobile(c.need("mobile"));
            if (m == null) throw new Refusal("该手机号未注册");
            if (!c.need("code").equals(s.data.sms.get(m.mobile))) throw new Refusal("验证码错误");
            m.password = c.need("password");
            s.data.sms.remove(m.mobile);
            return null;
        });
        s.route("member", "password", c -> {
            Member m = c.user();
            if (!c.need("origin_password").equals(m.password)) throw new Refusal("原密码错误");
            m.password = c.need("new_password");
            return null;
        });
        s.route("member", "avatar", c -> c.user().avatar = c.need("avatar"));
        s.route("member", "edit_info", c -> {
            Member m = c.user();
            c.copy(m, "real_name", "weixin", "qq", "avatar");
            return m;   // MemberSettingStore parses it as USER: no "" shop
        });
        s.route("member", "feedback", c -> {
            feedback.add(c.user().id + ": " + c.need("content"));
            return null;
        });
        s.route("stub", "feedback", c -> feedback);
        s.route("member", "get_avatar", c -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (String id : c.need("member_id").split(",")) {
                Member m = s.data.member(id.trim());
                if (m != null) list.add(contact(m));
            }
            return list;
        });
        s.route("member", "get_contact", c -> {
            Member m = s.data.member(c.need("member_id"));
            if (m == null) throw new Refusal("用户不存在");
            return contact(m);
        });
        s.route("upload", "image", c -> {
            c.user();
            if (c.body().length == 0) throw new Refusal("请选择图片");
            Map<String, String> url = new HashMap<>();
            url.put("url", s.store(c.param("name") == null ? "image" : c.param("name"), c.body()));
            return url;
        });
        s.route("other", "update", c -> update);
        s.route("stub", "version", c -> {
            update.put("version", c.need("version"));
            if (c.param("url") != null) update.put("url", c.param("url"));
            if (c.param("content") != null) update.put("content", c.param("content"));
            if (c.body().length > 0) update.put("url", s.store("yidian-" + c.need("version") + ".apk", c.body()));
            return update;
        });
        s.route("stub", "captcha", c -> captcha(c.need("mark")));
        s.route("stub", "sms", c -> {
            String code = s.data.sms.get(c.need("mobile"));
            if (code == null) throw new Refusal("no code sent to this mobile");
            return code;
        });
    }

    /** The captcha text of a mark, made when the page for it is first asked. */
    private String captcha(String mark) {
        return s.data.captchas.computeIfAbsent(mark, k -> String.valueOf(1000 + RANDOM.nextInt(9000)));
    }

    /** version=2: the captcha (mark + code) is checked here, the SMS code is answered for the app to compare (register and forget check it again). */
    private Object sms(Call c, boolean forget) throws Refusal {
        String mobile = c.need("mobile");
        String captcha = s.data.captchas.remove(c.need("mark"));
        if (captcha == null || !captcha.equalsIgnoreCase(c.need("code"))) throw new Refusal("图形验证码错误");
        if (forget && byMobile(mobile) == null) throw new Refusal("该手机号未注册");
        if (!forget && byMobile(mobile) != null) throw new Refusal("该手机号已注册");
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        s.data.sms.put(mobile, code);
        Map<String, String> out = new HashMap<>();
        out.put("code", code);
        out.put("mobile", mobile);
        return out;
    }

    private Object register(Call c) throws Refusal {
        String mobile = c.need("mobile"), name = c.need("name");
        if (!s.data.sms.containsKey(mobile)) throw new Refusal("请先获取手机验证码");
        if (!c.need("code").equals(s.data.sms.get(mobile))) throw new Refusal("验证码错误");
        if (byMobile(mobile) != null) throw new Refusal("该手机号已注册");
        for (Member m : s.data.members) if (name.equals(m.name)) throw new Refusal("用户名已存在");
        Member m = newMember(s.data, name, mobile);
        m.password = c.need("password");
        s.data.sms.remove(mobile);
        return user(m);
    }

    static Member newMember(Data d, String name, String mobile) {
        Member m = new Member();
        m.id = d.nextId();
        m.name = name;
        m.mobile = mobile;
        m.real_name = "";   // an unset name is empty, as MemberSettingStore's check reads it
        m.reg_time = Data.now();
        m.sign = UUID.randomUUID().toString();
        d.members.add(m);
        return m;
    }

    private Member byMobile(String mobile) {
        for (Member m : s.data.members) if (mobile.equals(m.mobile)) return m;
        return null;
    }

    /** What a chat partner may see of a member (never its sign). */
    private static Map<String, String> contact(Member m) {
        Map<String, String> o = new HashMap<>();
        o.put("id", String.valueOf(m.id));
        o.put("name", m.name);
        o.put("avatar", m.avatar);
        return o;
    }

    /** The USER shape LoginStore reads: "shop" is always there ("" when none). */
    JsonObject user(Member m) {
        JsonObject o = s.gson.toJsonTree(m).getAsJsonObject();
        if (m.shop == null) o.addProperty("shop", "");
        return o;
    }
}
