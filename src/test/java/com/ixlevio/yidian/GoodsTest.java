/*
 * Exercises the goods screens under Robolectric: each test seeds a factory account, an approved
 * shop, commission template "T", a category and goods directly on the server with call(...), then
 * launches the real activities, taps views and checks both the screen and the server's my_goods
 * answer. Navigation is driven by hand: open() takes the next started intent, pauses the caller
 * and launches a parcel copy; returnResult() hands a finished screen's result back and resumes the
 * caller; returnTo() pauses and resumes a screen. The fields f, tpl and type are set by factory()
 * and read by goodsParams, goods and mine, so factory() runs first in every test. List rows are
 * read through the adapter by rows() and row(), which step over header and footer views.
 */
package com.ixlevio.yidian;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.*;

import com.google.gson.JsonObject;
import com.ixlevio.yidian.activity.*;
import com.ixlevio.yidian.adapter.PicGridViewAdapter;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.bean.ShareContent;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.fragment.GoodsListFragment;
import com.ixlevio.yidian.fragment.SupplyFragment;
import com.ixlevio.yidian.view.ShareDialog;
import com.ixlevio.yidian.view.SpecificationView;
import com.ixlevio.yidian.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zbar.lib.camera.CameraManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Goods jobs J10-J15 and J18-J21 through the real screens against the server stand-in. */
public class GoodsTest extends AppTest {
    /**
     * The factory user from the last factory() call; its sign authorises the seeding, editing and
     * my_goods calls.
     */
    private USER f;
    /**
     * tpl is the commission template id and type the factory's category id; goodsParams reads tpl,
     * and tests reuse type to add more goods later.
     */
    private String tpl, type;

    // J10: categories, first page, load more, "no more" footer, pull to refresh
    @Test
    public void supplyHomeListsCategoriesAndPagesGoods() throws Exception {
        // Eleven goods against a first page of ten: the first load shows g11 down to g2, one load
        // more adds g1 as row 10, and a further load only changes the footer at position 11.
        factory("f10", "服装", "g1", "g2", "g3", "g4", "g5", "g6", "g7", "g8", "g9", "g10", "g11");
        // A second category with no goods, so the category grid holds 2 cells.
        type("食品");
        // A buyer is signed in, so MainActivity opens on the buyer's screens.
        signIn("b10");
        SupplyFragment sf = supply(launch(MainActivity.class));
        ListView list = list(sf.getView());
        AdapterView<?> grid = sf.getView().findViewById(R.id.grid_view);
        await(() -> rows(list) == 10 && grid.getAdapter().getCount() == 2);   // the categories come in their own answer
        // The shop name shown is the factory name plus "shop", as factory() applies for it, and
        // the newest goods comes first.
        assertTrue(texts(row(list, 0)).startsWith("f10shop\n"));
        assertTrue(texts(row(list, 0)).contains("g11\n"));
        assertEquals("食品\n", texts(grid.getAdapter().getView(1, null, grid)));
        // onLoad asks for the next page, which holds only g1.
        sf.onLoad();
        await(() -> rows(list) == 11 && texts(row(list, 10)).contains("g1\n"));
        sf.onLoad();
        await(() -> texts(row(list, 11)).equals("没有更多了\n"));
        // Refreshing goes back to page 0: ten rows again, and the footer at position 10 carries no
        // text.
        sf.onRefresh();
        await(() -> rows(list) == 10 && texts(row(list, 10)).isEmpty());
    }

    // J11
    @Test
    public void categoryOpensItsGoods() throws Exception {
        // Two goods in the factory's category and one more in a second category give the supply
        // list 3 rows and the grid 2 cells.
        factory("f11", "鞋", "跑鞋", "拖鞋");
        goods("饼干", type("食品"));
        signIn("b11");
        MainActivity main = launch(MainActivity.class);
        SupplyFragment sf = supply(main);
        AdapterView<?> grid = sf.getView().findViewById(R.id.grid_view);
        await(() -> grid.getAdapter().getCount() == 2 && rows(list(sf.getView())) == 3);
        // Cell 0 is the factory's category; clicking it opens a goods list whose title bar shows
        // the category name.
        grid.performItemClick(null, 0, 0);
        Activity gl = follow(main);
        assertEquals("鞋\n", texts(gl.findViewById(R.id.title_bar)));
        ListView list = list(gl);
        await(() -> rows(list) == 2);
        // The goods created last comes first, so "拖鞋" precedes "跑鞋".
        assertTrue(texts(row(list, 0)).contains("拖鞋") && texts(row(list, 1)).contains("跑鞋"));
        returnTo(gl);   // back from a goods page, the list still takes its answers
        // Added after the list's screen was paused and resumed; the refresh below must show it as
        // a third row.
        goods("凉鞋", type);
        ((GoodsListFragment) ((FragmentActivity) gl).getSupportFragmentManager().getFragments().get(0)).onRefresh();
        await(() -> rows(list) == 3);
    }

