/*
 * Drives the factory label screens under Robolectric against the stub server that AppTest
 * provides. Each test signs in a factory, creates goods and label codes over HTTP, then clicks
 * through the manager, order and scanner activities and checks both the screen text and the
 * server's records. Activities are brought up by hand: next() builds whatever the previous
 * activity asked to start, and back() closes a child and hands its result to the parent. Every
 * controller is kept in opened for teardown. The user and goods fields are filled by factory(), so
 * each test calls it before any other helper.
 */
package com.ixlevio.yidian;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlevio.yidian.activity.FactoryManagerActivity;
import com.ixlevio.yidian.activity.MainActivity;
import com.ixlevio.yidian.bean.USER;
import com.zbar.lib.camera.CameraManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Factory label jobs J45-J47: inbound orders, binding labels by scanning, unbinding. */
public class LabelTest extends AppTest {
    /**
     * Controllers in the order start() and next() built them; top() reads the last one and
     * closeOpened walks the list backwards.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * The signed-in factory member set by factory(); its sign goes into every api() call and its
     * shop id into label and binding requests.
     */
    private USER user;
    /**
     * Goods ids in creation order, so index i is the goods named "Goods" + i.
     */
    private final List<String> goods = new ArrayList<>();

    /** The phone is on silent: the scanner vibrates without its beep (no audio decoder here). */
    @org.junit.Before
    public void silent() {
        ((android.media.AudioManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
    }

    /**
     * Tears controllers down newest first, so a child goes before the parent that started it; one
     * already destroyed by back() throws and is passed over.
     */
    @After
    public void closeOpened() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    @Test
    public void j45InboundOrdersArePagedAndCancelledBySwipe() throws Exception {
        // One goods and eleven single-unit orders: one more than the ten rows the first page
        // shows, so the eleventh row needs a second load.
        factory(1);
        for (int i = 0; i < 11; i++) save(goods.get(0), 1);
        Activity main = launch(MainActivity.class);
        await(() -> main.findViewById(R.id.factory_manager) != null && main.findViewById(R.id.factory_manager).isShown());
        main.findViewById(R.id.factory_manager).performClick();
        // Main came from launch() rather than from a controller in opened, so there is no parent
        // controller for next() to pause.
        ActivityController<? extends Activity> c = next(null, main);
        FactoryManagerActivity list = (FactoryManagerActivity) c.get();
        ListView rows = list.findViewById(R.id.base_list);
        await(() -> rows.getAdapter().getCount() == 10);
        // Element 0 of the server's list is the order the test expects to see on screen and later
        // deletes.
        String newest = inbounds().get(0).getAsJsonObject().get("order_sn").getAsString();
        assertTrue(texts(rows).contains("入库单号: " + newest));
        // Calls the list's load-more hook directly; the second page adds the eleventh row.
        list.onLoad();
        await(() -> rows.getAdapter().getCount() == 11);

        // Deleting row 0 removes that order on the server, and both the server list and the
        // adapter drop from 11 to 10.
        rows.getChildAt(0).findViewById(R.id.del_btn).performClick();
        awaitToast("删除成功！");
        assertEquals(10, inbounds().size());
        assertTrue(!inbounds().toString().contains(newest));
        assertEquals(10, rows.getAdapter().getCount());
    }

    @Test
    public void j46AnInboundOrderBindsScannedLabelsPerGoods() throws Exception {
        // Two goods; the order screen lists them so that row 0 is Goods1 and row 1 is Goods0, as
        // the next assertion checks.
        factory(2);
        List<String> small = labels("small", 4), middle = labels("middle", 1);
        ActivityController<? extends Activity> add = openOrderWithAllGoods(start(FactoryManagerActivity.class));
        Activity order = add.get();
        ListView rows = order.findViewById(R.id.list_view);
        assertTrue(texts(rows).contains("Goods1(编号:" + goods.get(1) + ")\n已扫描:0"));

        // small labels straight onto goods 1
        rows.getChildAt(0).findViewById(R.id.four_bind).performClick();
        // The four_bind button opens a scanner that takes small labels only, with no capacity
        // dialog.
        ActivityController<? extends Activity> scanner = next(add, order);
        scan(small.get(0), null);
        scan(small.get(1), null);
        // Each accepted small scan raises the counter, so two scans read 2.
        assertTrue(texts(scanner.get().findViewById(R.id.good_num)).contains("已扫描：2"));
        submit(scanner, add);
        assertTrue(texts(rows).contains("已扫描:2"));
        // After submit the server records the first small label against goods 1, the goods of row
        // 0.
        assertEquals(goods.get(1), label(small.get(0)).get("productId").getAsString());

        // two small labels in a middle one onto goods 0
        rows.getChildAt(1).findViewById(R.id.third_bind).performClick();
        ActivityController<? extends Activity> scanner2 = next(add, order);
        // third_bind packs small labels into a middle one; capacity 2 means two small labels fill
        // one middle label, and large is left empty.
        capacities("2", null);
        // A middle label is refused before any small one, and after two small ones it is the
        // middle label that is asked for.
        scan(middle.get(0), "请先扫描小标签！");
        scan(small.get(2), "标签码正确，请继续");
        scan(small.get(3), "标签码正确，请继续");
        // This small label is already bound to goods 1, yet the refusal is that the middle is
        // full, so fullness is checked before the binding.
        scan(small.get(0), "小标签已满，请扫中标签");
        scan(labels("large", 1).get(0), "该标签为大标签，请扫描中标签");
        assertTrue(texts(scanner2.get().getWindow().getDecorView()).contains("请扫描中标签"));
        scan(middle.get(0), null);
        // Closing a middle label asks whether to keep scanning; confirm() answers yes before the
        // scanner is submitted.
        await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否继续扫描？"));
        confirm();
        submit(scanner2, add);
        // Row 1 counts three codes: the two small labels and the middle label holding them.
        assertTrue(texts(rows.getChildAt(1)).contains("已扫描:3"));
        JsonObject mid = label(middle.get(0));
        assertEquals(goods.get(0), mid.get("productId").getAsString());
        // The middle label's count is the number of small labels inside it, here 2.
        assertEquals("2", mid.get("count").getAsString());

        // Creating the order saves it and closes the order screen.
        order.findViewById(R.id.create).performClick();
        awaitToast("保存成功！");
        assertTrue(order.isFinishing());
        JsonArray saved = inbounds();
        assertEquals(1, saved.size());
        // The total is 5: the 2 small labels on goods 1 plus the 3 codes on goods 0.
        assertEquals(5, saved.get(0).getAsJsonObject().get("num").getAsInt());
        assertTrue(saved.toString().contains(code(small.get(2))));
        assertTrue(saved.toString(), saved.toString().contains(code(middle.get(0))));   // packed: the middle label holds its small ones
    }

    @Test
    public void j47UnbindingFreesTheLabel() throws Exception {
        // A small label is bound through the API, then unbound through the manager's unbind
        // scanner.
        factory(1);
        List<String> small = labels("small", 2);
        bindSmall(goods.get(0), small.get(0));
        ActivityController<? extends Activity> mgr = start(FactoryManagerActivity.class);
        popup(mgr.get(), R.id.unbind);
        next(mgr, mgr.get());
        scan(small.get(0), "解除绑定成功！");
        // After unbinding, the label's count is back to 0 and it carries no goods.
        assertEquals("0", label(small.get(0)).get("count").getAsString());
        assertTrue(label(small.get(0)).get("productId") == null);
        // A second scan of the same label in this session is refused as a repeat before the
        // label's state is checked; an unbound label is refused as not bound.
        scan(small.get(0), "请不要重复扫描");
        scan(small.get(1), "该标签未绑定！");
        // A text off the server's /s/ path, and a server address with nothing after /s/, are both
        // rejected as a wrong code.
        scan("http://example.org/goods/1", "标签码错误");
        scan(server.base() + "/s/", "标签码错误");
    }

    @Test
    public void aSavedSessionAndItsScansResume() throws Exception {
        // Row 0 gets one small label; row 1 starts a middle packing with capacity 2 and is left
        // after one scan, without submitting.
        factory(2);
        List<String> small = labels("small", 3), middle = labels("middle", 1);
        ActivityController<? extends Activity> mgr = start(FactoryManagerActivity.class);
        ActivityController<? extends Activity> add = openOrderWithAllGoods(mgr);
        bindSmalls(add, 0, small.get(0));
        ((ListView) add.get().findViewById(R.id.list_view)).getChildAt(1).findViewById(R.id.third_bind).performClick();
        ActivityController<? extends Activity> scanner = next(add, add.get());
        capacities("2", null);
        scan(small.get(1), "标签码正确，请继续");
        back(scanner, add);   // left without submitting
        // Leaving the order screen as well leaves the whole order unsaved.
        back(add, mgr);

        popup(mgr.get(), R.id.add_order);
        add = next(mgr, mgr.get());
        // A new order finds the saved session and asks whether to continue; confirming restores
        // the picked goods and their scans.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否继续扫描？"));
        confirm();
        ListView again = add.get().findViewById(R.id.list_view);
        idle();
        assertTrue(texts(again).contains("已扫描:1"));
        again.getChildAt(1).findViewById(R.id.third_bind).performClick();
        ActivityController<? extends Activity> resumed = next(add, add.get());
        // The resumed scanner shows the one small label scanned before leaving; one more fills the
        // capacity of 2 and asks for a middle label.
        assertTrue(texts(resumed.get().findViewById(R.id.good_num)).contains("已扫描：1"));
        scan(small.get(2), "标签码正确，请继续");
        assertTrue(texts(resumed.get().findViewById(R.id.tips_text)).contains("请扫描中标签"));
        scan(middle.get(0), null);
        confirm();
        submit(resumed, add);
        // The middle label holds both small labels, the one from before leaving and the one after.
        assertEquals("2", label(middle.get(0)).get("count").getAsString());
        assertEquals(goods.get(0), label(small.get(1)).get("productId").getAsString());
        add.get().findViewById(R.id.create).performClick();
        awaitToast("保存成功！");
        // The total is 4: one small label on goods 1 plus two small labels and their middle one on
        // goods 0.
        assertEquals(4, inbounds().get(0).getAsJsonObject().get("num").getAsInt());
    }

    @Test
    public void theOrderAndTheScannerRefuseWhatDoesNotFit() throws Exception {
        factory(1);
        List<String> small = labels("small", 4), middle = labels("middle", 2), large = labels("large", 2);
        ActivityController<? extends Activity> mgr = start(FactoryManagerActivity.class);
        popup(mgr.get(), R.id.add_order);
        ActivityController<? extends Activity> add = next(mgr, mgr.get());
        // Creating with no goods picked is refused; the order is closed by hand before a new one
        // is opened.
        add.get().findViewById(R.id.create).performClick();
        assertEquals("请选择要入库的商品", ShadowToast.getTextOfLatestToast());
        add.get().finish();
        back(add, mgr);
        add = openOrderWithAllGoods(mgr);
        // With goods picked but nothing scanned, creating is refused as well.
        add.get().findViewById(R.id.create).performClick();
        assertEquals("请完成所有商品的扫描", ShadowToast.getTextOfLatestToast());
        ListView rows = add.get().findViewById(R.id.list_view);

        // small labels only: wrong code, wrong tier, empty submit, unknown, bound, repeat, bound meanwhile
        rows.getChildAt(0).findViewById(R.id.four_bind).performClick();
        ActivityController<? extends Activity> scanner = next(add, add.get());
        // The tips view submits the scanner, and submitting with nothing scanned is refused.
        scanner.get().findViewById(R.id.tips).performClick();
        assertEquals("添加的标签为空，请扫描标签！", ShadowToast.getTextOfLatestToast());
        // The scans below are refused for, in turn: a wrong code, the wrong tier, a code the
        // server rejects, a label already bound, and a repeat within the session.
        scan("http://example.org/goods/1", "标签码错误");
        scan(server.base() + "/s/12345678x9", "标签码错误");
        scan(middle.get(0), "请扫描小标签");
        scan(server.base() + "/s/000000000000000", "标签不合法！");
        // Binding through the API behind the scanner's back makes the next scan of that label be
        // refused as already bound.
        bindSmall(goods.get(0), small.get(0));
        scan(small.get(0), "该标签已经绑定过了！");
        scan(small.get(1), null);
        scan(small.get(1), "请不要重复扫描");
        // This label was accepted earlier in the session and is bound elsewhere only now, so the
        // submit is refused and the scanner stays open.
        bindSmall(goods.get(0), small.get(1));
        ShadowToast.reset();
        scanner.get().findViewById(R.id.tips).performClick();
        awaitToast("该标签已经绑定过了！");
        assertTrue(!scanner.get().isFinishing());
        back(scanner, add);

        // small into middle into large: capacities, then the order of tiers
        rows.getChildAt(0).findViewById(R.id.first_bind).performClick();
        ActivityController<? extends Activity> nested = next(add, add.get());
        capacities(null, null);
        assertEquals("请输入中标签的容量", ShadowToast.getTextOfLatestToast());
        capacities("1", null);
        assertEquals("请输入大标签的容量", ShadowToast.getTextOfLatestToast());
        // Capacities 1 and 1 mean one small label fills a middle one, and one middle label fills a
        // large one.
        capacities("1", "1");
        // Before any small label, both upper tiers are refused; after one small label, large is
        // refused until a middle label is scanned.
        scan(middle.get(0), "请先扫描小标签");
        scan(large.get(0), "请先扫描小标签");
        scan(small.get(2), "标签码正确，请继续");
        scan(small.get(3), "小标签已满，请扫中标签");
        scan(large.get(0), "请先扫描中标签");
        scan(middle.get(0), "标签码正确，请继续");
        back(nested, add);   // left and opened again: the saved scan still waits for its large label
        rows.getChildAt(0).findViewById(R.id.first_bind).performClick();
        nested = next(add, add.get());
        // The restored middle label is already full, so the next middle label is refused and the
        // large one closes the packing.
        scan(small.get(3), "小标签已满，请扫中标签");
        scan(middle.get(1), "中标签已满，请扫描大标签");
        scan(large.get(0), null);
        confirm();
        submit(nested, add);
        assertEquals(goods.get(0), label(large.get(0)).get("productId").getAsString());
        // Submitting binds both the large label and the small label packed under it to goods 0.
        assertEquals(goods.get(0), label(small.get(2)).get("productId").getAsString());

        // middle into large: the large capacity, no small labels
        rows.getChildAt(0).findViewById(R.id.second_bind).performClick();
        next(add, add.get());
        capacities(null, null);
        assertEquals("请输入大标签的容量", ShadowToast.getTextOfLatestToast());
        capacities(null, "1");
        scan(small.get(3), "该标签为小标签，请扫描中、大标签");
        scan(large.get(1), "请先扫描中标签");
        scan(middle.get(1), "标签码正确，请继续");
        // Once the middle label is accepted, the scanner's tip asks for a large label.
        assertTrue(texts(top().findViewById(R.id.tips_text)).contains("请扫描大标签"));
    }

    // ---- helpers ----

    /** A factory with an open shop, signed in, owning n goods. */
    private void factory(int n) throws Exception {
        // Each test starts from a fresh factory member.
        user = signIn("works");
        String sign = "&sign=" + user.getSign();
        // Applies for a shop, then has the stub approve it for this member.
        call("/api.php?app=eshop&act=apply&name=Works" + sign);
        call("/stub/shop?state=approve&member=" + user.getId());
        // Every goods is created against this commission template, with a single spec named "box".
        String tpl = call("/api.php?app=commission&act=add&name=t&commission1=5&commission2=3&commission3=1" + sign)
                .getAsJsonObject("data").get("id").getAsString();
        String specs = URLEncoder.encode("{\"specs\":[{\"spec\":\"box\",\"price\":9,\"stocks\":100}]}", "UTF-8");
        for (int i = 0; i < n; i++) {
            goods.add(call("/api.php?app=goods&act=create&name=Goods" + i + "&pic1=p.jpg&specs=" + specs
                    + "&commission_template_id=" + tpl + sign).getAsJsonObject("data").get("id").getAsString());
        }
        // Signs in again so that user carries the approved shop, which labels() and bindSmall()
        // read through getShop().
        user = relogin("works");
    }

    /**
     * Builds the activity, records it in opened for teardown, brings it up with setup() and then
     * calls idle().
     */
    private ActivityController<? extends Activity> start(Class<? extends Activity> cls) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls);
        opened.add(c);
        c.setup();
        idle();
        return c;
    }

