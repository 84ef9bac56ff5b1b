/*
 * Drives the account screens end to end against the server that AppTest starts for each test, then
 * checks the outcome both on screen and in that server's data. Each test opens a screen with
 * launch, reaches the next one with follow, and types and clicks into real views. Answers from the
 * server arrive off the main thread, so a check after a request uses awaitToast or await, while a
 * toast raised by a check made on the device can be read right after the click. The helpers
 * askSmsCode and sms read the picture code and the SMS code back from the server's /stub
 * endpoints, so the tests can send the values a user would have seen.
 */
package com.ixlevio.yidian;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.ixlevio.yidian.activity.ChangeForgetPasswordActivity;
import com.ixlevio.yidian.activity.ChangePasswordActivity;
import com.ixlevio.yidian.activity.FeedBackActivity;
import com.ixlevio.yidian.activity.ForgetPasswordActivity;
import com.ixlevio.yidian.activity.LoginActivity;
import com.ixlevio.yidian.activity.MainActivity;
import com.ixlevio.yidian.activity.RegisterActivity;
import com.ixlevio.yidian.activity.UserInfoActivity;
import com.ixlevio.yidian.activity.UserInfoEditActivity;
import com.ixlevio.yidian.bean.USER;
import com.ixlevio.yidian.utils.YSharePreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: register, reset a forgotten password, change password, log out, profile, feedback. */
public class AccountTest extends AppTest {

    @Test
    public void registerWithSmsCodeShowsMainAndLogsIntoChat() throws Exception {
        Activity login = launch(LoginActivity.class);
        // On the login screen the title bar's right text starts registration; follow opens that
        // started screen.
        right(login);
        Activity reg = follow(login);
        type(reg, R.id.mobile_et, "13912345678");
        // Passing null makes askSmsCode submit the correct picture code, so the server goes on to
        // send an SMS code.
        askSmsCode(reg, null);
        // The button only counts down once the send has succeeded, so the SMS code read on the
        // next line exists.
        awaitCountdown(reg);
        type(reg, R.id.validate_et, sms("13912345678"));
        type(reg, R.id.user_name_view, "newbie");
        type(reg, R.id.password_view, "secret1");
        click(reg, R.id.register_btn);
        awaitToast("注册成功");
        Intent main = shadowOf(reg).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // This registration is the only member the test creates, so it is at index 0.
        Member m = server.data.members.get(0);
        assertEquals("newbie", m.name);
        assertEquals("13912345678", m.mobile);
        assertEquals("newbie", YSharePreference.getInstance().getUser().getName());
        // The chat login finishes on its own thread and uses the member id, as a string, as the
        // chat user name.
        await(() -> String.valueOf(m.id).equals(EMChatManager.getInstance().getCurrentUser()));
        // Status 1 means the server accepted the login, so the new password works right away.
        assertEquals(1, call("/api.php?app=passport&act=login&name=newbie&password=secret1").get("status").getAsInt());
    }

