// Stand-in for the shop's API server (area message): a member's messages.
package stubserver;

import java.util.ArrayList;
import java.util.List;

public class MessageArea {
    public MessageArea(ShopServer s) {
        s.route("message", "index", c -> {
            Member m = c.user();
            List<Data.Msg> list = new ArrayList<>();
            for (Data.Msg g : s.data.messages) if (g.member_id == m.id) list.add(g);
            return Trade.page(list, c, 10);
        });
        s.route("message", "read", c -> {
            own(c).readed = "1";
            return null;
        });
        s.route("message", "delete", c -> {
            s.data.messages.remove(own(c));
            return null;
        });
    }

    private static Data.Msg own(Call c) throws Refusal {
        Member m = c.user();
        String id = c.need("id");
        for (Data.Msg g : c.server().data.messages) if (g.member_id == m.id && id.equals(String.valueOf(g.id))) return g;
        throw new Refusal("消息不存在");
    }
}
