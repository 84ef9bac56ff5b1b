/*
 * Checks messages, chat, the invite QR code, the share sheet, the help pages and the WeChat
 * receiver under Robolectric against the stub server. Most tests build their state through the
 * stub's HTTP endpoints or its in-memory data, then open screens and compare what is shown with
 * the server's records. main() keeps the main screen's controller in mainC so that closeMain can
 * tear it down after each test. The factory helper signs in a member, has the stub approve a shop
 * and signs in again, so the returned user carries that shop.
 */
package com.ixlevio.yidian;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.google.gson.JsonObject;
import com.easemob.chat.EMChatManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixlevio.yidian.activity.ChatActivity;
import com.ixlevio.yidian.activity.CommonWebViewActivity;
import com.ixlevio.yidian.activity.LoginActivity;
import com.ixlevio.yidian.activity.MainActivity;
import com.ixlevio.yidian.activity.MessageListActivity;
import com.ixlevio.yidian.activity.MyQRCodeActivity;
import com.ixlevio.yidian.activity.RegisterActivity;
import com.ixlevio.yidian.activity.ShopDetailActivity;
import com.ixlevio.yidian.bean.Message;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.fragment.ChatFragment;
import com.ixlevio.yidian.wechatpay.Constants;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;

import stubserver.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J49 messages, J50 chat, J51 QR codes, J52 share sheet, the help pages and the WeChat registration. */
public class MessageChatTest extends AppTest {
    /**
     * The controller from the latest main() call; an earlier one is replaced and not torn down
     * here.
     */
    private ActivityController<MainActivity> mainC;

    @After
    public void closeMain() {
        if (mainC != null) mainC.pause().stop().destroy();
    }

