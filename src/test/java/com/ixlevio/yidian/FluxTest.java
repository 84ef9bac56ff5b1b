package com.ixlevio.yidian;

import com.google.gson.JsonObject;
import com.ixlevio.yidian.flux.actions.Action;
import com.ixlevio.yidian.flux.creator.LoginActionsCreator;
import com.ixlevio.yidian.flux.creator.RegisterActionsCreator;
import com.ixlevio.yidian.flux.creator.UploadImageActionsCreator;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.store.LoginStore;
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
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The Flux loop through the real creators, stores and RestApi against the server stand-in. */
public class FluxTest extends AppTest {
    private static final String LOGIN = "http://api.shop.example/api.php?app=passport&act=login";
    private final Dispatcher dispatcher = Dispatcher.get(new Bus());

    @Test
    public void registerThenLogInStoresTheUser() throws Exception {
        RegisterActionsStore register = RegisterActionsStore.get(dispatcher);
        dispatcher.register(register);
        String captcha = call("/stub/captcha?mark=m1").get("data").getAsString();
        RegisterActionsCreator.get(dispatcher).sendValidate("13800000001", captcha, "m1");
        await(() -> String.valueOf(register.getStatus()).endsWith("check_mobile&version=2"));
        String sms = call("/stub/sms?mobile=13800000001").get("data").getAsString();
        assertEquals(sms, register.getValidateCode());

        RegisterActionsCreator.get(dispatcher).register("13800000001", sms, "alice", "pass123");
        await(() -> String.valueOf(register.getStatus()).endsWith("act=register"));
        assertEquals("alice", YSharePreference.getInstance().getUser().getName());

        LoginStore login = LoginStore.get(dispatcher);
        dispatcher.register(login);
        LoginActionsCreator.get(dispatcher).login(params("alice", "pass123"));
        await(() -> LOGIN.equals(login.getStatus()));
        assertEquals("alice", YSharePreference.getInstance().getUser().getName());
        assertNotNull(YSharePreference.getInstance().getUser().getSign());
        dispatcher.unregister(login);
    }

    @Test
    public void wrongPasswordEndsInErrorWithTheServersMessage() throws Exception {
        call("/stub/member?type=customer&user_name=bob&password=right1");
        LoginStore login = LoginStore.get(dispatcher);
        dispatcher.register(login);
        LoginActionsCreator.get(dispatcher).login(params("bob", "wrong1"));
        await(() -> "ERROR".equals(login.getStatus()));
        JsonObject answer = call("/api.php?app=passport&act=login&name=bob&password=wrong1");
        assertEquals(answer.get("msg").getAsString(), login.getErrorMsg());
        dispatcher.unregister(login);
    }

    @Test
    public void uploadAnswersAUrlThatServesTheSameBytes() throws Exception {
        signIn("carol");
        File file = File.createTempFile("photo", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5, 42};
        Files.write(file.toPath(), bytes);
        dispatcher.register(UploadImageStore.get(dispatcher));
        final String[] url = new String[1];
        Object listener = new Object() {
            @Subscribe
            public void on(Action action) {
                if (action.getType().equals("avatar-done")) url[0] = (String) action.getData().get("image-url");
            }
        };
        dispatcher.register(listener);
        UploadImageActionsCreator.get(dispatcher).upload(file, "avatar-done");
        await(() -> url[0] != null);
        dispatcher.unregister(listener);
        try (InputStream in = new URL(url[0]).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            assertArrayEquals(bytes, out.toByteArray());
        }
    }

    private static Map<String, String> params(String name, String password) {
        Map<String, String> p = new HashMap<>();
        p.put("name", name);
        p.put("password", password);
        return p;
    }
}
