/*
 * Robolectric tests that drive the driver's order history, empty-seat subsidy, wallet, withdraw,
 * bank-card and detail-list screens against a StandInServer that each test starts fresh. A test
 * seeds server state (finished trips, a bank card, the allowed withdraw weekday), logs in through
 * LoginActivity and walks from MainActivity to the screen under test. It then checks on-screen
 * text, list rows and toasts against the server's own record, read back through driverState. Host
 * advances the main looper for a number of milliseconds or until an activity of a given type is on
 * top. Taps, typing, wheel drags and the pull-to-refresh gesture are made with clicks or
 * synthesised MotionEvents.
 */
package com.garbenor.slcxsj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garbenor.app.MainActivity;
import com.garbenor.app.R;
import com.garbenor.slcxsj.activity.account.LoginActivity;
import com.garbenor.slcxsj.activity.wallet.ApplySubsidyActivity;
import com.garbenor.slcxsj.activity.wallet.BindBankCardActivity;
import com.garbenor.slcxsj.activity.wallet.IncomeDetailActivity;
import com.garbenor.slcxsj.activity.wallet.SubsidyDetailActivity;
import com.garbenor.slcxsj.activity.wallet.WalletActivity;
import com.garbenor.slcxsj.activity.wallet.WithdrawActivity;
import com.garbenor.slcxsj.activity.wallet.WithdrawDetailActivity;
import com.garbenor.slcxsj.activity.work.OrderActivity;
import com.garbenor.slcxsj.activity.work.OrderDetailActivity;
import com.garbenor.slcxsj.adapter.BaseListAdapter;
import com.google.gson.JsonObject;
import com.weigan.loopview.LoopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order history, order detail, empty-seat subsidy, wallet, withdraw, the three detail lists, bank card. */
@RunWith(RobolectricTestRunner.class)
public class WalletOrderJobsTest {
    /**
     * The account that setUp seeds and that state() reads; fromHome types the same number as a
     * literal, so both must change together.
     */
    private static final String PHONE = "13800000002";
    /**
     * Indexed 1 to 7 for Monday to Sunday, the range that (DAY_OF_WEEK + 5) % 7 + 1 produces;
     * index 0 is never read.
     */
    private static final String[] WEEK = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private StandInServer server;
    private Host host;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the driver is seeded and before Host is made, since
        // logging in goes to it.
        server = Host.startServer();
        server.seedDriver(PHONE, "secret2", "赵师傅");
        host = new Host();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A passenger's ride of the given type, dispatched to the driver and driven to its destination. */
    private String finishedTrip(int carType) {
        String no = server.createOrderNear(PHONE, carType, 1);
        server.dispatchOrder(no, PHONE);
        // The order is stepped through states 3, 4 and 5 one at a time; after state 5 the screens
        // show it as 已完成.
        for (int s = 3; s <= 5; s++) {
            server.changeOrderState(no, s);
        }
        return no;
    }

    /** Logs in and opens the home screen's entry (R.id.tv_order or R.id.ll_wallet). */
    private <T extends Activity> T fromHome(int entry, Class<T> screen) {
        Activity login = host.start(new android.content.Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), -1);
        type(login, R.id.mobile_phone, "13800000002");
        type(login, R.id.password, "secret2");
        login.findViewById(R.id.btn_login).performClick();
        // Logging in is a server round trip, so MainActivity gets up to 5000 ms to appear.
        host.runUntil(MainActivity.class, 5000).findViewById(entry).performClick();
        T a = host.runUntil(screen, 3000);
        // The extra 400 ms lets the opened screen's first page request come back before anything
        // is asserted.
        host.run(400);
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks, waits up to 3000 ms for the next screen, then runs 300 ms more so its first load
     * lands.
     */
    private <T extends Activity> T click(View v, Class<T> next) {
        v.performClick();
        T t = host.runUntil(next, 3000);
        host.run(300);
        return t;
    }

    private void tap(Activity a, int id) {
        // Clearing earlier toasts means toast() afterwards reports only one raised by this click,
        // or null if there was none.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        host.run(400);
    }

