/*
 * Tests the distributor screens of a factory and of a distributor against the per-test server.
 * Factories and distributors are created through the API the app uses. Reseller links are added
 * straight into server.data.resellers with link, and then the user logs in again so the device
 * sees the current role and shop. Screens are driven through the UI. Lists are read by asking each
 * list's adapter to build its rows (row, rows, names), so the checks do not depend on what is laid
 * out. Server state is checked afterwards through list, home and reseller.
 */
package com.ixlevio.yidian;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlevio.yidian.activity.*;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.store.DistributorApplyProxyStore;
import com.ixlevio.yidian.fragment.DistributorFragment;
import com.ixlevio.yidian.utils.YSharePreference;
import com.ixlevio.yidian.view.TitleBar;
import com.squareup.otto.Bus;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.camera.CameraManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.Data;
import stubserver.Shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Distributor jobs (J32-J36, J9, J44): my distributors, search, invite, applications, agency shops, fans. */
public class DistributorTest extends AppTest {

    /** J32: the four sort tabs from the factory dashboard, paging, and a row's detail with its contacts. */
    @Test
    public void myDistributorsSortedByTabAndDetail() throws Exception {
        USER f = factory("fac");
        // alice and bob are linked directly under the factory (parent 0). carl is linked under
        // alice's shop, which makes him her second level.
        Shop a = link(f, distributor("alice"), 0), b = link(f, distributor("bob"), 0);
        Shop c = link(f, distributor("carl"), a.id);
        // The mobile is set on the server's shop object that link returned. The detail screen and
        // its text and dial intents show it.
        a.mobile = "13900000001";
        // never counted on a home page: bob 3 orders; alice 1 + carl's (her 5 %); carl 1, paid (his 10 %)
        String order = "/stub/order?goods=" + goods(f) + ":2&member=" + signIn("buyer").getId() + "&reseller=";
        // Each order buys 2 of the 50.00 goods. bob's shop gets three orders and alice's shop gets
        // one, all left unpaid.
        for (Shop via : new Shop[]{b, b, b, a}) call(order + via.id);
        // carl's order is the only paid one. 2 × 50.00 is 100.00, so alice's 5 % second-level
        // share is ￥5.00, as 700 expects.
        call("/stub/pay?order=" + call(order + c.id).getAsJsonObject("data").get("id").getAsString());
        relogin("fac");
        Activity d = fromHome(R.id.shop_view);
        assertTrue(d instanceof DistributorActivity);
        // The default tab lists the three shops in the reverse of the order they were linked.
        await(() -> names(page(d)).equals("carl bob alice"));
        // Each entry pairs a sort tab's button with the names it should list.
        Object[][] tabs = {{R.id.button2, "alice bob carl"}, {R.id.button3, "bob alice carl"}, {R.id.button4, "carl alice bob"}};
        for (Object[] t : tabs) {
            click(d, (Integer) t[0]);
            // Each tab loads its own answer, so the order is awaited after every switch.
            await(() -> names(page(d)).equals(t[1]));
        }
        // The last tab lists "carl alice bob", so row 1 is alice.
        Activity detail = open(d, page(d), 1);
        assertTrue(detail instanceof DistributorDetailActivity);
        String shown = texts(decor(detail));
        // alice's detail: one channel (carl), two orders (hers and carl's), and ￥5.00 income from
        // carl's paid order.
        assertTrue(shown, shown.contains("alice\n13900000001\n加入日期") && shown.contains("渠道数\n1个\n订单数\n2笔\n收入\n￥5.00\n直销收入\n￥") && shown.contains("二级收入\n￥"));
        // The right text opens a web page whose URL carries alice's shop id and the signed-in
        // user's sign.
        rightText(detail).performClick();
        assertTrue(next(detail).getStringExtra("url").contains("act=statistic&id=" + a.id + "&sign=" + YSharePreference.getInstance().getUser().getSign()));
        click(detail, R.id.chat_btn);
        assertEquals(ChatActivity.class.getName(), next(detail).getComponent().getClassName());
        click(detail, R.id.text_btn);
        assertEquals("smsto:13900000001", next(detail).getData().toString());
        // Phone permission is granted before the tap. The tap then leads to an ACTION_DIAL intent
        // with the tel: number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.mobile_btn);
        Intent dial = next(detail);
        assertEquals(Intent.ACTION_DIAL + " tel:13900000001", dial.getAction() + " " + dial.getData());

        // Nine more links give 12 distributors in all.
        for (int i = 0; i < 9; i++) link(f, distributor("d" + i), 0);
        relogin("fac");
        tab(d).onRefresh();   // pulled down: page 0 holds 10 rows
        // The first page holds 10 rows, and loading more adds the remaining 2.
        await(() -> rows(page(d)).size() == 10);
        tab(d).onLoad();      // scrolled to the end: page 1 adds the rest
        await(() -> rows(page(d)).size() == 12);
    }

