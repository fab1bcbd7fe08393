/*
 * Tests MainActivity against a live StandInServer reached over HTTP and the app's push socket.
 * Each test seeds one driver at a fixed position and logs in through LoginActivity the way a user
 * would. It then drives server pushes, taps and timers, and checks both the views and the driver
 * and order state the server records. setUp and tearDown start and stop the server and reset
 * static state shared across tests (location fix, last spoken text, KApplication coordinates). The
 * helpers wrap Host stepping: until polls in 20 ms steps, elapse advances the main looper's clock
 * for countdowns, and restartServer drops push connections to exercise reconnects.
 */
package com.garbenor.slcxsj;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.dralalia.xldutils.dialog.LoadingDialog;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.view.TitleBar;
import com.garbenor.app.MainActivity;
import com.garbenor.app.R;
import com.garbenor.slcxsj.activity.account.LoginActivity;
import com.garbenor.slcxsj.activity.user.MeActivity;
import com.garbenor.slcxsj.activity.user.MoreActivity;
import com.garbenor.slcxsj.activity.wallet.WalletActivity;
import com.garbenor.slcxsj.activity.work.OrderActivity;
import com.garbenor.slcxsj.activity.work.OtherLoginActivity;
import com.garbenor.slcxsj.activity.work.WorkActivity;
import com.garbenor.slcxsj.application.KApplication;
import com.garbenor.slcxsj.net.service.CoreService;
import com.garbenor.slcxsj.net.service.KOJobService;
import com.garbenor.slcxsj.util.RxBus;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen (MainActivity): statistics and recent orders, duty, pushed orders (with speech),
 * dispatched orders, heartbeat, logged in elsewhere, open a recent order, navigation, the socket service,
 * location and permissions (with their dialogs). Every push comes from the server stand-in over the app's
 * TCP connection.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private static final String PHONE = "13800000021";
    private static final String PASSWORD = "secret1";
    /**
     * The same coordinates go to the server's default position and to the AMap fix, so the
     * heartbeat test can compare the reported lat/lng exactly.
     */
    private static final double LAT = 26.5800;
    private static final double LNG = 106.7100;
    /**
     * A new server for each test; it is started in setUp and stopped in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        // The tests send pings explicitly through server.ping() and then check lastSeen.
        server.setPingSeconds(0);
        server.seedDriver(PHONE, PASSWORD, "赵师傅");
        server.setDefaultPosition(LAT, LNG);
        // AMapLocationClient returns this fix and address once location is allowed; tearDown
        // clears it again.
        AMapLocationClient.setFix(LAT, LNG, "贵州省贵阳市南明区");
        // These statics outlive a single test. The permission test asserts the latitude is still 0
        // before location is granted, which only holds after this reset.
        SpeechSynthesizer.resetLastText();
        KApplication.latitude = 0;
        KApplication.longitude = 0;
    }

    @After
    public void tearDown() {
        // Frees the server's port so the next test's startServer can bind.
        server.stop();
        AMapLocationClient.resetFix();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Grants both permissions home asks for. It also sets the line number, which the heartbeat
     * sends as deviceToken (asserted equal to PHONE).
     */
    private static void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(PHONE);
    }

    /** Logs in on the login screen, as the user does, and returns the home screen it opens. */
    private MainActivity home(Host host) throws Exception {
        Activity login = host.start(new Intent(app(), LoginActivity.class), -1);
        ((EditText) login.findViewById(R.id.mobile_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // Login goes through the server, so the test waits up to 10 s for MainActivity to come up.
        MainActivity main = host.runUntil(MainActivity.class, 10000);
        // tv_rank reads "0" until the statistics arrive, so a change shows home has loaded its
        // data. After that, 200 ms more lets follow-up work posted by that load run.
        until(host, () -> !"0".equals(text(main, R.id.tv_rank)), 10000);
        host.run(200);
        return main;
    }

    private static void until(Host host, BooleanSupplier condition, long ms) {
        // The condition is checked before each step, so one already true costs no time. ms = 8000
        // allows at most 400 steps. The final assert checks once more, so a condition met on the
        // last step still passes.
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 20) {
            host.run(20);
        }
        assertTrue("condition not met in " + ms + " ms", condition.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The grab / duty-state button of the bottom bar (list rows have a tv_state too). */
    private static TextView stateButton(MainActivity main) {
        // tv_work's parent is the bottom bar; searching only there picks its tv_state and not one
        // belonging to a recent-orders row.
        return ((View) main.findViewById(R.id.tv_work).getParent()).findViewById(R.id.tv_state);
    }

    /** A text of the order card (list rows share some of its ids). */
    private static String card(MainActivity main, int id) {
        // R.id.view is the order card; searching inside it avoids the same ids in list rows.
        return ((TextView) main.findViewById(R.id.view).findViewById(id)).getText().toString();
    }

    /** The server restarts (its push connections end); the listening socket may take a moment to go. */
    private void restartServer() throws Exception {
        server.stop();
        // The old listening socket can hold the port briefly after stop. start is tried up to 51
        // times (i = 0..50), about 2.5 s of sleeps in total, then the BindException is rethrown.
        for (int i = 0; ; i++) {
            try {
                server.start();
                return;
            } catch (java.net.BindException e) {
                if (i == 50) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    private static void goOnDuty(Host host, MainActivity main) {
        main.findViewById(R.id.tv_work).performClick();
        // The label changes only after the server confirms going on duty, hence the 8 s wait.
        until(host, () -> "接单中".equals(stateButton(main).getText().toString()), 8000);
    }

    private static void tapAndRun(Host host, View view, long ms) {
        view.performClick();
        host.run(ms);
    }

    private int driverState() {
        // In these tests the server reports 1 for off duty, 2 for on duty and 4 for a frozen
        // driver.
        return server.driverState(PHONE).get("state").getAsInt();
    }

    /** The day word for a pick-up time the server holds: 今天 on today's date, else 明天 (orders are for the next 15 min). */
    static String dayWord(long takeTime) {
        // Uses the system zone like the date shown on screen. An order created at 23:50 for 00:05
        // gives tomorrow's date and so 明天. Any date other than today also gives 明天.
        LocalDate day = Instant.ofEpochMilli(takeTime).atZone(ZoneId.systemDefault()).toLocalDate();
        return day.equals(LocalDate.now()) ? "今天" : "明天";
    }

    private static boolean cardShown(MainActivity main) {
        // Only VISIBLE counts as shown; both GONE and INVISIBLE read as closed.
        return main.findViewById(R.id.view).getVisibility() == View.VISIBLE;
    }

    /** Lets the main looper's clock run on by {@code seconds} (timers), without real waiting. */
    private static void elapse(Host host, int seconds) {
        // idleFor moves the paused main looper's clock and runs the tasks that fall due, so a 20 s
        // countdown takes no real time. The short host.run then lets work those tasks started
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        host.run(100);
    }

    @Test
    public void homeShowsStatisticsAndRecentOrdersPullRefreshesAndARecentOrderOpensOnDuty() throws Exception {
        grantAll();
        // Across these tests the second argument selects the order type (1 拼车, 3 接机, 4 送机) and the
        // third shows as the passenger count tv_num. Here that is a 拼车 order for 2.
        String no = server.createOrderNear(PHONE, 1, 2);
        server.dispatchOrder(no, PHONE);
        server.addEvaluation(PHONE, 5, "准时");
        JsonObject ride = server.orderState(no);
        Host host = new Host();
        MainActivity main = home(host);

        long now = System.currentTimeMillis();
        // The expected date is formatted from the test's own clock, in the same yyyy-MM-dd pattern
        // the screen shows.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now), text(main, R.id.tv_date));
        assertTrue(text(main, R.id.tv_week).startsWith("星期"));
        // One 5-star evaluation gives 100% feedback and rank 1. No cancellations give 0%, and no
        // completed rides give money 0.00.
        assertEquals("100%", text(main, R.id.tv_feedback_rate));
        assertEquals("0%", text(main, R.id.tv_cancel_rate));
        assertEquals("1", text(main, R.id.tv_rank));
        assertEquals("0.00", text(main, R.id.tv_orderTotalMoney));
        // Off duty the state button reads 待接单 and is disabled.
        assertEquals("待接单", stateButton(main).getText().toString());
        assertFalse(stateButton(main).isEnabled());
        RecyclerView list = main.findViewById(R.id.rv_history);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.tv_no_data).getVisibility());
        String shown = Host.texts(main).toString();
        // The single recent row shows its type and the start name the server holds for that order.
        assertTrue(shown, shown.contains("拼车") && shown.contains(ride.get("starName").getAsString()));

        // pull to refresh: a new evaluation shows
        server.addEvaluation(PHONE, 1, "绕路");
        SwipeRefreshLayout refresh = main.findViewById(R.id.mSwipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag from y 10 down to 410 in 20 px moves, far enough for the layout to
        // start refreshing.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 400; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, 10 + y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 410, 0));
        assertTrue(refresh.isRefreshing());
        // Robolectric draws no frames, so the spinner's animation never ends; at its end the layout calls
        // its refresh listener, which is what this does
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // With one 5-star and one 1-star evaluation the feedback rate falls from 100% to 50%,
        // which shows the refresh reloaded the statistics.
        until(host, () -> "50%".equals(text(main, R.id.tv_feedback_rate)), 8000);
        // The refresh listener's reload also stops the spinner.
        assertFalse(refresh.isRefreshing());

        // off duty the recent order does not open; on duty it opens on its work screen
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.run(300);
        assertEquals("请先上班！", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof MainActivity);
        goOnDuty(host, main);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Once on duty, the same row opens that order's work screen.
        WorkActivity work = host.runUntil(WorkActivity.class, 8000);
        host.run(300);
        String workTexts = Host.texts(work).toString();
        assertTrue(workTexts, workTexts.contains(ride.get("name").getAsString()));
    }

    @Test
    public void goingOnAndOffDutySetsTheServersStateAndAFrozenDriverIsRefused() throws Exception {
        grantAll();
        Host host = new Host();
        MainActivity main = home(host);
        assertEquals("上班", text(main, R.id.tv_work));

        main.findViewById(R.id.tv_work).performClick();
        // The loading dialog is already showing right after the click, before any server answer;
        // the server's reply closes it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        until(host, () -> "上班成功，开始接单".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertFalse(loading.isShowing());
        assertEquals(2, driverState());
        assertEquals("接单中", stateButton(main).getText().toString());
        assertTrue(stateButton(main).isEnabled());
        assertEquals("下班", text(main, R.id.tv_work));

        main.findViewById(R.id.tv_work).performClick();
        until(host, () -> "下班成功".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(1, driverState());
        assertEquals("待接单", stateButton(main).getText().toString());
        assertEquals("上班", text(main, R.id.tv_work));

        // Once frozen, the duty request is refused: the label stays 上班 and the server reports
        // state 4.
        server.freezeDriver(PHONE);
        main.findViewById(R.id.tv_work).performClick();
        until(host, () -> "您已被平台冻结".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals("上班", text(main, R.id.tv_work));
        assertEquals(4, driverState());
    }

    @Test
    public void pushedOrdersShowOneCardAtATimeWithCountdownAndSpeechAndAreGrabbed() throws Exception {
        grantAll();
        Host host = new Host();
        MainActivity main = home(host);
        // Pushes travel over the app's TCP connection, so the test waits until that connection
        // exists before creating orders.
        assertTrue(server.awaitPushConnection(PHONE, 8000));
        goOnDuty(host, main);

        String first = server.createOrderNear(PHONE, 1, 2);
        until(host, () -> cardShown(main), 8000);
        JsonObject ride = server.orderState(first);
        String start = ride.get("starName").getAsString();
        String end = ride.get("endName").getAsString();
        assertEquals("拼车订单", card(main, R.id.tv_order_type));
        assertEquals(dayWord(ride.get("takeTime").getAsLong()), card(main, R.id.tv_day));
        assertEquals("2", card(main, R.id.tv_num));
        assertEquals(start, card(main, R.id.tv_start_add));
        assertEquals(end, card(main, R.id.tv_end_add));
        // The spoken text uses the same distance the card shows, in kilometres.
        assertEquals("您收到新的拼车订单，从" + start + "出发，去往" + end + "距您约" + card(main, R.id.tv_distance) + "公里",
                SpeechSynthesizer.lastText());
        assertTrue(stateButton(main).getText().toString().startsWith("抢单\n"));
        // "抢单\n" is three characters, so "抢单\n20" parses to 20.
        int left = Integer.parseInt(stateButton(main).getText().toString().substring(3));
        // At least 19 allows for a second already passing while the card was awaited.
        assertTrue(left >= 19);
        // Five seconds of looper time lower the count by exactly 5, for example from 20 to 15.
        elapse(host, 5);
        assertEquals("抢单\n" + (left - 5), stateButton(main).getText().toString());

        // a second order waits behind the card; closing the card shows it; its time-out closes it
        server.createOrderNear(PHONE, 4, 1);
        until(host, () -> "还有1个新订单等待处理".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(start, card(main, R.id.tv_start_add));
        // Closing the card brings up the queued order in its place.
        tapAndRun(host, main.findViewById(R.id.iv_close), 100);
        assertTrue(cardShown(main));
        assertEquals("送机订单", card(main, R.id.tv_order_type));
        // 21 s passes the 20 s countdown, so the card closes by itself and the button goes back to
        // 接单中.
        elapse(host, 21);
        assertFalse(cardShown(main));
        assertEquals("接单中", stateButton(main).getText().toString());

        // grabbing an order the passenger has cancelled fails and closes the card
        String cancelled = server.createOrderNear(PHONE, 1, 1);
        until(host, () -> cardShown(main), 8000);
        // The passenger cancels after the card appears, so the grab reaches the server for an
        // order that is already cancelled.
        server.cancelOrder(cancelled);
        stateButton(main).performClick();
        until(host, () -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertFalse(cardShown(main));

        // the grab is answered only after its card timed out and the next order shows: the grabbed
        // order opens, the next one stays on its card
        String taken = server.createOrderNear(PHONE, 1, 1);
        until(host, () -> cardShown(main), 8000);
        String next = server.createOrderNear(PHONE, 4, 1);
        until(host, () -> "还有1个新订单等待处理".equals(ShadowToast.getTextOfLatestToast()), 8000);
        // The tap and the card's time-out both run while this thread holds the server's monitor;
        // the grab's result is awaited only after the monitor is released.
        synchronized (server) {
            tapAndRun(host, stateButton(main), 100);
            elapse(host, 21);
        }
        WorkActivity work = host.runUntil(WorkActivity.class, 8000);
        assertTrue(cardShown(main));
        assertEquals(server.orderState(next).get("starName").getAsString(), card(main, R.id.tv_start_add));
        // Exactly one trip: the grabbed order. The order still on the card has not been taken.
        assertEquals(1, server.driverState(PHONE).getAsJsonArray("trips").size());
        // An orderID above zero shows the server assigned a trip to the grabbed order.
        assertTrue(server.orderState(taken).get("orderID").getAsInt() > 0);
        host.run(300);
        assertTrue(Host.texts(work).toString().contains(server.orderState(taken).get("name").getAsString()));
    }

    @Test
    public void dispatchedOrderIsSpokenShownAndOpensFromTheDialog() throws Exception {
        grantAll();
        Host host = new Host();
        MainActivity main = home(host);
        assertTrue(server.awaitPushConnection(PHONE, 8000));

        // an unanswered dialog closes after its 20 s
        server.dispatchOrder(server.createOrderNear(PHONE, 1, 1), PHONE);
        // A dispatch shows as a dialog fragment, not as the order card, so the test waits on its
        // tag.
        until(host, () -> main.getSupportFragmentManager().findFragmentByTag("NewOrderReceivedDialog") != null, 8000);
        // 21 s passes the dialog's 20 s timer, so it is gone without being answered.
        elapse(host, 21);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("NewOrderReceivedDialog"));

        String no = server.createOrderNear(PHONE, 3, 1);
        // dispatchOrder returns the trip id, which is compared with the order's orderID once the
        // order opens.
        int tripId = server.dispatchOrder(no, PHONE);
        until(host, () -> main.getSupportFragmentManager().findFragmentByTag("NewOrderReceivedDialog") != null, 8000);
        host.run(100);
        JsonObject ride = server.orderState(no);
        // Unlike the grab speech, the dispatch speech has no distance part.
        assertEquals("您收到新的接机派单，从" + ride.get("starName").getAsString() + "出发，去往"
                + ride.get("endName").getAsString(), SpeechSynthesizer.lastText());
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewOrderReceivedDialog");
        View view = dialog.getView();
        assertEquals("接机订单", ((TextView) view.findViewById(R.id.tv_order_type)).getText().toString());
        assertEquals(ride.get("starName").getAsString(), ((TextView) view.findViewById(R.id.tv_start_add)).getText().toString());
        // The detail button carries its countdown, for example 查看详细(19s).
        assertTrue(((TextView) view.findViewById(R.id.tv_see_detail)).getText().toString().matches("查看详细\\(\\d+s\\)"));

        // the screen is recreated (the phone turns): the dialog comes back with its order
        main.recreate();
        host.run(100);
        MainActivity again = (MainActivity) host.top();
        dialog = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("NewOrderReceivedDialog");
        view = dialog.getView();
        assertEquals(ride.get("starName").getAsString(), ((TextView) view.findViewById(R.id.tv_start_add)).getText().toString());

        view.findViewById(R.id.tv_see_detail).performClick();
        WorkActivity work = host.runUntil(WorkActivity.class, 8000);
        assertEquals(tripId, server.orderState(no).get("orderID").getAsInt());
        // Opening the order also removes the dialog from the recreated home.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("NewOrderReceivedDialog"));
        host.run(300);
        assertTrue(Host.texts(work).toString().contains(ride.get("name").getAsString()));
    }

    @Test
    public void aDispatchWhileTheWorkScreenIsOnTopShowsBackOnHomeAndLaterPushesStillArrive() throws Exception {
        grantAll();
        Host host = new Host();
        MainActivity main = home(host);
        assertTrue(server.awaitPushConnection(PHONE, 8000));
        goOnDuty(host, main);
        server.createOrderNear(PHONE, 1, 1);
        until(host, () -> cardShown(main), 8000);
        tapAndRun(host, stateButton(main), 100);
        // The grabbed order puts WorkActivity on top, so the next dispatch arrives while home is
        // only in the back stack.
        WorkActivity work = host.runUntil(WorkActivity.class, 8000);

        server.dispatchOrder(server.createOrderNear(PHONE, 1, 1), PHONE);
        until(host, () -> main.getSupportFragmentManager().findFragmentByTag("NewOrderReceivedDialog") != null, 8000);
        // Finishing the work screen returns to home, where the dispatch dialog must still be
        // showing.
        work.finish();
        host.runUntil(MainActivity.class, 2000);
        assertTrue(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewOrderReceivedDialog"))
                .getDialog().isShowing());

        // A later order still reaches the card, and a ping is still answered, so the push
        // connection outlived the screen changes.
        server.createOrderNear(PHONE, 4, 1);
        until(host, () -> cardShown(main), 8000);
        long seen = server.driverState(PHONE).get("lastSeen").getAsLong();
        host.run(20);
        server.ping();
        until(host, () -> server.driverState(PHONE).get("lastSeen").getAsLong() > seen, 8000);
    }

    @Test
    public void heartbeatAnswersPingWithTheDriverAndPositionOnlyOnDuty() throws Exception {
        grantAll();
        Host host = new Host();
        MainActivity main = home(host);
        assertTrue(server.awaitPushConnection(PHONE, 8000));

        // ping returns the number of connections it pinged. Off duty the app does not answer, so
        // lastSeen stays 0.
        assertEquals(1, server.ping());
        host.run(500);
        assertEquals(0, server.driverState(PHONE).get("lastSeen").getAsLong());

        // On duty the answer carries the location fix, the line number as deviceToken, and a
        // single connection.
        goOnDuty(host, main);
        server.ping();
        until(host, () -> server.driverState(PHONE).get("lastSeen").getAsLong() > 0, 8000);
        JsonObject d = server.driverState(PHONE);
        assertEquals(LAT, d.get("lat").getAsDouble(), 1e-9);
        assertEquals(LNG, d.get("lng").getAsDouble(), 1e-9);
        assertEquals(PHONE, d.get("deviceToken").getAsString());
        assertEquals(1, d.get("connections").getAsInt());
    }

    @Test
    public void socketServiceConnectsReconnectsAfterLossAndNetworkChangeAndIsKeptAlive() throws Exception {
        grantAll();
        Host host = new Host();
        MainActivity main = home(host);
        // Logging in leaves CoreService running and connected.
        assertNotNull(Host.service(CoreService.class));
        assertTrue(server.awaitPushConnection(PHONE, 8000));

        // the server restarts: the app connects again
        restartServer();
        assertEquals(0, server.pushConnections());
        until(host, () -> server.pushConnections() == 1, 6000);

        // lost while there is no network: connects once the network is back
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network and the change broadcast, the app does not connect even though
        // the server is back: 4 s pass with no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        restartServer();
        host.run(4000);
        assertEquals(0, server.pushConnections());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Restoring the network and broadcasting again brings the connection back.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(host, () -> server.pushConnections() == 1, 8000);

        // the service is gone (stopped by the system): the keep-alive job starts it again
        JobInfo job = ((JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertEquals(KOJobService.class.getName(), job.getService().getClassName());
        app().stopService(new Intent(app(), CoreService.class));
        host.run(300);
        assertNull(Host.service(CoreService.class));
        until(host, () -> server.pushConnections() == 0, 2000);
        // onStartJob is called directly on a freshly created KOJobService; it starts CoreService,
        // which then connects.
        Robolectric.buildService(KOJobService.class).create().get().onStartJob(null);
        until(host, () -> server.pushConnections() == 1, 8000);

        // going on duty starts the service when it is not running
        app().stopService(new Intent(app(), CoreService.class));
        host.run(300);
        // Tapping duty while CoreService is stopped starts it again.
        tapAndRun(host, main.findViewById(R.id.tv_work), 300);
        assertNotNull(Host.service(CoreService.class));
        until(host, () -> server.pushConnections() == 1, 8000);

        // checks while the connection is lost ask for one reconnect, whose connection stays (each new
        // connection gets a PING, answered on duty)
        until(host, () -> "接单中".equals(stateButton(main).getText().toString()), 8000);
        long seen = server.driverState(PHONE).get("lastSeen").getAsLong();
        restartServer();
        // Two connect checks one second apart while the server is restarting.
        for (int i = 0; i < 2; i++) {
            host.run(1000);
            RxBus.getInstance().post(CoreService.ACTION_CHECK_CONNECT_STATE, "");
        }
        until(host, () -> server.driverState(PHONE).get("lastSeen").getAsLong() > seen, 8000);
        long answered = server.driverState(PHONE).get("lastSeen").getAsLong();
        // If a second reconnect had opened another connection, its PING would be answered on duty
        // and lastSeen would move again within these 3 s.
        host.run(3000);
        assertEquals(answered, server.driverState(PHONE).get("lastSeen").getAsLong());
    }

    @Test
    public void loggedInElsewhereEndsTheSessionAndLeadsToLogin() throws Exception {
        grantAll();
        Host host = new Host();
        MainActivity main = home(host);
        assertTrue(server.awaitPushConnection(PHONE, 8000));
        goOnDuty(host, main);
        server.createOrderNear(PHONE, 1, 1);
        until(host, () -> cardShown(main), 8000);

        // loginElsewhere returns how many connections the notice was pushed to; here that is one.
        assertEquals(1, server.loginElsewhere(PHONE));
        OtherLoginActivity notice = host.runUntil(OtherLoginActivity.class, 8000);
        assertTrue(Host.texts(notice).contains("您的账号已在其他设备登录，如非本人操作，请尽快修改密码。"));
        // The notice stops CoreService and its connection closes.
        assertNull(Host.service(CoreService.class));
        until(host, () -> server.pushConnections() == 0, 2000);
        // Back does not leave the notice; only its action button does.
        notice.onBackPressed();
        host.run(200);
        assertTrue(host.top() instanceof OtherLoginActivity);

        // The action opens LoginActivity and destroys the home screen behind it.
        tapAndRun(host, notice.findViewById(R.id.tv_action), 200);
        assertTrue(host.top() instanceof LoginActivity);
        assertTrue(main.isDestroyed());
        // Five seconds later nothing has put another screen on top of login.
        elapse(host, 5);
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void titleBarAndButtonsLeadToWalletOrdersMyPageAndMoreWhichLogsOut() throws Exception {
        grantAll();
        Host host = new Host();
        MainActivity main = home(host);
        TitleBar bar = main.findViewById(R.id.titleBar);
        assertTrue(bar.isShown());
        // Home hides the title bar's left button and colours its title with color_ff8d4b.
        assertEquals(View.GONE, bar.getButton(TitleBar.POSITION_LEFT).getVisibility());
        assertEquals(main.getResources().getColor(R.color.color_ff8d4b), bar.getTitleView().getCurrentTextColor());

        // Each destination is opened, checked on top, and left with back before the next one.
        tapAndRun(host, main.findViewById(R.id.ll_wallet), 300);
        assertTrue(host.top() instanceof WalletActivity);
        host.top().onBackPressed();
        host.runUntil(MainActivity.class, 2000);
        tapAndRun(host, main.findViewById(R.id.tv_order), 300);
        assertTrue(host.top() instanceof OrderActivity);
        host.top().onBackPressed();
        host.runUntil(MainActivity.class, 2000);
        tapAndRun(host, bar.getButton(TitleBar.POSITION_RIGHT_SECOND), 300);
        assertTrue(host.top() instanceof MeActivity);
        host.top().onBackPressed();
        host.runUntil(MainActivity.class, 2000);

        tapAndRun(host, bar.getButton(TitleBar.POSITION_RIGHT), 300);
        MoreActivity more = host.runUntil(MoreActivity.class, 1000);
        // While logged in the IsSettingAlias flag is set.
        assertTrue(SharedPreferencesUtils.getBoolean("IsSettingAlias"));
        tapAndRun(host, more.findViewById(R.id.tv_exit), 100);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录？", shadowOf(confirm).getMessage().toString());
        // Confirming logout returns to login. It closes home, stops the service, clears the saved
        // password and the alias flag, and closes the push connection.
        tapAndRun(host, confirm.getButton(DialogInterface.BUTTON_POSITIVE), 500);
        host.runUntil(LoginActivity.class, 2000);
        assertTrue(main.isDestroyed());
        assertNull(Host.service(CoreService.class));
        assertEquals("", SharedPreferencesUtils.getString("upwd"));
        assertFalse(SharedPreferencesUtils.getBoolean("IsSettingAlias"));
        until(host, () -> server.pushConnections() == 0, 2000);
    }

    @Test
    public void locationAndPhonePermissionsAreAskedAndADenialClosesHome() throws Exception {
        // No permissions are granted, only the line number, so home asks for them on its own.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(PHONE);
        Host host = new Host();
        MainActivity main = home(host);
        // Request code 10 is the last request home made; 12 is answered for the phone permission
        // below.
        assertEquals(10, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(0, KApplication.latitude, 0);

        // the user allows both: location runs into KApplication, the heartbeat carries the phone number
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Robolectric records permission requests without answering them, so the results are
        // delivered by hand after granting.
        main.onRequestPermissionsResult(12, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        main.onRequestPermissionsResult(10, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        host.run(200);
        assertEquals(LAT, KApplication.latitude, 1e-9);
        assertEquals(LNG, KApplication.longitude, 1e-9);
        assertEquals("贵州省贵阳市南明区", KApplication.currentCity);
        assertTrue(server.awaitPushConnection(PHONE, 8000));
        goOnDuty(host, main);
        server.ping();
        until(host, () -> server.driverState(PHONE).has("deviceToken"), 8000);
        assertEquals(PHONE, server.driverState(PHONE).get("deviceToken").getAsString());

        // location denied for good: a dialog explains, and its button closes home
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(10, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("本应用需要使用访问您的位置信息，否则无法正常使用！", shadowOf(dialog).getMessage().toString());
        tapAndRun(host, dialog.getButton(DialogInterface.BUTTON_POSITIVE), 200);
        assertTrue(main.isFinishing());

        // denied once (Android would ask again later): home closes at once
        MainActivity again = (MainActivity) host.start(new Intent(app(), MainActivity.class), -1);
        // With a rationale to show, the denial is only for now, and home finishes at once without
        // a dialog.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        again.onRequestPermissionsResult(10, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(again.isFinishing());
    }
}
