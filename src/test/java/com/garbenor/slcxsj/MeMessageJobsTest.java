/*
 * Checks the driver's screens end to end against a local server seeded with one driver, each
 * screen reached by tapping through from the home screen after a real login. setUp and tearDown
 * reset the chat client on both sides, and tearDown also stops the server and clears the location
 * fix and the geocoder POIs, so nothing carries from one test to the next. Helpers find title bar
 * buttons, click a text's clickable ancestor, drain started intents, and start a pull by calling
 * the refresh listener directly. Error paths are forced by saving userId 999, which the server
 * answers with its user-not-found message.
 */
package com.garbenor.slcxsj;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralalia.xldutils.Config;
import com.dralalia.xldutils.ResIds;
import com.dralalia.xldutils.activitys.SelectPhotoDialog;
import com.dralalia.xldutils.activitys.WebViewActivity;
import com.dralalia.xldutils.utils.SharedPreferencesUtils;
import com.dralalia.xldutils.view.TitleBar;
import com.garbenor.app.MainActivity;
import com.garbenor.app.R;
import com.garbenor.slcxsj.activity.WBShareActivity;
import com.garbenor.slcxsj.activity.account.ChangePasswordActivity;
import com.garbenor.slcxsj.activity.account.LoginActivity;
import com.garbenor.slcxsj.activity.chat.ChatActivity;
import com.garbenor.slcxsj.activity.chat.ConversationListFragment;
import com.garbenor.slcxsj.activity.user.BarcodeActivity;
import com.garbenor.slcxsj.activity.user.FeedbackActivity;
import com.garbenor.slcxsj.activity.user.MeActivity;
import com.garbenor.slcxsj.activity.user.MessageHomeActivity;
import com.garbenor.slcxsj.activity.user.MoreActivity;
import com.garbenor.slcxsj.util.AppHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseMapActivity;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.geocoder.GeocodeSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page, QR code, feedback, more, message centre, conversations, chat, chat location, Weibo share callback:
 *  each reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MeMessageJobsTest {
    private static final String PHONE = "13800000002";
    private static final String PWD = "secret2";
    private StandInServer server;
    private Host host;
    /**
     * The id the server gave the seeded driver; it turns up in the masked ID number, the QR
     * content, the share text and the chat user name.
     */
    private int driverId;

    @Before
    public void setUp() throws Exception {
        // Reset before as well as after, so a test never starts with chat state from an earlier
        // one.
        EMClient.reset();
        server = Host.startServer();
        driverId = server.seedDriver(PHONE, PWD, "张师傅");
        host = new Host();
    }

    @After
    public void tearDown() {
        server.stop();
        EMClient.reset();
        AMapLocationClient.resetFix();
        GeocodeSearch.clearPois();
    }

    /** Logs in on the real login screen and returns the home screen. */
    private MainActivity home() {
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), -1);
        ((EditText) login.findViewById(R.id.mobile_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.btn_login).performClick();
        // Waits up to 5 s for the home screen that a successful login leads to.
        return host.runUntil(MainActivity.class, 5000);
    }

    private static TextView titleButton(Activity activity, int position) {
        // Finds the title bar by the library's own id and returns the button at one of TitleBar's
        // position constants.
        return ((TitleBar) activity.findViewById(ResIds.id.titleBar)).getButton(position);
    }

    private MoreActivity more() {
        // The right-hand title button on home opens More.
        titleButton(home(), TitleBar.POSITION_RIGHT).performClick();
        return host.runUntil(MoreActivity.class, 2000);
    }

    private MeActivity me() {
        // The second button from the right opens my page; the extra 400 ms lets its first answer
        // arrive.
        titleButton(home(), TitleBar.POSITION_RIGHT_SECOND).performClick();
        MeActivity me = host.runUntil(MeActivity.class, 2000);
        host.run(400);
        return me;
    }

    private static String shown(Activity activity) {
        return Host.texts(activity).toString();
    }

    /** Clicks the clickable view that holds the given text (a tab, a list row). */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // Walks up from the matching TextView to the first ancestor with a click listener, so
            // a tab or row whose listener sits on a parent is still clicked; if none has one, the
            // search goes on through the remaining children.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The last intent the app sent to a component outside it (dialler, chooser). */
    private static Intent lastStarted() {
        Intent last = null;
        // Drains Robolectric's queue of started activities and keeps the last; callers call it
        // once first, ignoring the result, to empty the queue before the action they check.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    /** A pull on the list, as the user's gesture starts it. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // mListener is private, so it is read by reflection; turning the spinner on first and then
        // calling onRefresh matches what a finger's pull does, without a touch gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    private static int rows(RecyclerView list) {
        // Adapter count, which includes any extra footer item.
        return list.getAdapter().getItemCount();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Only bound holders can be read: findViewHolderForAdapterPosition returns null for a
        // position not laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void scrollToEnd(RecyclerView list) {
        // Jumps to the last item and runs 800 ms for the next-page request and its answer.
        list.scrollToPosition(rows(list) - 1);
        host.run(800);
    }

    @Test
    public void myPageShowsProfilePagesEvaluationsUploadsAnAvatarAndStopsItsSpinnerOnError() throws Exception {
        // Scores cycle 2, 3, 4, 5, 1 (1 + i % 5, so i = 5 gives 1); five of each over 25
        // evaluations averages 3.0.
        for (int i = 1; i <= 25; i++) {
            server.addEvaluation(PHONE, 1 + i % 5, "评价" + i);
        }
        MeActivity me = me();
        List<String> texts = Host.texts(me);
        // The ID number is masked and ends in the driver id padded to four digits; 评价25, the last
        // one added, is among the first page shown.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("我的主页", "张师傅", "京A00002",
                "大众 朗逸", "白色", "1101**********" + String.format("%04d", driverId), "3.0", "评价25")));
        RecyclerView list = me.findViewById(R.id.rv_praise);
        // 21 items for a first page of 20 plus one extra; after the last page there are exactly
        // 25, with no extra item left.
        assertEquals(21, rows(list));
        scrollToEnd(list);
        assertEquals(25, rows(list));

        // A real file under Config.IMAGE_DIR, so the gallery's answer can point at it.
        File photo = new File(Config.IMAGE_DIR, "picked.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), "avatar bytes".getBytes("UTF-8"));
        me.findViewById(R.id.sdv_portrait).performClick();
        Activity picker = host.runUntil(SelectPhotoDialog.class, 2000);
        picker.findViewById(ResIds.id.xld_photo_gallery).performClick();
        // The gallery request is answered directly with the file's URI, as a picker app would
        // return it.
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.runUntil(MeActivity.class, 2000);
        host.run(1500);
        // Checked on the server: the stored head URL points at the server and serves back the same
        // bytes.
        String headUrl = server.driverState(PHONE).get("headUrl").getAsString();
        assertTrue(headUrl, headUrl.startsWith(server.baseUrl()));
        try (InputStream in = new URL(headUrl).openStream()) {
            assertEquals("avatar bytes", new String(readAll(in), "UTF-8"));
        }

        // userId 999 makes the next request fail with the user-not-found message.
        SharedPreferencesUtils.save("userId", "999");
        SwipeRefreshLayout refresh = me.findViewById(R.id.sr_refresh);
        pull(refresh);
        list.scrollBy(0, -300); // the user scrolls while the refresh is under way
        host.run(1000);
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
        // The spinner stops on the error too, even with the list scrolled mid-refresh.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void qrCodeScreenShowsTheServersCodeAndDropsItsLoadingDialogOnError() throws Exception {
        MeActivity me = me();
        me.findViewById(R.id.iv_barcode).performClick();
        BarcodeActivity barcode = host.runUntil(BarcodeActivity.class, 2000);
        host.run(1500);
        assertNotNull(((ImageView) barcode.findViewById(R.id.qr_code_2)).getDrawable());
        File qr = null;
        // Takes a qr_-prefixed file in IMAGE_DIR; if there are several, the last one listed is
        // used.
        for (File f : new File(Config.IMAGE_DIR).listFiles()) {
            if (f.getName().startsWith("qr_")) {
                qr = f;
            }
        }
        // Reads the saved image and decodes it with ZXing, so the check is on the code's content,
        // not just that an image exists.
        BufferedImage image = ImageIO.read(qr);
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertEquals(server.baseUrl() + "/invite?userID=" + driverId, content);
        // The loading dialog is closed after a successful load.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With userId 999 a new QR screen gets an error, and its dialog must still be closed.
        SharedPreferencesUtils.save("userId", "999");
        host.start(new Intent(barcode, BarcodeActivity.class), -1);
        host.run(1500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackCountsCharactersRefusesEmptyTextAndSendsIt() {
        more().findViewById(R.id.tv_feedback).performClick();
        FeedbackActivity feedback = host.runUntil(FeedbackActivity.class, 2000);
        TextView submit = titleButton(feedback, TitleBar.POSITION_RIGHT);
        assertEquals("提交", submit.getText().toString());
        // An empty submit stays on the screen with 内容不能为空.
        submit.performClick();
        host.run(300);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        EditText content = feedback.findViewById(R.id.et_content);
        content.setText("车内空调不够凉");
        // Seven characters typed leave 193, so the limit is 200.
        assertTrue(shown(feedback).contains("还可以输入193个字"));
        submit.performClick();
        // A successful send returns to More, and the server stores the text.
        host.runUntil(MoreActivity.class, 2000);
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertEquals("车内空调不够凉", server.driverState(PHONE).getAsJsonArray("feedback").get(0).getAsString());
    }

    @Test
    public void moreDialsTheServiceLineOpensAboutAndPasswordAndLogsOutAfterConfirming() throws Exception {
        MoreActivity more = more();
        String phone = AppHelper.getServicePhone();
        assertTrue(shown(more).contains(phone));
        // Empties the started-intent queue so the dial intent is the last one.
        lastStarted();
        more.findViewById(R.id.tv_service_tel).performClick();
        Intent dial = lastStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        host.run(100);

        more.findViewById(R.id.tv_about_us).performClick();
        WebViewActivity about = host.runUntil(WebViewActivity.class, 2000);
        String url = shadowOf((android.webkit.WebView) about.findViewById(ResIds.id.xld_web_view)).getLastLoadedUrl();
        assertEquals(AppHelper.getHtmlUrl(2), url);
        // Opens the about URL itself to check it serves something.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(readAll(in).length > 0);
        }
        about.onBackPressed();
        host.runUntil(MoreActivity.class, 1000);

        more.findViewById(R.id.tv_change_password).performClick();
        // Change password opens; finishing it returns to More.
        host.runUntil(ChangePasswordActivity.class, 1000).finish();
        host.runUntil(MoreActivity.class, 1000);

        more.findViewById(R.id.tv_exit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Cancelling the confirm dialog keeps More on top and the user logged in.
        confirm.cancel();
        host.run(200);
        assertTrue(host.top() instanceof MoreActivity);
        more.findViewById(R.id.tv_exit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming logs out: back to login, the saved password cleared to an empty string and
        // the chat client logged out.
        host.runUntil(LoginActivity.class, 3000);
        assertEquals("", SharedPreferencesUtils.getString("upwd"));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }

    @Test
    public void shareOffersFiveTargetsAndWeiboComesBackToItsCallbackScreen() {
        MoreActivity more = more();
        more.findViewById(R.id.tv_recommend).performClick();
        AlertDialog board = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The share board lists five targets; item 2 starts a chooser around an ACTION_SEND whose
        // text ends with the driver's invite id.
        assertEquals(5, board.getListView().getAdapter().getCount());
        lastStarted();
        shadowOf(board).clickOnItem(2);
        Intent chooser = lastStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("userID=" + driverId));

        // Builds the response the Weibo SDK sends back to this package, checks the manifest routes
        // it to WBShareActivity, and starts it: More must still be on top afterwards.
        Intent back = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY")
                .setPackage(more.getPackageName()).putExtra("_weibo_resp_errcode", 0);
        List<android.content.pm.ResolveInfo> found = more.getPackageManager().queryIntentActivities(back, 0);
        assertEquals(WBShareActivity.class.getName(), found.get(0).activityInfo.name);
        back.setClassName(more, found.get(0).activityInfo.name);
        host.start(back, -1);
        assertTrue(host.top() instanceof MoreActivity);
    }

    private MessageHomeActivity messageCentre() {
        // More's message row opens the centre; the 300 ms lets its fragments attach.
        more().findViewById(R.id.tv_message).performClick();
        MessageHomeActivity centre = host.runUntil(MessageHomeActivity.class, 2000);
        host.run(300);
        return centre;
    }

    /**
     * First fragment of that class in the centre's manager, or an AssertionError naming the class.
     */
    private static Fragment fragment(MessageHomeActivity centre, Class<?> cls) {
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void messageCentreAnnouncementsArePagedAndOpenTheirPage() throws Exception {
        // Ends up as the id of notice 25, the last added, which row 0 must open.
        int newest = 0;
        for (int i = 1; i <= 25; i++) {
            newest = server.addNotice("公告" + i, "内容" + i, "");
        }
        MessageHomeActivity centre = messageCentre();
        assertTrue(clickText(centre.getWindow().getDecorView(), "公告"));
        host.run(800);
        Fragment notices = fragment(centre, com.garbenor.slcxsj.fragment.AnnouncementFragment.class);
        assertFalse(notices.isHidden());
        assertTrue(fragment(centre, ConversationListFragment.class).isHidden());
        RecyclerView list = notices.getView().findViewById(R.id.rv_detail);
        // 21 items: 20 notices plus one; scrolling brings in the other 5.
        assertEquals(21, rows(list));
        assertTrue(shown(centre).contains("公告25"));
        scrollToEnd(list);
        assertEquals(25, rows(list));
        SharedPreferencesUtils.save("userId", "999");
        SwipeRefreshLayout refresh = notices.getView().findViewById(R.id.sr_refresh);
        pull(refresh);
        list.scrollBy(0, -300); // the user scrolls while the refresh is under way
        host.run(1000);
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(refresh.isRefreshing());
        // Restores the driver's id so the next pull succeeds and the list starts again from the
        // newest.
        SharedPreferencesUtils.save("userId", String.valueOf(driverId));
        pull(refresh);
        list.scrollToPosition(0);
        host.run(1000);
        // Row 0 opens the newest notice's page in the web screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        WebViewActivity page = host.runUntil(WebViewActivity.class, 2000);
        assertEquals(AppHelper.getNoticeUrl(newest),
                shadowOf((android.webkit.WebView) page.findViewById(ResIds.id.xld_web_view)).getLastLoadedUrl());
    }

    @Test
    public void messageCentreSystemMessagesArePagedNewestFirst() throws Exception {
        // Even i gives 订单提醒, odd i 系统提醒; 消息21 is odd, so row 0 reads 系统提醒.
        for (int i = 1; i <= 21; i++) {
            server.addSystemMessage(PHONE, i % 2 == 0 ? "订单提醒" : "系统提醒", "消息" + i);
        }
        MessageHomeActivity centre = messageCentre();
        assertTrue(clickText(centre.getWindow().getDecorView(), "系统"));
        host.run(800);
        Fragment system = fragment(centre, com.garbenor.slcxsj.fragment.SystemMessageFragment.class);
        RecyclerView list = system.getView().findViewById(R.id.rv_detail);
        // 21 before and after scrolling: first 20 plus one extra item, then all 21 messages with
        // no extra item.
        assertEquals(21, rows(list));
        assertEquals("消息21", rowText(list, 0, R.id.tv_title));
        assertEquals("系统提醒", rowText(list, 0, R.id.tv_hint));
        scrollToEnd(list);
        assertEquals(21, rows(list));
        assertEquals("消息1", rowText(list, 20, R.id.tv_title));
        // No loading dialog is left showing after the pages load.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        SharedPreferencesUtils.save("userId", "999");
        SwipeRefreshLayout refresh = system.getView().findViewById(R.id.sr_refresh);
        pull(refresh);
        list.scrollBy(0, -300);
        host.run(1000);
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void noticesAndMessagesLeftBeforeTheirAnswerCloseCleanly() throws Exception {
        home();
        // A centre built directly through a controller, so the test can destroy it at will.
        ActivityController<MessageHomeActivity> controller = Robolectric.buildActivity(MessageHomeActivity.class).setup();
        MessageHomeActivity centre = controller.get();
        // Shows both tabs so both fragments have views to pull.
        assertTrue(clickText(centre.getWindow().getDecorView(), "公告"));
        assertTrue(clickText(centre.getWindow().getDecorView(), "系统"));
        host.run(800);
        // Clears earlier toasts, so only one raised by the pending answers could appear.
        ShadowToast.reset();
        pull((SwipeRefreshLayout) fragment(centre, com.garbenor.slcxsj.fragment.AnnouncementFragment.class)
                .getView().findViewById(R.id.sr_refresh));
        pull((SwipeRefreshLayout) fragment(centre, com.garbenor.slcxsj.fragment.SystemMessageFragment.class)
                .getView().findViewById(R.id.sr_refresh));
        controller.pause().stop().destroy(); // the user leaves before the answers come
        host.run(1000);
        assertNull(ShadowToast.getTextOfLatestToast()); // a crash in the answer's callback shows 请求出错！
    }

    private static ListView conversations(MessageHomeActivity centre) {
        // The ListView with id list inside the conversation fragment's view.
        return fragment(centre, ConversationListFragment.class).getView().findViewById(R.id.list);
    }

    @Test
    public void conversationsNewestFirstOpenMarkReadAndDelete() throws Exception {
        // Granted up front so the chat opens without the microphone request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The short sleeps give each message a later time, making 101's 到了吗 the newest.
        EMClient.receiveTextMessage("101", "你好师傅");
        Thread.sleep(5);
        EMClient.receiveTextMessage("102", "我在路口");
        Thread.sleep(5);
        EMClient.receiveTextMessage("101", "到了吗");
        MessageHomeActivity centre = messageCentre();
        ListView list = conversations(centre);
        // Two conversations: 101 first, with 2 unread.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("101", ((EMConversation) list.getItemAtPosition(0)).conversationId());
        String texts = shown(centre);
        assertTrue(texts, texts.indexOf("到了吗") < texts.indexOf("我在路口"));
        TextView unread = list.getChildAt(0).findViewById(com.hyphenate.easeui.R.id.ease_conv_unread);
        assertEquals("2", unread.getText().toString());

        // Opening the chat shows the older message too, and marks the conversation read: its
        // unread badge is GONE on return.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ChatActivity chat = host.runUntil(ChatActivity.class, 2000);
        host.run(300);
        assertTrue(shown(chat).contains("你好师傅"));
        chat.finish();
        host.runUntil(MessageHomeActivity.class, 1000);
        host.run(300);
        unread = list.getChildAt(0).findViewById(com.hyphenate.easeui.R.id.ease_conv_unread);
        assertEquals(View.GONE, unread.getVisibility());

        // A long press puts up a dialog tagged delete in the fragment's child manager; confirming
        // removes 101 from the list and from the chat client.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        host.run(300);
        Fragment conversations = fragment(centre, ConversationListFragment.class);
        DialogFragment confirm = (DialogFragment) conversations.getChildFragmentManager().findFragmentByTag("delete");
        confirm.getDialog().findViewById(R.id.tv_confirm).performClick();
        host.run(300);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("102", ((EMConversation) list.getItemAtPosition(0)).conversationId());
        assertNull(EMClient.getInstance().chatManager().getConversation("101"));
    }

    @Test
    public void conversationListComesBackAfterTheChatAccountLoggedInElsewhere() {
        home();
        ActivityController<MessageHomeActivity> controller = Robolectric.buildActivity(MessageHomeActivity.class).setup();
        host.run(300);
        // Drops the chat connection as a login on another device; a recreated centre must not
        // finish itself.
        EMClient.dropConnection(EMError.USER_LOGIN_ANOTHER_DEVICE);
        host.run(100);
        controller.recreate();
        host.run(300);
        assertFalse(controller.get().isFinishing());
    }

    private ChatActivity chat(String with) {
        // chatType 1 with the partner's id; chat() returns null when the screen has already gone,
        // as after a refusal.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 1).putExtra("userId", with);
        host.start(intent, -1);
        host.run(300);
        return host.top() instanceof ChatActivity ? (ChatActivity) host.top() : null;
    }

    /** Answers the permission dialog the screen put up, as the user would. */
    private void answerPermission(Activity activity, boolean grant) {
        // Asserts the last request was for RECORD_AUDIO; on a grant it also grants it app-wide
        // before delivering the result, so later permission checks agree.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        host.run(300);
    }

    @Test
    public void chatLogsInAsksForTheMicrophoneAndSendsAndReceivesText() {
        home();
        // Logged out first, so opening the chat must log in again as "d" plus the driver id.
        EMClient.getInstance().logout(true);
        ChatActivity chat = chat("101");
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        assertEquals("d" + driverId, EMClient.getInstance().getCurrentUser());
        // Refusing the microphone shows a toast and closes the chat.
        answerPermission(chat, false);
        assertEquals("没有麦克风权限,请在设置中打开!", ShadowToast.getTextOfLatestToast());
        assertFalse(host.top() instanceof ChatActivity);

        chat = chat("101");
        answerPermission(chat, true);
        ((EditText) chat.findViewById(com.hyphenate.easeui.R.id.ease_chat_input)).setText("马上到");
        chat.findViewById(com.hyphenate.easeui.R.id.ease_chat_send).performClick();
        host.run(300);
        EMClient.receiveTextMessage("101", "好的");
        host.run(300);
        List<String> sent = new ArrayList<>();
        for (EMMessage m : EMClient.getInstance().chatManager().getConversation("101").getAllMessages()) {
            sent.add(m.direct() + ":" + ((EMTextMessageBody) m.getBody()).getMessage());
        }
        // The conversation holds the sent text, then the reply, in that order.
        assertEquals("[SEND:马上到, RECEIVE:好的]", sent.toString());
        String texts = shown(chat);
        assertTrue(texts, texts.contains("马上到") && texts.contains("好的"));
    }

    @Test
    public void chatRefusesAMissingPartnerAndAnUnreachableChatServer() {
        home();
        // Partner 0 is refused with 聊天连接错误 and home stays on top; after logout an unreachable
        // server gives the login-failure toast.
        chat("0");
        assertEquals("聊天连接错误", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof MainActivity);
        EMClient.getInstance().logout(true);
        EMClient.setServerReachable(false);
        chat("101");
        assertEquals("聊天服务器登录失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void chatLocationPicksTheCurrentPlaceSendsItAndShowsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A fix at 26.6, 106.7 and one POI 0.0005° north, which the map lists and sends as the
        // address.
        AMapLocationClient.setFix(26.6, 106.7, "贵州省贵阳市");
        GeocodeSearch.addPoi("贵阳北站", 26.6005, 106.7);
        home();
        ChatActivity chat = chat("101");
        chat.findViewById(com.hyphenate.easeui.R.id.ease_chat_location).performClick();
        EaseMapActivity map = host.runUntil(EaseMapActivity.class, 2000);
        host.run(500);
        View send = map.findViewById(com.hyphenate.easeui.R.id.btn_location_send);
        assertTrue(send.isEnabled());
        assertTrue(shown(map).contains("贵阳北站"));
        send.performClick();
        host.runUntil(ChatActivity.class, 2000);
        host.run(300);
        EMMessage last = EMClient.getInstance().chatManager().getConversation("101").getLastMessage();
        EMLocationMessageBody body = (EMLocationMessageBody) last.getBody();
        assertEquals(26.6, body.getLatitude(), 1e-9);
        assertEquals("贵阳北站", body.getAddress());

        ListView messages = chat.findViewById(com.hyphenate.easeui.R.id.ease_chat_list);
        int position = messages.getAdapter().getCount() - 1;
        // The child index is the position minus the first visible position, since a ListView only
        // has children for visible rows.
        messages.performItemClick(messages.getChildAt(position - messages.getFirstVisiblePosition()), position, 0);
        map = host.runUntil(EaseMapActivity.class, 2000);
        // Opening a sent location hides the send button and shows its address.
        assertEquals(View.GONE, map.findViewById(com.hyphenate.easeui.R.id.btn_location_send).getVisibility());
        assertEquals("贵阳北站", ((TextView) map.findViewById(com.hyphenate.easeui.R.id.tv_address)).getText().toString());
    }

    @Test
    public void chatLocationWaitsOutAFailedFixAndKeepsThePointTheUserPanned() {
        com.amap.api.location.AMapLocation failed = new com.amap.api.location.AMapLocation("gps");
        // A fix with a nonzero error code, which leaves the send button disabled.
        failed.setErrorCode(12);
        AMapLocationClient.setFix(failed);
        Activity map = host.start(new Intent(RuntimeEnvironment.getApplication(), EaseMapActivity.class), -1);
        host.run(300);
        View send = map.findViewById(com.hyphenate.easeui.R.id.btn_location_send);
        assertFalse(send.isEnabled());
        AMapLocationClient.setFix(26.6, 106.7, "贵州省贵阳市");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30)); // the next fix
        host.run(300);
        ((com.amap.api.maps.MapView) map.findViewById(com.hyphenate.easeui.R.id.mMapView)).getMap().moveCamera(
                com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(26.57, 106.69), 16));
        host.run(300); // the user panned; then the device reports the same fix again
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        host.run(300);
        assertTrue(send.isEnabled());
        send.performClick();
        // The result carries the panned latitude 26.57, not the fix's 26.6.
        assertEquals(26.57, shadowOf(map).getResultIntent().getDoubleExtra("latitude", 0), 1e-9);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns 0 or -1 and returns every byte read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
