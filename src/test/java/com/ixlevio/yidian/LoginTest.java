/*
 * Checks the login screen under Robolectric against the stub server. A member made through the
 * stub logs in and lands on the main screen with the home tab selected, while an empty name or a
 * wrong password is refused and leaves no stored user.
 */
package com.ixlevio.yidian;

import android.app.Activity;

import com.ixlevio.yidian.activity.LoginActivity;
import com.ixlevio.yidian.activity.MainActivity;
import com.ixlevio.yidian.utils.YSharePreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: the start shows the login screen; logging in there shows the main screen. */
public class LoginTest extends AppTest {

    @Test
    public void loginFromTheStartShowsTheHomeTab() throws Exception {
        call("/stub/member?type=customer&user_name=dave&password=pass12");
        // With no stored user, the main screen passes straight to login, and follow returns the
        // activity it started.
        Activity login = follow(launch(MainActivity.class));
        assertTrue(login instanceof LoginActivity);

        type(login, R.id.login_inputAccount, "dave");
        type(login, R.id.login_inputPass, "pass12");
        click(login, R.id.login_btn);
        // Login starts the main screen only after the server answers, so the test waits for that
        // start request.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("dave", YSharePreference.getInstance().getUser().getName());
        Activity main = launch(MainActivity.class);
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.home_radio)).isSelected());
    }

    @Test
    public void loginRefusesAnEmptyNameAndAWrongPassword() throws Exception {
        call("/stub/member?type=customer&user_name=erin&password=pass12");
        Activity login = launch(LoginActivity.class);
        click(login, R.id.login_btn);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_inputAccount, "erin");
        type(login, R.id.login_inputPass, "nope99");
        click(login, R.id.login_btn);
        // The refusal text is taken from the server's own login answer, so the test does not fix
        // its wording.
        String refusal = call("/api.php?app=passport&act=login&name=erin&password=nope99").get("msg").getAsString();
        awaitToast(refusal);
        assertNull(YSharePreference.getInstance().getUser());
    }
}
