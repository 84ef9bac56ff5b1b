/*
 * Robolectric tests for a factory's shop settings: name and description, avatar and background,
 * refund and contact addresses, the shop QR code, commission templates, the free-shipping
 * threshold and the annual fee. Each test makes an approved shop through factory()/factory0() and
 * then drives the screens. It checks the toast, the stub server's stored Shop or Template fields,
 * and where relevant the user cached in YSharePreference. Most edit screens are children started
 * for a result: a test taps the title bar's right action with right(), then relays the child's
 * result to the settings screen with back(). Validation tests use expect(), which clears old
 * toasts before waiting for the next one.
 */
package com.ixlevio.yidian;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixlevio.yidian.activity.AnnualActivity;
import com.ixlevio.yidian.activity.DevidendListActivity;
import com.ixlevio.yidian.activity.MainActivity;
import com.ixlevio.yidian.activity.PublishGoodsActivity;
import com.ixlevio.yidian.activity.ShopSettingActivity;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.utils.YSharePreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.Data;
import stubserver.Shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the factory's shop settings, commission templates, free shipping and annual fee. */
public class ShopSettingsTest extends AppTest {

    @Test
    public void nameAndDescriptionAreSavedFromTheFactoryHome() throws Exception {
        Shop shop = factory("tea");
        Activity main = launch(MainActivity.class);
        // The settings entry is waited for until it exists and is visible, and only then tapped.
        await(() -> main.findViewById(R.id.distributor_view) != null && main.findViewById(R.id.distributor_view).isShown());
        click(main, R.id.distributor_view);
        Activity settings = follow(main);
        assertTrue(settings instanceof ShopSettingActivity);
        assertTrue(texts(root(settings)).contains("店铺名称\nteaShop"));

        click(settings, R.id.description_ll);
        Activity input = follow(settings);
        type(input, R.id.content_view, "明前龙井");
        right(input);
        // The description is saved only when the settings screen receives the input screen's
        // result; then the server record, the screen and the cached user must all agree.
        back(settings, input);
        awaitToast("设置成功");
        assertEquals("明前龙井", shop.description);
        assertEquals("明前龙井", text(settings, R.id.description_view));
        assertEquals("明前龙井", YSharePreference.getInstance().getUser().getShop().getDescription());

        click(settings, R.id.name_view);
        input = follow(settings);
        // An empty name is refused by the input screen itself, before any result is returned.
        type(input, R.id.content_view, "");
        expect(input, "店铺名称不能为空");
        type(input, R.id.content_view, "龙井茶庄");
        right(input);
        // Clears the earlier 设置成功 so that the wait below needs the name save's own toast.
        ShadowToast.reset();
        back(settings, input);
        awaitToast("设置成功");
        assertEquals("龙井茶庄", shop.name);
        assertEquals("龙井茶庄", YSharePreference.getInstance().getUser().getShop().getName());
    }

    @Test
    public void avatarAndBackgroundArePickedUploadedAndSaved() throws Exception {
        Shop shop = factory("pics");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity settings = launch(ShopSettingActivity.class);
        // Different lengths and contents, so swapping avatar and background would be caught.
        byte[] avatar = {1, 2, 3}, background = {4, 5, 6, 7};
        pick(settings, R.id.shop_avatar_ll, avatar);
        awaitToast("设置成功");
        ShadowToast.reset();   // so the next await waits for the background's own answer
        pick(settings, R.id.shop_background_ll, background);
        // Waits for the server to hold the background before relying on the second toast.
        await(() -> shop.poster_pic != null);
        awaitToast("设置成功");
        // Each stored URL is downloaded from the stub server and must give back exactly the picked
        // bytes.
        assertArrayEquals(avatar, get(shop.avatar));
        assertArrayEquals(background, get(shop.poster_pic));
        assertEquals(shop.avatar, YSharePreference.getInstance().getUser().getShop().getAvatar());
    }

    @Test
    public void refundAddressIsSaved() throws Exception {
        Shop shop = factory("refund");
        Activity settings = launch(ShopSettingActivity.class);
        click(settings, R.id.refund_address_ll);
        Activity a = follow(settings);
        type(a, R.id.refund_name_view, "王五");
        type(a, R.id.contact_mobile_view, "13912345678");
        // Item indexes in the province, city and district lists; the assertion below gives the
        // names they must resolve to.
        region(a, 2, 1, 1);
        type(a, R.id.street_view, "科技园1号");
        right(a);
        awaitToast("修改成功");
        assertEquals(Arrays.asList("王五", "13912345678", "广东省", "深圳市", "南山区", "科技园1号"), Arrays.asList(
                shop.return_name, shop.return_mobile, shop.return_province, shop.return_city, shop.return_district,
                shop.return_address));
        // A freshly launched settings screen shows the saved parts joined as province + city +
        // district + street.
        Activity again = launch(ShopSettingActivity.class);
        assertEquals("广东省深圳市南山区科技园1号", text(again, R.id.refund_address_view));
    }