    @Test
    public void registerChecks() throws Exception {
        // Creates a member ahead of time so that the duplicate-mobile check (177) and the
        // duplicate-name check (192) have something to hit.
        call("/stub/member?user_name=taken&password=secret1&mobile=13900000001");
        Activity reg = launch(RegisterActivity.class);
        click(reg, R.id.reget_btn);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        click(reg, R.id.register_btn);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // A seven-digit mobile gets past the empty check, so registering now complains about the
        // missing code. The length is only refused later, in the dialog's answer (172).
        type(reg, R.id.mobile_et, "1391234");
        click(reg, R.id.register_btn);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        click(reg, R.id.reget_btn);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog refuses an empty picture code at once, before any request, so the toast can
        // be read without waiting.
        d.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.code)).setText("x");
        // The answer that comes back complains about the mobile, not about the picture code "x".
        d.findViewById(R.id.submit_btn).performClick();
        awaitToast("请输入正确的手机号码");
        type(reg, R.id.mobile_et, "13900000001");
        // The test expects this typed picture code to be refused.
        askSmsCode(reg, "0000");
        awaitToast("图形验证码错误");
        // The picture code is now correct, but this mobile belongs to the member created at 157.
        askSmsCode(reg, null);
        awaitToast("该手机号已注册");
        type(reg, R.id.mobile_et, "13900000002");
        askSmsCode(reg, null);
        awaitCountdown(reg);
        // A wrong SMS code is only caught when Register is pressed. After it, the checks run in
        // order: SMS code, user name, password, then the server's duplicate-name refusal.
        type(reg, R.id.validate_et, "1");
        click(reg, R.id.register_btn);
        awaitToast("验证码不匹配");
        type(reg, R.id.validate_et, sms("13900000002"));
        click(reg, R.id.register_btn);
        awaitToast("请填写用户名");
        type(reg, R.id.user_name_view, "taken");
        click(reg, R.id.register_btn);
        awaitToast("请输入密码");
        type(reg, R.id.password_view, "secret1");
        click(reg, R.id.register_btn);
        awaitToast("用户名已存在");
        // Every attempt failed, so only the member made at 157 exists.
        assertEquals(1, server.data.members.size());
    }

    @Test
    public void resetForgottenPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        call("/stub/member?user_name=forgetful&password=old111&mobile=13700000001");
        Activity login = launch(LoginActivity.class);
        click(login, R.id.forget_passwod_tv);
        Activity forget = follow(login);
        type(forget, R.id.mobile_et, "13700000001");
        askSmsCode(forget, null);
        awaitCountdown(forget);
        type(forget, R.id.validate_et, sms("13700000001"));
        click(forget, R.id.next_btn);
        Activity change = follow(forget);
        assertTrue(change instanceof ChangeForgetPasswordActivity);
        click(change, R.id.commit_btn);   // empty: nothing is sent and the screen stays usable
        // The loading layout stays hidden, which shows that no request was started for the empty
        // password.
        assertFalse(change.findViewById(R.id.loading_layout).isShown());
        type(change, R.id.password_et, "new222");
        click(change, R.id.commit_btn);
        awaitToast("修改成功，请重新登录！");
        assertTrue(change.isFinishing());
        // The login screen from 199 is still alive under the finished reset screen, so its fields
        // are typed into directly.
        type(login, R.id.login_inputAccount, "forgetful");
        type(login, R.id.login_inputPass, "old111");
        click(login, R.id.login_btn);
        awaitToast("用户名或密码错误");
        type(login, R.id.login_inputPass, "new222");
        click(login, R.id.login_btn);
        // peek leaves the started intent in place, so the next line can still take it with
        // getNextStartedActivity.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("forgetful", YSharePreference.getInstance().getUser().getName());
    }

    @Test
    public void forgetPasswordChecks() throws Exception {
        call("/stub/member?user_name=forgetful&password=old111&mobile=13700000001");
        Activity forget = launch(ForgetPasswordActivity.class);
        click(forget, R.id.reget_btn);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.mobile_et, "137000");
        // An empty string, unlike null, is typed as is, so the dialog refuses it without making a
        // request.
        askSmsCode(forget, "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        askSmsCode(forget, "x");
        awaitToast("请输入正确的手机号码");
        type(forget, R.id.mobile_et, "13700000009");
        // This is the reverse of registration: here an unknown mobile is refused.
        askSmsCode(forget, null);
        awaitToast("该手机号未注册");
        type(forget, R.id.mobile_et, "13700000001");
        askSmsCode(forget, null);
        awaitCountdown(forget);
        // The code was sent to ...001, so switching the mobile makes the screen refuse with no
        // waiting. The screen keeps the mobile the code was sent to.
        type(forget, R.id.mobile_et, "13700000002");
        click(forget, R.id.next_btn);
        assertEquals("验证码与手机不匹配！", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.mobile_et, "13700000001");
        // The wrong SMS code is refused right after the click, without waiting for an answer.
        type(forget, R.id.validate_et, "1");
        click(forget, R.id.next_btn);
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        // Neither failed Next opened the password screen.
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void changePasswordNeedsTheOldOne() throws Exception {
        // signIn creates a customer whose password is secret1. The wrong-old-password step (271)
        // and the correct one (272) rely on that.
        signIn("pat");
        Activity change = fromProfile(R.id.password);
        assertTrue(change instanceof ChangePasswordActivity);
        // Each empty or mismatched field is refused in order (old, new, confirm, match) before any
        // request, so each toast is read at once.
        right(change);
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.oldPassword, "wrong1");
        right(change);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.newPassword, "fresh9");
        right(change);
        assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.surePassword, "fresh8");
        right(change);
        assertEquals("输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.surePassword, "fresh9");
        right(change);
        // Only the server knows the old password, so this refusal is awaited.
        awaitToast("原密码错误");
        type(change, R.id.oldPassword, "secret1");
        right(change);
        awaitToast("修改成功");
        assertTrue(change.isFinishing());
        // The login endpoint answers 1 for the new password and 0 for the old one, which proves
        // the change reached the server.
        assertEquals(1, call("/api.php?app=passport&act=login&name=pat&password=fresh9").get("status").getAsInt());
        assertEquals(0, call("/api.php?app=passport&act=login&name=pat&password=secret1").get("status").getAsInt());
    }

    @Test
    public void logoutClearsUserAndChat() throws Exception {
        USER u = signIn("leo");
        // Logs into chat first so that 299 can show logout clears the chat user. The callbacks are
        // left empty.
        EMChatManager.getInstance().login(u.getId(), "secret1", new com.easemob.EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        Activity main = memberTab();
        click(main, R.id.logout_btn);
        assertNull(YSharePreference.getInstance().getUser());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is set, so the screens under the login screen are dropped.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertTrue(main.isFinishing());
    }

    @Test
    public void profileAvatarAndQqWechat() throws Exception {
        // The member is created with a mobile and then logged in. signIn would create one without
        // a mobile, and the edit screen shows this mobile at 327.
        call("/stub/member?user_name=amy&password=secret1&mobile=13800000002");
        relogin("amy");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Item 0 makes fromProfile return the profile screen itself.
        Activity info = fromProfile(0);
        assertTrue(info instanceof UserInfoActivity);
        assertTrue(texts(info.getWindow().getDecorView()).contains("amy"));
        click(info, R.id.avator);
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(info.getCacheDir(), "face.png");
        // Writes a 4×4 PNG into the cache so the picker result has a real file to upload.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        awaitToast("修改头像成功");
        Member m = server.data.members.get(0);
        // The server stores the avatar under its /uploads/ path, and the signed-in user stored on
        // the device gets the same URL.
        assertTrue(m.avatar.startsWith(server.base() + "/uploads/"));
        assertEquals(m.avatar, YSharePreference.getInstance().getUser().getAvatar());

        click(info, R.id.info);
        Activity edit = follow(info);
        assertEquals("13800000002", ((TextView) edit.findViewById(R.id.mobile_et)).getText().toString());
        type(edit, R.id.QQ_et, "12345");
        type(edit, R.id.wechat_et, "amy_wx");
        right(edit);
        awaitToast("修改成功");
        assertEquals("12345", m.qq);
        assertEquals("amy_wx", m.weixin);
        // Reopening the edit screen shows the saved QQ and WeChat values, not empty fields.
        click(info, R.id.info);
        Activity again = follow(info);
        assertEquals("12345", ((TextView) again.findViewById(R.id.QQ_et)).getText().toString());
        assertEquals("amy_wx", ((TextView) again.findViewById(R.id.wechat_et)).getText().toString());
    }

    @Test
    public void profileEditRefusedForAMobileOrRealNameTheStoreRejects() throws Exception {
        // This mobile is refused before any request (the toast is read at once), so at 348 the
        // server's member has no qq.
        call("/stub/member?user_name=ann&password=secret1&mobile=10000000001");
        relogin("ann");
        Activity edit = launch(UserInfoEditActivity.class);
        type(edit, R.id.QQ_et, "12345");
        right(edit);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.data.members.get(0).qq);

        // The second member is at index 1.
        call("/stub/member?user_name=bo&password=secret1&mobile=13800000009");
        for (String name : new String[]{"Bo", "王小明"}) {
            // The real name is set in the server's data and then the test logs in again, so the
            // user stored on the device carries that name into the edit form.
            server.data.members.get(1).real_name = name;
            relogin("bo");
            // Saving the form unchanged: the Latin name is refused as not a Chinese name, while
            // the Chinese one is saved.
            right(launch(UserInfoEditActivity.class));
            awaitToast(name.equals("Bo") ? "请输入正确的中文姓名" : "修改成功");
        }
    }

    @Test
    public void feedbackIsKeptAndEmptyTextRefused() throws Exception {
        signIn("fay");
        Activity main = memberTab();
        // This feedback_view is the member tab's entry. On the feedback screen the same id is the
        // text field typed into at 368.
        click(main, R.id.feedback_view);
        Activity fb = follow(main);
        assertTrue(fb instanceof FeedBackActivity);
        right(fb);
        assertEquals("填写些什么东西吧", ShadowToast.getTextOfLatestToast());
        type(fb, R.id.feedback_view, "多一些商品");
        right(fb);
        awaitToast("提交成功");
        // The field is cleared once the submit succeeds.
        assertEquals("", ((TextView) fb.findViewById(R.id.feedback_view)).getText().toString());
        JsonObject kept = call("/stub/feedback");
        // The server keeps each entry as "memberId: text", so the sender's id comes first.
        assertEquals(server.data.members.get(0).id + ": 多一些商品", kept.getAsJsonArray("data").get(0).getAsString());
    }

    // ---- helpers ----

    /** The title bar's right text (注册, 保存, 提交). */
    private void right(Activity a) {
        ((ViewGroup) a.findViewById(R.id.right_fr)).getChildAt(0).performClick();
        // Runs the work the click posted to the main looper before the caller checks the screen.
        idle();
    }

    /**
     * Opens the main screen and switches to the member tab.
     */
    private Activity memberTab() throws Exception {
        Activity main = launch(MainActivity.class);
        click(main, R.id.me_radio);
        return main;
    }

    /** Member tab → profile, then the profile's item (0: the profile itself). */
    private Activity fromProfile(int item) throws Exception {
        // The profile screen is reached from the member tab's user-info row.
        Activity main = memberTab();
        click(main, R.id.user_info_view);
        Activity info = follow(main);
        if (item == 0) return info;
        click(info, item);
        return follow(info);
    }

    /** Opens the picture-code dialog and submits the code its picture shows (or the typed one). */
    private void askSmsCode(Activity a, String typed) throws Exception {
        click(a, R.id.reget_btn);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's WebView loads the picture from a URL ending in mark=…. Everything after
        // "mark=" is taken as the key for /stub/captcha. For example, ".../captcha?mark=k7" gives
        // "k7", so the mark must be the last parameter.
        String url = shadowOf((WebView) d.findViewById(R.id.img)).getLastLoadedUrl();
        String mark = url.substring(url.indexOf("mark=") + 5);
        ((EditText) d.findViewById(R.id.code)).setText(typed != null ? typed
                : call("/stub/captcha?mark=" + mark).get("data").getAsString());
        // The submit is followed by idle so the click's main-thread work has run before the caller
        // waits for the answer.
        d.findViewById(R.id.submit_btn).performClick();
        idle();
    }

    /** The code was sent: the button counts down. */
    private void awaitCountdown(Activity a) throws Exception {
        // The button's text ends with this suffix only while the resend countdown is running.
        await(() -> ((TextView) a.findViewById(R.id.reget_btn)).getText().toString().endsWith("s后重新获取"));
    }

    /** The SMS code the server sent to a mobile, as the user reads it on the phone. */
    private String sms(String mobile) throws Exception {
        // /stub/sms returns the last code the server sent to that mobile in its data field.
        return call("/stub/sms?mobile=" + mobile).get("data").getAsString();
    }
}