    // each row shows its own pictures, also in a recycled cell; a grid without pictures has no cells
    @Test
    public void supplyRowsShowTheirOwnPictures() throws Exception {
        factory("f16", "书", "书A");
        // The second goods is created with its picture renamed from p.jpg to q.jpg, so the two
        // rows differ only in their picture; being newest, it is row 0.
        call("/api.php?app=goods&act=create&sign=" + f.getSign() + goodsParams("书B", type).replace("p.jpg", "q.jpg"));
        signIn("b16");
        ListView list = list(supply(launch(MainActivity.class)).getView());
        await(() -> rows(list) == 2);
        AdapterView<?> g0 = row(list, 0).findViewById(R.id.grid_view), g1 = row(list, 1).findViewById(R.id.grid_view);
        // Getting a cell with no view to recycle must key the image loader on row 0's own picture.
        View cell = g0.getAdapter().getView(0, null, g0);
        assertEquals(server.base() + "/q.jpg_", shown(cell));
        ((ImageView) cell.findViewById(R.id.imageview)).setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The cell from row 0, now holding a bitmap, is passed as the recycled view for row 1's
        // grid; the loader key must switch to p.jpg rather than keep q.jpg.
        assertEquals(server.base() + "/p.jpg_", shown(g1.getAdapter().getView(0, cell, g1)));
        // An adapter given a null picture list reports zero cells.
        assertEquals(0, new PicGridViewAdapter(getApplication(), null).getCount());
    }

    // J12: an empty keyword toasts and sends nothing; answers still arrive after a resume (F2)
    @Test
    public void searchFindsGoodsByKeyword() throws Exception {
        // Three goods whose names contain "茶", so the keyword "茶" matches all three and "红茶" just
        // one.
        factory("f12", "茶", "红茶", "绿茶", "茶杯");
        signIn("b12");
        MainActivity main = launch(MainActivity.class);
        SupplyFragment sf = supply(main);
        await(() -> rows(list(sf.getView())) == 3);   // the tab's own answer is in before the search (shared list)
        ((ViewGroup) sf.getView().findViewById(R.id.right_fr)).getChildAt(1).performClick();
        Activity search = follow(main);
        ListView list = list(search);
        // The search box is the second child of the title bar's center layout.
        TextView box = (TextView) ((TitleBar) search.findViewById(R.id.title_bar)).getCenterLayout().getChildAt(1);
        // Searching with the box still empty must toast and send no request.
        clickText(search, "搜索");
        assertEquals("请输入要搜索的内容", getTextOfLatestToast());
        box.setText("红茶");
        clickText(search, "搜索");
        await(() -> rows(list) == 1 && texts(row(list, 0)).contains("红茶"));
        // The search screen is paused and resumed before the next search, and its answers must
        // still reach the list.
        returnTo(search);
        box.setText("茶");
        clickText(search, "搜索");
        await(() -> rows(list) == 3);
        // Eight more matches make eleven in total: a search shows the first 10 and one load more
        // brings 11.
        for (int i = 0; i < 8; i++) goods("茶" + i, type);
        for (int i = 0; i < 2; i++) {   // the same search again: load-more goes on from page 0 each time
            clickText(search, "搜索");
            // Repeating the same search must start again at 10 rows instead of keeping the 11 from
            // the last load more.
            await(() -> rows(list) == 10);
            ((SearchGoodsActivity) search).onLoad();
            await(() -> rows(list) == 11);
        }
    }