    /** J33 and J34: search by name or mobile from "查找" (still heard after a return); invite through the share sheet. */
    @Test
    public void searchDistributorsAndInvite() throws Exception {
        USER f = factory("fac");
        link(f, distributor("alice"), 0);
        // bob's shop gets a mobile so that the digit query "0000002" can find him.
        link(f, distributor("bob"), 0).mobile = "13900000002";
        relogin("fac");
        DistributorActivity d = launch(DistributorActivity.class);
        await(() -> names(page(d)).equals("bob alice"));   // the tab's answer is in before the search (shared store)
        // The distributor screen's right text opens the search screen.
        rightText(d).performClick();
        Activity s = follow(d);
        assertTrue(s instanceof SearchActivity);
        // each result differs from the one before, so each await waits for that query's own answer
        for (String[] q : new String[][]{{"bob", "bob"}, {"ali", "alice"}, {"0000002", "bob"}, {"zed", ""}}) {
            // search types the keyword into the title bar's centre field and taps the right text.
            search(s, q[0]);
            await(() -> names(s).equals(q[1]));
            if (q[0].equals("bob")) {   // open the row, then come back
                assertTrue(open(s, s, 0) instanceof DistributorDetailActivity);
                // Pausing and resuming the search screen acts as a return from the detail screen.
                // The later queries still get answers.
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(s);
                InstrumentationRegistry.getInstrumentation().callActivityOnResume(s);
            }
            if (q[0].equals("ali")) ((SearchActivity) s).onLoad();   // scrolled to the end; the next keyword starts at page 0
        }
        // An empty keyword is refused at once. settle then lets any answer still on its way land,
        // and the list must still be empty from the "zed" query.
        search(s, "");
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("", names(s));

        click(d, R.id.invite);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertTrue(texts(decor(share)).contains("分享到\n微信好友\n微信朋友圈\n取消"));
        // Tapping the WeChat friend entry when WeChat is not installed raises a toast and closes
        // the share dialog.
        find(decor(share), "微信好友").performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }

    /** J35: a factory reviews an application, sees its licence, agrees: the applicant becomes its distributor. */
    @Test
    public void factoryAgreesToAnApplication() throws Exception {
        USER f = factory("fac");
        USER ivan = distributor("ivan");
        link(f, ivan, 0);
        USER dan = distributor("dan");
        // Everything after mobile= is appended as is, so the string also carries the reason, type,
        // licence picture and invite code. The invite code is ivan's shop id.
        applyTo(f, dan, "13900000003&reason=sell+tea&reseller_type=%E4%B8%AA%E4%BA%BA&id_pic=http://pic/l.png&invite_code="
                + ivan.getShop().getId());
        relogin("fac");
        // The server's home answer counts the one pending application.
        assertEquals(1, home(f).get("index_notify").getAsInt());
        // The count stored on the device is set to 2, so that the drop to 1 at 779 shows agreeing
        // lowers it by exactly one.
        YSharePreference.getInstance().setIndex_notify(2);
        Activity audit = openAudit("dan\n13900000003\n");
        String shown = texts(decor(audit));
        assertTrue(shown, shown.contains("dan\n13900000003\nsell tea") && shown.contains("个人") && shown.contains("ivan"));
        click(audit, R.id.licence_view);
        Intent big = next(audit);
        assertEquals("http://pic/l.png", big.getStringExtra("remotepath"));
        // Launching the intent the licence tap produced shows the big-image screen.
        assertTrue(texts(decor(launch(ShowBigImage.class, big))).contains("查看图片"));
        click(audit, R.id.aggree_view);
        awaitToast("您已同意该申请");
        assertTrue(audit.isFinishing());
        assertEquals(1, YSharePreference.getInstance().getIndex_notify());
        assertEquals(0, home(f).get("index_notify").getAsInt());
        // The new link's parent shop is ivan's shop, taken from the application's invite code.
        assertEquals(ivan.getShop().getId(), String.valueOf(reseller(f, dan).parent_shop_id));
        assertEquals(0, list(f, "reseller_apply_list").size());
    }

