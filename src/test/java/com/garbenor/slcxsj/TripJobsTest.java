/*
 * Drives the app's trip screens end to end under Robolectric against a server object started per
 * test. Each test seeds orders through that server, logs a driver in through the login screen, and
 * opens a trip screen from the home screen's recent list or by grabbing a pushed order card. It
 * then taps buttons, confirms dialogs and checks both the texts shown and the order state the
 * server holds. setUp gives every test a fresh server, two on-duty drivers, a fixed location and
 * resolvable dial and map apps, and tearDown drains the main looper and stops the server. The
 * helpers share the host object, which runs the app for given times, so taps are mostly followed
 * by a timed run before the next check.
 */
package com.garbenor.slcxsj;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.garbenor.app.MainActivity;
import com.garbenor.app.R;
import com.garbenor.slcxsj.activity.account.LoginActivity;
import com.garbenor.slcxsj.activity.chat.ChatActivity;
import com.garbenor.slcxsj.activity.work.BatchActivity;
import com.garbenor.slcxsj.activity.work.LookPassengerActivity;
import com.garbenor.slcxsj.activity.work.OrderActivity;
import com.garbenor.slcxsj.activity.work.PassengerCharteredActivity;
import com.garbenor.slcxsj.activity.work.TaxiConfirmActivity;
import com.garbenor.slcxsj.activity.work.TaxiWorkActivity;
import com.garbenor.slcxsj.activity.work.WorkActivity;
import com.google.gson.JsonElement;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trip screens, reached as the home screen reaches them. */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {
    /**
     * Driver whose orders in these tests open the carpool and chartered screens (WorkActivity,
     * PassengerCharteredActivity); it is seeded with only a password and a name.
     */
    private static final String PHONE = "13800000021";
    /**
     * Driver seeded with the extra arguments of the longer seedDriver call; in these tests its
     * grabbed or opened orders land on TaxiWorkActivity.
     */
    private static final String TAXI = "13800000022";
    /**
     * Created anew in each setUp and stopped in tearDown, so no order or driver state carries over
     * between tests.
     */
    private StandInServer server;
    /**
     * Created in setUp after the server is up; every screen start, timed run and activity wait in
     * the tests goes through it.
     */
    private Host host;

    /**
     * Runs before every test, so each test starts logged out with both drivers on duty and no
     * orders.
     */
    @Before
    public void setUp() throws Exception {
        // a dialler and a map app on the phone, for calls and navigation
        String[][] apps = {{Intent.ACTION_DIAL, "tel", "com.example.dialer"}, {Intent.ACTION_VIEW, "geo", "com.example.maps"}};
        // Each row is action, data scheme and package; the activity class is the package plus
        // ".Main". CATEGORY_DEFAULT is added because an implicit intent passed to startActivity
        // only matches filters carrying that category.
        for (String[] app : apps) {
            IntentFilter filter = new IntentFilter(app[0]);
            filter.addDataScheme(app[1]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            ComponentName c = new ComponentName(app[2], app[2] + ".Main");
            // The activity must exist in the shadow package manager before a filter can be
            // attached to it, so the add comes first.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, filter);
        }
        EMClient.reset();
        // The chartered test checks that the map route starts at this latitude, 39.912345, so it
        // must match that test's assertion.
        AMapLocationClient.setFix(39.912345, 116.401234, "北京市东城区");
        server = Host.startServer();
        server.seedDriver(PHONE, "secret1", "王师傅");
        // The trailing arguments are passed through to the server as they stand; the tests depend
        // only on this driver getting the taxi screens.
        server.seedDriver(TAXI, "secret1", "赵师傅", 2, "大众", "捷达", "京B00022", "黄色", 4);
        // Both drivers start on duty, so pushed orders and dispatches reach them without a shift
        // step in the tests.
        server.setOnDuty(PHONE, true);
        server.setOnDuty(TAXI, true);
        host = new Host();
    }

    @After
    public void tearDown() {
        // lets ButterKnife's click debouncer (a static flag) come back on before the next test
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Stopped after the looper is drained, so runnables still queued in the app finish while
        // the server is reachable.
        server.stop();
        // Undoes the fix set in setUp so it cannot leak into other test classes.
        AMapLocationClient.resetFix();
    }

    /** Logs in through the login screen and waits for the home screen, its recent orders and its push line. */
    private MainActivity login(String phone) throws InterruptedException {
        // Starts from the login screen rather than from the home screen, so the app takes its real
        // sign-in path to the home screen.
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), -1);
        ((EditText) login.findViewById(R.id.mobile_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        click(login.findViewById(R.id.btn_login));
        // Waits up to 5 s for the home screen; host.run(500) then gives its recent-orders list
        // time to load before tests tap row 0 or 1.
        MainActivity main = host.runUntil(MainActivity.class, 5000);
        host.run(500);
        // The push socket must be up before tests that create or dispatch orders after login, or
        // the pushed card and strip updates would be missed.
        assertTrue(server.awaitPushConnection(phone, 5000));
        return main;
    }

    /**
     * A RecyclerView only makes its child rows during a layout pass, so without this exact 1000 by
     * 2000 measure and layout getChildAt would return null in a plain test.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    /**
     * Returns the child at that position among the laid-out rows; with 2000 px of height the few
     * rows seeded in these tests are all present.
     */
    private static View row(Activity activity, int listId, int row) {
        RecyclerView list = activity.findViewById(listId);
        layout(list);
        return list.getChildAt(row);
    }

    /**
     * Scans the laid-out rows in order and returns the first whose subtree shows the text; failing
     * with an AssertionError keeps a missing passenger from turning into a null click later.
     */
    private static View rowShowing(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the home screen's recent order row, as the driver opens a running order. */
    private <T extends Activity> T openRecent(MainActivity main, int index, Class<T> screen) {
        // In the chartered cancel test, row 0 shows the order dispatched second and row 1 the one
        // dispatched first, which is what its index choices rely on.
        row(main, R.id.rv_history, index).performClick();
        return host.runUntil(screen, 5000);
    }

    /** Waits for the pushed order's card on the home screen and grabs it. */
    private <T extends Activity> T grab(MainActivity main, Class<T> screen) {
        // R.id.view is the order card that turns visible when a pushed order arrives; tapping
        // tv_state on it grabs the order and opens the screen for its kind.
        final View card = main.findViewById(R.id.view);
        until(() -> card.getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.tv_state));
        return host.runUntil(screen, 5000);
    }

    /** Runs the app until the condition holds (a push has come over the socket), or fails after 5 s. */
    private void until(java.util.function.BooleanSupplier condition) {
        // At most 100 rounds of 50 ms, about 5 s of app time; the loop stops early once the
        // condition holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            host.run(50);
        }
        // Checked once more after the loop, so a condition that became true in the last run still
        // passes.
        assertTrue(condition.getAsBoolean());
    }

    /** A tap, then a frame for the app to answer (ButterKnife ignores a second tap in the same frame). */
    private void click(View view) {
        // performClick runs the listener at once; the 60 ms run lets the answer, such as a dialog
        // or network call, start before the caller looks.
        view.performClick();
        host.run(60);
    }

    /** Confirms the MessageDialog showing on the activity, checking its question. */
    private void confirm(Activity activity, String question) {
        // The 100 ms run lets the fragment transaction that shows the dialog commit, since
        // findFragmentByTag does not see a pending add.
        host.run(100);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("MessageDialog");
        assertNotNull("no dialog", dialog);
        View root = dialog.getDialog().getWindow().getDecorView();
        // The question is compared exactly, so wording differences between screens (the carpool
        // and chartered screens ask differently) are part of what each test checks.
        assertEquals(question, ((TextView) root.findViewById(R.id.tv_msg)).getText().toString());
        click(root.findViewById(R.id.tv_confirm));
        // 600 ms lets the confirm reach the server and the screen redraw before the caller checks
        // state or texts.
        host.run(600);
    }

    /** Clicks the shown view whose text is the given one (e.g. the title bar's right text). */
    private static void clickText(Activity activity, String text) {
        // Searches from the decor view, so texts in the title bar are found too, not only in the
        // content.
        View found = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, found);
        // Unlike click, no run follows; callers here go on to confirm, which runs 100 ms first.
        found.performClick();
    }

    /**
     * Depth-first search in child order; a hidden view cuts off its whole subtree, since isShown
     * is false when it or any ancestor is not visible.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Only an exact match of the whole text counts, so "取消订单" does not match a longer label
        // that contains it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The last activity intent the app sent (calls, navigation and screens alike). */
    private static Intent lastSent(Activity activity) {
        // Reads from the shadow's record of started activities, so dial and map intents are caught
        // even though no real dialler or map app opens.
        return shadowOf(activity).getNextStartedActivity();
    }

    private int rideState(String orderNo) {
        // Reads the server's own record of the order, so the tests check what the app sent rather
        // than what it shows.
        return server.orderState(orderNo).get("state").getAsInt();
    }

    private String field(String orderNo, String name) {
        return server.orderState(orderNo).get(name).getAsString();
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, String text) {
        // Checks every text the host collects from the activity; a substring does not count as
        // shown.
        return Host.texts(activity).contains(text);
    }

    @Test
    public void carpoolTripArrivePickUpDropOffThenCancelTheOther() throws Exception {
        // Both orders are dispatched before login, so they come in through the recent list rather
        // than as pushes.
        String first = server.createOrderNear(PHONE, 1, 1);
        String second = server.createOrderNear(PHONE, 1, 1);
        server.dispatchOrder(first, PHONE);
        server.dispatchOrder(second, PHONE);

        WorkActivity work = openRecent(login(PHONE), 0, WorkActivity.class);
        assertTrue(shows(work, "去接乘客"));
        assertTrue(shows(work, "取消订单"));
        // The first order is current on opening, so its pick-up and destination names fill the
        // header.
        assertEquals(field(first, "starName"), shown(work, R.id.tv_origin));
        assertEquals(field(first, "endName"), shown(work, R.id.tv_terminal));
        View action = work.findViewById(R.id.btn_batch_processing);
        assertEquals("到达预约地点", ((TextView) action).getText().toString());
        assertEquals(View.VISIBLE, action.getVisibility());

        click(action);
        confirm(work, "您确定已经到达乘客约定地点吗？");
        // The first confirm moves the first order to server state 3, after which the cancel option
        // is no longer shown.
        assertEquals(3, rideState(first));
        assertTrue(shows(work, "等候乘客"));
        assertFalse(shows(work, "取消订单"));

        click(action);
        confirm(work, "您确定乘客已经上车了吗？");
        // The second confirm gives state 4 and the action label changes to "送达乘客".
        assertEquals(4, rideState(first));
        assertTrue(shows(work, "服务中"));
        assertEquals("送达乘客", ((TextView) action).getText().toString());

        click(action);
        confirm(work, "您确定已送达乘客到指定目的地？");
        // The third confirm gives state 5; the other order then becomes current without leaving
        // the screen.
        assertEquals(5, rideState(first));
        // the other passenger becomes current
        assertEquals(field(second, "starName"), shown(work, R.id.tv_origin));
        assertTrue(shows(work, "去接乘客"));

        clickText(work, "取消订单");
        confirm(work, "你确定要取消订单吗？");
        assertEquals(7, rideState(second));
        // Cancelling the last order (state 7) leaves the trip empty, so the app returns to the
        // home screen.
        host.runUntil(MainActivity.class, 3000);
    }

    @Test
    public void carpoolStripCallNavigateChatAndNewMessageDot() throws Exception {
        // The second order is created with 2 as its last argument, which matches the "2" later
        // expected in tv_num.
        String first = server.createOrderNear(PHONE, 3, 1);
        String second = server.createOrderNear(PHONE, 3, 2);
        server.dispatchOrder(first, PHONE);
        server.dispatchOrder(second, PHONE);
        WorkActivity work = openRecent(login(PHONE), 0, WorkActivity.class);
        click(work.findViewById(R.id.btn_batch_processing));
        confirm(work, "您确定已经到达乘客约定地点吗？");
        // waitStartTime is private, so it is read by reflection; its value right after arriving is
        // kept to compare after switching passengers.
        java.lang.reflect.Field waitStart = WorkActivity.class.getDeclaredField("waitStartTime");
        waitStart.setAccessible(true);
        long waitingSince = waitStart.getLong(work);

        // the passenger strip: tapping the other passenger makes that order current
        rowShowing(work, R.id.rv_passenger, field(second, "name")).performClick();
        host.run(100);
        assertEquals(field(second, "starName"), shown(work, R.id.tv_origin));
        assertEquals("2", shown(work, R.id.tv_num));
        assertTrue(shows(work, "去接乘客"));

        click(work.findViewById(R.id.iv_call));
        // The dial intent carries a tel: URI with the current passenger's phone, so switching
        // passengers also switches who is called.
        assertEquals(Uri.parse("tel:" + field(second, "phone")), lastSent(work).getData());

        // navigation goes to the pick-up point, labelled with its name
        click(work.findViewById(R.id.iv_nav));
        // starLocation is stored as longitude then latitude, so index 1 is the latitude and index
        // 0 the longitude in the geo: URI, whose order is latitude first.
        String[] start = field(second, "starLocation").split(",");
        String nav = lastSent(work).getData().toString();
        // Locale.US keeps a dot as the decimal mark; a location "116.5,39.9" would give the prefix
        // "geo:39.900000,116.500000".
        assertTrue(nav, nav.startsWith(String.format(java.util.Locale.US, "geo:%.6f,%.6f",
                Double.parseDouble(start[1]), Double.parseDouble(start[0]))));
        // The label is compared in its Uri.encode form, so non-ASCII names must be percent-encoded
        // by the app in the same way.
        assertTrue(nav, nav.endsWith("(" + Uri.encode(field(second, "starName")) + ")"));

        // a message from the first passenger lights the dot only while that passenger is current
        View dot = work.findViewById(R.id.iv_new_message);
        // The message comes from the first passenger while the second is current, so the dot must
        // stay hidden.
        EMClient.receiveTextMessage(field(first, "userID"), "我到路口了");
        host.run(200);
        assertEquals(View.GONE, dot.getVisibility());
        rowShowing(work, R.id.rv_passenger, field(first, "name")).performClick();
        host.run(100);
        assertTrue(shows(work, "等候乘客"));
        // tapping back to the waiting passenger goes on with the wait, not a new one from now
        assertEquals(waitingSince, waitStart.getLong(work));
        assertEquals(View.VISIBLE, dot.getVisibility());
        click(work.findViewById(R.id.iv_chat));
        ChatActivity chat = host.runUntil(ChatActivity.class, 3000);
        // Chat opens for the current passenger, whose user id is passed in the "userId" extra;
        // opening it clears the dot.
        assertEquals(field(first, "userID"), chat.getIntent().getStringExtra("userId"));
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void carpoolPushesAddChangeAndCancelPassengers() throws Exception {
        // Logging in first means the order created next arrives as a push and is taken through
        // grab.
        MainActivity main = login(PHONE);
        String first = server.createOrderNear(PHONE, 1, 1);
        WorkActivity work = grab(main, WorkActivity.class);
        assertEquals(field(first, "starName"), shown(work, R.id.tv_origin));
        assertTrue(shows(work, "去接乘客"));

        // the dispatch desk adds a passenger to this trip: it joins the strip and becomes current
        String second = server.createOrderNear(PHONE, 1, 1);
        server.dispatchOrder(second, PHONE);
        // Waits for the pushed dispatch to add the second passenger's name to the strip; that
        // passenger then becomes current.
        until(() -> shows(work, field(second, "name")));
        assertEquals(field(second, "starName"), shown(work, R.id.tv_origin));
        assertTrue(shows(work, field(first, "name")));
        assertTrue(shows(work, field(second, "name")));

        // the platform marks the current passenger as on board
        server.changeOrderState(second, 4);
        until(() -> shows(work, "服务中"));

        // the passenger on board cancels: the other one becomes current
        server.cancelOrder(first);
        // The cancelled passenger's row leaving the strip is the sign the push was handled; the
        // toast is checked after it.
        until(() -> !shows(work, field(first, "name")));
        assertEquals("用户已取消订单！", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(work, "服务中"));
        // Setting the remaining order back to state 2 must bring the "去接乘客" label back.
        server.changeOrderState(second, 2);
        until(() -> shows(work, "去接乘客"));
        server.cancelOrder(second);
        // Cancelling the only remaining order ends the trip and returns to the home screen.
        host.runUntil(MainActivity.class, 3000);
    }

    @Test
    public void refusingTwiceIsToldByTheServer() throws Exception {
        String no = server.createOrderNear(PHONE, 4, 1);
        // dispatchOrder returns the trip id, used below to find this trip in the driver's state.
        int trip = server.dispatchOrder(no, PHONE);
        WorkActivity work = openRecent(login(PHONE), 0, WorkActivity.class);
        click(work.findViewById(R.id.iv_refuse));
        confirm(work, "拒单后平台将不再给您派发拼车订单!");
        assertEquals("拒单成功，平台将不再向该行程派发拼车订单", ShadowToast.getTextOfLatestToast());
        // Finds the dispatched trip among the driver's trips and checks that its isRefuse field
        // reads 2 after the first refusal.
        for (JsonElement t : server.driverState(PHONE).getAsJsonArray("trips")) {
            if (t.getAsJsonObject().get("id").getAsInt() == trip) {
                assertEquals(2, t.getAsJsonObject().get("isRefuse").getAsInt());
            }
        }
        // The second refusal still asks the same question, but the server's answer differs and its
        // toast is shown as it comes.
        click(work.findViewById(R.id.iv_refuse));
        confirm(work, "拒单后平台将不再给您派发拼车订单!");
        assertEquals("您已拒单", ShadowToast.getTextOfLatestToast());
        // After the refused second attempt the trip screen stays on top rather than closing.
        assertTrue(host.top() instanceof WorkActivity);
    }

    @Test
    public void taxiTripGrabbedServedAndTheFareEntered() throws Exception {
        MainActivity main = login(TAXI);
        String no = server.createOrderNear(TAXI, 5, 1);
        // The pushed order is grabbed on the home screen, and for this driver the grab leads to
        // TaxiWorkActivity.
        TaxiWorkActivity taxi = grab(main, TaxiWorkActivity.class);
        assertEquals(field(no, "starName"), shown(taxi, R.id.tv_origin));
        View action = taxi.findViewById(R.id.btn_batch_processing);
        click(action);
        confirm(taxi, "您确定已经到达乘客约定地点吗？");
        click(action);
        confirm(taxi, "您确定乘客已经上车了吗？");
        assertEquals(4, rideState(no));
        assertTrue(shows(taxi, "服务中"));
        click(action);
        confirm(taxi, "您确定已送达乘客到指定目的地？");

        // Confirming the drop-off moves on to the fare screen, and the order stays at state 4
        // until a valid fare is sent.
        TaxiConfirmActivity fare = host.runUntil(TaxiConfirmActivity.class, 3000);
        assertEquals(field(no, "endName"), shown(fare, R.id.tv_terminal));
        // Each pair is the input and the toast it must produce: an empty field and "0" are both
        // rejected without reaching the server.
        String[][] wrong = {{"", "请输入价格"}, {"0", "金额不能小于0"}};
        for (String[] w : wrong) {
            ((EditText) fare.findViewById(R.id.et_money)).setText(w[0]);
            click(fare.findViewById(R.id.tv_sure));
            host.run(300);
            assertEquals(w[1], ShadowToast.getTextOfLatestToast());
            assertEquals(4, rideState(no));
        }
        ((EditText) fare.findViewById(R.id.et_money)).setText("35.5");
        click(fare.findViewById(R.id.tv_sure));
        host.runUntil(MainActivity.class, 3000);
        assertEquals(5, rideState(no));
        // 31.95 is 0.9 times the 35.5 entered; the server computes the balance, so the fare text
        // must reach it as that amount.
        assertEquals(31.95, server.driverState(TAXI).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void taxiOrderOpenedFromHomeClosesWhenThePassengerCancels() throws Exception {
        // Dispatched before login, so the order is opened from the recent list rather than
        // grabbed.
        String no = server.createOrderNear(TAXI, 5, 1);
        server.dispatchOrder(no, TAXI);
        TaxiWorkActivity taxi = openRecent(login(TAXI), 0, TaxiWorkActivity.class);
        assertTrue(shows(taxi, "去接乘客"));
        server.cancelOrder(no);
        // A passenger cancel push closes the taxi screen and brings back the home screen, with the
        // toast checked after.
        host.runUntil(MainActivity.class, 3000);
        assertEquals("用户已取消订单！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void charteredTripWaitsForPaymentThenIsServedOnTheMap() throws Exception {
        MainActivity main = login(PHONE);
        // In these tests, orders created with 2 as the second argument open
        // PassengerCharteredActivity.
        String no = server.createOrderNear(PHONE, 2, 3);
        PassengerCharteredActivity chartered = grab(main, PassengerCharteredActivity.class);
        assertTrue(shows(chartered, "等待用户付款"));
        // While the screen waits for payment the action button is hidden, so no trip step can be
        // taken before the server reports payment.
        assertEquals(View.GONE, chartered.findViewById(R.id.btn_batch_processing).getVisibility());

        // the map: a route from the driver's fix to the pick-up point
        host.run(300);
        List<Polyline> lines = chartered.map.getPolylines();
        assertEquals(1, lines.size());
        List<LatLng> points = lines.get(0).getPoints();
        assertEquals(39.912345, points.get(0).latitude, 1e-6);
        String[] start = field(no, "starLocation").split(",");
        // The route's last point must be the pick-up point, whose latitude is index 1 of
        // starLocation.
        assertEquals(Double.parseDouble(start[1]), points.get(points.size() - 1).latitude, 1e-6);

        // refusing names the grabbed order's trip
        click(chartered.findViewById(R.id.iv_refuse));
        // The refuse question differs from the carpool one, and only the start of the toast is
        // checked.
        confirm(chartered, "您确认要拒单，拒单后将不能申请空位补贴");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("拒单成功"));

        // Payment is reported by the server, and the screen must switch to "去接乘客" from the push
        // alone.
        server.payOrder(no);
        until(() -> shows(chartered, "去接乘客"));
        // tv_state must begin with "请在" followed by the day word that HomeJobsTest.dayWord gives
        // for the order's takeTime.
        assertTrue(shown(chartered, R.id.tv_state).startsWith("请在" + HomeJobsTest.dayWord(Long.parseLong(field(no, "takeTime")))));
        View action = chartered.findViewById(R.id.btn_batch_processing);
        click(action);
        confirm(chartered, "你确定已经到达乘客约定地点吗？");
        assertEquals("已到达客户预约的地点", shown(chartered, R.id.tv_state));
        click(action);
        confirm(chartered, "你确定已接到该乘客吗？");
        // on board: the route now leads to the destination
        click(chartered.findViewById(R.id.iv_position));
        host.run(300);
        points = chartered.map.getPolylines().get(0).getPoints();
        String[] end = field(no, "endLocation").split(",");
        assertEquals(Double.parseDouble(end[0]), points.get(points.size() - 1).longitude, 1e-6);
        click(action);
        confirm(chartered, "你确定已送达该乘客？");
        // After the last confirm the screen closes and the server holds state 5.
        host.runUntil(MainActivity.class, 3000);
        assertEquals(5, rideState(no));
    }

    @Test
    public void charteredOrderCancelledByTheDriverOrByThePassenger() throws Exception {
        String mine = server.createOrderNear(PHONE, 2, 1);
        String theirs = server.createOrderNear(PHONE, 2, 1);
        // The first order is also paid, so two chartered orders wait in the recent list, and only
        // one of them has been paid.
        server.dispatchOrder(mine, PHONE);
        server.payOrder(mine);
        server.dispatchOrder(theirs, PHONE);
        MainActivity main = login(PHONE);
        // Row 0 here shows the order dispatched second, which the origin check below confirms.
        PassengerCharteredActivity chartered = openRecent(main, 0, PassengerCharteredActivity.class);
        assertEquals(field(theirs, "starName"), shown(chartered, R.id.tv_origin));
        server.cancelOrder(theirs);
        // A passenger cancel on the open order closes the screen and shows the toast.
        host.runUntil(MainActivity.class, 3000);
        assertEquals("用户已取消订单！", ShadowToast.getTextOfLatestToast());

        // After returning home the remaining order is at row 1 of the recent list, as asserted by
        // its origin.
        chartered = openRecent(main, 1, PassengerCharteredActivity.class);
        assertEquals(field(mine, "starName"), shown(chartered, R.id.tv_origin));
        clickText(chartered, "取消订单");
        confirm(chartered, "你确定要取消订单吗？");
        // A driver cancel sets state 7 on the server and the screen returns home.
        assertEquals(7, rideState(mine));
        host.runUntil(MainActivity.class, 3000);
    }

    @Test
    public void batchDropOffOfThePassengersOnBoard() throws Exception {
        String first = server.createOrderNear(PHONE, 1, 1);
        String second = server.createOrderNear(PHONE, 1, 1);
        for (String no : new String[]{first, second}) {
            server.dispatchOrder(no, PHONE);
            // Each order goes to state 3 and then 4 before login, so both are shown as on board
            // and the batch button is visible.
            server.changeOrderState(no, 3);
            server.changeOrderState(no, 4);
        }
        WorkActivity work = openRecent(login(PHONE), 0, WorkActivity.class);
        assertEquals(View.VISIBLE, work.findViewById(R.id.btn_batch).getVisibility());
        click(work.findViewById(R.id.btn_batch));
        BatchActivity batch = host.runUntil(BatchActivity.class, 3000);
        assertTrue(shows(batch, field(first, "name")));
        assertTrue(shows(batch, field(second, "name")));

        // nothing picked: nothing is sent
        click(batch.findViewById(R.id.tv_action));
        host.run(300);
        assertEquals(4, rideState(first));
        // a row tap picks one passenger, "全选" all of them
        row(batch, R.id.rv_detail, 0).performClick();
        host.run(100);
        assertTrue(((android.widget.CheckBox) row(batch, R.id.rv_detail, 0).findViewById(R.id.checkbox)).isChecked());
        click(batch.findViewById(R.id.cb_all));
        host.run(100);
        // After select-all the toggle's own label changes to "全不选", showing every row is now
        // picked.
        assertEquals("全不选", shown(batch, R.id.cb_all));
        click(batch.findViewById(R.id.tv_action));
        // Dropping off every on-board passenger ends the trip, so the home screen returns and both
        // orders hold state 5.
        host.runUntil(MainActivity.class, 3000);
        assertEquals(5, rideState(first));
        assertEquals(5, rideState(second));
        // an order without a number is unequal to nothing and to a text, rather than throwing
        com.garbenor.slcxsj.entity.DrivingOrder none = new com.garbenor.slcxsj.entity.DrivingOrder();
        // A DrivingOrder made without an order number is compared to null and to a String; both
        // must give false.
        assertFalse(none.equals(null) || none.equals(first));
    }

    @Test
    public void passengersOfAnOrderFromTheOrderList() throws Exception {
        String first = server.createOrderNear(PHONE, 1, 1);
        String second = server.createOrderNear(PHONE, 1, 2);
        server.dispatchOrder(first, PHONE);
        server.dispatchOrder(second, PHONE);
        MainActivity main = login(PHONE);
        // tv_order on the home screen opens the order list, which needs 500 ms to load its rows.
        click(main.findViewById(R.id.tv_order));
        OrderActivity orders = host.runUntil(OrderActivity.class, 3000);
        host.run(500);
        // Laying out the list creates its rows, so clickText can find the "查看乘客" text inside one
        // of them.
        layout(orders.findViewById(R.id.rv_detail));
        clickText(orders, "查看乘客");
        LookPassengerActivity look = host.runUntil(LookPassengerActivity.class, 3000);
        host.run(500);
        assertTrue(shows(look, "查看乘客"));
        assertTrue(shows(look, field(first, "name")));
        assertTrue(shows(look, field(second, "name")));
        // The call icon is taken from the row showing the second passenger, so the tel: URI must
        // carry that passenger's phone.
        rowShowing(look, R.id.rv_detail, field(second, "name")).findViewById(R.id.iv_call).performClick();
        assertEquals(Uri.parse("tel:" + field(second, "phone")), lastSent(look).getData());
        // Leaving through the title bar's button must go back to the order list, not to the home
        // screen.
        clickBack(look);
        host.runUntil(OrderActivity.class, 3000);
    }

    /**
     * Taps the button found by findBack and fails if none is found; no run follows, so callers
     * wait for the next screen themselves.
     */
    private static void clickBack(Activity activity) {
        View back = findBack(activity.getWindow().getDecorView());
        assertNotNull(back);
        back.performClick();
    }

    /**
     * Depth-first, it returns button 1 of the first TitleBar found; unlike find, it does not skip
     * hidden views.
     */
    private static View findBack(View view) {
        if (view instanceof com.dralalia.xldutils.view.TitleBar) {
            return ((com.dralalia.xldutils.view.TitleBar) view).getButton(1);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = findBack(((ViewGroup) view).getChildAt(i));
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