    // J13: a goods code, a shop code, anything else
    @Test
    public void scanOpensGoodsOrShopPage() throws Exception {
        // The first two goods ids are used to build a goods QR code for each.
        String[] gids = factory("f13", "杂货", "扫码货", "二号货");
        signIn("b13");
        MainActivity main = launch(MainActivity.class);
        SupplyFragment sf = supply(main);
        Activity page = null;
        for (int i = 0; i < 2; i++) {   // a distributor's goods QR, as the goods page builds it
            // The goods QR carries goods_id and reseller, the shape of the link the goods page
            // itself builds.
            page = scan(main, sf, "http://shop.example/wap.php?app=goods&act=detail&goods_id=" + gids[i] + "&reseller=" + f.getShop().getId());
            assertTrue(texts(page.findViewById(R.id.title_bar)).contains("商品详情"));
            ShareContent c = awaitShare(page, i == 0 ? "扫码货" : "二号货");
            // The "&" after the id keeps a shorter id from matching as a prefix of a longer one.
            assertTrue(c.url.contains("goods_id=" + gids[i] + "&"));
        }
        WebView web = page.findViewById(R.id.webview);   // a link off the shop's pages, with no '=' in it
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.example/about"));
        // A shop QR opens the shop page, whose share title is the shop name.
        page = scan(main, sf, "http://shop.example/wap.php?app=eshop&act=other_shop_index&shop_id=" + f.getShop().getId() + "&sign=" + f.getSign());
        assertTrue(texts(page.findViewById(R.id.title_bar)).contains("店铺详情"));
        awaitShare(page, "f13shop");
        // Text matching neither kind starts no activity, so scan() returns null and the error
        // toast shows.
        assertNull(scan(main, sf, "hello"));
        assertEquals("二维码错误", getTextOfLatestToast());
    }