    /** J35 rules: a refusal makes no distributor; a distributor has no review entry and lists the shops it invited. */
    @Test
    public void rejectedApplicationAndDistributorView() throws Exception {
        USER f = factory("fac");
        USER ivan = distributor("ivan");
        link(f, ivan, 0);
        // eve is linked under ivan's shop, so ivan's own distributor list later shows her.
        link(f, distributor("eve"), Integer.parseInt(ivan.getShop().getId()));
        applyTo(f, distributor("dan"), "13900000004&reason=x");
        relogin("fac");
        Activity audit = openAudit("dan\n13900000004\n");
        click(audit, R.id.disagree_view);
        awaitToast("您已拒绝该申请");
        assertTrue(audit.isFinishing());
        // relogin returns dan's current user. No link between the factory and dan exists after the
        // refusal.
        assertNull(reseller(f, relogin("dan")));
        assertEquals(0, list(f, "reseller_apply_list").size());

        // Logged in as the distributor ivan. His dashboard tile opens the same distributor screen,
        // without the review entry.
        relogin("ivan");
        Activity d = fromHome(R.id.distributor_view);
        assertEquals(View.GONE, d.findViewById(R.id.check).getVisibility());
        await(() -> names(page(d)).equals("eve"));
        // A distributor's view of a row's detail hides the total section.
        assertEquals(View.GONE, open(d, page(d), 0).findViewById(R.id.total).getVisibility());
    }

    /** J9: a distributor applies from a factory's shop page: type, scanned invite code, mobile, reason, licence. */
    @Test
    public void applyToBeAResellerFromTheShopPage() throws Exception {
        USER f = factory("fac");
        USER ivan = distributor("ivan");
        // The mobile is set on the server's member before logging in, so the login answer carries
        // it and the form is filled from it (816).
        server.data.member(Integer.parseInt(distributor("dan").getId())).mobile = "13900000005";
        relogin("dan");
        DistributorApplyActivity apply = openApply(f);
        assertEquals("13900000005", ((TextView) apply.findViewById(R.id.mobile_view)).getText().toString());
        // Chooses item 1 of the type dialog. At 837 the submitted type is expected to be the
        // string that item stands for.
        chooseType(apply, 1);
        click(apply, R.id.qr_code_view);
        Intent scan = next(apply);
        // The scan intent carries no goods, so CaptureActivity returns the first decoded text as
        // "result".
        Activity capture = launch(CaptureActivity.class, scan);
        String code = "http://app.example/wap.php?tpl=invite.code&code=" + ivan.getShop().getId();
        // Hands the text to the decode target that CaptureActivity set in its onResume.
        assertTrue(CameraManager.get().decoded(code));
        // The decoded text arrives as a message on the main looper, so idle runs the handler,
        // which sets the result and finishes.
        idle();
        assertTrue(capture.isFinishing());
        // Delivers the capture screen's result to the apply screen as the answer to its scan
        // request.
        shadowOf(apply).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        // The whole scanned URL, not just the shop id, becomes the invite code.
        assertEquals(code, ((TextView) apply.findViewById(R.id.invite_code_view)).getText().toString());
        type(apply, R.id.reason_view, "good shop");
        uploadLicence(apply);
        click(apply, R.id.submit_btn);
        awaitToast("申请已提交");
        assertTrue(apply.isFinishing());
        JsonObject sent = list(f, "reseller_apply_list").get(0).getAsJsonObject();
        String got = "";
        // Joins the fields, each followed by "|", so a single assertion compares all of them in
        // order.
        for (String k : new String[]{"name", "mobile", "reseller_type", "reason", "invite_code", "invitor_shop_name"}) {
            got += sent.get(k).getAsString() + "|";
        }
        // The server resolved the invite to ivan's shop and sent its name back as
        // invitor_shop_name.
        assertEquals("dan|13900000005|公司|good shop|" + code + "|ivan|", got);
        assertTrue(sent.get("id_pic").getAsString().startsWith(server.base() + "/uploads/"));
    }

