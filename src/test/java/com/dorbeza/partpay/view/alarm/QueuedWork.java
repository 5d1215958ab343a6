package com.dorbeza.partpay.view.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import androidx.startup.AppInitializer;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkManagerInitializer;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.database.DataBase;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.repository.DayPayRepository;
import com.dorbeza.partpay.util.Alarm.AlarmWorker;
import com.dorbeza.partpay.util.KinmuUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import org.robolectric.Shadows;

/** For the memo, schedule and alarm tests: the app started, its queued work, and the worker run as WorkManager runs it. */
public final class QueuedWork {
    private QueuedWork() {
    }

    static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * Starts the app on a first run. On a device the manifest's startup provider sets WorkManager up
     * before the app starts; under Robolectric WorkManager is not set up, so this does what that
     * provider does (androidx.startup's AppInitializer with WorkManagerInitializer). The memo,
     * schedule, alarm and work tables of the workplace are emptied and its queued work dropped, as
     * the database and WorkManager live on from test to test.
     */
    public static AppRunner startApp() throws Exception {
        try {
            WorkManager.getInstance(context());
        } catch (IllegalStateException notInitialized) {
            AppInitializer.getInstance(context()).initializeComponent(WorkManagerInitializer.class);
        }
        AppRunner app = AppRunner.firstRun("편의점");
        SQLiteDatabase db = DataBase.getInstance(context()).getWritableDatabase();
        for (String table : new String[] {"memo", "fileinfo", "schedule", "alarm", "kinmu", KinmuUtil.placeName}) {
            db.delete("\"" + table + "\"", null, null);
        }
        WorkManager.getInstance(context()).cancelAllWork().getResult().get();
        WorkManager.getInstance(context()).pruneWork().getResult().get();
        return app;
    }

    /** The day-pay preset "오픈" (09:00 to 17:00) of the current place, saved through DayPayRepository. */
    public static DayPay addOpenPreset() {
        DayPay open = new DayPay();
        open.setMode(0);
        open.setTitle("오픈");
        open.setColor("#FF8800");
        open.setStartTime("09:00");
        open.setEndTime("17:00");
        open.setWorkTime("08:00");
        open.setTimePay(10000);
        open.setDayPay(80000);
        new DayPayRepository(context()).insertDayPay(open);
        return open;
    }

    /** The work waiting under the tag, as WorkManager stored it (read off the main thread, as its database asks). */
    public static List<WorkSpec> queued(String tag) throws Exception {
        List<WorkSpec> specs = new ArrayList<>();
        for (WorkInfo info : WorkManager.getInstance(context()).getWorkInfosByTag(tag).get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                specs.add(CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(context())
                        .getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString())).get());
            }
        }
        return specs;
    }

    /** The one work waiting under the tag. */
    public static WorkSpec queuedOne(String tag) throws Exception {
        List<WorkSpec> specs = queued(tag);
        if (specs.size() != 1) throw new AssertionError(specs.size() + " works queued under " + tag);
        return specs.get(0);
    }

    /** When the queued work is due, in wall-clock milliseconds. */
    public static long dueAt(WorkSpec spec) {
        return spec.periodStartTime + spec.initialDelay;
    }

    /** Runs the queued work's AlarmWorker with its input data, as WorkManager does when it is due. */
    public static void run(WorkSpec spec) {
        new AlarmWorker(context(), new WorkerParameters(UUID.fromString(spec.id), spec.input, Collections.emptySet(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null)).doWork();
    }

    /** Title and text of each notification the app shows. */
    public static List<String> notifications() {
        List<String> shown = new ArrayList<>();
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : Shadows.shadowOf(manager).getAllNotifications()) {
            shown.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return shown;
    }
}