    /**
     * Only the latest toast is returned, so two toasts from one action cannot be told apart.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_detail);
    }

    /**
     * Counts data rows only, not the load-more footer or an empty-state row, which is why the
     * count can be 0 while "暂无数据" is on screen.
     */
    private static int dataRows(Activity a) {
        return ((BaseListAdapter) list(a).getAdapter()).getDataCount();
    }

    private static View row(Activity a, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers scroll back to the top before reading row 0.
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity a, int position) {
        List<String> out = new java.util.ArrayList<>();
        collect(row(a, position), out);
        // List.toString joins with ", " inside brackets, the shape the regex in the first test
        // expects.
        return out.toString();
    }

    private static void collect(View v, List<String> out) {
        // Views that are not VISIBLE are skipped together with their children, so a hidden 申请补贴
        // button drops out of the row text.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Scrolls the list to its end, where the "load more" row asks for the next page. */
    private void scrollToEnd(Activity a) {
        // The last adapter position is the load-more row; binding it requests the next page, and
        // 600 ms lets that answer arrive.
        list(a).scrollToPosition(list(a).getAdapter().getItemCount() - 1);
        host.run(600);
    }

    private void tab(OrderActivity a, int index) {
        // The segment's first child holds the tab views; the tests use index 0 for the carpool
        // list and 1 for the taxi list.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.segment)).getChildAt(0);
        tabs.getChildAt(index).performClick();
    }

    private static View withText(View v, String text) {
        // isShown needs every ancestor to be visible, so a hidden view with the same text is
        // passed over; the search is depth-first and returns the first match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the holder and card number and confirms the bind dialog; the screen then closes. */
    private void bindCard(BindBankCardActivity bind, String name, String card) {
        type(bind, R.id.et_name, name);
        type(bind, R.id.et_cardNumber, card);
        tap(bind, R.id.tv_action);
        // The success alert is the most recent dialog once the bind request has returned within
        // tap's 400 ms.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的银行卡已经绑定成功！", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(300);
    }

    /** Opens the date picker of a field and turns its three wheels to the day, then confirms. */
    private void pickDate(Activity a, int field, Calendar day) {
        a.findViewById(field).performClick();
        host.run(100);
        // The picker is a PopupWindow, so it is fetched from the application shadow, not from the
        // activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = popup.getContentView();
        // Row indexes are the year minus 2000, the zero-based Calendar month and the day minus
        // one, so a year 2000+k, the third month and its fifth day give rows k, 2 and 4.
        turn((LoopView) v.findViewById(R.id.lv_pop_one), day.get(Calendar.YEAR) - 2000);
        turn((LoopView) v.findViewById(R.id.lv_pop_two), day.get(Calendar.MONTH));
        turn((LoopView) v.findViewById(R.id.lv_pop_three), day.get(Calendar.DAY_OF_MONTH) - 1);
        v.findViewById(R.id.tv_pop_confirm).performClick();
        host.run(100);
    }

    /** A slow drag of the wheel by whole rows (its rows are 2.2 x its 20sp text). */
    private void turn(LoopView wheel, int index) {
        // A wheel already on the row is left alone, since a zero-length drag would not move it.
        if (index == wheel.getSelectedItem()) {
            return;
        }
        // At a density of 1 and font scale 1 a row is 2.2 × 20 = 44 px.
        float rowHeight = 2.2f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                wheel.getResources().getDisplayMetrics());
        float y = 400;
        // Dragging the finger up moves the wheel to later rows; going from row 2 to row 5 with 44
        // px rows ends the drag at 400 − 3 × 44 = 268.
        float to = y - (index - wheel.getSelectedItem()) * rowHeight;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Events are 500 ms apart, so the release speed is low and the wheel settles on the
            // row the drag reached rather than flinging past it.
            MotionEvent e = MotionEvent.obtain(t, t + i * 500, actions[i], 50, i == 0 ? y : to, 0);
            wheel.dispatchTouchEvent(e);
            e.recycle();
        }
        host.run(400);
        // Checking the landing row catches a row height that no longer matches the layout.
        assertEquals(index, wheel.getSelectedItem());
    }

