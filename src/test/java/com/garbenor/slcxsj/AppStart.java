/*
 * Runs the app's startup under Robolectric so its screens can be watched; it asserts nothing. It
 * starts a StandInServer with one seeded driver, launches through Host and follows each screen as
 * it appears. If the guide pager is on top it taps the skip view, and if the login form is on top
 * it fills it in and taps login. It then launches once more through a new Host. Each screen passes
 * through show, which saves a numbered screenshot and prints its texts, and the server stops in
 * finally even when a step throws.
 */
package com.garbenor.slcxsj;

import android.app.Activity;
import android.widget.EditText;

import com.garbenor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import server.StandInServer;

/**
 * The app's start (README): the server stand-in on this machine, then the launcher activity as Android
 * starts it. Prints each screen it reaches and saves its screenshot under target/screens/. Not a test:
 * run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static final String PHONE = "13800000000";
    static final String PASSWORD = "123456";
    /**
     * Counts the screenshots taken so far, so file names sort in the order the screens were
     * reached.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StandInServer server = Host.startServer();
        server.seedDriver(PHONE, PASSWORD, "王师傅");
        System.out.println("server stand-in at " + server.baseUrl() + ", driver " + PHONE + " / " + PASSWORD);
        try {
            Host host = new Host();
            show(host.launch());
            // After 5 s, login holds whatever activity is on top. It may be the guide, the login
            // screen or another screen, which is why the view checks below decide what to do.
            Activity login = follow(host, 5000);
            // The pager id is how the guide is recognised; tv_time is the view tapped to skip it.
            if (login.findViewById(R.id.mViewPager) != null) {
                System.out.println("-- tapped 跳过 on the guide");
                login.findViewById(R.id.tv_time).performClick();
                login = follow(host, 2000);
            }
            // The form is filled only if the phone field exists, so a launch that skips login runs
            // on without failing.
            if (login.findViewById(R.id.mobile_phone) != null) {
                ((EditText) login.findViewById(R.id.mobile_phone)).setText(PHONE);
                ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
                System.out.println("-- typed " + PHONE + " and the password, tapped 登录");
                login.findViewById(R.id.btn_login).performClick();
                follow(host, 5000);
            }
            System.out.println("-- second launch");
            // A new Host gives a separate launch; the server and its seeded driver are the same
            // ones as before.
            Host again = new Host();
            show(again.launch());
            follow(again, 5000);
        } finally {
            server.stop();
        }
    }

    /** Runs the app for up to ms, showing each new screen; returns the last one. */
    private Activity follow(Host host, long ms) throws Exception {
        Activity last = host.top();
        // Steps of 100 ms, so ms = 5000 gives 50 steps. A screen that appears and goes away within
        // one step is never shown, and screens are compared by reference.
        for (long t = 0; t < ms; t += 100) {
            Activity now = host.run(100);
            if (now != last) {
                show(now);
                last = now;
            }
        }
        return last;
    }

    private void show(Activity activity) throws Exception {
        // The counter is pre-incremented, so the first file is named like 1-LoginActivity.png and
        // numbering continues across both launches.
        File file = new File("target/screens/" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        Host.screenshot(activity, file);
        System.out.println("SCREEN " + activity.getClass().getName() + " title=\"" + activity.getTitle() + "\"\n  texts: "
                + Host.texts(activity) + "\n  screenshot: " + file);
    }
}
