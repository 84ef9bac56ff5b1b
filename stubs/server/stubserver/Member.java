// Stand-in for the shop's API server (core): a member, field names as the app's USER bean.
package stubserver;

public class Member {
    public static final int CUSTOMER = 1, DISTRIBUTOR = 2, FACTORY = 3;

    public int id;
    public String name, real_name, mobile, avatar, sign, weixin, qq, reg_time;
    public int member_type = CUSTOMER;
    public String status = "1";
    public Shop shop;
    transient String password;
}