    @Test
    public void contactAddressIsSaved() throws Exception {
        Shop shop = factory("contact");
        Activity settings = launch(ShopSettingActivity.class);
        click(settings, R.id.contact_address_ll);
        Activity a = follow(settings);
        // The contact address screen hides the contact-person and mobile section used for refunds.
        assertFalse(a.findViewById(R.id.refund_contact_ll).isShown());
        region(a, 0, 0, 3);
        type(a, R.id.street_view, "中关村大街5号");
        right(a);
        awaitToast("修改成功");
        assertEquals("北京市北京市海淀区中关村大街5号", shop.province + shop.city + shop.district + shop.address);
        assertEquals("北京市北京市海淀区中关村大街5号", text(launch(ShopSettingActivity.class), R.id.contact_address_view));
    }

    @Test
    public void addressChecks() throws Exception {
        factory("checks");
        Activity settings = launch(ShopSettingActivity.class);
        click(settings, R.id.refund_address_ll);
        Activity a = follow(settings);
        // The refund address is checked in this order: contact name, mobile (empty or seven digits
        // both fail), region, street.
        expect(a, "请输入联系人");
        type(a, R.id.refund_name_view, "王五");
        expect(a, "请输入正确的手机号码");
        type(a, R.id.contact_mobile_view, "1234567");
        expect(a, "请输入正确的手机号码");
        type(a, R.id.contact_mobile_view, "13912345678");
        expect(a, "请选择省市区");
        region(a, 0, 0, 0);
        expect(a, "请填写详细地址");

        click(settings, R.id.contact_address_ll);
        Activity c = follow(settings);
        expect(c, "请选择省市区");
        region(c, 1, 0, 0);
        expect(c, "请填写详细地址");
        // After all the failed saves, the only member's shop still has no return contact.
        assertEquals(null, server.data.members.get(0).shop.return_name);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery save decodes the written JPEG
    public void shopQrCodeShowsTheShopPageAndIsSavedByALongPress() throws Exception {
        Shop shop = factory("qr");
        Activity settings = launch(ShopSettingActivity.class);
        click(settings, R.id.qr_code_view);
        Activity qr = follow(settings);
        assertTrue(texts(root(qr)).contains("邀请码" + shop.id));
        // The drawn QR bitmap is decoded with ZXing, and its text must be the shop page URL
        // carrying the shop id.
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertEquals("http://shop.example/wap.php?app=eshop&act=other_shop_index&shop_id=" + shop.id, content);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A long press saves the image once storage permission is granted; exactly one non-empty
        // file must then be in DCIM.
        qr.findViewById(R.id.iv_qr_code).performLongClick();
        awaitToast("图片保存成功");
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void commissionTemplatesAreAddedEditedAndDeleted() throws Exception {
        Shop shop = factory("tpl");
        Activity settings = launch(ShopSettingActivity.class);
        click(settings, R.id.devidend_view);
        DevidendListActivity list = (DevidendListActivity) follow(settings);
        right(list);
        Activity add = follow(list);
        fill(add, "默认", "10", "5", "2");
        right(add);
        awaitToast("添加成功");
        assertTrue(add.isFinishing());
        // t is the server's stored object, so after the edit the same instance must show 12, with
        // still one template.
        Data.Template t = server.data.templates.get(0);
        assertEquals(Arrays.asList(shop.id, "默认", "10", "5", "2"),
                Arrays.asList(t.shop_id, t.name, t.commission1, t.commission2, t.commission3));

        // The list is reloaded by hand so the new template appears with its three percentages.
        list.onRefresh();
        ListView lv = list.findViewById(R.id.base_list);
        await(() -> lv.getAdapter().getCount() == 1);
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("一级:10%  二级:5%  三级:2%"));
        lv.performItemClick(null, 0, 0);
        Activity edit = follow(list);
        assertEquals("默认", text(edit, R.id.name_view));
        type(edit, R.id.commission1_view, "12");
        right(edit);
        awaitToast("修改成功");
        assertEquals("12", t.commission1);
        assertEquals(1, server.data.templates.size());

        // The row's delete button removes the template from the server and empties the adapter.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.del_btn).performClick();
        awaitToast("删除成功");
        assertTrue(server.data.templates.isEmpty());
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void templateIsChosenFromTheGoodsPublishScreen() throws Exception {
        USER u = factory0("choose");
        // Added through the API with call(), so the response status is not asserted.
        call("/api.php?app=commission&act=add&name=VIP&commission1=8&commission2=4&commission3=1&sign=" + u.getSign());
        Activity publish = launch(PublishGoodsActivity.class);
        click(publish, R.id.devidend_ll);
        Activity list = follow(publish);
        ListView lv = list.findViewById(R.id.base_list);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        // Picking a row in the chooser finishes it at once; the publish screen shows the name
        // after the result is relayed.
        assertTrue(list.isFinishing());
        back(publish, list);
        assertEquals("VIP", text(publish, R.id.devidend_view));
    }

    @Test
    public void templateChecks() throws Exception {
        // An empty form is refused; fields are then filled one by one, and each missing level gets
        // its own toast. No template is stored.
        factory("tplcheck");
        Activity list = launch(DevidendListActivity.class);
        right(list);
        Activity add = follow(list);
        expect(add, "请输入模板名称");
        fill(add, "A", "", "", "");
        expect(add, "请输入一级渠道商佣金");
        fill(add, "A", "1", "", "");
        expect(add, "请输入二级渠道商佣金");
        fill(add, "A", "1", "1", "");
        expect(add, "请输入三级渠道商佣金");
        assertTrue(server.data.templates.isEmpty());
    }

    @Test
    public void freeShippingThresholdIsSaved() throws Exception {
        Shop shop = factory("ship");
        Activity settings = launch(ShopSettingActivity.class);
        click(settings, R.id.free_shipping_view);
        Activity a = follow(settings);
        type(a, R.id.shipping_price, "");
        expect(a, "请输入价格");
        type(a, R.id.shipping_price, "99");
        right(a);
        awaitToast("提交成功");
        assertTrue(a.isFinishing());
        // The threshold is kept as typed, "99", on the server and in the cached shop.
        assertEquals("99", shop.free_shipping_price);
        assertEquals("99", YSharePreference.getInstance().getUser().getShop().getFree_shipping_price());
    }

    @Test
    public void annualFeeOrderIsMadeButStaysUnpaid() throws Exception {
        Shop shop = factory("annual");
        Activity main = launch(MainActivity.class);
        await(() -> main.findViewById(R.id.annual_view) != null && main.findViewById(R.id.annual_view).isShown());
        click(main, R.id.annual_view);
        Activity annual = follow(main);
        assertTrue(annual instanceof AnnualActivity);
        // The date part of expire_time, its first 10 characters, is what the annual screen shows
        // as the end date.
        String end = shop.expire_time.substring(0, 10);
        await(() -> text(annual, R.id.tip).equals("年费有效期至" + end));
        assertTrue(text(annual, R.id.begin_time).endsWith(" 至 " + end));

        right(annual);
        Activity pay = follow(annual);
        await(() -> text(pay, R.id.price_view).equals("年费：￥1000.00/年"));
        click(pay, R.id.pay_btn);
        // Payment fails because WeChat is not installed, so the fee order stays unpaid.
        awaitToast("未安装微信，无法支付");
        assertTrue(text(pay, R.id.tip_view).endsWith("未支付"));

        Activity history = launch(AnnualActivity.class);
        ListView lv = history.findViewById(R.id.list_view);
        // A fresh annual screen lists that one unpaid order for 1000.00, and the shop's expiry
        // date is unchanged.
        await(() -> lv.isShown() && lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        String row = texts(lv.getAdapter().getView(0, null, lv));
        assertTrue(row, row.contains("￥1000.00") && row.contains("未支付"));
        assertEquals(end, shop.expire_time.substring(0, 10));
    }

    // --- helpers ---

    /** A customer who opened a factory shop that the back office approved, signed in. */
    private USER factory0(String name) throws Exception {
        // Signs in, applies for a shop named name + "Shop", has the stub approve it, then signs in
        // again. The responses are not checked here.
        USER u = signIn(name);
        call("/api.php?app=eshop&act=apply&name=" + name + "Shop&sign=" + u.getSign());
        call("/stub/shop?state=approve&member=" + u.getId());
        return relogin(name);
    }

    private Shop factory(String name) throws Exception {
        // Returns the stub server's live Shop record, so tests can read what the app saved.
        return server.data.member(factory0(name).getId()).shop;
    }

    private static ViewGroup root(Activity a) {
        return (ViewGroup) a.getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the title bar's right text (保存/确定/新增/支付年费). */
    private void right(Activity a) {
        ((ViewGroup) a.findViewById(R.id.right_fr)).getChildAt(0).performClick();
        idle();
    }

    private void expect(Activity a, String toast) throws Exception {
        // Resetting first keeps an older toast with the same text from satisfying the wait.
        ShadowToast.reset();
        right(a);
        awaitToast(toast);
    }

    /** Hands the finished child's result back to the screen that started it. */
    private void back(Activity parent, Activity child) {
        // The child's own start intent identifies the request the result belongs to.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Picks province, city and district in the address picker's lists. */
    private void region(Activity a, int... items) {
        // Tapping the field opens the first list. Each item click opens the next dialog, so the
        // latest dialog is re-read before every pick.
        a.findViewById(R.id.district_view).performClick();
        for (int i : items) {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(d).clickOnItem(i);
            idle();
        }
    }

    private void fill(Activity a, String name, String c1, String c2, String c3) {
        type(a, R.id.name_view, name);
        type(a, R.id.commission1_view, c1);
        type(a, R.id.commission2_view, c2);
        type(a, R.id.commission3_view, c3);
    }

    /** Taps the row, and the picker hands back a file with these bytes. */
    private void pick(Activity settings, int row, byte[] bytes) throws Exception {
        click(settings, row);
        // The row must start a get-content picker. A temp file with the given bytes is returned as
        // RESULT_OK with its file Uri.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File f = File.createTempFile("pick", ".jpg");
        Files.write(f.toPath(), bytes);
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        idle();
    }

    private static byte[] get(String url) throws Exception {
        // Reads the whole resource at the URL into memory.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
