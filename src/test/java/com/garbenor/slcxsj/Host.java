package com.garbenor.slcxsj;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.app.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host under Robolectric: starts activities from the intents the app sends, as Android would
 * (results of startActivityForResult go back to the caller), and runs the main looper while real
 * background work (HTTP, the push socket) answers.
 */
public class Host {
    private static final long STEP = 20;

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();

    /** The started services of the app's process (one test = one process), by class name. */
    private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private static Application process;
    private static final List<Host> hosts = new ArrayList<>();
    private static int startId;
    private static final List<BroadcastReceiver> toldNetworkState = new ArrayList<>();

    public Host() {
        settleServices();
        hosts.add(this);
    }

    /** Starts the server stand-in on the address the app's settings (config.xml) name. */
    public static StandInServer startServer() throws java.io.IOException {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        return new StandInServer(res.getInteger(R.integer.server_http_port),
                res.getInteger(R.integer.server_push_port)).start();
    }

    /** Launches the manifest's launcher activity. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent, -1);
    }

    public Activity start(Intent intent, int requestCode) {
        if (!stack.isEmpty()) {
            top(stack).controller.pause().stop();
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(new Entry(controller, intent, requestCode));
        settle();
        return top();
    }

    /** The activity on top, after what the app has started or finished is taken into account. */
    public Activity top() {
        return stack.isEmpty() ? null : top(stack).controller.get();
    }

    /** Runs about {@code ms} of app time on the main looper, letting background threads answer. */
    public Activity run(long ms) {
        for (long t = 0; t < ms; t += STEP) {
            try {
                Thread.sleep(STEP);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
            settle();
        }
        return top();
    }

    /** Runs until the top activity is of the given class, or fails after {@code ms}. */
    public <T extends Activity> T runUntil(Class<T> cls, long ms) {
        for (long t = 0; t < ms; t += STEP) {
            if (cls.isInstance(top())) {
                return cls.cast(top());
            }
            run(STEP);
        }
        throw new AssertionError("expected " + cls.getSimpleName() + " on top, got " + describe(top()));
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        boolean changed = true;
        while (changed) {
            changed = false;
            if (settleServices() | tellNetworkState()) {
                shadowOf(Looper.getMainLooper()).idle();
                changed = true;
                continue;
            }
            ShadowActivity.IntentForResult next = stack.isEmpty() ? null
                    : shadowOf(top()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                start(next.intent, next.requestCode);
                changed = true;
                continue;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (e.controller.get().isFinishing()) {
                    finish(i);
                    changed = true;
                    break;
                }
            }
        }
    }

    /**
     * Services as Android runs them: the first startService creates the service, each start gets its
     * onStartCommand, stopService destroys it; the ActivityManager lists the running ones. Services left
     * from an earlier test (an earlier process) are destroyed first.
     */
    private static boolean settleServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (process != app) {
            // an earlier test's process ends: its services and screens stop acting
            for (ServiceController<? extends Service> c : services.values()) {
                try {
                    c.destroy();
                } catch (RuntimeException ignored) {
                    // the earlier process's context is gone
                }
            }
            services.clear();
            toldNetworkState.clear();
            for (Host h : hosts) {
                for (Entry e : h.stack) {
                    try {
                        e.controller.pause().stop().destroy();
                    } catch (RuntimeException ignored) {
                        // already stopped or destroyed
                    }
                }
                h.stack.clear();
            }
            hosts.clear();
            // a tap's debounce that the earlier process's looper would have ended
            try {
                java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
                enabled.setAccessible(true);
                enabled.setBoolean(null, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            process = app;
        }
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = services.remove(intent.getComponent().getClassName());
            if (c != null) {
                c.destroy();
                changed = true;
            }
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                try {
                    c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, c);
            }
            c.withIntent(intent).startCommand(0, ++startId);
            changed = true;
        }
        if (changed) {
            List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
            for (ServiceController<? extends Service> c : services.values()) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new android.content.ComponentName(app, c.get().getClass());
                info.started = true;
                running.add(info);
            }
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
        }
        return changed;
    }

    /**
     * Android keeps the network state as a sticky broadcast: a receiver registered for
     * CONNECTIVITY_ACTION gets it soon after registering (posted, not within registerReceiver).
     */
    private static boolean tellNetworkState() {
        final Application app = RuntimeEnvironment.getApplication();
        boolean told = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            final BroadcastReceiver receiver = w.getBroadcastReceiver();
            if (w.getIntentFilter().matchAction(ConnectivityManager.CONNECTIVITY_ACTION)
                    && !toldNetworkState.contains(receiver)) {
                toldNetworkState.add(receiver);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                    }
                });
                told = true;
            }
        }
        return told;
    }

    /** The running service of this class, or null. */
    public static <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> c = services.get(cls.getName());
        return c == null ? null : cls.cast(c.get());
    }

    private void finish(int index) {
        Entry e = stack.remove(index);
        Activity activity = e.controller.get();
        boolean wasTop = index == stack.size();
        e.controller.pause().stop().destroy();
        if (wasTop && !stack.isEmpty()) {
            Entry below = top(stack);
            if (e.requestCode >= 0) {
                shadowOf(below.controller.get()).receiveResult(e.intent,
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            below.controller.restart().start().resume();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <E> E top(List<E> list) {
        return list.get(list.size() - 1);
    }

    /** The texts a user sees on the activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static String describe(Activity activity) {
        return activity == null ? "nothing" : activity.getClass().getSimpleName() + " " + texts(activity);
    }

    /** Draws the activity's window into a PNG file (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
