/* Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): per activity, lays the content under a
 * transparent or coloured status bar, with dark status bar icons, the content kept below the bar
 * (fitsSystemWindows), full screen under the navigation bar, and the window resized for the keyboard,
 * as asked, when init() is called. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity activity;
    private boolean darkFont;
    private boolean fits;
    private boolean fullScreen;
    private boolean keyboardEnable;
    private int statusBarColor = Color.TRANSPARENT;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /** 同一个 Activity 得到同一个对象，设置保留到 destroy() */
    public static ImmersionBar with(Activity activity) {
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(activity);
            if (bar == null) {
                bar = new ImmersionBar(activity);
                BARS.put(activity, bar);
            }
            return bar;
        }
    }

    /** 状态栏字体深色 */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        this.darkFont = isDarkFont;
        return this;
    }

    /** 内容布局留出状态栏的高度，状态栏显示 statusBarColor */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    /** 状态栏颜色，颜色资源 id */
    public ImmersionBar statusBarColor(int statusBarColorRes) {
        this.statusBarColor = ContextCompat.getColor(activity, statusBarColorRes);
        return this;
    }

    /** 内容延伸到导航栏下面 */
    public ImmersionBar fullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
        return this;
    }

    /** 软键盘弹出时窗口缩小，输入框不被遮住 */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (fullScreen) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
            // Dark status bar icons are set here only from Android M on, while ImmersionBar itself
            // also darkens them on MIUI and Flyme below M.
            if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(statusBarColor);
        } else {
            // On KitKat this stub never uses statusBarColor, so the translucent bar gets no colour
            // of its own, while ImmersionBar draws that colour with a view of status bar height
            // laid under the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (fullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (fits && !applyFits()) {
            // setContentView 还没调用：布局出来后再设
            window.getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    applyFits();
                }
            });
        }
    }

    private boolean applyFits() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return false;
        }
        // 只在要求时打开；布局自己写的 fitsSystemWindows 不去清除
        View root = content.getChildAt(0);
        if (!root.getFitsSystemWindows()) {
            root.setFitsSystemWindows(true);
            ViewCompat.requestApplyInsets(root);
        }
        return true;
    }

    public void destroy() {
        synchronized (BARS) {
            BARS.remove(activity);
        }
    }
}
