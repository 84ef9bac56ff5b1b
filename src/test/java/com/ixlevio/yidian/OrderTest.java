/*
 * Robolectric tests for a factory's order screens, run against a stub server whose /stub paths
 * create, pay, cancel and return orders directly. Each test first calls factory() to build a shop,
 * goods and a buyer. It then makes orders and drives the order tabs, the detail screen, the price
 * change dialog, the return buttons and the shipping screen. Results are checked both on screen
 * and through the shop's own order-detail API. The main screen and its OrderFragment are launched
 * once per test by tab(), and later calls reuse them; detail() and the tests that follow a row
 * depend on that.
 */
package com.ixlevio.yidian;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixlevio.yidian.activity.ChatActivity;
import com.ixlevio.yidian.activity.DeliveryGoodsActivity;
import com.ixlevio.yidian.activity.MainActivity;
import com.ixlevio.yidian.activity.ShowBigImage;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.fragment.OrderFragment;
import com.zbar.lib.camera.CameraManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order jobs J22-J26: a factory's order tabs, detail, price change, returns and shipping. */
public class OrderTest extends AppTest {
    /**
     * Tab titles in the order the fragment holds its pages; tab() turns a title into an index of
     * tabs.fragments through this array, so the two orders must match.
     */
    private static final String[] TABS = {"全部", "未支付", "未发货", "已发货", "完成", "取消", "退货/退款"};
    /**
     * Set by factory() from a fresh sign-in after the shop's approval; tests read fac.getShop()
     * and sign every shop API call with it.
     */
    private USER fac;
    private String goods, buyer;
    /**
     * Null until the first tab() call launches the main screen; kept for the rest of the test so
     * later tabs and follow(main) use the same activity.
     */
    private MainActivity main;
    private OrderFragment tabs;

    /** A factory with an open shop, a template (10/5/2 %) and goods at 50.00 + 6.00 shipping; one buyer. */
    private void factory() throws Exception {
        // Sets up the shop in steps: apply, stub approval, a template of 10/5/2 % and a goods item
        // at 50 with 6 shipping, then a buyer account and a fresh sign-in for the factory.
        USER u = signIn("fac");
        api(u, "eshop&act=apply&name=" + enc("好货工厂"));
        ok("/stub/shop?state=approve&member=" + u.getId());
        String tpl = api(u, "commission&act=add&name=t&commission1=10&commission2=5&commission3=2").get("id").getAsString();
        goods = api(u, "goods&act=create&name=" + enc("保温杯") + "&pic1=" + enc("http://127.0.0.1/p.jpg")
                + "&shipping_fee=6&commission_template_id=" + tpl
                + "&specs=" + enc("{\"specs\":[{\"spec\":\"红色\",\"price\":50,\"stocks\":99}]}")).get("id").getAsString();
        buyer = ok("/stub/member?user_name=buyer&mobile=13800000000").getAsJsonObject("data").get("id").getAsString();
        fac = relogin("fac");
    }

    /**
     * Creates an order through the stub for the buyer, with count pieces of the goods. more is
     * appended to the goods parameter, so ",id:1" adds a second line and "&x=y" adds parameters.
     */
    private String order(int count, String more) throws Exception {
        return ok("/stub/order?member=" + buyer + "&goods=" + goods + ":" + count + more).getAsJsonObject("data").get("id").getAsString();
    }

    private String paid(int count) throws Exception {
        String id = order(count, "");
        // The stub pay turns the order into a paid one, which is what the 未发货 tab and the return
        // and shipping tests need.
        ok("/stub/pay?order=" + id);
        return id;
    }

    private JsonObject held(String id) throws Exception {
        return api(fac, "shop_order&act=detail&id=" + id);
    }

    /**
     * Returns data when it is an object and the whole response otherwise, so callers whose data is
     * an array (such as reseller_apply_list) use ok() directly.
     */
    private JsonObject api(USER u, String appAct) throws Exception {
        JsonObject o = ok("/api.php?app=" + appAct + "&sign=" + u.getSign());
        return o.get("data").isJsonObject() ? o.getAsJsonObject("data") : o;
    }