    /**
     * The second child of the title bar's right frame opens a popup; the item with the given id is
     * clicked in Robolectric's latest popup window.
     */
    private void popup(Activity a, int id) {
        ((ViewGroup) a.findViewById(R.id.right_fr)).getChildAt(1).performClick();
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /**
     * The part after "/s/" is the label code the API takes; a text without "/s/" makes the split
     * yield one element and the index throws.
     */
    private static String code(String scan) {
        return scan.split("/s/")[1];
    }

    /**
     * The server's record of one label, looked up by its code.
     */
    private JsonObject label(String scan) throws Exception {
        return api("factory_code", "&code=" + code(scan)).getAsJsonObject("data");
    }

    /** Fills the capacity dialog (middle, large; null leaves one empty) and taps its button. */
    private void capacities(String middle, String large) {
        // Uses the latest dialog, which must be the capacity dialog the scanner just opened.
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (middle != null) ((android.widget.TextView) d.findViewById(R.id.size)).setText(middle);
        if (large != null) ((android.widget.TextView) d.findViewById(R.id.second_size)).setText(large);
        d.findViewById(R.id.commit_btn).performClick();
        idle();
    }

    /** Taps 确定 on the latest dialog. */
    private void confirm() {
        // Throws if no view on the dialog carries the text; when several do, the last one is
        // clicked.
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        d.findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
        idle();
    }

    /**
     * Binds a single small label code to the goods for the user's shop, sending the code as a JSON
     * array.
     */
    private void bindSmall(String goodsId, String scan) throws Exception {
        api("factory_product", "&bind=true&clientId=" + user.getShop().getId() + "&productId=" + goodsId
                + "&body=" + URLEncoder.encode("[\"" + code(scan) + "\"]", "UTF-8"));
    }

    /** From the manager: a new inbound order with every goods picked. */
    private ActivityController<? extends Activity> openOrderWithAllGoods(ActivityController<? extends Activity> mgr) throws Exception {
        // The goods picker is opened from the order's head view.
        popup(mgr.get(), R.id.add_order);
        ActivityController<? extends Activity> add = next(mgr, mgr.get());
        add.get().findViewById(R.id.head_view).performClick();
        ActivityController<? extends Activity> pick = next(add, add.get());
        ListView gl = pick.get().findViewById(R.id.base_list);
        // Waits until every created goods is listed, then picks each row in turn.
        await(() -> gl.getAdapter().getCount() == goods.size());
        for (int i = 0; i < goods.size(); i++) gl.performItemClick(gl.getChildAt(i), i, i);
        ((ViewGroup) pick.get().findViewById(R.id.right_fr)).getChildAt(0).performClick();
        back(pick, add);
        return add;
    }

    /** Scans small labels onto a row's goods (fourth button) and submits them. */
    private void bindSmalls(ActivityController<? extends Activity> add, int row, String... scans) throws Exception {
        ((ListView) add.get().findViewById(R.id.list_view)).getChildAt(row).findViewById(R.id.four_bind).performClick();
        // The scans are accepted one by one, each waiting only for the counter to change.
        ActivityController<? extends Activity> scanner = next(add, add.get());
        for (String s : scans) scan(s, null);
        submit(scanner, add);
    }

    private void submit(ActivityController<? extends Activity> scanner, ActivityController<? extends Activity> add) throws Exception {
        // The scanner finishes itself once its submit is accepted; back() then hands its result to
        // the order.
        scanner.get().findViewById(R.id.tips).performClick();
        await(() -> scanner.get().isFinishing());
        back(scanner, add);
    }

    private JsonObject api(String act, String params) throws Exception {
        // params must start with "&", since they are appended straight after the sign.
        return call("/api.php?app=member&act=" + act + "&sign=" + user.getSign() + params);
    }

    private void save(String goodsId, int num) throws Exception {
        // Saves an order with one goods line of num units and an empty package list, bypassing the
        // order screen.
        api("factory_order_save", "&body=" + URLEncoder.encode("[{\"goods_id\":\"" + goodsId + "\",\"num\":" + num + ",\"package\":[]}]", "UTF-8"));
    }

    private JsonArray inbounds() throws Exception {
        return api("factory_order", "").getAsJsonArray("data");
    }

    /** Label codes printed by the back office for this factory. */
    private List<String> labels(String level, int count) throws Exception {
        List<String> r = new ArrayList<>();
        // The stub prints count codes of the given level for the user's shop and returns them as
        // full scan texts.
        for (com.google.gson.JsonElement e : call("/stub/labels?level=" + level + "&count=" + count + "&shop=" + user.getShop().getId())
                .getAsJsonObject("data").getAsJsonArray("scans")) r.add(e.getAsString());
        return r;
    }

    /** Opens what {@code from} started last, pausing it as the platform does. */
    private ActivityController<? extends Activity> next(ActivityController<? extends Activity> fromC, Activity from) throws Exception {
        // getNextStartedActivity consumes the start request, so each started activity is opened
        // once.
        Intent i = parcelled(shadowOf(from).getNextStartedActivity());
        if (fromC != null) fromC.pause();
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
        opened.add(c);
        c.setup();
        idle();
        View v = c.get().findViewById(R.id.capture_preview);
        if (v instanceof SurfaceView) {   // the platform creates the preview's surface
            SurfaceHolder h = ((SurfaceView) v).getHolder();
            // The loop runs over a copy, so a callback that registers or removes callbacks does
            // not disturb it.
            for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) cb.surfaceCreated(h);
        }
        return c;
    }

