package com.dorbeza.partpay.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Vibrator;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.impl.model.WorkSpec;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.database.DataBase;
import com.dorbeza.partpay.model.dao.AlarmDao;
import com.dorbeza.partpay.model.dao.PlaceDao;
import com.dorbeza.partpay.model.dao.ScheduleDao;
import com.dorbeza.partpay.model.vo.Alarm;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.model.vo.Schedule;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.WorkerUtil;
import com.dorbeza.partpay.view.alarm.ActivityAlarm;
import com.dorbeza.partpay.view.alarm.QueuedWork;
import com.dorbeza.partpay.view.main.ActivityMain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlarmFiringTest {
    /**
     * Notification text that a plain, non-registering alarm is expected to post.
     */
    private static final String EVERY_TIME = "근무등록알림: 누르면 근무일지가 실행됩니다.";
    private final Context context = ApplicationProvider.getApplicationContext();
    private AppRunner app;
    /**
     * Day-pay preset added before each test; its color goes into every alarm and its title into
     * the auto-registering alarm's name and the schedules.
     */
    private DayPay open;

    @Before
    public void start() throws Exception {
        // startApp runs before addOpenPreset, so the preset is added once the app is up.
        app = QueuedWork.startApp();
        open = QueuedWork.addOpenPreset();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** An alarm as the alarm screen saves it and switches it on: every weekday for time alarms. */
    private Alarm switchedOn(String name, int mode, String time, int screen, int auto, Integer mon, Integer tue, Integer wen) {
        // The id is left null and taken from the row id that insertAlarm returns (cast to int), so
        // tags such as WORKER_SCHEDULE_ALARM_ plus the id can be built from it later.
        Alarm alarm = new Alarm(null, name, mode, open.getColor(), time, 1, screen, auto, mon, tue, wen, 1, 1, 1, 1, null, null);
        alarm.setId((int) new AlarmDao(context).insertAlarm(alarm));
        return alarm;
    }

    private void clearNotifications() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Counts kinmu rows of the current workplace on the given day, matching year, 1-based month,
     * day of month and day of week, all passed as strings.
     */
    private int kinmuCount(Calendar day) {
        try (Cursor c = DataBase.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM kinmu WHERE name = ? AND year = ? AND month = ? AND day = ? AND week = ?",
                new String[] {KinmuUtil.placeName, "" + day.get(Calendar.YEAR), "" + (day.get(Calendar.MONTH) + 1),
                        "" + day.get(Calendar.DAY_OF_MONTH), "" + day.get(Calendar.DAY_OF_WEEK)})) {
            // COUNT(*) always yields exactly one row, so moveToFirst succeeds and a day with no
            // rows gives 0.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** The AlarmManager alarms that go to ReceiverAlarm. */
    private List<ShadowAlarmManager.ScheduledAlarm> armedForReceiverAlarm() {
        // Keeps only the scheduled alarms whose PendingIntent targets ReceiverAlarm; an alarm with
        // no operation gets an empty Intent with a null component and is skipped.
        List<ShadowAlarmManager.ScheduledAlarm> armed = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? new Intent() : shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(ReceiverAlarm.class.getName())) {
                armed.add(alarm);
            }
        }
        return armed;
    }

    @Test
    public void alarmsPostTheirNotificationOrOpenTheAlarmScreenRegisterWorkAndArmTheNext() throws Exception {
        // Mode 0 with a time, screen 0 and auto 0: running it should only post the notification.
        Alarm notice = switchedOn(KinmuUtil.placeName + "-not", 0, "6:45", 0, 0, 1, 1, 1);
        WorkerUtil.INSTANCE.startTimeWorker(notice);
        WorkSpec due = QueuedWork.queuedOne("WORKER_TIME_6:45");
        QueuedWork.run(due);
        assertEquals(Arrays.asList(EVERY_TIME), QueuedWork.notifications());
        // After the run, work with a different id sits under the same tag, so the worker has
        // queued its next occurrence.
        assertNotEquals(due.id, QueuedWork.queuedOne("WORKER_TIME_6:45").id);

        // Same alarm but with screen 1, so running it starts ActivityAlarm instead of posting.
        Alarm fullScreen = switchedOn(KinmuUtil.placeName + "-not", 0, "6:50", 1, 0, 1, 1, 1);
        WorkerUtil.INSTANCE.startTimeWorker(fullScreen);
        QueuedWork.run(QueuedWork.queuedOne("WORKER_TIME_6:50"));
        Intent screen = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(ActivityAlarm.class.getName(), screen.getComponent().getClassName());
        // Setup starts the vibration; the close button must finish the screen and stop it.
        ActivityAlarm closed = Robolectric.buildActivity(ActivityAlarm.class, screen).setup().get();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        closed.findViewById(R.id.imageBtn_close_AL).performClick();
        assertTrue(closed.isFinishing());
        assertFalse(shadowOf(vibrator).isVibrating());
        // A second screen built from the same intent tests the open button, which finishes it and
        // starts ActivityMain.
        ActivityAlarm opened = Robolectric.buildActivity(ActivityAlarm.class, screen).setup().get();
        opened.findViewById(R.id.imageBtn_open_AL).performClick();
        assertTrue(opened.isFinishing());
        assertEquals(ActivityMain.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());

        // Cleared so the next assertion sees only the auto-registration's notification.
        clearNotifications();
        // auto 1 and a name of the workplace plus "-" plus the preset title: running it inserts
        // today's kinmu row from that preset, and the notification names the workplace and the
        // preset.
        WorkerUtil.INSTANCE.startTimeWorker(switchedOn(KinmuUtil.placeName + "-" + open.getTitle(), 0, "6:55", 0, 1, 1, 1, 1));
        QueuedWork.run(QueuedWork.queuedOne("WORKER_TIME_6:55"));
        assertEquals(1, kinmuCount(Calendar.getInstance()));
        assertEquals(Arrays.asList("자동근무등록알림: 근무지 : [" + KinmuUtil.INSTANCE.getDisplayName() + "] 일급 : [오픈] 근무등록완료!\n누르면 근무일지가 실행됩니다."),
                QueuedWork.notifications());

        clearNotifications();
        // The one shift lies two days ahead of today.
        Calendar shiftDay = Calendar.getInstance();
        shiftDay.add(Calendar.DAY_OF_MONTH, 2);
        new ScheduleDao(context).insertSchedule(new Schedule(null, shiftDay.get(Calendar.YEAR), shiftDay.get(Calendar.MONTH) + 1,
                shiftDay.get(Calendar.DAY_OF_MONTH), shiftDay.get(Calendar.DAY_OF_WEEK), open, null, null));
        // Mode 1 with no time and 0, 30, 0 in the last three day slots, as a schedule alarm is
        // saved.
        Alarm schedule = switchedOn(KinmuUtil.placeName, 1, null, 0, 0, 0, 30, 0);
        // startScheduleWorker is expected to return 1 here, with exactly one shift stored.
        assertEquals(1, WorkerUtil.INSTANCE.startScheduleWorker(schedule));
        QueuedWork.run(QueuedWork.queuedOne("WORKER_SCHEDULE_ALARM_" + schedule.getId()));
        assertEquals(Arrays.asList(EVERY_TIME), QueuedWork.notifications());
        // Expected trigger is the shift day at 08:30:00.000; with today as day D, that is D+2 at
        // 08:30.
        Calendar next = (Calendar) shiftDay.clone();
        next.set(Calendar.HOUR_OF_DAY, 8);
        next.set(Calendar.MINUTE, 30);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        List<ShadowAlarmManager.ScheduledAlarm> armed = armedForReceiverAlarm();
        assertEquals(1, armed.size());
        assertEquals(next.getTimeInMillis(), armed.get(0).getTriggerAtMs());
        Intent broadcast = shadowOf(armed.get(0).operation).getSavedIntent();
        assertEquals(ReceiverAlarm.class.getName(), broadcast.getComponent().getClassName());

        clearNotifications();
        // The armed broadcast is delivered by calling onReceive directly, then the main looper
        // runs a second so posted work happens.
        new ReceiverAlarm().onReceive(context, broadcast);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(EVERY_TIME), QueuedWork.notifications());
        assertEquals(1, armedForReceiverAlarm().size());
        // The only shift is still ahead, so the re-armed alarm keeps the same trigger time.
        assertEquals(next.getTimeInMillis(), armedForReceiverAlarm().get(0).getTriggerAtMs());
    }

    @Test
    public void aScheduleAlarmRegisteringWorkForADeletedShiftShowsTheFailureAndStillArmsTheNextShift() throws Exception {
        // Text expected when auto-registration finds neither the workplace nor the day-pay
        // setting.
        String failed = "자동근무등록알림: 근무등록하려는 근무지 또는 일급설정이 없습니다.\n누르면 근무일지가 실행됩니다.";
        ScheduleDao schedules = new ScheduleDao(context);
        List<Calendar> shifts = new ArrayList<>();
        // Three shifts 2, 4 and 6 days ahead, each with an expected trigger of 08:30 on its day.
        for (int ahead : new int[] {2, 4, 6}) {
            Calendar shift = Calendar.getInstance();
            shift.add(Calendar.DAY_OF_MONTH, ahead);
            schedules.insertSchedule(new Schedule(null, shift.get(Calendar.YEAR), shift.get(Calendar.MONTH) + 1,
                    shift.get(Calendar.DAY_OF_MONTH), shift.get(Calendar.DAY_OF_WEEK), open, null, null));
            shift.set(Calendar.HOUR_OF_DAY, 8);
            shift.set(Calendar.MINUTE, 30);
            shift.set(Calendar.SECOND, 0);
            shift.set(Calendar.MILLISECOND, 0);
            shifts.add(shift);
        }
        // auto 1, so running the schedule alarm tries to register work for the shift.
        Alarm schedule = switchedOn(KinmuUtil.placeName, 1, null, 0, 1, 0, 30, 0);
        assertEquals(1, WorkerUtil.INSTANCE.startScheduleWorker(schedule));
        WorkSpec due = QueuedWork.queuedOne("WORKER_SCHEDULE_ALARM_" + schedule.getId());
        // The first shift is deleted after its work was queued, the second after its alarm was armed.
        Calendar first = shifts.get(0);
        // Deleting the first shift between queuing and running forces the failure path on the
        // first run.
        schedules.deleteSchedule(schedules.getScheduleWithCalendar(first.get(Calendar.YEAR), first.get(Calendar.MONTH) + 1, first.get(Calendar.DAY_OF_MONTH)));
        QueuedWork.run(due);
        assertEquals(Arrays.asList(failed), QueuedWork.notifications());
        List<ShadowAlarmManager.ScheduledAlarm> armed = armedForReceiverAlarm();
        assertEquals(1, armed.size());
        // The failure still arms the next alarm, at the second shift.
        assertEquals(shifts.get(1).getTimeInMillis(), armed.get(0).getTriggerAtMs());

        clearNotifications();
        Calendar second = shifts.get(1);
        // The second shift is removed after its alarm was armed, so firing it fails too and arms
        // the third shift.
        schedules.deleteSchedule(schedules.getScheduleWithCalendar(second.get(Calendar.YEAR), second.get(Calendar.MONTH) + 1, second.get(Calendar.DAY_OF_MONTH)));
        new ReceiverAlarm().onReceive(context, shadowOf(armed.get(0).operation).getSavedIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(failed), QueuedWork.notifications());
        assertEquals(1, armedForReceiverAlarm().size());
        assertEquals(shifts.get(2).getTimeInMillis(), armedForReceiverAlarm().get(0).getTriggerAtMs());
    }

    @Test
    public void bootArmsTheSwitchedOnAlarmsOfEveryWorkplaceAgain() throws Exception {
        String firstPlace = KinmuUtil.placeName;
        Calendar shiftDay = Calendar.getInstance();
        shiftDay.add(Calendar.DAY_OF_MONTH, 2);
        new ScheduleDao(context).insertSchedule(new Schedule(null, shiftDay.get(Calendar.YEAR), shiftDay.get(Calendar.MONTH) + 1,
                shiftDay.get(Calendar.DAY_OF_MONTH), shiftDay.get(Calendar.DAY_OF_WEEK), open, null, null));
        // Switched on by the helper and left on; its work should be queued again on boot.
        switchedOn(firstPlace + "-not", 0, "5:10", 0, 0, 1, 1, 1);
        Alarm off = switchedOn(firstPlace + "-not", 0, "5:20", 0, 0, 1, 1, 1);
        // State 0 turns this alarm off, so boot must queue nothing for 5:20.
        off.setState(0);
        new AlarmDao(context).updateAlarm(off);
        Alarm schedule = switchedOn(firstPlace, 1, null, 0, 0, 0, 30, 0);
        // A second workplace, so the boot path is checked across more than one place.
        String secondPlace = "\u30a9식당";
        // insertPlace must report success, or the rest of the test would run without the second
        // workplace.
        assertTrue(new PlaceDao(context).insertPlace(secondPlace));
        try {
            switchedOn(secondPlace + "-not", 0, "5:30", 0, 0, 1, 1, 1);

            // The boot broadcast is sent through the context and the main looper is run a second
            // so the receiver's work gets queued.
            context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            // The queued work's kinmuName input is the workplace alone, without the "-not" part of
            // the alarm name.
            assertEquals(firstPlace, QueuedWork.queuedOne("WORKER_TIME_5:10").input.getString("kinmuName"));
            assertTrue(QueuedWork.queued("WORKER_TIME_5:20").isEmpty());
            assertEquals(1, QueuedWork.queued("WORKER_SCHEDULE_ALARM_" + schedule.getId()).size());
            assertEquals(secondPlace, QueuedWork.queuedOne("WORKER_TIME_5:30").input.getString("kinmuName"));
        } finally {
            // Removes the second workplace's info row and restores the static placeName, so tests
            // that run later in the same process see only the first workplace.
            DataBase.getInstance(context).getWritableDatabase().delete("info", "name = ?", new String[] {secondPlace});
            KinmuUtil.placeName = firstPlace;
        }
    }
}