    private JsonObject ok(String path) throws Exception {
        JsonObject o = call(path);
        // Fails with the whole response as the message unless status is 1.
        assertEquals(o.toString(), 1, o.get("status").getAsInt());
        return o;
    }

    private static String enc(String s) throws Exception {
        // UTF-8 URL encoding; needed because names, addresses and the specs JSON go in the query
        // string.
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Opens the order tab of the main screen, then the status tab; awaits the order there (or gone); its list. */
    private ListView tab(String title, String sn, boolean there) throws Exception {
        // Only the first call launches the main screen and switches to the order tab, then finds
        // the OrderFragment among the manager's fragments.
        if (main == null) {
            main = launch(MainActivity.class);
            click(main, R.id.order_radio);
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof OrderFragment) tabs = (OrderFragment) f;
        }
        tap(tabs.getView(), title);
        idle();
        ListView list = find(tabs.fragments.get(Arrays.asList(TABS).indexOf(title)).getView(), ListView.class);
        // Polls until the order number is present (there true) or absent (there false), so a call
        // can wait for an order to leave a tab.
        await(() -> rows(list).contains(sn) == there);
        return list;
    }

    /** The texts of every row the list holds (a screen shows only some of them). */
    private static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        // Footer views such as a load-more row are left out of the count. getView with a null
        // convertView builds every row, including those off screen.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
            b.append(texts(list.getAdapter().getView(i, null, list))).append("--\n");
        return b.toString();
    }

    /** Taps the order's row in the status tab and opens its detail once the server's answer is bound. */
    private Activity detail(String title, String id) throws Exception {
        // The list shows order numbers, not ids, so the number is fetched from the shop API first.
        String sn = held(id).get("order_sn").getAsString();
        ListView list = tab(title, sn, true);
        int i = 0;
        while (!texts(list.getAdapter().getView(i, null, list)).contains(sn)) i++;
        list.performItemClick(null, i, 0);
        Activity d = follow(main);
        // Waits for the order-number line, which appears only after the detail request has
        // answered and been bound.
        await(() -> texts(d.getWindow().getDecorView()).contains("订单号　" + sn));
        return d;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first, checking v itself before its children, so the first match in that order
        // wins.
        if (cls.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        return null;
    }

    private static boolean tap(View v, String text) {
        // Only a clickable TextView with exactly this text counts; the first such view depth-first
        // is clicked.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isClickable()) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private void tapText(Activity a, String text) {
        assertTrue(text, tap(a.getWindow().getDecorView(), text));
        idle();
    }

    /** The scan screen the activity just started reads the codes; its result goes back. */
    private void scan(Activity from, String... codes) throws Exception {
        // The request intent is read with peek before follow() so it can be handed to
        // receiveResult, which matches the result to that original request.
        Intent asked = shadowOf(from).peekNextStartedActivity();
        Activity cap = follow(from);
        for (String c : codes) {
            // Each code is fed to the scanner in turn; after the last one the capture screen must
            // be finishing, and its result is relayed back.
            assertTrue(CameraManager.get().decoded(c));
            idle();
        }
        assertTrue(cap.isFinishing());
        shadowOf(from).receiveResult(asked, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
        idle();
    }

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void j22TabsListTheShopsOrdersByStatusPaged() throws Exception {
        factory();
        // Ten orders of one piece, then one more unpaid order and one paid order: 12 in all. The
        // first order is cancelled; the stub refuses to cancel the paid one and answers status 0.
        String cancelled = order(1, "");
        for (int i = 0; i < 9; i++) order(1, "");
        ok("/stub/cancel?order=" + cancelled);
        String unpaid = held(order(1, "")).get("order_sn").getAsString();
        String paidId = paid(2), paid = held(paidId).get("order_sn").getAsString();
        assertEquals(0, call("/stub/cancel?order=" + paidId).get("status").getAsInt());
        ListView rows = tab("全部", paid, true);
        String all = rows(rows);
        // The paid order's total is 2 × 50.00 + 6.00 shipping = 106.00. With no reseller, the
        // split line shows -0.00.
        assertTrue(all, all.contains(unpaid) && all.contains("总计:￥106.00") && all.contains("分利:￥-0.00"));
        // The first page holds 10 rows; onLoad() fetches the next page, bringing the count to 12.
        assertEquals(10, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        tabs.fragments.get(0).onLoad();
        await(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 12);
        // Each status tab must hold its own order and not the unpaid one, or for 未支付, not the paid
        // one.
        assertFalse(rows(tab("未发货", paid, true)).contains(unpaid));
        assertFalse(rows(tab("未支付", unpaid, true)).contains(paid));
        assertFalse(rows(tab("取消", held(cancelled).get("order_sn").getAsString(), true)).contains(unpaid));
    }

    @Test
    public void j23DetailShowsGoodsTotalsCommissionSplitAndContactsTheBuyer() throws Exception {
        factory();
        USER r = signIn("dist");
        // The distributor becomes a reseller and applies to the shop; the factory signs in again
        // and approves the first pending application.
        api(r, "home&act=to_be_reseller");
        api(r, "eshop&act=reseller_apply&shop_id=" + fac.getShop().getId());
        fac = relogin("fac");
        String apply = ok("/api.php?app=eshop&act=reseller_apply_list&sign=" + fac.getSign()).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        api(fac, "eshop&act=reseller_apply_audit&status=1&id=" + apply);
        // Two pieces through the reseller: goods 100.0 + shipping 6.00 = 106.0. The level-1
        // commission is 10 % of 100 = 10.00, shown as -10.00 against the factory.
        String id = order(2, "&reseller=" + r.getId() + "&address=" + enc("长江路1号"));
        Activity d = detail("全部", id);
        String shown = texts(d.getWindow().getDecorView());
        for (String s : new String[]{"保温杯", "商品总价￥100.0+运费￥6.00", "￥106.0", "￥-10.00", "dist (ID: " + r.getId() + ")",
                "buyer 13800000000", "长江路1号", "未支付"})
            assertTrue(s + " in " + shown, shown.contains(s));

        click(d, R.id.dividend_fr);
        String split = texts(dialogView());
        // The split dialog names the level-1 reseller with 10.00 and no level-2 reseller.
        assertTrue(split, split.contains("分利情况") && split.contains("1级渠道商: dist") && split.contains("￥10.00")
                && split.contains("2级渠道商: 无") && split.contains("￥-10.00"));
        ShadowDialog.getLatestDialog().dismiss();

        click(d, R.id.to_chat);
        Intent chat = shadowOf(d).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen is opened for the buyer's member id.
        assertEquals(buyer, chat.getStringExtra("userId"));

        // CALL_PHONE is granted first; the phone button must then start a dial intent to the
        // buyer's mobile.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(d, R.id.to_phone);
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void j24ChangingTheUnpaidPriceShowsTheServersTotal() throws Exception {
        factory();
        String id = order(2, "");
        Activity d = detail("未支付", id);
        click(d, R.id.change_pay);
        View dlg = dialogView();
        TextView price = dlg.findViewById(R.id.change_pay_edit);
        // The dialog starts from the current total, 106.00 for two pieces.
        assertEquals("106.00", price.getText().toString());
        // Both zero and a non-number are refused with the same toast, without closing the dialog.
        for (String bad : new String[]{"0", "abc"}) {
            price.setText(bad);
            dlg.findViewById(R.id.commit_btn).performClick();
            assertEquals("价格不合法", ShadowToast.getTextOfLatestToast());
        }
        price.setText("88.50");
        dlg.findViewById(R.id.commit_btn).performClick();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        TextView pay = d.findViewById(R.id.real_pay_view);
        // The detail redraws the server's new total, shown as 88.5 on screen while the API keeps
        // "88.50".
        await(() -> pay.getText().toString().equals("￥88.5"));
        assertEquals("88.50", held(id).get("total_price").getAsString());
    }

    @Test
    public void j25AgreeingToAReturnRefundsTheOrder() throws Exception {
        factory();
        String id = paid(1);
        // The stub files a return on the paid order with a reason, a memo and one picture.
        ok("/stub/return?order=" + id + "&reason=" + enc("买错了") + "&memo=" + enc("不想要了") + "&pic1=" + enc("http://127.0.0.1/r.jpg"));
        Activity d = detail("全部", id);
        String shown = texts(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains("退款申请") && shown.contains("买错了") && shown.contains("不想要了") && shown.contains("(退货退款中)"));

        AdapterView<?> pics = d.findViewById(R.id.pic_list_view);
        // Tapping the first return picture opens the big-image screen with that picture's remote
        // URL.
        pics.performItemClick(null, 0, 0);
        Activity big = follow(d);
        assertTrue(big instanceof ShowBigImage);
        assertEquals("http://127.0.0.1/r.jpg", big.getIntent().getStringExtra("remotepath"));

        click(d, R.id.change_pay);
        // On a paid order the price button opens no dialog.
        assertNull("only an unpaid order's price changes", ShadowDialog.getLatestDialog());

        click(d, R.id.agree);
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("真的同意吗？", shadowOf(sure).getMessage().toString());
        // Confirming the prompt agrees to the return. The order's status becomes -2 and the
        // refund's status 1, and the second status view is hidden.
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ((TextView) d.findViewById(R.id.status_view)).getText().toString().equals("已退款"));
        assertEquals("同意", ((TextView) d.findViewById(R.id.refund_result_text)).getText().toString());
        assertFalse(d.findViewById(R.id.status_view1).isShown());
        assertEquals("-2", held(id).get("status").getAsString());
        assertEquals("1", held(id).getAsJsonObject("refund").get("status").getAsString());
    }

    @Test
    public void rejectingAReturnNeedsAReason() throws Exception {
        factory();
        String id = paid(1);
        ok("/stub/return?order=" + id + "&reason=" + enc("买错了"));
        Activity d = detail("全部", id);
        click(d, R.id.disagree);
        View dlg = dialogView();
        dlg.findViewById(R.id.commit_btn).performClick();
        // An empty reason is refused.
        assertEquals("请输入原因！", ShadowToast.getTextOfLatestToast());
        ((TextView) dlg.findViewById(R.id.disagree_text)).setText("  已经打包  ");
        dlg.findViewById(R.id.commit_btn).performClick();
        TextView result = d.findViewById(R.id.refund_result_text);
        await(() -> result.getText().toString().equals("已经打包"));
        // A refused return leaves the order paid (status 1), marks the refund -1 and resets
        // ask_refund_time to "0".
        assertEquals("1", held(id).get("status").getAsString());
        assertEquals("-1", held(id).getAsJsonObject("refund").get("status").getAsString());
        assertEquals("0", held(id).get("ask_refund_time").getAsString());
    }

    @Test
    public void j26ShippingScansTheGoodsAndMovesTheOrder() throws Exception {
        factory();
        String shop = fac.getShop().getId();
        // Three small labels for the shop. The part of each scan URL after "/s/" is its code.
        com.google.gson.JsonArray codes = ok("/stub/labels?level=small&count=3&shop=" + shop).getAsJsonObject("data").getAsJsonArray("scans");
        String c1 = codes.get(0).getAsString(), c2 = codes.get(1).getAsString(), c3 = codes.get(2).getAsString();
        String body = "[\"" + c1.substring(c1.indexOf("/s/") + 3) + "\",\"" + c2.substring(c2.indexOf("/s/") + 3) + "\"]";
        // The first two codes are bound to the cup and the third to a second goods item, so each
        // order line needs its own label scan.
        api(fac, "member&act=factory_product&clientId=" + shop + "&productId=" + goods + "&body=" + enc(body));
        String shoe = goods(fac);
        String c3code = c3.substring(c3.indexOf("/s/") + 3);
        api(fac, "member&act=factory_product&clientId=" + shop + "&productId=" + shoe + "&body=" + enc("[\"" + c3code + "\"]"));
        // Two cups and one piece of the second goods in one order.
        String id = order(2, "," + shoe + ":1");
        ok("/stub/pay?order=" + id);
        Activity d = detail("未发货", id);
        click(d, R.id.delivery_btn);
        Activity ship = follow(d);
        assertTrue(ship instanceof DeliveryGoodsActivity);
        await(() -> texts(ship.getWindow().getDecorView()).contains("保温杯"));

        // The screen checks in order: courier company, then tracking number, then scans.
        tapText(ship, "确定");
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());
        click(ship, R.id.deliver_companey_view);
        // The first courier in the list is the one the server records as 顺丰速运.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        tapText(ship, "确定");
        assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());
        click(ship, R.id.scan);
        scan(ship, "SF1001");
        assertEquals("SF1001", ((TextView) ship.findViewById(R.id.express_id_view)).getText().toString());
        tapText(ship, "确定");
        assertEquals("请进行扫码", ShadowToast.getTextOfLatestToast());

        ListView rows = ship.findViewById(R.id.list_view);
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.scan_btn).performClick();
        // Both cup labels are scanned in one session for the first row.
        scan(ship, c1, c2);
        View second = rows.getAdapter().getView(1, null, rows);
        assertTrue(texts(second).contains("Shoe"));
        second.findViewById(R.id.scan_btn).performClick();
        scan(ship, c3);
        tapText(ship, "确定");
        awaitToast("发货成功");
        assertTrue(ship.isFinishing());
        JsonObject o = held(id);
        assertEquals("2", o.get("status").getAsString());
        assertEquals("顺丰速运", o.get("shipping_company").getAsString());
        assertEquals("SF1001", o.get("shipping_number").getAsString());
        // The server joins the first line's codes with a comma, e.g. ["a","b"] → a,b, which is the
        // JSON body with brackets and quotes removed.
        assertEquals(body.replaceAll("[\\[\\]\"]", ""), o.getAsJsonArray("goods").get(0).getAsJsonObject().get("qrcode").getAsString());
        assertEquals(c3code, o.getAsJsonArray("goods").get(1).getAsJsonObject().get("qrcode").getAsString());
        String sn = o.get("order_sn").getAsString();
        // Once shipped (status 2), the order shows under 已发货 and leaves 未发货.
        tab("已发货", sn, true);
        tab("未发货", sn, false);
    }

    @Test
    public void shippingALabelNotBoundToTheGoodsIsRefused() throws Exception {
        factory();
        // One label that is never bound to the goods.
        String code = ok("/stub/labels?level=small&count=1&shop=" + fac.getShop().getId()).getAsJsonObject("data")
                .getAsJsonArray("scans").get(0).getAsString();
        String id = paid(1);
        ListView list = tab("未发货", held(id).get("order_sn").getAsString(), true);
        // Shipping is opened here from the row's own button, without the detail screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.express_view).performClick();
        Activity ship = follow(main);
        await(() -> texts(ship.getWindow().getDecorView()).contains("保温杯"));
        click(ship, R.id.deliver_companey_view);
        // The third courier is picked and a number is typed by hand instead of scanned.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        type(ship, R.id.express_id_view, "YT77");
        ListView rows = ship.findViewById(R.id.list_view);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.scan_btn).performClick();
        scan(ship, code);
        tapText(ship, "确定");
        awaitToast("该标签未绑定此商品！");
        // The server refuses the unbound label, so the screen stays open and the order stays paid
        // with no tracking number.
        assertFalse(ship.isFinishing());
        assertEquals("1", held(id).get("status").getAsString());
        assertEquals("", held(id).get("shipping_number").getAsString());
    }
}