    // J49: messages the server wrote are listed, read and deleted; the member tab's dot follows the unread count
    @Test
    public void messagesAreListedReadAndDeletedAndTheDotFollows() throws Exception {
        // Each event below leaves one message: the shop approval, the new order, and the paid
        // withdrawal, three in all.
        USER f = factory("mia");                                      // 店铺审核
        String tpl = id(api(f, "commission&act=add", "name=t&commission1=10&commission2=0&commission3=0"));
        String specs = URLEncoder.encode("{\"specs\":[{\"spec\":\"box\",\"price\":500,\"stocks\":9}]}", "UTF-8");
        String goods = id(api(f, "goods&act=create", "name=tea&pic1=p.jpg&specs=" + specs + "&commission_template_id=" + tpl));
        // The order is for one unit of the goods; the stub pays and finishes it.
        String order = id(call("/stub/order?member=" + id(call("/stub/member?user_name=buyer")) + "&goods=" + goods + ":1"));   // 新订单
        call("/stub/pay?order=" + order);
        call("/stub/finish?order=" + order);
        String bank = id(api(f, "bank&act=add", "bank_name=ICBC&card_number=62220001&branch_name=b&name=n"));
        // The stub marks the withdrawal of 100 as paid, and its message shows ￥100.00.
        call("/stub/withdraw?state=pay&id=" + id(api(f, "withdraw&act=apply", "withdraw_money=100&bank_account_id=" + bank)));
        MainActivity main = main();
        await(() -> main.findViewById(R.id.me_dot).getVisibility() == View.VISIBLE);
        click(main, R.id.me_radio);
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_dot).getVisibility());
        click(main, R.id.message_view);
        // Main is paused before the list opens, so resuming it later makes it read the unread
        // count again.
        mainC.pause();
        Activity list = follow(main);
        assertTrue(list instanceof MessageListActivity);
        ListView lv = list.findViewById(R.id.base_list);
        // The list shows the newest message first: withdrawal, order, shop approval.
        await(() -> lv.getAdapter().getCount() == 3);
        assertEquals("提现消息：您的提现￥100.00已完成", text(row(lv, 0), R.id.message_view));
        assertTrue(text(row(lv, 1), R.id.message_view).startsWith("新订单：订单"));
        assertEquals("店铺审核：您的店铺已通过审核", text(row(lv, 2), R.id.message_view));

        // Opening row 2, the shop approval, marks it read on the server, and the list reloads to
        // show it read.
        lv.performItemClick(null, 2, 2);
        await(() -> ((Message) lv.getAdapter().getItem(2)).getReaded().equals("1"));   // shown read after the reload
        assertEquals("1", server.data.messages.get(2).readed);
        assertEquals("0", server.data.messages.get(1).readed);
        // Row 0 is deleted twice: first the withdrawal, then the order message. Each deletion
        // removes it on the server and drops the count from 2 to 1.
        for (int i = 0; i < 2; i++) {
            Data.Msg gone = server.data.messages.get(0);
            row(lv, 0).findViewById(R.id.del_btn).performClick();
            awaitToast("删除成功");
            ShadowToast.reset();
            assertEquals(2 - i, lv.getAdapter().getCount());
            assertFalse(server.data.messages.contains(gone));
        }
        // Only the shop approval is left, and it is read.
        assertEquals("1", server.data.messages.get(0).readed);

        list.finish();
        mainC.resume();
        // With no unread message left, the member tab's dot goes away once main resumes.
        await(() -> main.findViewById(R.id.me_dot).getVisibility() == View.GONE);
    }

    // J50: chat login at log in, chat from a shop page, the other side's chat tab with name and the message
    @Test
    public void chatFromAShopPageReachesTheOtherSidesChatTab() throws Exception {
        USER f = factory("fay");
        call("/stub/member?type=customer&password=secret1&user_name=cus");
        Activity login = launch(LoginActivity.class);
        type(login, R.id.login_inputAccount, "cus");
        type(login, R.id.login_inputPass, "secret1");
        click(login, R.id.login_btn);
        // Members are stored in creation order, so index 1 is the customer, created after the
        // factory.
        String cus = String.valueOf(server.data.members.get(1).id);
        await(() -> cus.equals(EMChatManager.getInstance().getCurrentUser()));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
        // The shop page takes the factory's shop as an extra.
        open.putExtra("shop", f.getShop());
        Activity shop = launch(ShopDetailActivity.class, open);
        click(shop, R.id.chat_btn);
        Activity chat = follow(shop);
        assertTrue(chat instanceof ChatActivity);
        await(() -> texts(chat.findViewById(R.id.title_bar)).equals("fay\n"));   // the contact, not the shop
        type(chat, R.id.input_view, "你好，有货吗");
        click(chat, R.id.send_btn);
        ListView talk = chat.findViewById(R.id.message_list);
        // The sent text is the first row of the chat, and the input box is cleared.
        assertEquals("你好，有货吗", text(talk.getAdapter().getView(0, null, talk), R.id.content_view));
        assertEquals("", ((TextView) chat.findViewById(R.id.input_view)).getText().toString());

        // The chat service is logged in as the factory and the app is signed in as the factory
        // again, as the other side's device would be.
        chatLogin(f.getId());
        relogin("fay");
        MainActivity main = main();
        click(main, R.id.chat_radio);
        ListView convs = fragment(main, ChatFragment.class).getView().findViewById(R.id.list_view);
        // The chat tab lists one conversation, named after the customer, with the last text sent.
        await(() -> convs.getAdapter().getCount() == 1 && text(row(convs, 0), R.id.name_view).equals("cus"));
        assertEquals("你好，有货吗", text(row(convs, 0), R.id.content_view));
        convs.performItemClick(null, 0, 0);
        Activity back = follow(main);
        // Opening the conversation passes the customer's member id as userId.
        assertEquals(cus, back.getIntent().getStringExtra("userId"));
        type(back, R.id.input_view, "有的");
        click(back, R.id.send_btn);
        // Logging back in as the customer reads the factory's reply as the last message of the
        // conversation with the factory.
        chatLogin(cus);
        assertEquals("有的", EMChatManager.getInstance().getConversation(f.getId()).getLastMessage().getText());
    }

    // J51: my invite code from the member tab; a long press saves it to the gallery once storage is granted
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the gallery decodes the saved picture
    public void inviteQrCodeShowsTheShopAndSavesAfterThePermission() throws Exception {
        USER f = factory("qin");
        MainActivity main = main();
        click(main, R.id.me_radio);
        click(main, R.id.invite_code_view);
        Activity qr = follow(main);
        assertTrue(qr instanceof MyQRCodeActivity);
        String id = f.getShop().getId();
        assertTrue(texts(qr.getWindow().getDecorView()).contains("邀请码" + id));
        // The QR image is read back pixel by pixel and decoded; it must hold exactly the shop id.
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        assertEquals(id, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText());

        // The private static gallery path is read by reflection so the test can look inside that
        // folder.
        java.lang.reflect.Field path = MyQRCodeActivity.class.getDeclaredField("ALBUM_PATH");
        path.setAccessible(true);
        File album = new File((String) path.get(null));   // the gallery folder
        qr.findViewById(R.id.iv_qr_code).performLongClick();
        // The long press only asks for storage with request code 100 and saves nothing before the
        // answer.
        assertEquals(100, shadowOf(qr).getLastRequestedPermission().requestCode);
        assertFalse(album.exists() && album.list().length > 0);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Grants both permissions, then delivers the granted result to the activity, as the
        // platform would.
        qr.onRequestPermissionsResult(100, storage, new int[]{0, 0});
        awaitToast("图片保存成功");
        // Exactly one picture is saved, and it is not empty.
        assertEquals(1, album.list().length);
        assertTrue(new File(album, album.list()[0]).length() > 0);
    }

    // J52: the share sheet of a shop page: without WeChat each target says so, shares nothing and closes
    @Test
    public void shareSheetSaysWeChatIsMissing() throws Exception {
        USER f = factory("sue");
        signIn("sam");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
        open.putExtra("shop", f.getShop());
        Activity shop = launch(ShopDetailActivity.class, open);
        // Both WeChat targets are tried, each from a fresh opening of the sheet by the first child
        // of the title bar's right frame.
        for (String target : new String[]{"微信好友", "微信朋友圈"}) {
            ShadowToast.reset();
            ((ViewGroup) shop.findViewById(R.id.right_fr)).getChildAt(0).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            find(sheet.getWindow().getDecorView(), target).performClick();
            idle();
            // Without WeChat installed, the target shows a toast, closes the sheet and starts no
            // activity.
            assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
            assertFalse(sheet.isShowing());
            assertNull(shadowOf(shop).getNextStartedActivity());
        }
    }

    // Help and about from the member tab, the user agreement from the register screen
    @Test
    public void helpAboutAndAgreementOpenTheirPages() throws Exception {
        signIn("hal");
        MainActivity main = main();
        click(main, R.id.me_radio);
        // Each item holds the view to click, the title to expect and the query the loaded URL must
        // end with.
        Object[][] items = {{R.id.help_view, "帮助中心", "id=2"}, {R.id.about_us_view, "关于我们", "id=1"}};
        for (Object[] item : items) {
            click(main, (Integer) item[0]);
            Activity page = follow(main);
            assertTrue(page instanceof CommonWebViewActivity);
            assertTrue(texts(page.findViewById(R.id.title_bar)).contains((String) item[1]));
            assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("act=detail&is_app=1&" + item[2]));
        }
        // The agreement page opens from the register screen, with a URL of its own.
        Activity register = launch(RegisterActivity.class);
        click(register, R.id.aggrement_btn);
        Activity agreement = follow(register);
        assertTrue(texts(agreement.findViewById(R.id.title_bar)).contains("用户协议"));
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("act=detail&id=3"));
    }

    // J53's receiver: WeChat's refresh broadcast registers the app's id
    @Test
    public void weChatRefreshRegistersTheApp() {
        // The app id is not registered before the broadcast and is registered after the app's
        // receiver handles the refresh action.
        assertFalse(WXAPIFactory.isRegistered(RuntimeEnvironment.getApplication(), Constants.APP_ID));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        idle();
        assertTrue(WXAPIFactory.isRegistered(RuntimeEnvironment.getApplication(), Constants.APP_ID));
    }

    // The checks: no shop → no invite code; a message already gone on the server → its refusal
    @Test
    public void inviteNeedsAShopAndAGoneMessageIsRefused() throws Exception {
        // A member without a shop is refused an invite code, and no screen opens.
        USER c = signIn("cal");
        MainActivity main = main();
        click(main, R.id.me_radio);
        click(main, R.id.invite_code_view);
        assertEquals("你的店铺还未通过申请", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The stub writes one message to this member straight into its data.
        server.data.notify(server.data.member(c.getId()), "订单消息", "已发货");
        click(main, R.id.message_view);
        Activity list = follow(main);
        ListView lv = list.findViewById(R.id.base_list);
        await(() -> lv.getAdapter().getCount() == 1);
        // Clearing the server's messages makes the delete below be refused, and the row is still
        // dropped from the list.
        server.data.messages.clear();   // deleted from another device
        row(lv, 0).findViewById(R.id.del_btn).performClick();
        awaitToast("消息不存在");
        assertEquals(0, lv.getAdapter().getCount());
    }

    // ---- helpers

    private USER factory(String name) throws Exception {
        // The shop is named after the member plus "shop"; the relogin returns the user with the
        // approved shop.
        USER u = signIn(name);
        call("/api.php?app=eshop&act=apply&name=" + name + "shop&sign=" + u.getSign());
        call("/stub/shop?state=approve&member=" + u.getId());
        return relogin(name);
    }

    /**
     * The query is appended after its own "&", so unlike LabelTest's api() it starts without one.
     */
    private JsonObject api(USER u, String appAct, String query) throws Exception {
        return call("/api.php?app=" + appAct + "&sign=" + u.getSign() + "&" + query);
    }

    /**
     * The id inside the answer's data object.
     */
    private static String id(JsonObject answer) {
        return answer.getAsJsonObject("data").get("id").getAsString();
    }

    private MainActivity main() {
        // Each call builds a new main screen and replaces mainC.
        mainC = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return mainC.get();
    }

    /** Logs the chat service in as the member, as its own device would. */
    private static void chatLogin(String id) {
        // Uses one fixed password for every member; onError throws an AssertionError with the
        // service's message.
        EMChatManager.getInstance().login(id, "secret1", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
                throw new AssertionError(message);
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    private static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        // Returns the first fragment of the class among the activity's support fragments, and
        // fails the test if there is none.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static View row(ListView lv, int i) {
        // Builds a fresh row view from the adapter rather than finding the one on screen, so
        // clicks run the listeners getView binds to that row.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(View v, int id) {
        // The text of the TextView with that id inside the given view.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