    /** The pull-to-refresh gesture: a finger drags the list's top down and lets go. */
    private void pullToRefresh(Activity a) {
        SwipeRefreshLayout sr = a.findViewById(R.id.sr_refresh);
        long t = SystemClock.uptimeMillis();
        // The first move leaves the touch slop and the second pulls the list far past the trigger
        // distance before the finger is lifted.
        float[] ys = {20, 80, 700, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 30, actions[i], 100, ys[i], 0);
            sr.dispatchTouchEvent(e);
            e.recycle();
        }
        // Refreshing right after release shows the drag was long enough to trigger.
        assertTrue(sr.isRefreshing());
        // The widget calls its refresh listener when the spinner's spin-up animation ends; a host that
        // draws no frames never ends it, so the end is delivered to the spinner view here.
        for (int i = 0; i < sr.getChildCount(); i++) {
            View child = sr.getChildAt(i);
            // The spinner child is found by its simple class name, not by a class literal.
            if (child.getClass().getSimpleName().equals("CircleImageView")) {
                try {
                    // onAnimationEnd is a protected View method, so it is reached by reflection;
                    // the spinner view passes the call on to the animation's listener.
                    java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(child);
                } catch (ReflectiveOperationException e) {
                    // A reflection failure fails the test instead of leaving the refresh silently
                    // undelivered.
                    throw new AssertionError(e);
                }
            }
        }
        host.run(800);
    }

    private static Calendar today(int plusDays) {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so today(-1) on the first of a month is
        // the previous month's last day.
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return c;
    }

    private JsonObject state() {
        return server.driverState(PHONE);
    }

    /**
     * Covers both tabs, a subsidy application and its payment, and deleting a row that must stay
     * deleted after a reload.
     */
    @Test
    public void orderHistoryShowsBothTabsAppliesForTheSubsidyAndDeletesARow() {
        // Types 1 and 3 both land on the carpool tab; the airport pick-up is made second, so it is
        // newest and comes first.
        finishedTrip(1);
        finishedTrip(3);
        OrderActivity orders = fromHome(R.id.tv_order, OrderActivity.class);
        assertEquals(2, dataRows(orders));
        // newest first: the airport pick-up (type 3) shows its route like the carpool
        assertTrue(rowText(orders, 0), rowText(orders, 0).contains("服务路线:机场T2航站楼—"));
        assertTrue(rowText(orders, 0).contains("拼车人数:1"));
        assertTrue(rowText(orders, 1), rowText(orders, 1).matches(".*已完成, 服务路线:.+—.+, 首接地址:.+, 拼车人数:1, .*申请补贴, 删除记录.*"));

        // 申请补贴 on the carpool row: two empty seats of three
        ApplySubsidyActivity apply = click(row(orders, 1).findViewById(R.id.tv_lift), ApplySubsidyActivity.class);
        // One passenger in a three-seat carpool leaves two empty seats, and the total is 2 × the
        // unit price; 0.011 allows for rounding to cents.
        assertEquals("2", text(apply, R.id.tv_vacancy));
        assertEquals("1", text(apply, R.id.tv_people_number));
        double price = Double.parseDouble(text(apply, R.id.tv_price));
        assertEquals(2 * price, Double.parseDouble(text(apply, R.id.tv_total_prices)), 0.011);
        tap(apply, R.id.btn_apply);
        assertEquals("申请已提交，请等待审核", toast());
        host.runUntil(OrderActivity.class, 2000);
        host.run(400);
        // Returning to the list reloads it, and the applied row no longer shows 申请补贴.
        assertFalse(rowText(orders, 1).contains("申请补贴"));
        JsonObject subsidy = state().getAsJsonArray("subsidies").get(0).getAsJsonObject();
        assertEquals(1, subsidy.get("state").getAsInt());

        // the taxi tab holds none of these; back on the carpool tab, delete the airport row
        tab(orders, 1);
        host.run(500);
        assertTrue(Host.texts(orders).contains("暂无数据"));
        tab(orders, 0);
        host.run(500);
        ShadowToast.reset();
        row(orders, 0).findViewById(R.id.tv_right).performClick();
        host.run(500);
        assertEquals("删除成功", toast());
        assertEquals(1, dataRows(orders));
        // Switching away and back reloads from the server, proving the deletion was stored there
        // and not only removed from the adapter.
        tab(orders, 1);
        host.run(300);
        tab(orders, 0);
        host.run(500);
        assertEquals(1, dataRows(orders));

        // the finance desk pays the subsidy; the wallet's subsidy detail shows it
        server.settleSubsidy(subsidy.get("id").getAsInt(), true);
        orders.onBackPressed();
        WalletActivity wallet = click(host.runUntil(MainActivity.class, 2000).findViewById(R.id.ll_wallet), WalletActivity.class);
        assertTrue(text(wallet, R.id.tv_income).endsWith(String.format(Locale.US, "历史总空位补贴: ￥%.2f", 2 * price)));
        SubsidyDetailActivity subsidies = click(wallet.findViewById(R.id.tv_subsidy), SubsidyDetailActivity.class);
        assertEquals(1, dataRows(subsidies));
        assertTrue(rowText(subsidies, 0), rowText(subsidies, 0).contains("已完成"));
        // The row shows "￥ " followed by Double.toString of the amount, for example "￥ 12.0", not
        // two fixed decimals.
        assertTrue(rowText(subsidies, 0).contains("￥ " + subsidy.get("sumPrice").getAsDouble()));
    }

    @Test
    public void orderHistoryPagesAndTheDetailAppliesAndDeletes() {
        // Twenty-one trips overflow a 20-row first page by one, so loading more must add exactly
        // one row.
        for (int i = 0; i < 21; i++) {
            finishedTrip(1);
        }
        OrderActivity orders = fromHome(R.id.tv_order, OrderActivity.class);
        assertEquals(20, dataRows(orders));
        scrollToEnd(orders);
        assertEquals(21, dataRows(orders));
        list(orders).scrollToPosition(0);
        host.run(300);

        // the newest order's detail
        JsonObject newest = state().getAsJsonArray("trips").get(20).getAsJsonObject();
        OrderDetailActivity detail = click(row(orders, 0), OrderDetailActivity.class);
        assertEquals("已完成", text(detail, R.id.tv_state));
        assertEquals(newest.get("lineName").getAsString(), text(detail, R.id.tv_carpool_route));
        assertEquals("1", text(detail, R.id.tv_carpool_num));
        assertTrue(text(detail, R.id.tv_carpool_money).startsWith("￥ "));
        assertEquals(1, dataRows(detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_lift).getVisibility());

        ApplySubsidyActivity apply = click(detail.findViewById(R.id.tv_lift), ApplySubsidyActivity.class);
        tap(apply, R.id.btn_apply);
        host.runUntil(OrderDetailActivity.class, 2000);
        // After applying, the detail screen hides its apply button.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_lift).getVisibility());

        tap(detail, R.id.tv_right);
        assertEquals("删除成功", toast());
        host.runUntil(OrderActivity.class, 2000);
        host.run(500);
        // The list reloads on return, 21 − 1 = 20 rows.
        assertEquals(20, dataRows(orders));

        // a running order reopens its work screen; the chartered row before it shows no head count
        finishedTrip(2);
        // A chartered trip is finished and then a new carpool order is dispatched but left
        // unstarted, so it is running and, being newest, heads the list.
        server.dispatchOrder(server.createOrderNear(PHONE, 1, 1), PHONE);
        tab(orders, 1);
        host.run(300);
        tab(orders, 0);
        host.run(500);
        assertTrue(rowText(orders, 0).contains("待接乘客"));
        assertFalse(rowText(orders, 1), rowText(orders, 1).contains("拼车人数"));
        // A running order opens WorkActivity instead of the detail screen; click fails if it does
        // not appear within 3000 ms.
        click(row(orders, 0), com.garbenor.slcxsj.activity.work.WorkActivity.class);
    }

    @Test
    public void walletBindsACardWithdrawsAndListsTheWithdrawal() {
        finishedTrip(1);
        // The balance is read after the finished trip, so it includes that trip's income.
        double balance = state().get("balance").getAsDouble();
        WalletActivity wallet = fromHome(R.id.ll_wallet, WalletActivity.class);
        assertEquals(String.format(Locale.US, "%.2f", balance), text(wallet, R.id.tv_balance));
        // With no subsidy yet paid, the income line ends in a total of ￥0.00.
        assertEquals(String.format(Locale.US, "%.2f, 历史总空位补贴: ￥0.00", balance), text(wallet, R.id.tv_income));

        // binding a card from the wallet: no card yet
        tap(wallet, R.id.tv_withdraw);
        // The no-card prompt is a DialogFragment found by its MessageDialog tag.
        DialogFragment prompt = (DialogFragment) ((AppCompatActivity) wallet).getSupportFragmentManager().findFragmentByTag("MessageDialog");
        assertEquals("您还未绑定", ((TextView) prompt.getDialog().findViewById(R.id.tv_msg)).getText().toString());
        BindBankCardActivity bind = click(prompt.getDialog().findViewById(R.id.tv_confirm), BindBankCardActivity.class);
        // Each entry is a name, a card number and the toast expected; the last card number is too
        // short and contains a space.
        String[][] mistakes = {{"", "6222020202020202020", "请输入姓名"}, {"赵四", "", "请输入银行卡号码"},
                {"赵四", "6222 02", "请输入正确的银行卡号"}};
        for (String[] m : mistakes) {
            type(bind, R.id.et_name, m[0]);
            type(bind, R.id.et_cardNumber, m[1]);
            tap(bind, R.id.tv_action);
            assertEquals(m[2], toast());
            // A rejected input leaves the bind screen open.
            assertTrue(host.top() instanceof BindBankCardActivity);
        }
        bindCard(bind, "赵四", "6222020202020202020");
        assertTrue(host.top() instanceof WalletActivity);
        assertEquals("6222020202020202020", state().get("bankCard").getAsString());
        assertEquals("赵四", state().get("bankName").getAsString());

        // withdrawing is allowed every day here, so today is the day named
        WithdrawActivity withdraw = click(wallet.findViewById(R.id.tv_withdraw), WithdrawActivity.class);
        // Maps Calendar's Sunday = 1 … Saturday = 7 to Monday = 1 … Sunday = 7: Sunday gives (1 +
        // 5) % 7 + 1 = 7 and Monday gives (2 + 5) % 7 + 1 = 1.
        int weekday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        assertEquals("每周" + WEEK[weekday] + "可以申请提现,提现将于2-7个工作日内至您绑定的银行卡!", text(withdraw, R.id.tv_hint_rule));
        // The amount here is Double.toString of the balance, unlike the two-decimal form on the
        // wallet.
        assertEquals("可提现金额: ￥" + balance, text(withdraw, R.id.tv_hint));
        // Empty, zero and more than the balance are each rejected with a toast.
        String[][] amounts = {{"", "提现金额不合法"}, {"0", "提现金额不合法"}, {String.valueOf(balance + 1), "您没有那么多钱"}};
        for (String[] m : amounts) {
            type(withdraw, R.id.et_money, m[0]);
            tap(withdraw, R.id.tv_action);
            assertEquals(m[1], toast());
        }
        type(withdraw, R.id.et_money, "5");
        tap(withdraw, R.id.tv_action);
        assertEquals("提现申请已提交，将于2-7个工作日内转入您绑定的银行卡", toast());
        host.runUntil(WalletActivity.class, 2000);
        // The server deducts the amount as soon as the application is made; the 1000 ms that
        // follow let the wallet reload and show it.
        assertEquals(balance - 5, state().get("balance").getAsDouble(), 0.001);
        host.run(1000);
        assertEquals(String.format(Locale.US, "%.2f", balance - 5), text(wallet, R.id.tv_balance));

        // the record is pending until the finance desk passes it
        WithdrawDetailActivity records = click(wallet.findViewById(R.id.tv_withdraw_record), WithdrawDetailActivity.class);
        assertEquals(1, dataRows(records));
        assertTrue(rowText(records, 0), rowText(records, 0).contains("￥ 5.0") && rowText(records, 0).contains("审核中"));
        JsonObject w = state().getAsJsonArray("withdrawals").get(0).getAsJsonObject();
        server.settleWithdrawal(w.get("id").getAsInt(), true);
        // tv_query reloads the records, picking up the approval made on the server.
        tap(records, R.id.tv_query);
        assertTrue(rowText(records, 0).contains("已通过"));
    }

    @Test
    public void withdrawWaitsForItsWeekdayAndRebindingClosesIt() {
        finishedTrip(1);
        server.setBankCard(PHONE, "赵师傅", "6222020202020202020");
        // The allowed day is set to tomorrow, so today is never a withdraw day whatever the real
        // date.
        int tomorrow = (today(1).get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        server.setWithdrawWeekday(tomorrow);
        WalletActivity wallet = fromHome(R.id.ll_wallet, WalletActivity.class);
        WithdrawActivity withdraw = click(wallet.findViewById(R.id.tv_withdraw), WithdrawActivity.class);
        assertTrue(text(withdraw, R.id.tv_hint_rule).startsWith("每周" + WEEK[tomorrow] + "可以申请提现"));
        type(withdraw, R.id.et_money, "1");
        tap(withdraw, R.id.tv_action);
        assertEquals("今天不能提现,请等到" + WEEK[tomorrow] + "再尝试!", toast());
        // The refusal happens without any withdrawal being recorded on the server.
        assertEquals(0, state().getAsJsonArray("withdrawals").size());

        // 更换绑定: after the new card is bound the withdraw screen closes too
        BindBankCardActivity bind = click(withText(withdraw.getWindow().getDecorView(), "更换绑定"), BindBankCardActivity.class);
        bindCard(bind, "赵师傅", "6217000010001234567");
        host.run(300);
        // Binding closes the bind screen and the withdraw screen behind it, leaving the wallet on
        // top; describe names the top screen if not.
        assertTrue(Host.describe(host.top()), host.top() instanceof WalletActivity);
        assertEquals("6217000010001234567", state().get("bankCard").getAsString());
    }

    @Test
    public void incomeDetailPagesAndFiltersByThePickedDays() throws Exception {
        for (int i = 0; i < 21; i++) {
            finishedTrip(1);
        }
        // Server state is read once here, before the screens are opened.
        JsonObject state = state();
        WalletActivity wallet = fromHome(R.id.ll_wallet, WalletActivity.class);
        IncomeDetailActivity income = click(wallet.findViewById(R.id.tv_income_detail), IncomeDetailActivity.class);
        assertEquals(20, dataRows(income));
        assertTrue(rowText(income, 0), rowText(income, 0).contains("￥ " + state.getAsJsonArray("incomes").get(20).getAsJsonObject().get("driverMoney").getAsDouble()));
        // page 2 fails; when the list is scrolled up and to its end again, page 2 comes
        server.stop();
        scrollToEnd(income);
        server.start();
        list(income).scrollBy(0, -10000);
        host.run(300);
        scrollToEnd(income);
        assertEquals(21, dataRows(income));

        // today to today: all of them; today to yesterday: none
        pickDate(income, R.id.tv_start_time, today(0));
        pickDate(income, R.id.tv_end_time, today(0));
        // Formats the day as year-month-day and drops each leading zero after a hyphen, so the
        // third month's fifth day reads "-3-5", the form the date field shows.
        String day = String.format(Locale.US, "%1$tY-%1$tm-%1$td", today(0)).replaceAll("-0", "-");
        assertEquals(day, text(income, R.id.tv_start_time));
        tap(income, R.id.tv_query);
        // Every trip falls inside today to today, but a new query loads only its first page of 20.
        assertEquals(20, dataRows(income));
        pickDate(income, R.id.tv_end_time, today(-1));
        tap(income, R.id.tv_query);
        // An end day before the start day matches nothing, and the empty-state text shows.
        assertEquals(0, dataRows(income));
        assertTrue(Host.texts(income).contains("暂无数据"));
    }

    @Test
    public void reloadsEmptyTheListAtOnceAndAFailedOneStopsTheSpinner() {
        finishedTrip(1);
        // The type 5 trip belongs to the taxi tab, so the carpool tab starts with one row.
        finishedTrip(5);
        OrderActivity orders = fromHome(R.id.tv_order, OrderActivity.class);
        assertEquals(1, dataRows(orders));
        // while the server is slow to answer the taxi tab, the carpool rows are gone, not left to be tapped
        synchronized (server) {
            tab(orders, 1);
            host.run(200);
            // A tab switch empties the list at once instead of keeping the old tab's rows until
            // the answer comes.
            assertEquals(0, dataRows(orders));
            assertTrue(Host.texts(orders).toString(), Host.texts(orders).contains("暂无数据"));
            // back before the taxi answer came: only the carpool answer fills the list
            tab(orders, 0);
            host.run(200);
        }
        // Once the lock is released the late taxi answer must not overwrite the carpool list,
        // which is reloaded and still has one row.
        tab(orders, 0);
        host.run(500);
        assertEquals(1, dataRows(orders));
        // 删除记录 tapped twice before the answer: the one row goes, once, and no error is shown
        View delete = row(orders, 0).findViewById(R.id.tv_right);
        // Both clicks come before the delete answer; one row goes and the latest toast is the
        // success message.
        delete.performClick();
        delete.performClick();
        host.run(500);
        assertEquals(0, dataRows(orders));
        assertEquals("删除成功", toast());

        // With the server down the refresh fails, and the spinner must stop after the network
        // error toast.
        server.stop();
        ShadowToast.reset();
        pullToRefresh(orders);
        assertEquals("网络异常，请检查您的网络状态！", toast());
        assertFalse(((SwipeRefreshLayout) orders.findViewById(R.id.sr_refresh)).isRefreshing());
    }

    @Test
    public void theBindPromptKeepsItsTextWhenTheWalletIsMadeAgain() {
        fromHome(R.id.ll_wallet, WalletActivity.class);
        // A second wallet is built by Robolectric's controller so it can be recreated; fromHome
        // first logs the driver in.
        org.robolectric.android.controller.ActivityController<WalletActivity> c =
                org.robolectric.Robolectric.buildActivity(WalletActivity.class).setup();
        host.run(400);
        tap(c.get(), R.id.tv_withdraw);
        // Recreating rebuilds the activity and restores the dialog fragment, whose message and
        // button text must survive.
        c.recreate();   // e.g. the phone is turned
        host.run(300);
        DialogFragment prompt = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("MessageDialog");
        assertEquals("您还未绑定", ((TextView) prompt.getDialog().findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("前往绑定", ((TextView) prompt.getDialog().findViewById(R.id.tv_confirm)).getText().toString());
    }

    @Test
    public void aWithdrawalPageThatFailedComesWithTheNextLoadMore() throws Exception {
        finishedTrip(1);
        server.setBankCard(PHONE, "赵师傅", "6222020202020202020");
        WalletActivity wallet = fromHome(R.id.ll_wallet, WalletActivity.class);
        java.util.Map<String, String> p = new java.util.HashMap<>();
        // Twenty-one withdrawals of 0.01 are posted to the server API with the logged-in user's
        // id, skipping the withdraw screen.
        p.put("userId", com.garbenor.slcxsj.util.AppHelper.getUserId());
        p.put("money", "0.01");
        for (int i = 0; i < 21; i++) {
            com.garbenor.slcxsj.net.HttpPresenter.postForm(p, server.baseUrl() + "/api/saveWithdrawSettle");
        }
        WithdrawDetailActivity records = click(wallet.findViewById(R.id.tv_withdraw_record), WithdrawDetailActivity.class);
        assertEquals(20, dataRows(records));
        server.stop();
        scrollToEnd(records);
        // The failed page 2 raises the network error toast.
        assertEquals("网络异常，请检查您的网络状态！", toast());
        // scrolled up and to the end again: the failed page 2 comes, not page 3
        server.start();
        list(records).scrollBy(0, -10000);
        host.run(300);
        scrollToEnd(records);
        // Twenty-one rows means the retry asked for the failed page 2 again, not page 3.
        assertEquals(21, dataRows(records));
    }
}
