/*
 * Runs the app's main screen under Robolectric against a stub server and checks what each role
 * sees: the tab bar, the home page of customers, factories and distributors, the open-shop form,
 * the dashboard numbers and shortcuts, the update check and the red dots. Each test first builds
 * server state through the API and stub endpoints (factory, distributorOf, order, publish), then
 * builds MainActivity with mainController. mainController records every controller in mains, so
 * closeMains can tear them down after the test. Views are reached through home(), which looks for
 * the HomeFragment. Update tests follow one chain: confirm the dialog, answer the storage request
 * with answerStorage, then check the toast, the saved file or the install intent.
 */
package com.ixlevio.yidian;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlevio.yidian.activity.DistributorActivity;
import com.ixlevio.yidian.activity.FactoryManagerActivity;
import com.ixlevio.yidian.activity.GoodsManagerActivity;
import com.ixlevio.yidian.activity.IncomeActivity;
import com.ixlevio.yidian.activity.MainActivity;
import com.ixlevio.yidian.activity.MyFansActivity;
import com.ixlevio.yidian.activity.OpenFactoryShopActivity;
import com.ixlevio.yidian.activity.ProxyShopListActivity;
import com.ixlevio.yidian.activity.ShopDetailActivity;
import com.ixlevio.yidian.activity.ShopSettingActivity;
import com.ixlevio.yidian.bean.SHOP;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.store.OpenShopStore;
import com.ixlevio.yidian.fragment.HomeFragment;
import com.ixlevio.yidian.utils.YSharePreference;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.Member;
import stubserver.Shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, the home page of each role, becoming a seller, the update check and the red dots. */
public class HomeTest extends AppTest {
    /**
     * Every controller built in the current test, in the order built, so mains.get(0) is the first
     * main screen the test opened. JUnit makes a new instance per test, so the list starts empty
     * each time.
     */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    @After
    public void closeMains() {
        for (ActivityController<MainActivity> c : mains) {
            try {
                // Pause, stop and destroy run in lifecycle order from the resumed state setup
                // left; a test that already paused or finished its screen would make this chain
                // throw.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) { // already gone
            }
        }
    }

