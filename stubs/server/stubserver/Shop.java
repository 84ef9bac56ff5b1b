// Stand-in for the shop's API server (core): a shop, field names as the app's SHOP bean.
package stubserver;

public class Shop {
    public static final int FREEZE = -1, AUDIT = 0, NORMAL = 1;

    public int id, member_id, status = AUDIT, orders, week_orders, reseller_type;
    public String name, shop_name, avatar = "", poster_pic, mobile, qq, weixin, contacter, type_id,
            province = "", city = "", district = "", address = "", description, add_time, audit_time,
            return_province = "", return_city = "", return_district = "", return_address = "", return_name, return_mobile,
            factory_shop_id, member_name, expire_time, legal_person_mobile, free_shipping_price = "0",
            business_license_pic, idcard_pic1, idcard_pic2, other_pic,
            goods = "0", resellers = "0", total_income = "0", week_income = "0",
            direct_sale_income = "0", second_sale_income = "0", can_withdraw_money = "0";
}
