package com.ixlevio.yidian;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.otto.Bus;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.flux.dispatcher.Dispatcher;
import com.ixlevio.yidian.flux.store.BaseStore;
import com.ixlevio.yidian.flux.store.UploadImageStore;
import com.ixlevio.yidian.utils.ThreadPool;
import com.ixlevio.yidian.utils.YSharePreference;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens against a fresh, empty server stand-in in this process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopServer server;
    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        YSharePreference.getInstance().setServer(server.base());
    }

    @After
    public void stopAll() throws Exception {
        for (int i = launched.size() - 1; i >= 0; i--) {
            try {
                launched.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        server.stop();
        unregisterScreens();
    }

    /** Screens a test left registered must not hear the next test's answers (the stores stay). */
    private static void unregisterScreens() throws Exception {
        Dispatcher dispatcher = Dispatcher.get(new Bus());
        Field field = Dispatcher.class.getDeclaredField("registered");
        field.setAccessible(true);
        for (Object o : new ArrayList<>((Set<?>) field.get(dispatcher))) {
            if (!(o instanceof BaseStore) && !(o instanceof UploadImageStore)) dispatcher.unregister(o);
        }
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        launched.add(c);
        c.setup();
        idle();
        return c.get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    /** Opens the activity that {@code from} started last, as the platform would. */
    @SuppressWarnings("unchecked")
    protected Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity started from " + from);
        return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (answers from the server arrive off it). */
    protected void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.call()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("condition not met");
    }

    /** Lets every request in flight land (the app's answers come back from its thread pool). */
    protected void settle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPool.getInstance().getExecutorService();
        await(() -> pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    protected void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** The view below {@code v} that is shown and shows exactly this text, or null. */
    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Every text shown on the screen, one per line. */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) b.append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b);
        }
    }

    /** Makes a customer on the server and stores it as the signed-in user, as LoginStore does. */
    protected USER signIn(String name) throws Exception {
        call("/stub/member?type=customer&password=secret1&user_name=" + name);
        return relogin(name);
    }

    /** Logs in again (the server's answer carries the member's current role and shop). */
    protected USER relogin(String name) throws Exception {
        settle();   // an answer still in flight for the last user would store that user again
        JsonObject o = call("/api.php?app=passport&act=login&password=secret1&name=" + name);
        JsonObject data = o.getAsJsonObject("data");
        if (data.get("shop").isJsonPrimitive()) data.remove("shop");
        USER user = new Gson().fromJson(data, USER.class);
        YSharePreference.getInstance().setUser(user);
        return user;
    }

    /** Goods of the factory at 50.00 with a 10/5/2 % commission template. */
    protected String goods(USER f) throws Exception {
        String sign = "&sign=" + f.getSign();
        String tpl = call("/api.php?app=commission&act=add&name=t&commission1=10&commission2=5&commission3=2" + sign)
                .getAsJsonObject("data").get("id").getAsString();
        String specs = URLEncoder.encode("{\"specs\":[{\"spec\":\"L\",\"price\":50,\"stocks\":20}]}", "UTF-8");
        return call("/api.php?app=goods&act=create&name=Shoe&pic1=p.jpg&specs=" + specs + "&commission_template_id=" + tpl + sign)
                .getAsJsonObject("data").get("id").getAsString();
    }

    /** A request to the server stand-in, as a customer, the back office or the web shop makes it. */
    protected JsonObject call(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new Gson().fromJson(out.toString("UTF-8"), JsonObject.class);
        }
    }
}