    // J14: the detail comes fresh from the server; share sheet, goods QR dialog, sold-out link
    @Test
    public void goodsDetailSharesAndShowsQrCode() throws Exception {
        // One goods item, whose id is renamed on the server below.
        String gid = factory("f14", "灯", "台灯")[0];
        // The distributor becomes the current user for the screens launched next.
        distributor("d14");
        MainActivity main = launch(MainActivity.class);
        ListView list = list(supply(main).getView());
        await(() -> rows(list) == 1);
        // The name is changed on the server after the list has loaded, so the detail page must
        // fetch the goods afresh to show "新台灯".
        call("/api.php?app=goods&act=edit&sign=" + f.getSign() + "&goods_id=" + gid + goodsParams("新台灯", type));
        ((AdapterView<?>) row(list, 0).findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        Activity detail = follow(main);
        // share() taps the share button on every poll until the share sheet carries the new title.
        await(() -> {
            ShareContent c = share(detail);
            return c != null && c.title.equals("新台灯");
        });
        // The WeChat share target reports that WeChat is not installed in the test runtime.
        clickText(dialog(), "微信好友");
        assertEquals("您还没有安装微信", getTextOfLatestToast());
        WebView web = detail.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A goods-qrcode link is intercepted by the page's WebViewClient and shows an alert dialog
        // holding the QR image.
        client.shouldOverrideUrlLoading(web, "http://shop-server.example/goods-qrcode?goods_id=" + gid);
        Dialog qr = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(((ImageView) qr.findViewById(R.id.code_im)).getDrawable());
        // The dialog's close button must dismiss it.
        clickText(qr.getWindow().getDecorView(), "关闭");
        assertFalse(qr.isShowing());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://shop-server.example/about"));   // no '=' in it
        // A link ending in "wap.php?" is read as sold out: it toasts and finishes the detail page.
        client.shouldOverrideUrlLoading(web, "http://shop-server.example/wap.php?");
        assertEquals("该商品已经被抢光了，库存不足已下架！", getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    // J15: a distributor gets the apply button; a customer SMS, call, chat and share
    @Test
    public void shopPageOffersContactOrResellerApply() throws Exception {
        factory("f15", "服饰", "围巾");
        // The distributor is the current user, so the shop page shows the apply button and hides
        // the contact buttons.
        distributor("d15");
        MainActivity main = launch(MainActivity.class);
        ListView list = list(supply(main).getView());
        await(() -> rows(list) == 1);
        row(list, 0).findViewById(R.id.home_list_cell_head).performClick();
        Activity shop = follow(main);
        assertEquals(View.GONE, shop.findViewById(R.id.button_group).getVisibility());
        click(shop, R.id.appy_btn);
        // The apply screen is started with the shop id as the "shop_id" extra.
        Intent apply = shadowOf(shop).getNextStartedActivity();
        assertEquals(DistributorApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(f.getShop().getId(), apply.getStringExtra("shop_id"));

        // A buyer signs in and opens the same shop from the same list row; now the apply button is
        // hidden.
        signIn("b15");
        row(list, 0).findViewById(R.id.home_list_cell_head).performClick();
        shop = follow(main);
        assertEquals(View.GONE, shop.findViewById(R.id.appy_btn).getVisibility());
        awaitShare(shop, "f15shop");
        click(shop, R.id.text_btn);
        // The shop's mobile comes from factory(): "138000000" plus the digits of "f15" gives
        // 13800000015.
        assertEquals("smsto:13800000015", shadowOf(shop).getNextStartedActivity().getDataString());
        // CALL_PHONE is granted first so the tap starts the dial intent.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(shop, R.id.mobile_btn);
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13800000015", dial.getAction() + " " + dial.getDataString());
        click(shop, R.id.chat_btn);
        assertEquals(ChatActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        GOODS gone = new GOODS();   // its shop is gone: the page's load fails, SMS and call do nothing
        gone.setShop_id("999");
        // The shop page is launched directly with a goods extra whose shop_id has no shop on the
        // server.
        Activity lost = launch(ShopDetailActivity.class, new Intent(getApplication(), ShopDetailActivity.class).putExtra("goods", gone));
        awaitToast("店铺不存在");
        click(lost, R.id.text_btn);
        click(lost, R.id.mobile_btn);
        // With no shop loaded, neither the SMS nor the call tap starts an activity.
        assertNull(shadowOf(lost).getNextStartedActivity());
    }

    // J18: off sale, on sale, a refusal, delete after the confirm; the list and the server agree
    @Test
    public void myGoodsChangeSaleStateAndDelete() throws Exception {
        // ids[1] is "瓷盘", the newest, shown as row 0; ids[0] is "瓷碗" as row 1.
        String[] ids = factory("f18", "瓷器", "瓷碗", "瓷盘");
        MainActivity main = launch(MainActivity.class);
        // The goods manager entry only appears once the main screen has built it for the factory's
        // shop.
        await(() -> main.findViewById(R.id.goods_manager_view) != null);
        click(main, R.id.goods_manager_view);
        Activity gm = follow(main);
        ListView list = list(gm);
        await(() -> rows(list) == 2);
        assertTrue(texts(row(list, 0)).contains("瓷盘"));
        row(list, 0).findViewById(R.id.off_sale_btn).performClick();
        awaitToast("下架成功");
        // Status 0 on the server means off sale, 1 on sale, as the two checks show.
        assertEquals(0, mine(ids[1]).get("status").getAsInt());
        row(list, 0).findViewById(R.id.on_sale_btn).performClick();
        awaitToast("上架成功");
        assertEquals(1, mine(ids[1]).get("status").getAsInt());
        // Once the goods is on sale, its row hides the on-sale button.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.on_sale_btn).getVisibility());
        // Row 1's goods is deleted on the server behind the list, so its off-sale tap gets the
        // server's "not found" toast.
        call("/api.php?app=goods&act=delete&sign=" + f.getSign() + "&goods_id=" + ids[0]);
        row(list, 1).findViewById(R.id.off_sale_btn).performClick();
        awaitToast("该商品不存在");
        // Deleting needs the confirm dialog; afterwards the goods is absent from my_goods.
        row(list, 0).findViewById(R.id.del_btn).performClick();
        View confirm = dialog();
        assertTrue(texts(confirm).contains("您确定要删除该商品吗?"));
        clickText(confirm, "确定");
        awaitToast("删除成功");
        assertNull(mine(ids[1]));
        // Resuming the manager screen reloads the list, which is now empty.
        returnTo(gm);
        await(() -> rows(list) == 0);
    }

    // J19: a camera photo, category, commission template; the item shows in my goods
    @Test
    public void publishGoodsUploadsPhotoAndShowsInMyGoods() throws Exception {
        // No goods are seeded, so the published one is the only entry in my_goods.
        factory("f19", "玩具");
        GoodsManagerActivity gm = launch(GoodsManagerActivity.class);
        Activity pub = addGoods(gm);
        // The camera intent's result is a PNG file made by picture().
        openAddPhoto(pub, "拍照");
        shadowOf(pub).receiveResult(shadowOf(pub).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picture()));
        type(pub, R.id.goods_name_view, "积木");
        type(pub, R.id.default_price_view, "12");
        type(pub, R.id.default_promotion_price_view, "8");
        type(pub, R.id.default_stock_view, "5");
        type(pub, R.id.express_fee_view, "6");
        type(pub, R.id.description_view, "好玩");
        chooseCategory(pub);
        // The template chooser's first row is "T", created in factory().
        pick(pub, R.id.devidend_ll);
        assertEquals("T", ((TextView) pub.findViewById(R.id.devidend_view)).getText().toString());
        clickText(pub, "发布");
        awaitToast("发布成功");
        assertTrue(pub.isFinishing());
        JsonObject g = mine(null);
        // The server reports prices and shipping fee with two decimals, so "12", "8" and "6" come
        // back as "12.00", "8.00" and "6.00".
        assertEquals("积木 玩具 " + tpl + " 12.00 8.00 5 6.00", g.get("name").getAsString() + " " + g.get("type_name").getAsString()
                + " " + g.get("commission_template_id").getAsString() + " " + g.get("price").getAsString() + " "
                + g.get("special_price").getAsString() + " " + g.get("stocks").getAsString() + " " + g.get("shipping_fee").getAsString());
        // The photo is uploaded first, and the goods refers to it under the server's /uploads/
        // path.
        assertTrue(g.getAsJsonArray("pics").get(0).getAsJsonObject().get("pic").getAsString().startsWith(server.base() + "/uploads/"));
        // Resuming the manager screen reloads the list, which now shows the new goods.
        resume(gm);
        ListView list = list(gm);
        await(() -> rows(list) == 1 && texts(row(list, 0)).contains("积木"));
    }

    // J19 rules: each check of PublishGoodsStore in turn, the photo limit, the repeat-tap guard; package goods with a spec
    @Test
    public void publishChecksEachFieldInTurn() throws Exception {
        // "单瓶" becomes the goods inside the package and its id is expected as packages_goods_id.
        String inner = factory("f19b", "酒", "单瓶")[0];
        Activity pub = addGoods(launch(GoodsManagerActivity.class));
        // Each round fills in one more field and then publishes, expecting the next check's
        // message: round 0 fills nothing and gets the picture message, round 1 adds photos and
        // gets the name message, and so on through the description.
        String[] steps = {"请上传产品图片", "请输入商品名称", "请输入价格", "价格不能为0", "促销价不能大于原价",
                "请输入库存", "库存不能为0", "请设置分利模板", "请输入包装数量", "请选择对应商品", "请选择商品分类",
                "请完善商品规格", "请输入商品描述"};
        for (int i = 0; i < steps.length; i++) {
            switch (i) {
                // Nine album photos, the upload limit, plus the add cell make 10 grid cells.
                case 1: addAlbumPhotos(pub, 9); break;
                case 2: type(pub, R.id.goods_name_view, "整箱酒"); break;
                // A price of 0 passes the "enter a price" check but fails the nonzero check.
                case 3: type(pub, R.id.default_price_view, "0"); break;
                // A promotion price of 20 above the price of 10 must be refused.
                case 4: type(pub, R.id.default_price_view, "10"); type(pub, R.id.default_promotion_price_view, "20"); break;
                case 5: type(pub, R.id.default_promotion_price_view, "9"); break;
                case 6: type(pub, R.id.default_stock_view, "0"); break;
                case 7: type(pub, R.id.default_stock_view, "4"); break;
                // A template is picked and the package switch turned on, which makes package count
                // and inner goods required.
                case 8: pick(pub, R.id.devidend_ll); pub.findViewById(R.id.showSwitch).performClick(); break;
                case 9: type(pub, R.id.packages_num, "6"); break;
                case 10: pick(pub, R.id.goods); break;
                // Choosing a category passes its check; the empty spec row added next fails the
                // spec check.
                case 11: chooseCategory(pub); click(pub, R.id.add_specification_view); break;
                case 12:
                    // Fills the one spec row with name, original price, price and stock.
                    View spec = ((ViewGroup) pub.findViewById(R.id.spec_view).findViewById(R.id.content_view)).getChildAt(0);
                    int[] ids = {R.id.name_view, R.id.origin_price_view, R.id.price_view, R.id.stock_view};
                    String[] values = {"六瓶装", "60", "50", "3"};
                    for (int k = 0; k < 4; k++) ((TextView) spec.findViewById(ids[k])).setText(values[k]);
            }
            clickText(pub, "发布");
            awaitToast(steps[i]);
        }
        assertEquals("单瓶", ((TextView) pub.findViewById(R.id.goods_view)).getText().toString());
        // With nine photos the add cell refuses another.
        openAddPhoto(pub, "拍照");
        assertEquals("最多上传9张", getTextOfLatestToast());
        type(pub, R.id.description_view, "六瓶一箱");
        clickText(pub, "发布");
        // A second tap while the first publish is in flight shows the repeat-submit toast.
        clickText(pub, "发布");
        assertEquals("正在发布，请不要重复提交！", getTextOfLatestToast());
        awaitToast("发布成功");
        JsonObject g = mine(null);
        // Package count 6, the inner goods id and all nine pictures must reach the server.
        assertEquals("整箱酒 6 " + inner + " 9", g.get("name").getAsString() + " " + g.get("packages").getAsString()
                + " " + g.get("packages_goods_id").getAsString() + " " + g.getAsJsonArray("pics").size());
        JsonObject spec = g.getAsJsonArray("specs").get(0).getAsJsonObject();
        assertEquals("六瓶装 3", spec.get("spec").getAsString() + " " + spec.get("stocks").getAsInt());
    }

    // J20: the same screen in edit mode saves through goods&act=edit
    @Test
    public void editGoodsChangesTheItem() throws Exception {
        String gid = factory("f20", "家具", "木椅")[0];
        GoodsManagerActivity gm = launch(GoodsManagerActivity.class);
        ListView list = list(gm);
        await(() -> rows(list) == 1);
        row(list, 0).findViewById(R.id.edit_btn).performClick();
        // The edit screen opens with the goods' data already filled in.
        Activity edit = open(gm);
        assertEquals("木椅", ((TextView) edit.findViewById(R.id.goods_name_view)).getText().toString());
        SpecificationView sv = edit.findViewById(R.id.spec_view);
        sv.initBySpec(new ArrayList<>(sv.getSpecs()));   // loaded again: still one row per spec
        ViewGroup specRows = sv.findViewById(R.id.content_view);
        assertEquals(1, specRows.getChildCount());
        ((TextView) specRows.getChildAt(0).findViewById(R.id.price_view)).setText(".");   // a price begun
        // Only the name, photos and description change; the spec row keeps the price begun above.
        type(edit, R.id.goods_name_view, "橡木椅");
        AdapterView<?> grid = edit.findViewById(R.id.grid_view);
        for (int i = 0; i < 2; i++) {   // a camera photo, long-pressed away once; the add cell stays on a long press
            openAddPhoto(edit, "拍照");
            shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture()));
            // Positions 2 and then 1: the goods starts with 1 picture plus the add cell; round 0
            // adds a photo (3 cells) and long-presses cell 2, the add cell, which stays; round 1
            // adds another (4 cells) and removes cell 1, leaving 3 cells, that is 2 pictures.
            grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2 - i, 0);
        }
        assertEquals(3, grid.getAdapter().getCount());
        type(edit, R.id.description_view, "");
        // An emptied description blocks saving with its message.
        clickText(edit, "保存");
        awaitToast("请输入商品描述");
        type(edit, R.id.description_view, "结实");
        clickText(edit, "保存");
        // A second save while the first is in flight shows the repeat-submit toast.
        clickText(edit, "保存");
        assertEquals("正在提交修改，请不要重复提交！", getTextOfLatestToast());
        await(edit::isFinishing);
        JsonObject g = mine(gid);
        assertEquals("橡木椅 结实", g.get("name").getAsString() + " " + g.get("description").getAsString());
        assertEquals(2, g.getAsJsonArray("pics").size());
        // Editing changes the goods in place: the factory still has exactly one.
        assertEquals(1, call("/api.php?app=eshop&act=my_goods&sign=" + f.getSign()).getAsJsonArray("data").size());
        resume(gm);
        await(() -> texts(row(list, 0)).contains("橡木椅"));
    }

    // J21
    @Test
    public void shareFromMyGoods() throws Exception {
        String gid = factory("f21", "茶具", "茶壶")[0];
        GoodsManagerActivity gm = launch(GoodsManagerActivity.class);
        ListView list = list(gm);
        await(() -> rows(list) == 1);
        // The share button shows a ShareDialog whose content is read by reflection.
        row(list, 0).findViewById(R.id.share_button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ShareDialog && d.isShowing());
        assertEquals("茶壶", content(d).title);
        // The share link carries the goods id and the factory's own shop as reseller.
        assertTrue(content(d).url.endsWith("goods_id=" + gid + "&reseller=" + f.getShop().getId()));
    }

    // ---- helpers

    /** A signed-in factory with an approved shop, template "T", a category and these goods (ids). */
    private String[] factory(String name, String category, String... goods) throws Exception {
        USER u = signIn(name);
        // The mobile ends in the digits of the name, so "f15" gives 13800000015, and the shop is
        // named name plus "shop".
        call("/api.php?app=eshop&act=apply&sign=" + u.getSign() + "&name=" + name + "shop&mobile=138000000" + name.replaceAll("\\D", ""));
        call("/stub/shop?state=approve&member=" + u.getId());
        // Logging in again gives f the approved shop and a current sign, which every later seeding
        // call uses.
        f = relogin(name);
        // Template "T" with commissions 10, 5 and 2.
        tpl = id(call("/api.php?app=commission&act=add&sign=" + f.getSign() + "&name=T&commission1=10&commission2=5&commission3=2"));
        // The category must exist before the goods, which take its id.
        type = type(category);
        String[] ids = new String[goods.length];
        for (int i = 0; i < goods.length; i++) ids[i] = goods(goods[i], type);
        return ids;
    }

    /**
     * Signs in, asks to become a reseller and logs in again so the stored user carries that state;
     * the distributor stays the current user.
     */
    private void distributor(String name) throws Exception {
        call("/api.php?app=home&act=to_be_reseller&sign=" + signIn(name).getSign());
        relogin(name);
    }

    private static String id(JsonObject answer) {
        return answer.getAsJsonObject("data").get("id").getAsString();
    }

    /**
     * Category names are Chinese, so they are URL-encoded.
     */
    private String type(String name) throws Exception {
        return id(call("/stub/type?name=" + URLEncoder.encode(name, "UTF-8")));
    }

    /**
     * Builds the query suffix for goods create or edit: one picture at the server's /p.jpg, the
     * current template tpl and one URL-encoded spec, so factory() must have set tpl.
     */
    private String goodsParams(String name, String type) throws Exception {
        return "&name=" + URLEncoder.encode(name, "UTF-8") + "&pic1=" + server.base() + "/p.jpg&type_id=" + type
                + "&commission_template_id=" + tpl + "&description=d&specs="
                + URLEncoder.encode("{\"specs\":[{\"spec\":\"s\",\"price\":20,\"special_price\":0,\"stocks\":5}]}", "UTF-8");
    }

    private String goods(String name, String type) throws Exception {
        return id(call("/api.php?app=goods&act=create&sign=" + f.getSign() + goodsParams(name, type)));
    }

    /** The factory's goods on the server (id null: the newest), or null when gone. */
    private JsonObject mine(String id) throws Exception {
        // With a null id the first entry is returned, which is the newest goods; an id that
        // matches nothing gives null.
        for (com.google.gson.JsonElement e : call("/api.php?app=eshop&act=my_goods&sign=" + f.getSign()).getAsJsonArray("data")) {
            if (id == null || e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The picture a grid cell loads, as the image loader keys it (URL and "_"). */
    private static String shown(View cell) {
        String key = ImageLoader.getInstance().getLoadingUriForView((ImageView) cell.findViewById(R.id.imageview));
        // Keeps the key up to and including its last underscore, dropping whatever follows, so the
        // result is the URL plus "_".
        return key.substring(0, key.lastIndexOf('_') + 1);
    }

    private SupplyFragment supply(MainActivity main) {
        // Switches to the supply tab, then returns its fragment, or null if none is attached.
        click(main, R.id.supply_radio);
        for (Fragment fr : main.getSupportFragmentManager().getFragments()) if (fr instanceof SupplyFragment) return (SupplyFragment) fr;
        return null;
    }

    private static ListView list(Object screen) {
        // An activity is searched from its window's decor view; anything else must already be a
        // View.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        return root.findViewById(R.id.base_list);
    }

    private static int rows(ListView l) {
        // Counts data rows only: an adapter of 10 items plus 1 footer counts 11 but gives 10.
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** Row i as the list draws it. */
    private static View row(ListView l, int i) {
        // Skips the header views, so row 0 is the first data row; a new view is built each time
        // rather than a recycled one.
        return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
    }

    /** Taps the visible view showing exactly this text (on an activity: in its title bar). */
    private void clickText(Object in, String text) {
        // An activity's buttons are searched only in its title bar; idle() after the click lets
        // the work it posted run.
        View v = find(in instanceof Activity ? ((Activity) in).findViewById(R.id.title_bar) : (View) in, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen");
        v.performClick();
        idle();
    }

    /** The scan screen decodes text; the page that opens, or null. */
    private Activity scan(MainActivity main, SupplyFragment sf, String text) throws Exception {
        ((ViewGroup) sf.getView().findViewById(R.id.left_fr)).getChildAt(0).performClick();
        // The scan screen is opened from the intent the left button started.
        Activity cap = open(main);
        // The camera manager is handed the decoded text, and it must accept it.
        assertTrue(CameraManager.get().decoded(text));
        returnResult(main, cap);
        // Peeking leaves the started intent in place for follow() to take.
        return shadowOf(main).peekNextStartedActivity() == null ? null : follow(main);
    }

    /** Taps "分享"; the content of the share sheet that shows, or null. */
    private ShareContent share(Activity a) throws Exception {
        // The dialog from before the tap is kept to tell whether the tap showed a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        clickText(a, "分享");
        Dialog d = ShadowDialog.getLatestDialog();
        return d == before || !d.isShowing() ? null : content(d);
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static ShareContent content(Dialog d) throws Exception {
        // shareContent is private in ShareDialog, so it is read reflectively.
        Field f = ShareDialog.class.getDeclaredField("shareContent");
        f.setAccessible(true);
        return (ShareContent) f.get(d);
    }

    /** Taps "分享" until the page has its data from the server. */
    /** The page's share content once it carries the title (a store may still hold the last page's). */
    private ShareContent awaitShare(Activity page, String title) throws Exception {
        ShareContent[] c = new ShareContent[1];
        // The assignment inside the condition keeps the last content seen for the return.
        await(() -> (c[0] = share(page)) != null && title.equals(c[0].title));
        return c[0];
    }

    private Uri picture() throws Exception {
        // An 8x8 PNG in the app's cache directory; each call writes a new file.
        File file = File.createTempFile("photo", ".png", getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private Activity addGoods(GoodsManagerActivity gm) throws Exception {
        clickText(gm, "添加");
        return open(gm);
    }

    /** Taps the add cell, then a way in the choose dialog. */
    private void openAddPhoto(Activity pub, String way) {
        // Both permissions are granted first so choosing a photo goes straight to the dialog.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AdapterView<?> grid = pub.findViewById(R.id.grid_view);
        // The add cell is always the grid's last item.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        clickText(dialog(), way);
    }

    private void addAlbumPhotos(Activity pub, int n) throws Exception {
        openAddPhoto(pub, "从相册选择");
        Activity album = open(pub);
        // newRawUri takes the first picture, and the loop adds n-1 more, making n in the clip.
        ClipData clip = ClipData.newRawUri("photos", picture());
        for (int i = 1; i < n; i++) clip.addItem(new ClipData.Item(picture()));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivity(), Activity.RESULT_OK, picked);
        returnResult(pub, album);
        // n pictures plus the add cell.
        assertEquals(n + 1, ((AdapterView<?>) pub.findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    /** The user leaves a screen for a while (pause) and comes back (resume). */
    private void returnTo(Activity a) {
        // The pause before the resume mirrors leaving and coming back, and screens that drop their
        // listeners on pause and take them up again on resume are exercised this way.
        getInstrumentation().callActivityOnPause(a);
        resume(a);
    }

    private void resume(Activity a) {
        getInstrumentation().callActivityOnResume(a);
        idle();
    }

    /** Opens what {@code from} started as the platform does: {@code from} pauses, the extras are copies. */
    @SuppressWarnings("unchecked")
    private Activity open(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent, so each started screen is opened once.
        Intent next = shadowOf(from).getNextStartedActivity();
        getInstrumentation().callActivityOnPause(from);
        Parcel p = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back gives extras that are copies, so the
        // new screen cannot change the caller's objects.
        next.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        // The test's class loader lets app Parcelable extras, such as GOODS, be read back from the
        // copy.
        copy.setExtrasClassLoader(getClass().getClassLoader());
        return launch((Class<Activity>) Class.forName(copy.getComponent().getClassName()), copy);
    }

    private void returnResult(Activity to, Activity from) {
        // idle() first lets the screen's finish() run before its result is taken.
        idle();
        assertTrue(from.isFinishing());
        // The result code and data the screen set are delivered to the caller, which is then
        // resumed.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        resume(to);
    }

    /** Opens the chooser behind the view and picks its first row. */
    private void pick(Activity pub, int view) throws Exception {
        click(pub, view);
        Activity chooser = open(pub);
        ListView list = list(chooser);
        // The chooser loads its rows asynchronously, so the first row is clicked only once it
        // exists.
        await(() -> rows(list) > 0);
        list.performItemClick(null, 0, 0);
        returnResult(pub, chooser);
    }

    private void chooseCategory(Activity pub) throws Exception {
        // The category view is tapped again on each poll until its dialog appears, since the
        // categories arrive asynchronously.
        await(() -> {
            pub.findViewById(R.id.category_view).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // The first item is the factory's category.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
    }
}
