/*
 * Drives the Flux loop end to end: each test takes stores and action creators from a Dispatcher
 * built on an Otto Bus, registers the stores, fires a creator method and then waits on a condition
 * over a store's status or data until the asynchronous answer has come back through the bus.
 * Server state is seeded and read back directly with call(...), so the assertions compare what a
 * store or YSharePreference holds with what the server itself returns. Stores are registered
 * before their creator fires so that the posted answer reaches them, and extra listeners are
 * unregistered once their answer has arrived.
 */
package com.ixlevio.yidian;

import com.google.gson.JsonObject;
import com.ixlevio.yidian.bean.GOODS;
import com.ixlevio.yidian.bean.PIC;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.creator.AcountActionsCreator;
import com.ixlevio.yidian.flux.creator.CommisionActionsCreator;
import com.ixlevio.yidian.flux.creator.FansActionsCreator;
import com.ixlevio.yidian.flux.creator.LoginActionsCreator;
import com.ixlevio.yidian.flux.creator.PublishGoodsActionsCreator;
import com.ixlevio.yidian.flux.creator.RegisterActionsCreator;
import com.ixlevio.yidian.flux.creator.UploadImageActionsCreator;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.store.AcountStore;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.CommisionStore;
import com.ixlevio.yidian.flux.store.FansStore;
import com.ixlevio.yidian.flux.store.LoginStore;
import com.ixlevio.yidian.flux.store.PublishGoodsStore;
import com.ixlevio.yidian.flux.store.RegisterActionsStore;
import com.ixlevio.yidian.flux.store.UploadImageStore;
import com.ixlevio.yidian.utils.YSharePreference;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The Flux loop through the real creators, stores and RestApi against the server stand-in. */
public class FluxTest extends AppTest {
    /**
     * The login test expects LoginStore's status to equal this exact request URL once the login
     * has succeeded.
     */
    private static final String LOGIN = "http://api.shop.example/api.php?app=passport&act=login";
    /**
     * JUnit makes a new test instance per test method, so each test gets its own new Bus here.
     */
    private final Dispatcher dispatcher = Dispatcher.get(new Bus());

    @Test
    public void registerThenLogInStoresTheUser() throws Exception {
        RegisterActionsStore register = RegisterActionsStore.get(dispatcher);
        dispatcher.register(register);
        // The captcha is read from the server for mark "m1", and the same mark goes to
        // sendValidate so the server can pair the two.
        String captcha = call("/stub/captcha?mark=m1").get("data").getAsString();
        RegisterActionsCreator.get(dispatcher).sendValidate("13800000001", captcha, "m1");
        // String.valueOf turns a still-null status into "null", which never matches, so the wait
        // keeps going until the validate request's URL is reported; endsWith ignores the server
        // base in front.
        await(() -> String.valueOf(register.getStatus()).endsWith("check_mobile&version=2"));
        String sms = call("/stub/sms?mobile=13800000001").get("data").getAsString();
        // The store must hold exactly the SMS code the server issued for that mobile number.
        assertEquals(sms, register.getValidateCode());

        // Registration uses that SMS code; on success the new user must already be saved in
        // YSharePreference, as checked below.
        RegisterActionsCreator.get(dispatcher).register("13800000001", sms, "alice", "pass123");
        await(() -> String.valueOf(register.getStatus()).endsWith("act=register"));
        assertEquals("alice", YSharePreference.getInstance().getUser().getName());

        LoginStore login = LoginStore.get(dispatcher);
        dispatcher.register(login);
        // A fresh login must store the user again and give it a sign, which later signed requests
        // depend on.
        LoginActionsCreator.get(dispatcher).login(params("alice", "pass123"));
        await(() -> LOGIN.equals(login.getStatus()));
        assertEquals("alice", YSharePreference.getInstance().getUser().getName());
        assertNotNull(YSharePreference.getInstance().getUser().getSign());
        dispatcher.unregister(login);
    }

    @Test
    public void wrongPasswordEndsInErrorWithTheServersMessage() throws Exception {
        // Seeds "bob" with password "right1", so "wrong1" below fails on the server.
        call("/stub/member?type=customer&user_name=bob&password=right1");
        LoginStore login = LoginStore.get(dispatcher);
        dispatcher.register(login);
        LoginActionsCreator.get(dispatcher).login(params("bob", "wrong1"));
        await(() -> "ERROR".equals(login.getStatus()));
        // The same wrong login is sent directly to read the server's own message, so the store
        // must pass that text through rather than a fixed one.
        JsonObject answer = call("/api.php?app=passport&act=login&name=bob&password=wrong1");
        assertEquals(answer.get("msg").getAsString(), login.getErrorMsg());
        dispatcher.unregister(login);
    }

