package com.garbenor.slcxsj;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.garbenor.app.MainActivity;
import com.garbenor.app.R;
import com.garbenor.slcxsj.activity.LauncherActivity;
import com.garbenor.slcxsj.activity.account.GuideActivity;
import com.garbenor.slcxsj.activity.account.LoginActivity;
import com.garbenor.slcxsj.net.model.ResultData;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sinata.util.DES;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Launch with splash, guide on first use and auto-login; log in. */
@RunWith(RobolectricTestRunner.class)
public class LaunchLoginTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        // Seeds the only account the tests log in with; the wrong-password test depends on
        // "wrong12" differing from this password.
        server.seedDriver("13800000001", "secret1", "李师傅");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the text directly without key events; the login click reads these fields as they stand.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void firstLaunchShowsSplashGuideThenLoginAndLoggingInReachesHomeThenAutoLogin() {
        Host host = new Host();
        Activity splash = host.launch();
        assertTrue(splash instanceof LauncherActivity);
        // 300 ms lets the splash show its countdown, so tv_time must be visible and the skip text
        // on screen.
        host.run(300);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_time).getVisibility());
        assertTrue(Host.texts(splash).toString().contains("跳过"));

        // Clicking tv_time on the guide leaves it, and the login screen must follow within 2
        // seconds.
        host.runUntil(GuideActivity.class, 5000).findViewById(R.id.tv_time).performClick();
        LoginActivity login = host.runUntil(LoginActivity.class, 2000);
        type(login, R.id.mobile_phone, "13800000001");
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        host.runUntil(MainActivity.class, 5000);
        assertEquals("13800000001", SharedPreferencesUtils.getString("userPhone"));

        // A second Host in the same test finds the same Application, so nothing is cleared and the
        // saved phone remains; skipping the splash must then reach home without the login screen.
        Host again = new Host();
        Activity splash2 = again.launch();
        again.run(300);
        splash2.findViewById(R.id.tv_time).performClick();
        again.runUntil(MainActivity.class, 3000);
    }

    @Test
    public void aReplyWithEncodedDataReadsBackAsJson() throws Exception {
        ResultData<String> reply = new ResultData<>();
        reply.setResult_code(0);
        reply.setMessage("登录成功");
        reply.setResult_data(DES.encrypt("{\"id\":7}"));
        // The assertions expect the whole reply as JSON, with result_data decoded back into an
        // object, so id reads 7.
        JSONObject json = new JSONObject(reply.getDecodeDesString());
        assertEquals("登录成功", json.getString("message"));
        assertEquals(0, json.getInt("result_code"));
        assertEquals(7, json.getJSONObject("result_data").getInt("id"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnLogin() {
        Host host = new Host();
        Activity login = host.start(new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity.class), -1);
        type(login, R.id.mobile_phone, "13800000001");
        type(login, R.id.password, "wrong12");
        login.findViewById(R.id.btn_login).performClick();
        // Polls up to 50 times at 100 ms each, about 5 seconds, stopping at the first toast, which
        // gives the server's reply time to arrive.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            host.run(100);
        }
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginChecksPhoneAndPasswordBeforeAskingTheServer() {
        Host host = new Host();
        Activity login = host.start(new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity.class), -1);
        // Each row is phone, password and expected toast; for example, a 5-digit phone fails the
        // phone rule and a 5-character password fails the 6-to-20 length rule.
        String[][] cases = {{"", "secret1", "请输入手机号"}, {"12345", "secret1", "手机号不合法"},
                {"13800000001", "", "请输入密码"}, {"13800000001", "12345", "密码的长度在6到20位之间"}};
        for (String[] c : cases) {
            type(login, R.id.mobile_phone, c[0]);
            type(login, R.id.password, c[1]);
            login.findViewById(R.id.btn_login).performClick();
            host.run(200);
            assertTrue(host.top() instanceof LoginActivity);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // Cleared so the next case cannot pass on this case's toast.
            ShadowToast.reset();
        }
    }
}
