/*
 * Drives each base class of com.dralalia.xldutils through a small subclass of the kind a caller
 * would write, under Robolectric. The nested classes supply layouts, adapters and callbacks that
 * only count calls, record the page numbers asked for, or write a marker text. The tests start
 * them through the shared Host, feed answers with page(), and read results back from those
 * counters and from the texts on screen. Scrolling and pulling are driven by touch events and
 * looper idling. The static fields Tabs.titles, Tabs.pages, TitleScreen.back and Screen.fragment
 * must be set before open() is called for the activity that reads them.
 */
package com.garbenor.slcxsj;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralalia.xldutils.activitys.BaseActivity;
import com.dralalia.xldutils.activitys.BaseEmptyRecyclerActivity;
import com.dralalia.xldutils.activitys.BaseLoadMoreActivity;
import com.dralalia.xldutils.activitys.BaseTabActivity;
import com.dralalia.xldutils.activitys.BaseTitleActivity;
import com.dralalia.xldutils.adapter.FooterAdapter;
import com.dralalia.xldutils.adapter.HeaderAdapter;
import com.dralalia.xldutils.adapter.HeaderFooterAdapter;
import com.dralalia.xldutils.adapter.LoadMoreAdapter;
import com.dralalia.xldutils.adapter.holder.ViewHolder;
import com.dralalia.xldutils.dialog.LoadingDialog;
import com.dralalia.xldutils.fragment.BottomDialogFragment;
import com.dralalia.xldutils.fragment.ImageGridFragment;
import com.dralalia.xldutils.fragment.ImagePreviewFragment;
import com.dralalia.xldutils.fragment.LazyFragment;
import com.dralalia.xldutils.fragment.PagedRecyclerFragment;
import com.dralalia.xldutils.fragment.RefreshRecyclerFragment;
import com.dralalia.xldutils.fragment.ResourceLayoutFragment;
import com.dralalia.xldutils.view.ZoomableDraweeView;
import com.garbenor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each base of com.dralalia.xldutils driven through a caller's subclass (the nested classes). */
@RunWith(RobolectricTestRunner.class)
public class LibraryBasesTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own Host.
     */
    private final Host host = new Host();

    /**
     * Starts cls with an explicit intent on the application context and casts what Host returns;
     * cast throws ClassCastException if Host hands back some other activity.
     */
    private <T extends Activity> T open(Class<T> cls) {
        return cls.cast(host.start(new Intent(RuntimeEnvironment.getApplication(), cls), -1));
    }

    /**
     * The joined screen texts are used as the assertion message, so a failing check prints what
     * was on screen.
     */
    private static String texts(Activity a) {
        return Host.texts(a).toString();
    }

    /**
     * Down time and event time are both "now", so each event stands alone with no elapsed time; it
     * is dispatched straight to v rather than through the window.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger drags the list down by 400 px and lets go; then the spinner's animation ends. */
    private void pull(ViewGroup refresh) throws Exception {
        touch(refresh, MotionEvent.ACTION_DOWN, 100, 10);
        // Moves in 20 px steps from y = 30 to y = 410: twenty move events, 400 px below the down
        // at y = 10.
        for (int y = 30; y <= 410; y += 20) {
            touch(refresh, MotionEvent.ACTION_MOVE, 100, y);
        }
        touch(refresh, MotionEvent.ACTION_UP, 100, 410);
        // Lets the release animation run before its end is forced below.
        host.run(500);
        // Robolectric runs view animations without a draw pass, which is what calls View.onAnimationEnd
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // The spinner is found as the layout's ImageView children; onAnimationEnd is invoked on
        // each of them.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof android.widget.ImageView) {
                end.invoke(refresh.getChildAt(i));
            }
        }
        // Runs whatever the forced animation end posted, so the refresh callback has happened when
        // pull returns.
        host.run(100);
    }

    /**
     * Targets the last adapter position, then idles 1.5 s of looper time so the smooth scroll
     * finishes and any load-more trigger at the end fires; with 11 items it scrolls to position
     * 10.
     */
    private void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /**
     * True only when the newest dialog Robolectric has seen is a LoadingDialog still showing; an
     * earlier LoadingDialog followed by another dialog does not count.
     */
    private static boolean loadingShows() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof LoadingDialog && d.isShowing();
    }

    /**
     * Appends ten rows and returns the same list. The page number comes from the current size: 0
     * rows gives p = 1 (第1页第1条 to 第1页第10条), 10 rows gives p = 2. A size of 15 would also give p =
     * 2.
     */
    private static List<String> page(List<String> rows) {
        int p = rows.size() / 10 + 1;
        for (int i = 1; i <= 10; i++) {
            rows.add("第" + p + "页第" + i + "条");
        }
        return rows;
    }

    /**
     * Every adapter in this class puts the item text into tv_brand of item_car_brand.
     */
    private static void bind(ViewHolder holder, String item) {
        holder.setText(R.id.tv_brand, item);
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, or null; buttons
     * extend TextView, so title bar buttons are found by label too.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---------- the callers' subclasses ----------

    public static class TitleScreen extends BaseTitleActivity {
        /**
         * Static so a test can choose it before the activity exists; showBackButton hands it to
         * the base.
         */
        static boolean back = true;
        /**
         * Counts clicks on the right-hand 保存 button.
         */
        int saves;

        @Override
        protected int getLayoutId() {
            return R.layout.item_car_brand;
        }

        @Override
        protected boolean showBackButton() {
            return back;
        }

        @Override
        protected void initViews() {
            // Runs the base's initViews before the title and right-hand text are set.
            super.initViews();
            setTitle("设置");
            setRightText("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saves++;
                }
            });
        }
    }

    /**
     * createFragment returns the very instance stored at that position, so a test keeps a
     * reference to each page and can read its counters.
     */
    public static class Tabs extends BaseTabActivity {
        static String[] titles;
        static Fragment[] pages;

        @Override
        protected String[] getTitles() {
            return titles;
        }

        @Override
        protected Fragment createFragment(int position) {
            return pages[position];
        }
    }

    public static class Page extends LazyFragment {
        /**
         * Counters for lazyLoad, onVisible and onInvisible calls.
         */
        int loads, shown, hidden;
        /**
         * The latest subscription from lazyLoad; Observable.never() keeps it open until someone
         * unsubscribes it.
         */
        rx.Subscription work;

        @Override
        protected int getLayoutId() {
            return R.layout.item_car_brand;
        }

        @Override
        protected void lazyLoad() {
            ((TextView) findView(R.id.tv_brand)).setText("第" + ++loads + "次加载");
            // Registered with the base through addSubscription, so a test can see whether the base
            // unsubscribes it when the page's view is dropped.
            addSubscription(work = rx.Observable.never().subscribe());
        }

        @Override
        protected void onVisible() {
            shown++;
        }

        @Override
        protected void onInvisible() {
            hidden++;
        }
    }

    /**
     * Built on the app's own LazyFragment rather than the library's; onFirstVisibleToUser writes
     * 已设置 into tv_brand of whatever view the fragment currently has.
     */
    public static class AppPage extends com.garbenor.slcxsj.fragment.LazyFragment {
        @Override
        protected int getLayoutResId() {
            return R.layout.item_car_brand;
        }

        @Override
        protected void onFirstVisibleToUser() {
            ((TextView) getView().findViewById(R.id.tv_brand)).setText("已设置");
        }
    }

    /**
     * rows starts empty; answer() fills it the way a network callback would.
     */
    public static class EmptyList extends BaseEmptyRecyclerActivity {
        final List<String> rows = new ArrayList<>();
        int refreshes;
        HeaderAdapter<String> adapter;

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // Built once and cached, so each call from the base gets the same adapter carrying a
            // single 今日 header.
            if (adapter == null) {
                adapter = new HeaderAdapter<String>(rows, R.layout.item_car_brand) {
                    @Override
                    public void onBindData(int position, String item, ViewHolder holder) {
                        bind(holder, item);
                    }
                };
                TextView header = new TextView(this);
                header.setText("今日");
                adapter.addHeaderView(header);
            }
            return adapter;
        }

        @Override
        protected void onRefresh() {
            refreshes++;
        }

        /**
         * Replaces rows with the given items (none means an empty answer), notifies the adapter
         * and closes the base's loading dialog.
         */
        void answer(String... items) {
            rows.clear();
            rows.addAll(Arrays.asList(items));
            adapter.notifyDataSetChanged();
            dismissDialog();
        }
    }

    public static class Records extends BaseLoadMoreActivity {
        final List<String> rows = new ArrayList<>();
        final List<Integer> asked = new ArrayList<>();
        int refreshes;
        /**
         * Made at construction, so getAdapter can return it whenever the base first asks.
         */
        final FooterAdapter<String> adapter = new FooterAdapter<String>(rows, R.layout.item_car_brand) {
            @Override
            public void onBindData(int position, String item, ViewHolder holder) {
                bind(holder, item);
            }
        };

        @Override
        protected RecyclerView.Adapter getAdapter() {
            return adapter;
        }

        @Override
        protected void onLoadMore() {
            // Page number from the row count: 10 rows records 2, 20 rows records 3.
            asked.add(rows.size() / 10 + 1);
        }

        @Override
        protected void onRefresh() {
            refreshes++;
        }

        /**
         * Adds one page of ten rows, notifies, and stops the refresh spinner.
         */
        void answer() {
            page(rows);
            adapter.notifyDataSetChanged();
            setRefreshing(false);
        }
    }

    /**
     * lazyLoad records page 1; onLoadMore works out the next page from the row count, as Records
     * does. The refresh and visibility callbacks do nothing.
     */
    public static class Orders extends PagedRecyclerFragment {
        final List<String> rows = new ArrayList<>();
        final List<Integer> asked = new ArrayList<>();
        final LoadMoreAdapter<String> adapter = new LoadMoreAdapter<String>(rows, R.layout.item_car_brand) {
            @Override
            public void onBindData(int position, String item, ViewHolder holder) {
                bind(holder, item);
            }
        };

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return adapter;
        }

        @Override
        protected void lazyLoad() {
            asked.add(1);
        }

        @Override
        protected void onLoadMore() {
            asked.add(rows.size() / 10 + 1);
        }

        @Override
        protected void onRefresh() {
        }

        @Override
        protected void onVisible() {
        }

        @Override
        protected void onInvisible() {
        }

        void answer() {
            page(rows);
            adapter.notifyDataSetChanged();
            setRefreshing(false);
        }
    }

    public static class Notices extends RefreshRecyclerFragment {
        final List<String> rows = new ArrayList<>();
        /**
         * Counts onRefresh and onLoadMore calls; rows starts empty.
         */
        int refreshes, loads;
        final HeaderFooterAdapter<String> adapter = new HeaderFooterAdapter<String>(rows, R.layout.item_car_brand) {
            @Override
            public void onBindData(int position, String item, ViewHolder holder) {
                bind(holder, item);
            }
        };

        @Override
        protected RecyclerView.Adapter createAdapter() {
            return adapter;
        }

        @Override
        protected void lazyLoad() {
            adapter.notifyDataSetChanged(); // the first answer is an empty list
        }

        @Override
        protected void onRefresh() {
            refreshes++;
        }

        @Override
        protected void onLoadMore() {
            loads++;
        }

        @Override
        protected void onVisible() {
        }

        @Override
        protected void onInvisible() {
        }
    }

    /** A screen holding one fragment, for the bases that are not lazy pages. */
    public static class Screen extends BaseActivity {
        /**
         * The fragment to add, or null for an empty screen; set before open(Screen.class).
         */
        static Fragment fragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout box = new FrameLayout(this);
            // The container takes the ll_content id so the transaction below can name it.
            box.setId(R.id.ll_content);
            setContentView(box);
            if (fragment != null) {
                // commit() is asynchronous: the fragment is added when the main looper next runs.
                getSupportFragmentManager().beginTransaction().add(R.id.ll_content, fragment).commit();
            }
        }
    }

    public static class Sheet extends BottomDialogFragment {
        /**
         * The choice made in the sheet, or null until a click.
         */
        String picked;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The layout's root is the tv_brand TextView; that is why this cast holds and why the
            // test finds it by that id.
            TextView camera = (TextView) inflater.inflate(R.layout.item_car_brand, container, false);
            camera.setText("拍照");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picked = "拍照";
                    // Records the choice before dismiss, so the value is set even though the
                    // dialog goes away.
                    dismiss();
                }
            });
            return camera;
        }
    }

    public static class Plain extends ResourceLayoutFragment {
        /**
         * Counts release() calls; removing the fragment should bring it to 1.
         */
        int releases;

        @Override
        protected int getLayoutId() {
            return R.layout.item_car_brand;
        }

        @Override
        protected void init() {
            ((TextView) findView(R.id.tv_brand)).setText("已初始化");
        }

        @Override
        protected void release() {
            releases++;
        }
    }

    /** The device's media store: images rows in SQLite, queried with the caller's selection. */
    public static class Media extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) makes an in-memory database that lives as long as this
         * provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names match the MediaStore.Images.Media constants the test writes with.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                    + " date_added INTEGER, mime_type TEXT, _size INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Projection, selection, args and sort are passed straight through, so the image
            // grid's own selection and order decide which rows come back; the URI is not looked
            // at.
            return db.query("images", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns the new row id, or -1 on failure, and that number is appended to
            // the URI as it is.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---------- the tests ----------

    @Test
    public void titleBarShowsTitleAndButtonsThatCallBackAndBackCloses() {
        // Set before opening, because showBackButton reads it.
        TitleScreen.back = true;
        TitleScreen screen = open(TitleScreen.class);
        ViewGroup root = screen.findViewById(R.id.root_layout);
        // The caller's layout is added as the last child of root_layout.
        assertEquals(R.id.tv_brand, root.getChildAt(root.getChildCount() - 1).getId());
        assertTrue(texts(screen), Host.texts(screen).containsAll(Arrays.asList("返回", "设置", "保存")));
        withText(root, "保存").performClick();
        assertEquals(1, screen.saves);
        // The 返回 button finishes the screen; after the looper runs Host has no top activity left.
        withText(root, "返回").performClick();
        host.run(100);
        assertNull(host.top());

        // With the back button turned off, a newly opened screen shows no 返回.
        TitleScreen.back = false;
        TitleScreen noBack = open(TitleScreen.class);
        assertFalse(Host.texts(noBack).contains("返回"));
    }

    @Test
    public void tabScreenLoadsEachPageWhenItIsFirstShown() {
        Page first = new Page();
        Page second = new Page();
        Tabs.titles = new String[]{"进行中", "已完成"};
        Tabs.pages = new Fragment[]{first, second};
        Tabs tabs = open(Tabs.class);
        // Only the first page has been lazy-loaded when the screen opens.
        assertTrue(texts(tabs), Host.texts(tabs).containsAll(Arrays.asList("进行中", "已完成", "第1次加载")));
        assertEquals(0, second.loads);

        TabLayout tabLayout = tabs.findViewById(R.id.mTabLayout);
        // Selecting tab 1 loads the second page and hides the first.
        tabLayout.getTabAt(1).select();
        host.run(500);
        assertEquals(1, second.loads);
        assertEquals(1, first.hidden);
        // Returning to tab 0 shows the first page again without loading it a second time.
        tabLayout.getTabAt(0).select();
        host.run(500);
        assertEquals(1, first.loads);
        assertEquals(1, first.shown);
    }

    @Test
    public void pagesWhoseViewsThePagerMakesAgainAreSetUpAgainAndDropTheOldViewsWork() {
        Page first = new Page();
        AppPage second = new AppPage();
        // Six tabs, so that moving to tab 3 and then tab 5 puts the first two pages beyond the
        // pager's kept range.
        Tabs.titles = new String[]{"1", "2", "3", "4", "5", "6"};
        Tabs.pages = new Fragment[]{first, second, new Page(), new Page(), new Page(), new Page()};
        Tabs tabs = open(Tabs.class);
        // Kept to check that it is unsubscribed once the first page's view is made again.
        rx.Subscription old = first.work;
        TabLayout tabLayout = tabs.findViewById(R.id.mTabLayout);
        for (int tab : new int[]{3, 5}) {   // a page at a time, as a finger swipes
            tabLayout.getTabAt(tab).select();
            host.run(500);
        }
        assertNull(second.getView());   // beyond the pager's limit: the views go, the fragments stay
        tabLayout.getTabAt(0).select();
        host.run(500);
        // Back at tab 0 both views are made again: the first page loads a second time and its old
        // subscription is gone, and AppPage writes 已设置 into its new view.
        assertTrue(old.isUnsubscribed());
        assertEquals(2, first.loads);
        assertEquals("已设置", ((TextView) second.getView().findViewById(R.id.tv_brand)).getText().toString());
    }

    @Test
    public void emptyRecyclerScreenShowsEmptyViewUntilDataComesAndItsTapRefreshes() {
        EmptyList screen = open(EmptyList.class);
        View empty = screen.findViewById(R.id.emptyView);
        View list = screen.findViewById(R.id.mSwipeRefreshLayout);
        // An empty answer shows emptyView and hides the refresh layout.
        screen.answer();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // A tap on the empty view calls onRefresh once and puts up a LoadingDialog.
        empty.performClick();
        assertEquals(1, screen.refreshes);
        assertTrue(loadingShows());
        // answer closes that dialog through dismissDialog.
        screen.answer("京A12345", "京B67890");
        host.run(100);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(loadingShows());
        // The header added in getAdapter shows alongside the rows.
        assertTrue(texts(screen), Host.texts(screen).containsAll(Arrays.asList("今日", "京A12345", "京B67890")));
    }

    @Test
    public void loadMoreScreenAsksForTheNextPageAtTheEndAndRefreshesOnPull() throws Exception {
        Records screen = open(Records.class);
        // First page: ten rows.
        screen.answer();
        host.run(100);
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        scrollToEnd(list);
        // At the end it asks for page 2 (10 rows / 10 + 1) and shows the footer text.
        assertEquals(Arrays.asList(2), screen.asked);
        assertTrue(texts(screen), Host.texts(screen).contains("载入更多..."));
        // A second scroll while that page is pending asks for nothing more.
        scrollToEnd(list);
        assertEquals(Arrays.asList(2), screen.asked);

        screen.answer();
        host.run(100);
        // 21 items: 20 rows and one more from FooterAdapter, whose 载入更多... text has gone now that
        // the load is answered.
        assertEquals(21, list.getAdapter().getItemCount());
        assertFalse(Host.texts(screen).contains("载入更多..."));
        // Back to the top so the pull starts on a list that cannot scroll up.
        list.scrollToPosition(0);
        host.run(100);
        android.support.v4.widget.SwipeRefreshLayout refresh = screen.findViewById(R.id.mSwipeRefreshLayout);
        pull(refresh);
        assertEquals(1, screen.refreshes);
        // The pull calls onRefresh once and leaves the spinner on, since no answer has come yet.
        assertTrue(refresh.isRefreshing());
        scrollToEnd(list);
        // While refreshing, reaching the end asks for no further page.
        assertEquals(Arrays.asList(2), screen.asked);
    }

    @Test
    public void pagedFragmentAsksForPageOneWhenShownThenTheNextAtTheEndButNotWhileRefreshing() {
        Orders orders = new Orders();
        Tabs.titles = new String[]{"订单"};
        Tabs.pages = new Fragment[]{orders};
        Tabs tabs = open(Tabs.class);
        // Showing the only tab runs lazyLoad, which records page 1.
        assertEquals(Arrays.asList(1), orders.asked);
        orders.answer();
        host.run(100);
        RecyclerView list = tabs.findViewById(R.id.mRecyclerView);
        scrollToEnd(list);
        // The end of ten rows asks for page 2.
        assertEquals(Arrays.asList(1, 2), orders.asked);
        assertTrue(texts(tabs), Host.texts(tabs).contains("载入更多..."));

        orders.answer();
        host.run(100);
        assertFalse(Host.texts(tabs).contains("载入更多..."));
        assertEquals(21, list.getAdapter().getItemCount());
        ((android.support.v4.widget.SwipeRefreshLayout) tabs.findViewById(R.id.mSwipeRefreshLayout)).setRefreshing(true);
        // With the spinner turned on by hand, reaching the end does not call onLoadMore.
        scrollToEnd(list);
        assertEquals(Arrays.asList(1, 2), orders.asked);
    }

    @Test
    public void refreshFragmentShowsEmptyViewThenDataAndAsksForMoreAtTheEnd() {
        Notices notices = new Notices();
        Tabs.titles = new String[]{"公告"};
        Tabs.pages = new Fragment[]{notices};
        Tabs tabs = open(Tabs.class);
        View empty = tabs.findViewById(R.id.emptyView);
        // The first answer (an empty rows list, notified in lazyLoad) shows emptyView with 暂无数据.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(texts(tabs), Host.texts(tabs).contains("暂无数据"));

        empty.performClick();
        assertEquals(1, notices.refreshes);
        assertTrue(loadingShows());
        // Answers by hand as a caller would: ten rows, notify, stop the spinner, close the dialog.
        page(notices.rows);
        notices.adapter.notifyDataSetChanged();
        notices.setRefreshing(false);
        notices.dismissDialog();
        host.run(100);
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(texts(tabs), Host.texts(tabs).contains("第1页第1条"));

        // Reaching the end calls onLoadMore once, and the footer text stays until finishLoadMore.
        scrollToEnd(notices.getRecyclerView());
        assertEquals(1, notices.loads);
        assertTrue(texts(tabs), Host.texts(tabs).contains("载入更多..."));
        notices.finishLoadMore();
        assertFalse(Host.texts(tabs).contains("载入更多..."));
    }

    @Test
    public void imageGridShowsTheDevicesJpegAndPngImagesNewestFirst() throws Exception {
        // Registers Media under the authority media, which
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI uses, so the grid's query reaches Media's
        // table.
        Robolectric.buildContentProvider(Media.class).create("media");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Each row is name, MIME type, date_added, size in bytes. Only old.jpg and new.png are
        // expected in the grid; the others are a GIF, a zero-size PNG and a JPEG with no file.
        Object[][] rows = {
                {"old.jpg", "image/jpeg", 100, 10}, {"new.png", "image/png", 300, 10},
                {"anim.gif", "image/gif", 200, 10}, {"empty.png", "image/png", 500, 0},
                {"gone.jpg", "image/jpeg", 400, 10}};
        for (Object[] row : rows) {
            File file = new File(dir, (String) row[0]);
            // gone.jpg gets a media row but no file on disk.
            if (!"gone.jpg".equals(row[0])) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Writes exactly size bytes, so empty.png exists but is empty.
                    out.write(new byte[(Integer) row[3]]);
                }
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, (String) row[0]);
            values.put(MediaStore.Images.Media.MIME_TYPE, (String) row[1]);
            values.put(MediaStore.Images.Media.DATE_ADDED, (Integer) row[2]);
            values.put(MediaStore.Images.Media.SIZE, (Integer) row[3]);
            RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        Screen.fragment = new ImageGridFragment();
        Screen screen = open(Screen.class);
        RecyclerView grid = screen.findViewById(R.id.mRecyclerView);
        // Polls in 100 ms steps for up to 5 s until the grid has items.
        for (int t = 0; t < 5000 && grid.getAdapter().getItemCount() == 0; t += 100) {
            host.run(100); // the loader queries on a background thread
        }
        host.run(100);
        // new.png (date_added 300) comes before old.jpg (100).
        assertEquals(2, grid.getAdapter().getItemCount());
        View firstCell = grid.getChildAt(0).findViewById(R.id.image);
        View secondCell = grid.getChildAt(1).findViewById(R.id.image);
        assertTrue(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) firstCell).getController())
                .contains("new.png"));
        assertTrue(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) secondCell).getController())
                .contains("old.jpg"));
        // Each cell is a quarter of the screen width.
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels / 4, grid.getChildAt(0).getWidth());
    }

    @Test
    public void imagePreviewShowsItsImageWhenShownAndATapClosesTheScreen() {
        String url = "file:///sdcard/DCIM/car.jpg";
        Tabs.titles = new String[]{"图片"};
        Tabs.pages = new Fragment[]{ImagePreviewFragment.newInstance(url)};
        Tabs tabs = open(Tabs.class);
        // the zoomable view gets the URL's controller (Fresco fetches only in a visible window, which Robolectric's is not)
        ZoomableDraweeView image = tabs.findViewById(R.id.zoomDrawee);
        assertTrue(String.valueOf(image.getController()), String.valueOf(image.getController()).contains(url));
        // A tap (down then up at the same point) closes the screen, leaving no activity on top.
        touch(image, MotionEvent.ACTION_DOWN, 50, 50);
        touch(image, MotionEvent.ACTION_UP, 50, 50);
        host.run(500);
        assertNull(host.top());
    }

    @Test
    public void bottomDialogFillsTheScreenAndItsChoiceCallsBackAndCloses() {
        // Null so Screen adds no fragment.
        Screen.fragment = null;
        Screen screen = open(Screen.class);
        Sheet sheet = new Sheet();
        sheet.show(screen.getSupportFragmentManager(), "sheet");
        host.run(100);
        Dialog dialog = sheet.getDialog();
        assertTrue(dialog.isShowing());
        // The sheet's window is stretched to MATCH_PARENT in both directions.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().height);
        TextView camera = dialog.findViewById(R.id.tv_brand);
        assertEquals("拍照", camera.getText().toString());
        camera.performClick();
        host.run(100);
        assertEquals("拍照", sheet.picked);
        assertFalse(dialog.isShowing());
        // Dismissing also removes the fragment from the manager.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("sheet"));
    }

    @Test
    public void resourceLayoutFragmentInitsItsLayoutAndReleasesOnDestroy() {
        Plain plain = new Plain();
        Screen.fragment = plain;
        Screen screen = open(Screen.class);
        assertTrue(texts(screen), Host.texts(screen).contains("已初始化"));
        // commitNow removes the fragment at once, so release has run by the next line.
        screen.getSupportFragmentManager().beginTransaction().remove(plain).commitNow();
        assertEquals(1, plain.releases);
    }
}
