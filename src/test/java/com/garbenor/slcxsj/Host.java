package com.garbenor.slcxsj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.app.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