    @Test
    public void uploadAnswersAUrlThatServesTheSameBytes() throws Exception {
        // The upload request is made as a signed-in user.
        signIn("carol");
        File file = File.createTempFile("photo", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5, 42};
        Files.write(file.toPath(), bytes);
        dispatcher.register(UploadImageStore.get(dispatcher));
        // A one-element array lets the anonymous listener hand the URL back, since it can only
        // capture effectively final locals.
        final String[] url = new String[1];
        // The listener picks out the Action whose type is the tag given to upload, so the creator
        // posts its result under a caller-chosen type.
        Object listener = new Object() {
            @Subscribe
            public void on(Action action) {
                if (action.getType().equals("avatar-done")) url[0] = (String) action.getData().get("image-url");
            }
        };
        dispatcher.register(listener);
        UploadImageActionsCreator.get(dispatcher).upload(file, "avatar-done");
        // The condition holds once the listener has seen the action; unregistering afterwards
        // keeps it from receiving later posts.
        await(() -> url[0] != null);
        dispatcher.unregister(listener);
        try (InputStream in = new URL(url[0]).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads byte by byte until read() returns -1, then the whole body must equal the six
            // bytes written.
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            assertArrayEquals(bytes, out.toByteArray());
        }
    }

    /** A later page of templates, fans or bank accounts holds only that page's rows. */
    @Test
    public void aLaterPageIsAskedForByItsNumber() throws Exception {
        USER f = factory();
        goods(f);
        // Makes "ann" a fan of the factory's shop; signIn changes the stored user, which is why
        // the factory is put back on the next line.
        call("/stub/follow?shop=" + f.getShop().getId() + "&member=" + signIn("ann").getId());
        // The creators below sign their requests with the stored user, so the factory must be
        // current for templates, fans and accounts.
        YSharePreference.getInstance().setUser(f);
        // Adds one bank account for the factory.
        call("/api.php?app=bank&act=add&bank_name=ICBC&card_number=6222&branch_name=b&name=Lee&sign=" + f.getSign());
        CommisionStore templates = CommisionStore.get(dispatcher);
        FansStore fans = FansStore.get(dispatcher);
        AcountStore banks = AcountStore.get(dispatcher);
        for (BaseStore store : new BaseStore[]{templates, fans, banks}) dispatcher.register(store);
        // Pages 0 and 1 each end with a size of exactly 1, so rows from page 0 must not remain
        // added to page 1's.
        for (int page = 0; page < 2; page++) {
            CommisionActionsCreator.get(dispatcher).loadCommisionList(page);
            FansActionsCreator.get(dispatcher).loadFansList(page);
            AcountActionsCreator.get(dispatcher).loadAcountList(page);
            // Three requests are in flight at once, so settle() lets every answer arrive before
            // any size is read.
            settle();
            assertEquals(1, templates.getCommissionTemplates().size());
            assertEquals(1, fans.getFans().size());
            assertEquals(1, banks.getAcounts().size());
        }
    }

    /** A picture's memo stays with it through the upload and reaches the published goods. */
    @Test
    public void publishedPicturesKeepTheirMemos() throws Exception {
        USER f = factory();
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        PIC pic = new PIC();
        pic.setFilePath(file.getPath());
        // The memo is set only on the local picture, before any upload.
        pic.setMemo("正面");
        GOODS g = new GOODS();
        g.setPics(new ArrayList<>(Collections.singletonList(pic)));
        g.setSpecs(new ArrayList<>());
        g.setName("cup");
        g.setPrice("12");
        g.setSpecial_price("");
        g.setStocks("5");
        g.setDescription("d");
        // A category is created through the server's stub and its id taken from data.id.
        g.setType_id(call("/stub/type?name=cups").getAsJsonObject("data").get("id").getAsString());
        // The commission template is created directly with the factory's sign.
        g.setCommission_template_id(call("/api.php?app=commission&act=add&name=t&commission1=1&commission2=1&commission3=1&sign="
                + f.getSign()).getAsJsonObject("data").get("id").getAsString());
        PublishGoodsStore store = PublishGoodsStore.get(dispatcher);
        dispatcher.register(store);
        dispatcher.register(UploadImageStore.get(dispatcher));
        // The status "upload-goods-image-finished" is reached only after the picture upload
        // answers, which is why UploadImageStore is registered as well.
        PublishGoodsActionsCreator.get(dispatcher).check(g, false);
        await(() -> "upload-goods-image-finished".equals(store.getStatus()));
        // Publishing runs only after the upload has finished, so the goods carry the uploaded
        // pictures.
        PublishGoodsActionsCreator.get(dispatcher).publishGoods(g);
        await(() -> String.valueOf(store.getStatus()).endsWith("act=create"));
        // The factory has just this one goods item, so the first entry of my_goods is the one
        // published.
        JsonObject mine = call("/api.php?app=eshop&act=my_goods&sign=" + f.getSign()).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("正面", mine.getAsJsonArray("pics").get(0).getAsJsonObject().get("memo").getAsString());
    }

    /**
     * Signs in, applies for a shop and approves it through the stub, then logs in again so the
     * returned user carries the shop and a current sign.
     */
    private USER factory() throws Exception {
        USER f = signIn("fac");
        call("/api.php?app=eshop&act=apply&name=fac&sign=" + f.getSign());
        call("/stub/shop?state=approve&member=" + f.getId());
        return relogin("fac");
    }

    private static Map<String, String> params(String name, String password) {
        Map<String, String> p = new HashMap<>();
        p.put("name", name);
        p.put("password", password);
        return p;
    }
}