    /** J9 rules: each check of the form in turn, then the server's refusal of a second pending application. */
    @Test
    public void applyChecksAndRefusal() throws Exception {
        USER f = factory("fac");
        // dan already has a pending application, so the final submit is refused by the server.
        applyTo(f, distributor("dan"), "13900000006&reason=x");
        DistributorApplyProxyStore.get(Dispatcher.get(new Bus())).setLicenceImage(null); // as after a fresh start
        DistributorApplyActivity apply = openApply(f);
        // Each step names a field to fill (or none), the value to type, and the toast the next
        // submit must raise. The checks run in order: mobile, type, reason, licence.
        String[][] steps = {{null, null, "请输入正确电话号码"}, {"mobile", "12345", "请输入正确电话号码"},
                {"mobile", "13900000006", "请选择类型"}, {"type", null, "请填写申请理由"}, {"reason", "again", "请上传证件"}};
        for (String[] step : steps) {
            if ("mobile".equals(step[0])) type(apply, R.id.mobile_view, step[1]);
            if ("type".equals(step[0])) chooseType(apply, 0);
            if ("reason".equals(step[0])) type(apply, R.id.reason_view, step[1]);
            click(apply, R.id.submit_btn);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        uploadLicence(apply);
        click(apply, R.id.submit_btn);
        awaitToast("申请已提交，请等待审核");
        // After the server's refusal the form stays open, and there is still just one application.
        assertFalse(apply.isFinishing());
        assertEquals(1, list(f, "reseller_apply_list").size());
    }

    /** J36: a distributor's agency shops from its dashboard and a factory's distributor detail; cancelling ends the agency on the server. */
    @Test
    public void agencyShopsListAndCancel() throws Exception {
        USER f1 = factory("fone"), f2 = factory("ftwo");
        USER dan = distributor("dan");
        link(f1, dan, 0);
        link(f2, dan, 0);
        relogin("dan");
        // For a distributor the shop tile opens its list of agency shops.
        Activity p = fromHome(R.id.shop_view);
        assertTrue(p instanceof ProxyShopListActivity);
        await(() -> names(p).equals("fone ftwo"));
        // The list reads "fone ftwo", so row 1 is ftwo.
        View row = row(p, 1);
        row.findViewById(R.id.item).performClick();
        Intent shop = next(p);
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The shop page is opened in reseller mode.
        assertTrue(shop.getBooleanExtra("is_reseller", false));
        row.findViewById(R.id.cancel_agent).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(decor(confirm)).contains("确定不再代理 ftwo？"));
        find(decor(confirm), "确定").performClick();
        awaitToast("已取消代理");
        // After the cancel, the list reloads without ftwo.
        await(() -> names(p).equals("fone"));
        assertNull(reseller(f2, dan));
        assertTrue(reseller(f1, dan) != null);

        relogin("fone");   // J36: the factory ends the other link from the distributor's detail
        DistributorActivity d = launch(DistributorActivity.class);
        await(() -> names(page(d)).equals("dan"));
        Activity detail = open(d, page(d), 0);
        click(detail, R.id.cancel_btn);
        confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(decor(confirm)).contains("确定取消 dan 的代理资格？"));
        find(decor(confirm), "确定").performClick();
        awaitToast("已取消该店铺的代理资格");
        assertTrue(detail.isFinishing());
        assertNull(reseller(f1, dan));
        // dan no longer resells for any factory.
        assertEquals(0, list(dan, "factories").size());
        // Pulling the tab down reloads it, and it comes back empty.
        tab(d).onRefresh();
        await(() -> names(page(d)).isEmpty());
    }

    /** J44: a factory's followers from its dashboard; deleting one by swipe removes it on the server. */
    @Test
    public void fansListAndDelete() throws Exception {
        USER f = factory("fac");
        for (String n : new String[]{"ann", "ben"}) {
            // Each new customer is made to follow the factory's shop through /stub/follow.
            call("/stub/follow?shop=" + f.getShop().getId() + "&member=" + signIn(n).getId());
        }
        relogin("fac");
        Activity fans = fromHome(R.id.fans_view);
        assertTrue(fans instanceof MyFansActivity);
        await(() -> names(fans).equals("ann ben"));
        // Row 0 is ann, and her delete button removes her.
        row(fans, 0).findViewById(R.id.del_btn).performClick();
        awaitToast("删除成功");
        assertEquals("ben", names(fans));
        JsonArray left = list(f, "followers");
        // Size and remaining name are compared as one string, for example "1 ben".
        assertEquals("1 ben", left.size() + " " + left.get(0).getAsJsonObject().get("name").getAsString());
    }

    /**
     * Creates a customer, applies for a shop, has the server approve it, then logs in again so the
     * returned USER carries the shop.
     */
    private USER factory(String name) throws Exception {
        USER u = signIn(name);
        call("/api.php?app=eshop&act=apply&name=" + name + "&sign=" + u.getSign());
        call("/stub/shop?state=approve&member=" + u.getId());
        return relogin(name);
    }

    /**
     * Turns a new customer into a distributor and logs in again so the returned USER carries its
     * shop.
     */
    private USER distributor(String name) throws Exception {
        call("/api.php?home&act=to_be_reseller&sign=" + signIn(name).getSign());
        return relogin(name);
    }

    /** The distributor resells for the factory (as an agreed application leaves it). */
    private Shop link(USER factory, USER distributor, int parent) {
        // The reseller row goes straight into the server's data, with no application. parent is 0
        // unless a caller nests the link under another shop's id.
        Data.Reseller r = new Data.Reseller();
        r.factory_shop_id = Integer.parseInt(factory.getShop().getId());
        r.reseller_shop_id = Integer.parseInt(distributor.getShop().getId());
        r.parent_shop_id = parent;
        server.data.resellers.add(r);
        // Returns the server's own Shop object, so a test can edit it (for example its mobile).
        return server.data.shop(r.reseller_shop_id);
    }

    private Data.Reseller reseller(USER factory, USER distributor) {
        // Compares as strings because USER holds ids as strings. Returns null when the two shops
        // are not linked.
        for (Data.Reseller r : server.data.resellers) {
            if (String.valueOf(r.factory_shop_id).equals(factory.getShop().getId())
                    && String.valueOf(r.reseller_shop_id).equals(distributor.getShop().getId())) return r;
        }
        return null;
    }

    /** An application as the web shop sends it. */
    private void applyTo(USER factory, USER who, String mobileAndMore) throws Exception {
        // The caller's string follows mobile= directly, so it can append further parameters.
        call("/api.php?app=eshop&act=reseller_apply&shop_id=" + factory.getShop().getId() + "&sign=" + who.getSign()
                + "&mobile=" + mobileAndMore);
    }

    private JsonArray list(USER who, String act) throws Exception {
        return call("/api.php?app=eshop&act=" + act + "&sign=" + sign(who)).getAsJsonArray("data");
    }

    private JsonObject home(USER who) throws Exception {
        return call("/api.php?app=home&act=index&sign=" + sign(who)).getAsJsonObject("data");
    }

    private String sign(USER who) {
        // The sign is read from the server's member record, not from the USER passed in.
        return server.data.member(Integer.parseInt(who.getId())).sign;
    }

    private Activity fromHome(int tile) throws Exception {
        MainActivity m = launch(MainActivity.class);
        // Waits because the home screen's tiles appear only once its answer has arrived.
        await(() -> m.findViewById(tile) != null);
        click(m, tile);
        await(() -> shadowOf(m).peekNextStartedActivity() != null);
        return follow(m);
    }

    /** The one pending application (its row starting so) opened from the distributor screen's check entry. */
    private Activity openAudit(String row) throws Exception {
        // The review list is expected to hold one application, and its first row must start with
        // the given name and mobile.
        DistributorActivity d = launch(DistributorActivity.class);
        click(d, R.id.check);
        Activity list = follow(d);
        await(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).startsWith(row));
        Activity audit = open(list, list, 0);
        assertTrue(audit instanceof ApplyAuditActivity);
        return audit;
    }

    /** The shop page as a goods row of the supply list opens it, then its apply button. */
    private DistributorApplyActivity openApply(USER factory) throws Exception {
        // Builds the goods row that the supply list would pass, with the factory's shop and member
        // ids.
        GOODS g = new GOODS();
        g.setShop_id(factory.getShop().getId());
        g.setShop_name(factory.getShop().getName());
        g.setMember_id(factory.getId());
        ShopDetailActivity shop = launch(ShopDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShopDetailActivity.class).putExtra("goods", g).putExtra("shop_id", g.getShop_id()).putExtra("is_reseller", false));
        // The apply button is visible because is_reseller is false.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.appy_btn).getVisibility());
        settle();   // the shop page's answer lands first: the apply screen reads the shared store's status on any change
        click(shop, R.id.appy_btn);
        return (DistributorApplyActivity) follow(shop);
    }

    private void chooseType(Activity apply, int item) {
        click(apply, R.id.type_view);
        // Taps the given item in the latest alert dialog, which is the type choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private void uploadLicence(Activity apply) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(apply, R.id.upload_view);
        Intent pick = next(apply);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(apply.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The licence is a 3000×4000 picture. The check at 1024 shows it is scaled down before
            // it is displayed.
            Bitmap.createBitmap(3000, 4000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        awaitToast("上传成功");
        Bitmap shown = ((BitmapDrawable) ((ImageView) apply.findViewById(R.id.licence_view)).getDrawable()).getBitmap();
        assertTrue(shown.getWidth() < 2 * apply.getResources().getDisplayMetrics().widthPixels);   // not the photo's 3000 px
    }

    private void search(Activity s, String keyword) {
        ((TextView) ((TitleBar) s.findViewById(R.id.title_bar)).getCenterLayout().getChildAt(1)).setText(keyword);
        // The right text starts the search with the typed keyword.
        rightText(s).performClick();
        idle();
    }

    private static View rightText(Activity a) {
        return ((ViewGroup) a.findViewById(R.id.right_fr)).getChildAt(0);
    }

    private static View decor(Object o) {
        // Both a dialog and a screen are read through their window's decor view.
        return (o instanceof Dialog ? ((Dialog) o).getWindow() : ((Activity) o).getWindow()).getDecorView();
    }

    private static Intent next(Activity a) {
        // Takes the next started intent off the screen's queue, so a second call returns the one
        // after it.
        return shadowOf(a).getNextStartedActivity();
    }

    private static View page(Activity a) {
        // The list page of the tab currently shown.
        return tab(a).getView();
    }

    private static DistributorFragment tab(Activity a) {
        for (Fragment fr : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // The first fragment that has a view and is marked visible to the user. Its absence
            // fails the test.
            if (fr.getUserVisibleHint() && fr.getView() != null) return (DistributorFragment) fr;
        }
        throw new AssertionError("no visible page");
    }

    private static AbsListView listOf(Object where) {
        // A View is searched directly, and a screen or dialog is searched from its decor view, for
        // the list with id base_list.
        return (AbsListView) (where instanceof View ? (View) where : decor(where)).findViewById(R.id.base_list);
    }

    /** Row i of the list of a screen or page, as the adapter builds it. */
    private static View row(Object where, int i) {
        // Passing a null convertView makes the adapter build a new view, so the text does not
        // depend on what the list has laid out.
        return listOf(where).getAdapter().getView(i, null, listOf(where));
    }

    /** Taps row i of the list of a screen or page; the screen it opens. */
    private Activity open(Activity from, Object where, int i) throws Exception {
        // Clicks position i with id i and no view, then opens the screen the tap started.
        listOf(where).performItemClick(null, i, i);
        return follow(from);
    }

    private static List<String> rows(Object where) {
        ListAdapter ad = listOf(where).getAdapter();
        List<String> r = new ArrayList<>();
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            // Negative view types, which AdapterView uses for ignored rows and for headers and
            // footers, are skipped so that only data rows count.
            if (ad.getItemViewType(i) >= 0) r.add(texts(row(where, i)));
        }
        return r;
    }

    /** The first line of each row without an " (ID: ..)" suffix, space-joined. */
    private static String names(Object where) {
        List<String> r = new ArrayList<>();
        // Takes each row's first line and removes a trailing " (ID: n)". For example, "alice (ID:
        // 12)" becomes "alice".
        for (String row : rows(where)) r.add(row.split("\n")[0].replaceAll(" \\(ID: \\d+\\)$", ""));
        return String.join(" ", r);
    }
}