    /** The intent as another activity receives it: through a parcel, so extras are copies. */
    private static Intent parcelled(Intent i) {
        if (i == null) return null;
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            i.writeToParcel(p, 0);
            // The parcel is rewound before reading, since writing leaves its position at the end.
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            // The parcel is recycled in finally, even if reading throws.
            p.recycle();
        }
    }

    /** Closes the finished child and hands its result to the parent, which resumes. */
    private void back(ActivityController<? extends Activity> child, ActivityController<? extends Activity> parent) {
        Activity a = child.get();
        // Only an activity not already finishing is finished, so one that finished itself keeps
        // its result.
        if (!a.isFinishing()) a.finish();
        child.pause().stop().destroy();
        // The child's own intent serves as the request, and its result intent is parcelled as a
        // real delivery would be.
        shadowOf(parent.get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), parcelled(shadowOf(a).getResultIntent()));
        parent.resume();
        idle();
    }

    private Activity top() {
        // The newest controller, which is the activity at the front.
        return opened.get(opened.size() - 1).get();
    }

    /** The camera decodes a text; waits for the toast (or just the answer when null). */
    private void scan(String text, String toast) throws Exception {
        // Clears old toasts so that awaitToast sees only this scan's toast.
        ShadowToast.reset();
        android.widget.TextView num = top().findViewById(R.id.good_num);
        String before = num.getText().toString();
        // decoded() must accept the text; with no toast expected, the test waits for good_num to
        // change from its text before the scan.
        assertTrue(CameraManager.get().decoded(text));
        if (toast != null) awaitToast(toast);
        else await(() -> !num.getText().toString().equals(before));
        // Moves the main looper's clock forward two seconds, so work the scan delays runs before
        // the next scan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
