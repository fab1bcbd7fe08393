/*
 * Robolectric tests that drive the account screens through their views against a local HTTP test
 * server, started fresh for each test with one seeded driver. Each test opens screens through a
 * Host, types into fields, clicks, and lets posted work run for a set number of milliseconds. It
 * then checks toasts, the activity on top, shared preferences and the server's stored records,
 * sometimes calling the server's API directly with form POSTs. The helpers wrap the picker wheels,
 * the date dialog, the photo chooser and row reading, so each test acts as a user would.
 */
package com.garbenor.slcxsj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralalia.xldutils.activitys.SelectPhotoDialog;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.garbenor.app.MainActivity;
import com.garbenor.app.R;
import com.garbenor.slcxsj.activity.account.ChangePasswordActivity;
import com.garbenor.slcxsj.activity.account.ChooseRoleActivity;
import com.garbenor.slcxsj.activity.account.GuideActivity;
import com.garbenor.slcxsj.activity.account.LoginActivity;
import com.garbenor.slcxsj.activity.account.RegisterActivity;
import com.garbenor.slcxsj.activity.account.RegisterNextActivity;
import com.garbenor.slcxsj.activity.account.VehicleTypeActivity;
import com.garbenor.slcxsj.activity.wallet.IncomeDetailActivity;
import com.garbenor.slcxsj.application.KApplication;
import com.garbenor.slcxsj.entity.CarMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weigan.loopview.LoopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account screens: push alias, guide, sign up, password recovery, vehicle type, change password, plate prefixes, pickers. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * This driver is seeded with the password "secret1" in setUp, and the login and password tests
     * use this number.
     */
    private static final String PHONE = "13800000001";
    private StandInServer server;
    private int driverId;

    /**
     * Runs before each test, creating a new server and a new driver. The driver's id is what the
     * push alias, the saved user id and the server answers are later compared with.
     */
    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        driverId = server.seedDriver(PHONE, "secret1", "李师傅");
    }

    /**
     * Push reachability is restored so that a test which switched it off cannot affect the next
     * test, and then the server is stopped.
     */
    @After
    public void tearDown() {
        JPushInterface.setServerReachable(true);
        server.stop();
    }

    // ------------------------------------------------------------------ helpers

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A form POST to the server stand-in, as the app sends it; returns the whole answer. */
    private JsonObject post(String name, String... kv) throws Exception {
        // Keys and values alternate and must come in pairs. Only values are URL-encoded, so
        // post("login","phone","1","password","a b") sends "phone=1&password=a+b".
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // The request goes to baseUrl + "/api/" + name, and the answer body is parsed as one JSON
        // object so callers can read "code" and "msg".
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(read(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reading stops when read returns zero or -1, and then the stream is closed.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the wheel {@code rows} rows below its middle (the user taps a row to bring it to the middle). */
    private static void tapRow(Host host, LoopView wheel, int rows) {
        // One wheel row is taken as 2.2 times a 20 sp text height. If 20 sp is 20 px, a row is 44
        // px and rows = 2 taps 88 px below the middle; negative rows tap above it.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                wheel.getResources().getDisplayMetrics()) * 2.2f;
        float y = wheel.getHeight() / 2f + rows * row;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Gives the wheel time to settle on the tapped row before the caller reads it or confirms.
        host.run(400);
    }

    /** Opens the single/two-wheel picker from {@code field}, taps rows on its wheels and confirms. */
    private static void pick(Host host, Activity a, int field, int... rows) {
        // Clicking the field shows the latest popup window, whose content holds up to two wheels
        // and a confirm view.
        a.findViewById(field).performClick();
        host.run(100);
        View content = popup().getContentView();
        int[] wheels = {R.id.lv_pop_one, R.id.lv_pop_two};
        for (int i = 0; i < rows.length; i++) {
            // A zero entry leaves that wheel on its starting row, so pick(host, a, field, 0)
            // confirms the default choice.
            if (rows[i] != 0) {
                tapRow(host, (LoopView) content.findViewById(wheels[i]), rows[i]);
            }
        }
        content.findViewById(R.id.tv_pop_confirm).performClick();
        host.run(100);
        popup().dismiss();   // a second dismiss, as a host may call it, changes nothing
    }

    private static void pickDate(Host host, FragmentActivity a, int field, int year, int month0, int day) {
        a.findViewById(field).performClick();
        host.run(100);
        // The date dialog is found by its fragment tag "daa". month0 counts from zero, so month 2
        // shows on screen as month 3.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("daa");
        ((DatePicker) f.getView().findViewById(R.id.mDatePicker)).updateDate(year, month0, day);
        f.getView().findViewById(R.id.action_sure).performClick();
        host.run(100);
    }

    /** The photo chooser as a user goes through it: tap the photo, 相册, pick the file in the gallery. */
    private static void pickPhoto(Host host, Activity a, int photo, File file) {
        a.findViewById(photo).performClick();
        // runUntil gives the dialog up to 2000 ms to appear and returns it.
        SelectPhotoDialog dialog = host.runUntil(SelectPhotoDialog.class, 2000);
        dialog.findViewById(R.id.xld_photo_gallery).performClick();
        host.run(50);
        // Delivers the gallery's answer to the pick request as if the user had chosen this file,
        // then waits until sign-up step 2 is back on top.
        shadowOf(dialog).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        host.runUntil(RegisterNextActivity.class, 2000);
    }

    private static File file(String name, String content) throws Exception {
        // Files go in the app cache, and their text is what the tests later read back from the
        // uploaded copies on the server.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return f;
    }

    private static String get(String url) throws Exception {
        // Fetches a URL the server returned, so the content of an uploaded photo can be compared
        // with the file that was sent.
        return new String(read(new URL(url).openStream()), StandardCharsets.UTF_8);
    }

    private static List<String> rowTexts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Only the rows currently laid out are read, in on-screen order, so an index in this list
        // matches an adapter position only while the first row is at the top.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_brand)).getText().toString());
        }
        return out;
    }

    // ------------------------------------------------------------------ push alias

    @Test
    public void pushAliasIsSetAfterLoginAndRetriedAMinuteAfterATimeout() {
        // With the push server unreachable, the alias request after login fails, so the stored
        // flag IsSettingAlias must stay false.
        JPushInterface.setServerReachable(false);
        Host host = new Host();
        Activity login = host.start(intent(LoginActivity.class), -1);
        type(login, R.id.mobile_phone, PHONE);
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        host.runUntil(MainActivity.class, 5000);
        host.run(200);
        assertFalse(SharedPreferencesUtils.getBoolean("IsSettingAlias"));

        JPushInterface.setServerReachable(true);
        // Moving the main looper past a minute lets the retry run. It now succeeds, sets the flag
        // and stores the alias "d" + driver id in the push library's preferences.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(SharedPreferencesUtils.getBoolean("IsSettingAlias"));
        assertEquals("d" + driverId, RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush_alias_tags", 0).getString("alias", null));
    }

    @Test
    public void autoLoginAtLaunchSetsTheAliasOnlyWhileNotYetSet() {
        // These saved values let the launch reach MainActivity by logging in on its own once
        // tv_time on the splash is clicked.
        SharedPreferencesUtils.save("userPhone", PHONE);
        SharedPreferencesUtils.save("upwd", "secret1");
        SharedPreferencesUtils.save("first_use", false);
        Host host = new Host();
        Activity splash = host.launch();
        host.run(300);
        splash.findViewById(R.id.tv_time).performClick();
        host.runUntil(MainActivity.class, 5000);
        host.run(200);
        assertTrue(SharedPreferencesUtils.getBoolean("IsSettingAlias"));
        android.content.SharedPreferences jpush = RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush_alias_tags", 0);
        assertEquals("d" + driverId, jpush.getString("alias", null));

        // Clearing only the push library's alias store leaves IsSettingAlias true, so the second
        // launch must not set the alias again and the alias stays null.
        jpush.edit().clear().commit();
        Host again = new Host();
        Activity splash2 = again.launch();
        again.run(300);
        splash2.findViewById(R.id.tv_time).performClick();
        again.runUntil(MainActivity.class, 5000);
        again.run(200);
        assertEquals(null, jpush.getString("alias", null));
    }

    // ------------------------------------------------------------------ guide

    /** The 立即体验 button of a laid-out page (pages sit side by side, one pager width each). */
    private static View startButton(android.support.v4.view.ViewPager pager, int page) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // A page is found by its left edge: page 2 of a pager 1080 px wide starts at 2160 px.
            if (child.findViewById(R.id.tv_start) != null && child.getLeft() == page * pager.getWidth()) {
                View start = child.findViewById(R.id.tv_start);
                assertEquals(page == 2, start.getVisibility() == View.VISIBLE);
                return start;
            }
        }
        // Fails when no laid-out child with a start button sits at that page's position.
        throw new AssertionError("page " + page + " not laid out");
    }

    @Test
    public void guideShowsThreePagesWithDotsAndStartsLoginOrHome() {
        Host host = new Host();
        GuideActivity guide = (GuideActivity) host.start(intent(GuideActivity.class), -1);
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.mViewPager);
        android.widget.LinearLayout dots = guide.findViewById(R.id.ll_indicator);
        // There are three pages and three dots, and the first dot stays selected until the pager
        // moves.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        pager.setCurrentItem(2);
        host.run(300);
        assertTrue(dots.getChildAt(2).isSelected() && !dots.getChildAt(0).isSelected());
        startButton(pager, 1);   // 立即体验 shows on the last page only
        startButton(pager, 2).performClick();
        host.runUntil(LoginActivity.class, 2000);

        // With a saved user id, the same start button leads to MainActivity instead of
        // LoginActivity.
        SharedPreferencesUtils.save("userId", String.valueOf(driverId));
        Host again = new Host();
        GuideActivity guide2 = (GuideActivity) again.start(intent(GuideActivity.class), -1);
        android.support.v4.view.ViewPager pager2 = guide2.findViewById(R.id.mViewPager);
        pager2.setCurrentItem(2);
        again.run(300);
        startButton(pager2, 2).performClick();
        again.runUntil(MainActivity.class, 3000);

        // The user id saved above is still present here, yet clicking tv_time on the guide leads
        // to LoginActivity.
        Host skip = new Host();
        Activity guide3 = skip.start(intent(GuideActivity.class), -1);
        guide3.findViewById(R.id.tv_time).performClick();
        skip.runUntil(LoginActivity.class, 2000);
    }

    // ------------------------------------------------------------------ sign up step 1, password recovery

    @Test
    public void signUpStep1SendsTheCodeVerifiesThePhoneAndOpensChooseRole() {
        Host host = new Host();
        // The "type_int" extra puts RegisterActivity in sign-up mode; without it, the same screen
        // recovers a password, as the next test shows.
        Activity reg = host.start(intent(RegisterActivity.class).putExtra("type_int", "NonNull"), -1);
        assertTrue(Host.texts(reg).contains("司机注册"));
        assertEquals("下一步", text(reg, R.id.btn_next));
        type(reg, R.id.mobile_phone, "13900000002");
        reg.findViewById(R.id.getcode).performClick();
        host.run(1500);
        assertEquals("验证码已发送", toast());
        // Once the code is sent, the button is disabled and shows a two-digit count in the
        // fifties, 1.5 s into the countdown.
        assertFalse(reg.findViewById(R.id.getcode).isEnabled());
        assertTrue(text(reg, R.id.getcode).matches("5\\d"));

        // The code is the one the server recorded for this phone, so verification runs against
        // real server state.
        type(reg, R.id.captcha, server.lastSmsCode("13900000002"));
        type(reg, R.id.password, "newpass1");
        reg.findViewById(R.id.btn_next).performClick();
        ChooseRoleActivity role = host.runUntil(ChooseRoleActivity.class, 3000);
        // The phone and password are handed to ChooseRoleActivity as extras instead of being
        // registered at this point.
        assertEquals("13900000002", role.getIntent().getStringExtra("userPhone"));
        assertEquals("newpass1", role.getIntent().getStringExtra("upwd"));
    }

    @Test
    public void recoveringThePasswordResetsItOnTheServer() throws Exception {
        Host host = new Host();
        Activity reg = host.start(intent(RegisterActivity.class), -1);
        assertTrue(Host.texts(reg).contains("找回密码"));
        assertEquals("确认找回", text(reg, R.id.btn_next));
        type(reg, R.id.mobile_phone, PHONE);
        reg.findViewById(R.id.getcode).performClick();
        host.run(1000);
        type(reg, R.id.captcha, server.lastSmsCode(PHONE));
        type(reg, R.id.password, "fresh99");
        reg.findViewById(R.id.btn_next).performClick();
        host.run(1000);
        assertEquals("密码重置成功，请重新登录", toast());
        assertTrue(reg.isFinishing());
        // A direct login with the new password returning code 0 proves that the server stored the
        // change.
        assertEquals(0, post("login", "phone", PHONE, "password", "fresh99").get("code").getAsInt());
    }

    @Test
    public void registerScreenChecksItsFieldsAndShowsTheServersRefusals() {
        Host host = new Host();
        Activity reg = host.start(intent(RegisterActivity.class).putExtra("type_int", "NonNull"), -1);
        // Each row holds a phone, a code, a password and the expected toast. The screen checks the
        // phone, then the code length, then a password length of 6 to 20, all before any request
        // is sent.
        String[][] cases = {{"", "123456", "secret1", "请输入手机号"}, {"1234", "123456", "secret1", "手机号不合法"},
                {"13900000003", "", "secret1", "请输入验证码"}, {"13900000003", "12345", "secret1", "请输入6位数"},
                {"13900000003", "123456", "12345", "密码的长度在6到20位之间"}};
        for (String[] c : cases) {
            type(reg, R.id.mobile_phone, c[0]);
            type(reg, R.id.captcha, c[1]);
            type(reg, R.id.password, c[2]);
            reg.findViewById(R.id.btn_next).performClick();
            host.run(100);
            assertEquals(c[3], toast());
        }
        // a code never sent, then an already registered phone asking for a sign-up code
        type(reg, R.id.password, "secret1");
        // After the loop the fields hold a valid phone, the never-sent code "123456" and now a
        // valid password, so the server refuses and the screen stays open.
        reg.findViewById(R.id.btn_next).performClick();
        host.run(1000);
        assertTrue(host.top() instanceof RegisterActivity);
        assertTrue(toast(), toast().contains("验证码"));
        type(reg, R.id.mobile_phone, PHONE);
        reg.findViewById(R.id.getcode).performClick();
        host.run(1000);
        assertEquals("该手机号已注册", toast());
        // A refused code request leaves the button enabled, because no countdown starts.
        assertTrue(reg.findViewById(R.id.getcode).isEnabled());

        // the eye shows the password as text and hides it again
        EditText pwd = reg.findViewById(R.id.password);
        reg.findViewById(R.id.iv_password_type).performClick();
        host.run(50);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        reg.findViewById(R.id.iv_password_type).performClick();
        host.run(50);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

        Host h2 = new Host();
        // In recovery mode, the screen refuses to send a code to a phone the server does not know.
        Activity forget = h2.start(intent(RegisterActivity.class), -1);
        type(forget, R.id.mobile_phone, "13900000004");
        forget.findViewById(R.id.getcode).performClick();
        h2.run(1000);
        assertEquals("该手机号尚未注册", toast());
    }

    // ------------------------------------------------------------------ choose role

    @Test
    public void choosingTaxiOpensStep2AsATaxiDriver() {
        Host host = new Host();
        Activity role = host.start(intent(ChooseRoleActivity.class)
                .putExtra("userPhone", "13900000005").putExtra("upwd", "pass123"), -1);
        assertTrue(Host.texts(role).containsAll(Arrays.asList("快车司机", "出租车司机")));
        role.findViewById(R.id.rl_taxi).performClick();
        host.runUntil(RegisterNextActivity.class, 2000);
        // Taxi is role 2, the same numbering as LoginInfo's drole, and the choice ends up in the
        // application's driver record together with the phone and password extras.
        assertEquals(2, KApplication.getInstance().getDriverMessage().getRole());
        assertEquals("13900000005", KApplication.getInstance().getDriverMessage().getPhone());
        assertEquals("pass123", KApplication.getInstance().getDriverMessage().getPassword());
    }

    // ------------------------------------------------------------------ sign up step 2 (plate prefixes, pickers)

    @Test
    public void signUpStep2FillsTheFormUploadsFourPhotosAndRegisters() throws Exception {
        String phone = "13900000006";
        // Step 1 is skipped here, so the phone is first verified directly through the API; without
        // this, the final submit is refused, as the next test shows.
        post("sendSmsCode", "phone", phone, "userType", "2", "type", "3");
        assertEquals(0, post("verifyPhone", "phone", phone, "code", server.lastSmsCode(phone)).get("code").getAsInt());

        Host host = new Host();
        Activity role = host.start(intent(ChooseRoleActivity.class).putExtra("userPhone", phone).putExtra("upwd", "pass123"), -1);
        role.findViewById(R.id.rl_k_car).performClick();
        RegisterNextActivity next = host.runUntil(RegisterNextActivity.class, 2000);
        // Before any choice is made, the plate prefix is 京A and the vehicle type shows its
        // placeholder.
        assertEquals("京A", text(next, R.id.tv_plate_number));
        assertEquals("请选择车型", text(next, R.id.tv_vehicle_type));

        type(next, R.id.et_name, "张三");
        // Row 1 of the gender wheel is 女, which the server later stores as sex 2.
        pick(host, next, R.id.tv_gender, 1);
        assertEquals("女", text(next, R.id.tv_gender));
        type(next, R.id.tv_id_number, "11010119800101123X");
        pickDate(host, next, R.id.driving_years, 2015, 2, 7);
        assertEquals("2015-3-7", text(next, R.id.driving_years));
        pick(host, next, R.id.tv_plate_number, 2, 1);   // 沪 (third city of the database), B
        assertEquals("沪B", text(next, R.id.tv_plate_number));
        type(next, R.id.et_plate_number, "12345");
        pickDate(host, next, R.id.tv_examined_time, 2024, 5, 30);
        assertEquals("2024-6-30", text(next, R.id.tv_examined_time));
        pick(host, next, R.id.tv_color, 2);
        assertEquals("黑色", text(next, R.id.tv_color));
        pick(host, next, R.id.tv_seat, 1);
        assertEquals("6", text(next, R.id.tv_seat));

        next.findViewById(R.id.tv_vehicle_type).performClick();
        VehicleTypeActivity vt = host.runUntil(VehicleTypeActivity.class, 2000);
        host.run(1000);
        RecyclerView brands = vt.findViewById(R.id.rv_brand);
        // The brand is found by its text among the laid-out rows, and model position 1 is the
        // second model of 大众.
        int dazhong = rowTexts(brands).indexOf("大众");
        brands.findViewHolderForAdapterPosition(dazhong).itemView.performClick();
        host.run(500);
        RecyclerView models = vt.findViewById(R.id.rv_type);
        models.findViewHolderForAdapterPosition(1).itemView.performClick();  // 帕萨特
        host.runUntil(RegisterNextActivity.class, 2000);
        assertEquals("大众 帕萨特", text(next, R.id.tv_vehicle_type));
        // Coming back from the brand list keeps the plate prefix chosen earlier.
        assertEquals("沪B", text(next, R.id.tv_plate_number));

        pickPhoto(host, next, R.id.iv_driving_licence, file("a.jpg", "driving licence"));
        pickPhoto(host, next, R.id.iv_driving_license, file("b.jpg", "travel permit"));
        pickPhoto(host, next, R.id.iv_car_insurance, file("c.jpg", "insurance"));
        pickPhoto(host, next, R.id.iv_group_photo, file("d.jpg", "group photo"));

        next.findViewById(R.id.btn_submit).performClick();
        // Polls in 100 ms steps, for up to 5000 ms, until the success dialog exists.
        for (int t = 0; t < 5000 && ShadowAlertDialog.getLatestAlertDialog() == null; t += 100) {
            host.run(100);
        }
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(done).getMessage().toString().contains("1-3个工作日"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(200);
        assertTrue(next.isFinishing());

        // Every value typed or picked is then read back from the server's record for this phone,
        // including the four photo URLs.
        JsonObject d = server.driverState(phone);
        assertEquals("张三", d.get("name").getAsString());
        assertEquals(2, d.get("sex").getAsInt());
        assertEquals(1, d.get("role").getAsInt());
        assertEquals("11010119800101123X", d.get("card").getAsString());
        assertEquals("2015-3-7", d.get("years").getAsString());
        assertEquals("2024-6-30", d.get("annualTime").getAsString());
        assertEquals("沪B", d.get("brandHead").getAsString());
        assertEquals("12345", d.get("brand").getAsString());
        assertEquals("黑色", d.get("colour").getAsString());
        assertEquals(6, d.get("seat").getAsInt());
        assertEquals("大众", d.get("carBrand").getAsString());
        assertEquals("帕萨特", d.get("carType").getAsString());
        // the stand-in numbers brands from 1 (大众 first) and a brand's models brandId * 100 + 1, + 2, ...
        assertEquals(1, d.get("brandID").getAsInt());
        // 102 is brand 1 × 100 + 2, the second model.
        assertEquals(102, d.get("typeID").getAsInt());
        // Fetching each stored URL and comparing it with the file text proves that the right file
        // went to the right field.
        assertEquals("driving licence", get(d.get("licence").getAsString()));
        assertEquals("travel permit", get(d.get("travel").getAsString()));
        assertEquals("insurance", get(d.get("insurance").getAsString()));
        assertEquals("group photo", get(d.get("photo").getAsString()));
    }

    @Test
    public void step2ChecksTheFormInOrderBeforeUploading() throws Exception {
        Host host = new Host();
        // Opened directly with the extras step 2 needs, for a phone that was never verified.
        RegisterNextActivity next = (RegisterNextActivity) host.start(intent(RegisterNextActivity.class)
                .putExtra("userPhone", "13900000007").putExtra("upwd", "pass123").putExtra("role", 1), -1);
        // Each row is a value and the expected toast. The 10-character number and the 18-character
        // one with X not at the end are both refused, and the valid number moves the check on to
        // the plate.
        String[][] steps = {{"", "请输入姓名"}, {"王五", "请输入身份证号"}, {"1234567890", "请输入正确的身份证号"},
                {"1101011980010112X3", "请输入正确的身份证号"}, {"110101198001011234", "请输入车牌号"}};
        for (String[] s : steps) {
            // Values of 1 to 4 characters go into the name field and longer ones into the ID
            // number field; the empty first value submits an empty form.
            if (s[0].length() > 0 && s[0].length() < 5) {
                type(next, R.id.et_name, s[0]);
            } else if (s[0].length() > 0) {
                type(next, R.id.tv_id_number, s[0]);
            }
            next.findViewById(R.id.btn_submit).performClick();
            host.run(50);
            assertEquals(s[1], toast());
        }
        type(next, R.id.et_plate_number, "88888");
        // Photos are checked in this order, with the group photo before the insurance, unlike the
        // upload order of the previous test. Each missing photo is reported and then picked.
        String[] photos = {"请选择驾驶证", "请选择行驶证", "请选择人车合影", "请选择保险"};
        int[] views = {R.id.iv_driving_licence, R.id.iv_driving_license, R.id.iv_group_photo, R.id.iv_car_insurance};
        for (int i = 0; i < 4; i++) {
            next.findViewById(R.id.btn_submit).performClick();
            host.run(50);
            assertEquals(photos[i], toast());
            pickPhoto(host, next, views[i], file("p" + i + ".jpg", "photo " + i));
        }
        next.findViewById(R.id.btn_submit).performClick();
        host.run(50);
        assertEquals("请选择品牌", toast());
        // Any brand and model will do here, so the first of each is taken; only their presence is
        // checked.
        next.findViewById(R.id.tv_vehicle_type).performClick();
        VehicleTypeActivity vt = host.runUntil(VehicleTypeActivity.class, 2000);
        host.run(1000);
        ((RecyclerView) vt.findViewById(R.id.rv_brand)).getChildAt(0).performClick();
        host.run(500);
        ((RecyclerView) vt.findViewById(R.id.rv_type)).getChildAt(0).performClick();
        host.runUntil(RegisterNextActivity.class, 2000);
        next.findViewById(R.id.btn_submit).performClick();
        host.run(50);
        assertEquals("请选择颜色", toast());

        // a colour chosen, the server refuses a phone that was never verified
        pick(host, next, R.id.tv_color, 0);
        // A colour taken from the default row completes the form, so the request goes out and the
        // server's refusal of an unverified phone is shown, with no success dialog.
        next.findViewById(R.id.btn_submit).performClick();
        host.run(2000);
        assertEquals("请先验证手机号", toast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    // ------------------------------------------------------------------ vehicle brand and model

    @Test
    public void vehicleTypeListsBrandsByPinyinAndReturnsTheChosenModel() {
        // Each added brand comes with one model, which spreads the list over several initials.
        server.addCarBrand("红旗", "H5");
        server.addCarBrand("马自达", "阿特兹");
        server.addCarBrand("起亚", "K3");
        server.addCarBrand("荣威", "i5");
        server.addCarBrand("五菱", "宏光");
        server.addCarBrand("雪佛兰", "科鲁兹");
        server.addCarBrand("", "无名");   // a brand without a name sorts last, under "#"
        Host host = new Host();
        // Colour and seat are picked on step 2 first, so the result returned later can be checked
        // for them.
        RegisterNextActivity next = (RegisterNextActivity) host.start(intent(RegisterNextActivity.class), -1);
        pick(host, next, R.id.tv_color, 2);
        pick(host, next, R.id.tv_seat, 1);
        next.findViewById(R.id.tv_vehicle_type).performClick();
        VehicleTypeActivity vt = host.runUntil(VehicleTypeActivity.class, 2000);
        host.run(1000);
        RecyclerView brands = vt.findViewById(R.id.rv_brand);
        List<String> shown = rowTexts(brands);
        // The first rows are sorted by the pinyin of the brand name.
        assertEquals(Arrays.asList("奥迪", "本田", "别克", "比亚迪", "长安", "大众"), shown.subList(0, 6));

        View side = vt.findViewById(R.id.side_bar);
        // The side bar is split into 27 equal letter slots, A to Z and #. The touch lands in the
        // middle of slot H, index 7, at 7.5/27 of the bar's height.
        float y = side.getHeight() / 27f * ('H' - 'A' + 0.5f);
        long t = SystemClock.uptimeMillis();
        side.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        side.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, y, 0));
        host.run(300);
        // After the jump, the first laid-out row is the first brand under H.
        assertEquals("红旗", rowTexts(brands).get(0));

        brands.getChildAt(0).performClick();
        // the drawer slides in as frames are drawn (Robolectric draws none by itself)
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                vt.getWindow().getDecorView().getWidth(), vt.getWindow().getDecorView().getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888));
        // Thirty frames 20 ms apart, 600 ms in all, give the drawer animation time to finish.
        for (int i = 0; i < 30; i++) {
            host.run(20);
            vt.getWindow().getDecorView().draw(canvas);
        }
        DrawerLayout drawer = vt.findViewById(R.id.dl_root);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        RecyclerView models = vt.findViewById(R.id.rv_type);
        assertEquals("H5", ((TextView) models.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        models.getChildAt(0).performClick();
        host.runUntil(RegisterNextActivity.class, 2000);
        assertEquals("红旗 H5", text(next, R.id.tv_vehicle_type));

        // Android hands the result over in a parcel
        Intent result = shadowOf(vt).getResultIntent();
        Parcel p = Parcel.obtain();
        result.writeToParcel(p, 0);
        p.setDataPosition(0);
        // A round trip through a Parcel checks that CarMessage writes out and reads back every
        // field, not only that the intent holds the object.
        Intent delivered = Intent.CREATOR.createFromParcel(p);
        // The class loader is needed so the unparcelled extras can find the CarMessage class.
        delivered.setExtrasClassLoader(CarMessage.class.getClassLoader());
        CarMessage car = delivered.getParcelableExtra("DATA_CAR_MESSAGE");
        assertEquals("红旗", car.getCarBrand());
        assertEquals("H5", car.getCarType());
        assertEquals(11, car.getBrandID());   // the stand-in's ids: brands from 1, models brandId * 100 + 1, ...
        // 1101 is brand 11 × 100 + 1, the brand's first model.
        assertEquals(1101, car.getTypeID());
        // The brand head is still the default, while the colour and seat are the ones picked
        // before the list was opened.
        assertEquals("京A", car.getBrandHead());
        assertEquals("黑色", car.getColour());
        assertEquals(6, car.getSeat());

        // with the brands not loaded (server gone), a touch on the side bar moves nothing
        server.stop();
        VehicleTypeActivity empty = (VehicleTypeActivity) host.start(intent(VehicleTypeActivity.class), -1);
        host.run(1000);
        side = empty.findViewById(R.id.side_bar);
        side.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        side.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, y, 0));
        host.run(300);
        // The activity neither finishes nor fails when a touched letter has no brands to jump to.
        assertFalse(empty.isFinishing());
    }

    // ------------------------------------------------------------------ change password

    @Test
    public void changePasswordChecksTheInputsAndChangesItOnTheServer() throws Exception {
        Host host = new Host();
        Activity cp = host.start(intent(ChangePasswordActivity.class), -1);
        // The checks run in order: original password present, new length 6 to 20, both new entries
        // equal, and a saved user id. The fourth case passes the input checks and fails only on
        // the missing id.
        String[][] cases = {{"", "a", "a", "请输入原始密码"}, {"secret1", "abc", "abc", "新密码的长度在6到20位之间"},
                {"secret1", "newpass1", "newpass2", "两次新密码不一致"},
                {"secret1", "newpass1", "newpass1", "未获取到userId,请重新登录后再试"}};
        for (String[] c : cases) {
            type(cp, R.id.et_original_password, c[0]);
            type(cp, R.id.et_new_password, c[1]);
            type(cp, R.id.et_again_password, c[2]);
            cp.findViewById(R.id.btn_next).performClick();
            host.run(50);
            assertEquals(c[3], toast());
        }
        // With the id, phone and password saved, the request now reaches the server.
        SharedPreferencesUtils.save("userId", String.valueOf(driverId));
        SharedPreferencesUtils.save("userPhone", PHONE);
        SharedPreferencesUtils.save("upwd", "secret1");
        type(cp, R.id.et_original_password, "wrong11");
        cp.findViewById(R.id.btn_next).performClick();
        host.run(1000);
        assertEquals("原密码错误", toast());
        // A wrong original password keeps the screen open for another try.
        assertFalse(cp.isFinishing());

        type(cp, R.id.et_original_password, "secret1");
        cp.findViewById(R.id.btn_next).performClick();
        host.run(1000);
        assertEquals("密码修改成功", toast());
        assertTrue(cp.isFinishing());
        // The server now accepts only the new password.
        assertEquals(0, post("login", "phone", PHONE, "password", "newpass1").get("code").getAsInt());
        assertEquals("密码错误", post("login", "phone", PHONE, "password", "secret1").get("msg").getAsString());

        // the new password is stored: the next launch logs in by itself
        SharedPreferencesUtils.save("first_use", false);
        Host again = new Host();
        Activity splash = again.launch();
        again.run(300);
        splash.findViewById(R.id.tv_time).performClick();
        again.runUntil(MainActivity.class, 5000);
    }

    // ------------------------------------------------------------------ three-wheel date picker

    @Test
    public void threeWheelDatePickerStartsOnJuneWithJunesDaysAndFollowsTheMonth() {
        SharedPreferencesUtils.save("userId", String.valueOf(driverId));
        Host host = new Host();
        // The income screen's start-time field opens the three-wheel date popup, with the month on
        // the second wheel and the day on the third.
        Activity income = host.start(intent(IncomeDetailActivity.class), -1);
        host.run(500);
        income.findViewById(R.id.tv_start_time).performClick();
        host.run(100);
        View content = popup().getContentView();
        LoopView month = content.findViewById(R.id.lv_pop_two);
        LoopView day = content.findViewById(R.id.lv_pop_three);
        assertEquals("6月", com.garbenor.slcxsj.picker.ThreePickerPopup.getSelectedItemText(month));
        assertEquals("16日", com.garbenor.slcxsj.picker.ThreePickerPopup.getSelectedItemText(day));
        // June has 30 days, so tapping far below the end leaves the day wheel on 30.
        tapRow(host, day, 20);   // as far down as the wheel goes
        assertEquals("30日", com.garbenor.slcxsj.picker.ThreePickerPopup.getSelectedItemText(day));
        // Four rows up from June is February. The day wheel shrinks to that month's length and its
        // selection drops to the last day, 28 or 29 depending on the year.
        tapRow(host, month, -4);   // February
        assertEquals("2月", com.garbenor.slcxsj.picker.ThreePickerPopup.getSelectedItemText(month));
        String last = com.garbenor.slcxsj.picker.ThreePickerPopup.getSelectedItemText(day);
        assertTrue(last, last.equals("28日") || last.equals("29日"));
        content.findViewById(R.id.tv_pop_confirm).performClick();
        host.run(200);
        assertFalse(popup().isShowing());
        // The chosen month appears in the field as "-2-".
        assertTrue(text(income, R.id.tv_start_time), text(income, R.id.tv_start_time).contains("-2-"));
        popup().dismiss();
        // After a second dismiss, the window's alpha is back to 1.
        assertEquals(1f, income.getWindow().getAttributes().alpha, 0f);
    }
}
