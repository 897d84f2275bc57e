package com.teltavik.fiction.read.story.book;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not part of the test suite): boots the app under Robolectric, its host here,
 * from its launcher or from the activity given, on a phone online through wifi, lets it run,
 * follows the screens it starts as a device would, and prints the screen shown on a phone of 360 by 740 dp (activity,
 * view tree with classes, id names, place and size in px, and visible texts) with a PNG screenshot under
 * target/appstart/. Then it runs the actions given, printing the screen after each.
 *
 * <pre>
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 *     [-Dstart.activity=feature.taskcenter.MainActivity] [-Dstart.extras=key=value,key2=int:1,key3=bool:true]
 *     [-Dstart.actions="click:id_name;type:id_name=some text;back;wait:2000"] [-Dstart.seconds=3]
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class AppStart {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> shown;
    private int shot;

    @Test
    public void start() throws Exception {
        // the backend stand-in (stubs/server), in-process; the app's region setting points it there
        System.out.println("APPSTART: backend " + stubserver.BackendSetting.install(app).baseUrl());
        // the host's part: the active network is wifi, connected, with internet, validated
        host.Network.goOnline(app);
        String activity = System.getProperty("start.activity", "");
        Intent intent;
        if (activity.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
            if (info == null) {
                throw new IllegalStateException("no launcher activity in the manifest");
            }
            intent = main.setComponent(new ComponentName(app, info.activityInfo.name));
        } else {
            intent = new Intent().setComponent(new ComponentName(app, activity));
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                putExtra(intent, pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
        if (!open(intent)) {
            return;
        }
        run(seconds());
        print("start");
        for (String action : System.getProperty("start.actions", "").split(";")) {
            action = action.trim();
            if (action.isEmpty()) {
                continue;
            }
            perform(action);
            run(seconds());
            print(action);
        }
    }

    /** An extra as given: {@code int:}, {@code float:} or {@code bool:} before the value types it, else a string. */
    private static void putExtra(Intent intent, String key, String value) {
        if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("float:")) {
            intent.putExtra(key, Float.parseFloat(value.substring(6)));
        } else if (value.startsWith("bool:")) {
            intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
        } else {
            intent.putExtra(key, value);
        }
    }

    private static long seconds() {
        return Long.parseLong(System.getProperty("start.seconds", "3"));
    }

    /** Opens the screen; false when it stops on open, as the app would on a device, saying where. */
    @SuppressWarnings("unchecked")
    private boolean open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("APPSTART: open " + cls.getName() + " " + intent.getExtras());
        try {
            shown = Robolectric.buildActivity(cls, intent).setup();
            return true;
        } catch (RuntimeException e) {
            // Say where, and leave the last screen shown.
            System.out.println("APPSTART: " + cls.getName() + " stopped on open: " + e);
            for (StackTraceElement frame : e.getStackTrace()) {
                if (frame.getClassName().equals(AppStart.class.getName())) {
                    break;
                }
                if (!frame.getClassName().startsWith("org.")) {
                    System.out.println("APPSTART:     at " + frame);
                }
            }
            return false;
        }
    }

    /** Lets the app run for a while, in real time for its worker threads, opening each screen it starts. */
    private void run(long seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && app.getPackageName().equals(next.getComponent().getPackageName())) {
                if (shown != null && !shown.get().isFinishing()) {
                    shown.pause().stop();
                }
                if (!open(next)) {
                    return;
                }
            }
        }
    }

    private void perform(String action) {
        Activity activity = shown.get();
        System.out.println("APPSTART: action " + action);
        if (action.equals("back")) {
            activity.onBackPressed();
        } else if (action.startsWith("wait:")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(action.substring(5))));
        } else if (action.startsWith("click:")) {
            view(activity, action.substring(6)).performClick();
        } else if (action.startsWith("type:")) {
            String arg = action.substring(5);
            int eq = arg.indexOf('=');
            ((EditText) view(activity, arg.substring(0, eq))).setText(arg.substring(eq + 1));
        } else {
            throw new IllegalArgumentException("unknown action " + action);
        }
    }

    private View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(idName, "id", "android");
        }
        View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on " + activity.getClass().getName());
        }
        return view;
    }

    private void print(String step) throws Exception {
        Activity activity = shown.get();
        View root = activity.getWindow().getDecorView();
        System.out.println("APPSTART: after " + step + ": showing " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.print(host.ScreenCheck.dump(root));
        File dir = new File("target/appstart");
        dir.mkdirs();
        File png = new File(dir, (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("APPSTART: screenshot " + png.getPath());
        }
    }
}
