package com.dorbeza.partpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.main.ActivityLoading;
import com.dorbeza.partpay.view.main.ActivityMain;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/** Starts the app the way its host does (the launcher's ActivityMain), against the stand-in server. */
public class AppRunner {
    public final StandInServer server;
    public ActivityController<ActivityMain> main;
    public ActivityController<ActivityLoading> loading;

    public AppRunner() throws Exception {
        if (WorkManagerImpl.getInstance() == null) {
            // Android creates the manifest's startup provider (which initialises WorkManager) when the
            // process starts; Robolectric does not create providers by itself.
            Robolectric.setupContentProvider(InitializationProvider.class, "com.dorbeza.partpay.androidx-startup");
        }
        server = new StandInServer();
        PreferenceUtil.setServerAddress(server.address());
    }

    /** Builds ActivityMain and the ActivityLoading it starts on top of itself. */
    public AppRunner launch() {
        main = Robolectric.buildActivity(ActivityMain.class).setup();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        loading = Robolectric.buildActivity(ActivityLoading.class, next).setup();
        return this;
    }

    /** Types into the loading screen's prompt and presses its send button. */
    public AppRunner answerPrompt(String text) {
        Activity activity = loading.get();
        ((EditText) activity.findViewById(R.id.edit_nameAndPass_AL)).setText(text);
        activity.findViewById(R.id.btn_send_input_AL).performClick();
        idle();
        return this;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, letting background threads work. */
    public static boolean until(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return condition.getAsBoolean();
    }

    /** Runs the main looper a second on, so delayed work (double-tap guards, dialogs, layout) happens. */
    public static void settle() {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app on a first run, names the workplace, and waits until the main screen shows. */
    public static AppRunner firstRun(String placeName) throws Exception {
        AppRunner app = new AppRunner().launch();
        app.answerPrompt(placeName);
        app.waitForMain();
        return app;
    }

    public void waitForMain() {
        until(() -> loading.get().isFinishing() && main.get().findViewById(R.id.linear_Frag_FM) != null, 20000);
    }

    /** Thrown instead of ending the process when app code calls exit (reStartApp, finishApp, ...). */
    public static class ExitCalled extends SecurityException {
        public final int status;
        ExitCalled(int status) { super("exit " + status); this.status = status; }
    }

    /** Runs code that may end the process; returns the exit status, or null when it did not exit. */
    @SuppressWarnings("removal")
    public static Integer catchExit(Runnable code) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new ExitCalled(status); }
            @Override public void checkPermission(java.security.Permission permission) { }
            @Override public void checkPermission(java.security.Permission permission, Object context) { }
        });
        try {
            code.run();
            return null;
        } catch (ExitCalled exit) {
            return exit.status;
        } finally {
            System.setSecurityManager(previous);
        }
    }

    public void stop() {
        server.stop();
    }
}