    @Test
    public void tabsSwitchAndBackTwiceWithinTwoSecondsExits() throws Exception {
        signIn("ann");
        MainActivity m = main();
        ViewPager pager = (ViewPager) m.findViewById(R.id.tabmain_viewPager);
        // Clicking tabs[i] expects page (i + 1) % 5: supply is page 1, order 2, chat 3, me 4, home
        // 0, so the last click returns to the start.
        int[] tabs = {R.id.supply_radio, R.id.order_radio, R.id.chat_radio, R.id.me_radio, R.id.home_radio};
        for (int i = 0; i < tabs.length; i++) {
            click(m, tabs[i]);
            assertEquals((i + 1) % 5, pager.getCurrentItem());
            assertTrue(m.findViewById(tabs[i]).isSelected());
            // (i + 4) % 5 is the tab clicked just before; for i = 0 it is home, which was selected
            // when the screen opened.
            assertFalse(m.findViewById(tabs[(i + 4) % 5]).isSelected());
        }
        // The first back press only shows the hint; the 2100 ms sleep runs past the two-second
        // window, so the next press counts as a first press again and the screen stays, while the
        // third, inside the window, finishes it.
        m.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        m.onBackPressed();
        assertFalse(m.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    @Test
    public void homeShowsThePageOfTheRoleAndTheShopState() throws Exception {
        signIn("cus");
        // A plain customer gets the factory-shop offer; a factory whose shop state is null is
        // still under review.
        assertTrue(texts(home(main())).contains("我是厂家，开店"));
        USER f = factory("fab", null);
        assertTrue(texts(home(main())).contains("您的店铺正在审核中"));
        ok("/stub/shop?state=freeze&member=" + f.getId());
        // The freeze is set only on the server, so the user signs in again before a fresh main
        // screen is built.
        relogin("fab");
        assertTrue(texts(home(main())).contains("您的店铺已被冻结"));
    }

    @Test
    public void dashboardsShowTheNumbersTheServerComputes() throws Exception {
        USER f = factory("maker", "approve");
        USER d = distributorOf(f, "dist");
        String goods = goods(f);
        // Two units are bought directly and one through the distributor. With price p, 2p + (p -
        // 5) = 145 gives p = 50, matching the comment below.
        order(goods, "2", null);
        order(goods, "1", d);
        relogin("maker");
        View home = home(main());
        // total income, orders this week, income this week, all orders; the factory keeps all of the
        // first order and 45 of the second (5 went to the distributor)
        await(() -> "145.00 2 145.00 2".equals(tiles(home)));
        relogin("dist");
        View dhome = home(main());
        // The distributor's tiles show the 5.00 commission and its single order, printed with two
        // decimals in the count tiles as well.
        await(() -> "5.00 1.00 5.00 1.00".equals(tiles(dhome)));
    }

    @Test
    public void customerBecomesDistributorAndItsOrderTileOpensTheOrderTab() throws Exception {
        signIn("cora");
        MainActivity m = main();
        tap(home(m).findViewById(R.id.distributor_view));
        // Cancelling the confirmation must leave the server's member type unchanged.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertEquals(Member.CUSTOMER, member("cora").member_type);
        tap(home(m).findViewById(R.id.distributor_view));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要成为渠道商？"));
        clickText(confirm.getWindow().getDecorView(), "确定");
        await(() -> texts(home(m)).contains("渠道管理"));
        Member cora = member("cora");
        assertEquals(Member.DISTRIBUTOR, cora.member_type);
        assertEquals(Shop.NORMAL, cora.shop.status);
        // The order tile is tapped only after the saved user holds the new shop.
        await(() -> YSharePreference.getInstance().getUser().getShop() != null);
        tap(home(m).findViewById(R.id.order_manager_view));
        // Page 2 is the order tab, as in the tab walk above.
        assertEquals(2, ((ViewPager) m.findViewById(R.id.tabmain_viewPager)).getCurrentItem());
        assertTrue(m.findViewById(R.id.order_radio).isSelected());
    }

    @Test
    public void openFactoryShopChecksEveryFieldThenApplies() throws Exception {
        signIn("opal");
        // Two shop types are created in this order; the category dialog later picks item 1, which
        // the final check matches with server.data.types.get(1).
        ok("/stub/type?name=" + URLEncoder.encode("服装", "UTF-8"));
        ok("/stub/type?name=" + URLEncoder.encode("鞋帽", "UTF-8"));
        // Camera and storage are granted up front, so the first intent a slot starts is expected
        // to be the picker that upload checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MainActivity> mc = mainController();
        tap(home(mc.get()).findViewById(R.id.factory_view));
        // The main screen is paused while the form runs and resumed at the end to see its home
        // page refresh.
        mc.pause();
        Activity a = follow(mc.get());
        assertTrue(a instanceof OpenFactoryShopActivity);
        OpenShopStore store = OpenShopStore.get(null);
        // Each submit made before the next field is filled must stop with that field's toast and
        // leave the loading view hidden.
        expectCheck(a, "请上传营业执照");
        upload(a, R.id.licence_view, () -> store.getShop().getBusiness_license_pic());
        expectCheck(a, "请上传身份证正面");
        upload(a, R.id.id_card_front_view, () -> store.getShop().getIdcard_pic1());
        expectCheck(a, "请上传身份证背面");
        upload(a, R.id.id_card_back_view, () -> store.getShop().getIdcard_pic2());
        // The fourth picture gets no check before it: after the ID card back, the next toast
        // expected is the shop-name one.
        upload(a, R.id.other_view, () -> store.getShop().getOther_pic());
        // Even entries are the toast expected before filling, odd entries the text typed into
        // fields[i]. For example i = 1 expects the legal-person phone prompt and types 12345, then
        // i = 2 expects the format toast for that same field and types a valid number.
        String[] typed = {"请输入店铺名称", "Opal Shoes", "请输入法人电话", "12345", "手机号码格式不正确", "13900000001",
                "请输入联系人姓名", "Opal", "请输入联系电话", "2345", "手机号码格式不正确", "13900000002"};
        int[] fields = {R.id.shop_name_view, R.id.law_man_view, R.id.law_man_view, R.id.contact_man_view,
                R.id.mobile_view, R.id.mobile_view};
        for (int i = 0; i < fields.length; i++) {
            expectCheck(a, typed[2 * i]);
            type(a, fields[i], typed[2 * i + 1]);
        }
        expectCheck(a, "请选择省市区");
        click(a, R.id.address_view);
        // Items 2, 1, 1 are chosen in three successive dialogs: province, then city, then
        // district.
        for (int item : new int[]{2, 1, 1}) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            idle();
        }
        assertEquals("广东省深圳市南山区", text(a.getWindow().getDecorView(), R.id.address_view));
        expectCheck(a, "请输入详细地址");
        type(a, R.id.street_view, "1 Main Road");
        click(a, R.id.category_view);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        click(a, R.id.submit_btn);
        await(a::isFinishing);

        Member opal = member("opal");
        assertEquals(Member.FACTORY, opal.member_type);
        Shop shop = opal.shop;
        assertEquals(Shop.AUDIT, shop.status);
        // The stored fields are joined with "|" so one comparison covers them all, ending with the
        // id of the second type created.
        assertEquals("Opal Shoes|13900000001|Opal|13900000002|广东省|深圳市|南山区|1 Main Road|" + server.data.types.get(1).get("id"),
                String.join("|", shop.name, shop.legal_person_mobile, shop.contacter, shop.mobile, shop.province,
                        shop.city, shop.district, shop.address, shop.type_id));
        for (String pic : new String[]{shop.business_license_pic, shop.idcard_pic1, shop.idcard_pic2, shop.other_pic}) {
            // Each picture URL starting with the server base shows the file went through the
            // upload and not only into the form.
            assertTrue(pic, pic.startsWith(server.base()));
        }
        // Resuming the paused main screen makes its home page show the new shop under review.
        mc.resume();
        idle();
        assertTrue(texts(home(mc.get())).contains("您的店铺正在审核中"));
    }

    @Test
    public void factoryOrderTilesOpenTheOrderTabAlsoAfterComingBack() throws Exception {
        factory("tile", "approve");
        ActivityController<MainActivity> mc = mainController();
        MainActivity m = mc.get();
        ViewPager pager = (ViewPager) m.findViewById(R.id.tabmain_viewPager);
        tap(home(m).findViewById(R.id.week_order));
        assertEquals(2, pager.getCurrentItem());
        click(m, R.id.home_radio);
        mc.pause().stop();
        // The restart path (pause, stop, restart, start, resume) is the one a user takes when
        // leaving and coming back, and the tiles must still switch tabs after it.
        mc.restart().start().resume();
        idle();
        assertEquals(0, m.getSupportFragmentManager().getBackStackEntryCount());   // the home page is replaced, not stacked
        assertEquals(0, pager.getCurrentItem());
        tap(home(m).findViewById(R.id.total_order));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(m.findViewById(R.id.order_radio).isSelected());
    }

    @Test
    public void dashboardShortcutsOpenTheirScreens() throws Exception {
        USER f = factory("short", "approve");
        // With the server unreachable, the preview must open from the user already saved at
        // sign-in.
        YSharePreference.getInstance().setServer("http://127.0.0.1:1");   // the preview opens before any answer
        clickText(home(main()), "店铺预览");
        // mains.get(0) is the main screen built one line above, the one that started the preview.
        assertEquals(f.getShop().getId(), ((SHOP) assertStarted(mains.get(0).get(), ShopDetailActivity.class).getSerializableExtra("shop")).getId());
        YSharePreference.getInstance().setServer(server.base());
        MainActivity m = main();
        View home = home(m);
        // Pairs of view id and expected screen; for a factory the distributor tile opens the shop
        // settings.
        shortcuts(m, R.id.income_ll, IncomeActivity.class, R.id.goods_manager_view, GoodsManagerActivity.class,
                R.id.shop_view, DistributorActivity.class, R.id.distributor_view, ShopSettingActivity.class,
                R.id.fans_view, MyFansActivity.class, R.id.factory_manager, FactoryManagerActivity.class);
        await(() -> YSharePreference.getInstance().getUser().getShop() != null);
        clickText(home, "店铺预览");
        Intent preview = assertStarted(m, ShopDetailActivity.class);
        assertEquals(f.getShop().getId(), ((SHOP) preview.getSerializableExtra("shop")).getId());

        // distributorOf leaves the distributor signed in, so the next main screen is the
        // distributor's, where the same tiles lead elsewhere.
        distributorOf(f, "sd");
        shortcuts(main(), R.id.distributor_view, DistributorActivity.class, R.id.shop_view, ProxyShopListActivity.class,
                R.id.income_ll, IncomeActivity.class);
    }

    @Test
    public void automaticUpdateCheckDownloadsANewerVersion() throws Exception {
        signIn("up");
        // Any bytes serve as the package here; the test checks only that they arrive unchanged on
        // storage.
        byte[] apk = "the new app".getBytes("UTF-8");
        publish("2.0", apk);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity m = main();
        AlertDialog dialog = awaitUpdateDialog(null);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("请升级APP至版本2.0"));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("更新内容：修复问题"));
        download(m, dialog);
        Intent[] install = new Intent[1];
        await(() -> {
            // Started intents are drained until a VIEW intent turns up; others, such as the
            // permission request, are skipped.
            for (Intent i; install[0] == null && (i = shadowOf(m).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            }
            return install[0] != null;
        });
        // The installer gets a content URI with the package MIME type, not a file path.
        assertEquals("content", install[0].getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "app-update.apk").toPath()));
    }

    @Test
    public void anOlderVersionIsNotOfferedThoughItsPartHasMoreDigits() throws Exception {
        signIn("old");
        publish("0.11", null);
        main();
        // A cleared cancel flag is taken as the end of the check; no dialog may have appeared by
        // then.
        await(() -> !YSharePreference.getInstance().isCancel());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDeniedStorageAccessFetchesNothingAndClosesTheProgress() throws Exception {
        // -1 is the platform's denied result, so nothing is fetched.
        confirmUpdate(-1, false);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "app-update.apk").exists());
    }

    @Test
    public void aFailedDownloadClosesTheProgressAndSaysSo() throws Exception {
        // 0 is granted, but the server is stopped before the confirm, so the download itself
        // fails.
        confirmUpdate(0, true);
        awaitToast("下载失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void memberTabUpdateCheckShowsNothingForTheSameVersionAndRefusesAForeignPackage() throws Exception {
        signIn("mu");
        publish("1.0", null);
        MainActivity m = main();
        await(() -> !YSharePreference.getInstance().isCancel());
        click(m, R.id.me_radio);
        YSharePreference.getInstance().setCancel(true);   // before the tap: its answer may come at once
        click(m, R.id.update_view);
        assertEquals("正在检查版本更新..", ShadowToast.getTextOfLatestToast());
        await(() -> !YSharePreference.getInstance().isCancel());
        assertNull(ShadowDialog.getLatestDialog());
        publish("0.11", null);   // older than 1.0, though its digits make the larger number
        YSharePreference.getInstance().setCancel(true);
        click(m, R.id.update_view);
        await(() -> !YSharePreference.getInstance().isCancel());
        assertNull(ShadowDialog.getLatestDialog());

        // The served bytes are not a real signed package, so the check after download must reject
        // them.
        byte[] apk = "not signed by us".getBytes("UTF-8");
        publish("1.1", apk);
        click(m, R.id.update_view);
        AlertDialog dialog = awaitUpdateDialog(null);
        // Storage removed after the dialog shows makes the confirm stop with the SD-card toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("SD卡不可用，请插入SD卡", ShadowToast.getTextOfLatestToast());

        click(m, R.id.update_view);
        // Passing the previous dialog makes the wait require a new one from this tap.
        dialog = awaitUpdateDialog(dialog);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        answerStorage(m, -1);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // denied: no download, the bar closes

        click(m, R.id.update_view);
        dialog = awaitUpdateDialog(dialog);
        download(m, dialog);
        awaitToast("安装包校验失败");
        // Downloads from this tab are saved as youbesun.apk, unlike the app-update.apk of the
        // automatic check.
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "youbesun.apk").toPath()));
        // After the failed check no started intent may be an install VIEW.
        for (Intent i; (i = shadowOf(m).getNextStartedActivity()) != null; ) assertFalse(Intent.ACTION_VIEW.equals(i.getAction()));

        ShadowToast.reset();   // a second download from the same tab, on Android 6: storage is asked there too
        click(m, R.id.update_view);
        dialog = awaitUpdateDialog(dialog);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 23 only around the confirm, so that path asks for storage, and is
        // restored before the answer is handed back.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        answerStorage(m, 0);
        awaitToast("安装包校验失败");
    }

    @Test
    public void redDotsShowTheServersCountersAndTheChatsUnreadCount() throws Exception {
        factory("dots", "approve");
        distributorApplying(relogin("dots"), "dapp");
        String order = order(goods(relogin("dots")), "1", null);
        // A throwaway chat user sends a message to the factory's id, then the factory logs in to
        // chat, leaving one unread message.
        chat("talker" + System.nanoTime(), "pw1");
        String fid = member("dots").id + "";
        EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage("hello", fid));
        chat(fid, "secret1");
        USER f = relogin("dots");
        MainActivity m = main();
        int[] dots = {R.id.home_dot, R.id.order_dot, R.id.me_dot, R.id.chat_dot};
        for (int dot : dots) await(() -> m.findViewById(dot).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home(m).findViewById(R.id.shop_dot).getVisibility());
        // The home tab's own counter is 1; the total below sums the notices named in its comment.
        assertEquals(1, YSharePreference.getInstance().getIndex_notify());
        // shop approved, new order, reseller application
        assertEquals(3, YSharePreference.getInstance().getNotify());

        // Opening the order's detail on the server marks it seen; pause and resume make the screen
        // reload the counters.
        ok("/api.php?app=shop_order&act=detail&sign=" + f.getSign() + "&id=" + order);
        mains.get(0).pause().resume();
        await(() -> m.findViewById(R.id.order_dot).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, m.findViewById(R.id.home_dot).getVisibility());
        // Logging out of chat keeps the factory's session from carrying into later tests.
        EMChatManager.getInstance().logout();
    }

    // ---- helpers

    private MainActivity main() {
        return mainController().get();
    }

    private ActivityController<MainActivity> mainController() {
        // setup() runs create, start, resume and visible; idle() then lets posted work and answers
        // settle before the test looks.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        mains.add(c);
        c.setup();
        idle();
        return c;
    }

    /** The view of the home tab, with the page it chose. */
    private static View home(MainActivity m) {
        // The home tab is found by fragment type, not by position, since the pager holds several
        // fragments.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        throw new AssertionError("no home tab");
    }

    /**
     * Tiles are joined with single spaces in the order the dashboard test compares: income, today,
     * week, orders.
     */
    private static String tiles(View home) {
        return text(home, R.id.income_view) + " " + text(home, R.id.today_income_view) + " "
                + text(home, R.id.week_income_view) + " " + text(home, R.id.orders_view);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void tap(View v) {
        v.performClick();
        idle();
    }

    private void clickText(View v, String text) {
        tap(find(v, text));
    }

    private void shortcuts(MainActivity m, Object... idThenScreen) {
        // Arguments alternate between a view id and the screen that tapping it must start.
        for (int i = 0; i < idThenScreen.length; i += 2) {
            tap(home(m).findViewById((Integer) idThenScreen[i]));
            assertStarted(m, (Class<?>) idThenScreen[i + 1]);
        }
    }

    private Intent assertStarted(Activity from, Class<?> cls) {
        // getNextStartedActivity removes the intent from the queue; when none was started, null is
        // compared against the class name, so the assert fails with it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private void expectCheck(Activity a, String toast) throws Exception {
        // The toast is reset first so an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        click(a, R.id.submit_btn);
        awaitToast(toast);
        assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());
    }

    /** Taps an image slot and answers the picker with a file, as the gallery would. */
    private void upload(Activity a, int slot, java.util.concurrent.Callable<String> stored) throws Exception {
        click(a, slot);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = File.createTempFile("doc", ".jpg");
        // The slot id is the last byte, so each picture's file content differs.
        Files.write(file.toPath(), new byte[]{1, 2, 3, (byte) slot});
        // The result comes back as the gallery's would, RESULT_OK with the file URI as data.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // String.valueOf turns a still-null URL into "null", so the poll keeps waiting instead of
        // throwing.
        await(() -> String.valueOf(stored.call()).startsWith(server.base()));
    }

    /** Confirms the offered update (the server gone by then, when asked) and answers the storage request. */
    private void confirmUpdate(int grant, boolean serverGone) throws Exception {
        signIn("up");
        publish("2.0", "the new app".getBytes("UTF-8"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity m = main();
        AlertDialog dialog = awaitUpdateDialog(null);
        // Stopping the server between offer and confirm makes the later download fail.
        if (serverGone) server.stop();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        answerStorage(m, grant);
    }

    /** Confirms the update dialog; the user grants storage access when asked. */
    private void download(MainActivity m, AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Permissions are granted in the shadow application as well as answered, so later checks
        // see storage as allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        answerStorage(m, 0);
    }

    /**
     * The permission names sent back with each answer; their order matches the two results in
     * answerStorage.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The user's answer to the storage request just made, handed back as the platform does. */
    private void answerStorage(MainActivity m, int result) {
        Intent ask = null;
        // All started intents are drained and the last permission request kept, since the picker
        // or other intents may sit before it.
        for (Intent i; (i = shadowOf(m).getNextStartedActivity()) != null; ) {
            if (i.getAction() != null && i.getAction().endsWith("REQUEST_PERMISSIONS")) ask = i;
        }
        assertTrue("no storage request", ask != null);
        // Both permissions get the same result, so -1 denies all of storage and 0 grants all of
        // it.
        shadowOf(m).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
    }

    private AlertDialog awaitUpdateDialog(Dialog handled) throws Exception {
        // The dialog must differ from the one already handled (null for the first), be showing and
        // be an AlertDialog, so the progress dialog does not count.
        await(() -> ShadowDialog.getLatestDialog() != handled && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String id(String path) throws Exception {
        return ok(path).getAsJsonObject().get("id").getAsString();
    }

    private JsonElement ok(String path) throws Exception {
        JsonObject o = call(path);
        // Every stub or API call must answer status 1; the JSON is the message on failure.
        assertEquals(o.toString(), 1, o.get("status").getAsInt());
        return o.get("data");
    }

    /** A customer who applied for a factory shop; state "approve", "freeze" or null (under review). */
    private USER factory(String name, String state) throws Exception {
        USER u = signIn(name);
        ok("/api.php?app=eshop&act=apply&name=" + name + "-shop&sign=" + u.getSign());
        // A null state leaves the new shop under review; the user signs in again so the saved user
        // carries the shop.
        if (state != null) ok("/stub/shop?member=" + u.getId() + "&state=" + state);
        return relogin(name);
    }

    /** A distributor whose application to resell for the factory is still open. */
    private USER distributorApplying(USER factory, String name) throws Exception {
        USER d = signIn(name);
        // The member first becomes a distributor, then applies to resell for the factory's shop.
        ok("/api.php?home&act=to_be_reseller&sign=" + d.getSign());
        ok("/api.php?app=eshop&act=reseller_apply&reason=r&sign=" + d.getSign() + "&shop_id=" + factory.getShop().getId());
        return relogin(name);
    }

    private USER distributorOf(USER factory, String name) throws Exception {
        USER d = distributorApplying(factory, name);
        // Takes the first open application in the factory's list; the tests make one per factory.
        String id = call("/api.php?app=eshop&act=reseller_apply_list&sign=" + factory.getSign())
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        ok("/api.php?app=eshop&act=reseller_apply_audit&status=1&id=" + id + "&sign=" + factory.getSign());
        return d;
    }

    /** A new customer orders and pays; through the distributor's shop when given. */
    private String order(String goods, String count, USER reseller) throws Exception {
        // nextId gives each buyer a fresh user name.
        String buyer = id("/stub/member?type=customer&password=x&user_name=buyer" + server.data.nextId());
        // Goods are given as id:count, and the reseller's shop only when the order goes through a
        // distributor.
        String id = id("/stub/order?member=" + buyer + "&goods=" + goods + ":" + count
                + (reseller == null ? "" : "&reseller=" + reseller.getShop().getId()));
        ok("/stub/pay?order=" + id);
        return id;
    }

    private Member member(String name) {
        for (Member m : server.data.members) if (name.equals(m.name)) return m;
        throw new AssertionError("no member " + name);
    }

    /** Publishes an app version as the back office does; bytes, when given, are the served package. */
    private void publish(String version, byte[] apk) throws Exception {
        // The version and its notes go in the query; the body is the package, empty when no bytes
        // are given.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "/stub/version?version=" + version
                + "&content=" + URLEncoder.encode("<p>修复问题</p>", "UTF-8")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/octet-stream");
        try (OutputStream out = c.getOutputStream()) {
            out.write(apk == null ? new byte[0] : apk);
        }
        assertEquals(200, c.getResponseCode());
        // The response stream is closed after reading the code so the connection is released.
        c.getInputStream().close();
    }

    private static void chat(String user, String password) {
        EMChatManager.getInstance().login(user, password, new EMCallBack() {
            @Override public void onSuccess() { }

            @Override public void onError(int code, String message) {
                throw new AssertionError(message);
            }

            @Override public void onProgress(int progress, String status) { }
        });
    }
}
