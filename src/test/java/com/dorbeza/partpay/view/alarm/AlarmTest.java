/*
 * Drives the alarm settings screen in the running app and checks both the rows AlarmDao stores and
 * the work queued for them. Time alarms are queued under tags of the form WORKER_TIME_<time>, and
 * schedule alarms under WORKER_SCHEDULE_ALARM_<id>; QueuedWork exposes and runs that work. Each
 * test starts the app in @Before and stops it in @After. Shifts are written straight into the
 * schedule table relative to today, so expected due times are worked out from the current clock. A
 * time alarm is due at the next occurrence of its time. A schedule alarm is due minutes before the
 * start or after the end of the next shift that is not a rest day.
 */
package com.dorbeza.partpay.view.alarm;

import static com.dorbeza.partpay.AppRunner.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.model.dao.AlarmDao;
import com.dorbeza.partpay.model.dao.ScheduleDao;
import com.dorbeza.partpay.model.vo.Alarm;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.model.vo.Schedule;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.util.WorkerUtil;
import com.dorbeza.partpay.util.set_Class.ClassTime;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * DAOs and WorkerUtil are called with this context directly, alongside the UI.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private AppRunner app;

    @Before
    public void start() throws Exception {
        app = QueuedWork.startApp();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** A shift on the given day from now, 09:00 to 17:00 ("휴무" without times when rest is true). */
    static void scheduleShift(Context context, int daysFromNow, boolean rest) {
        // The date is today plus daysFromNow; the month is stored +1 because Calendar.MONTH is
        // zero-based, and DAY_OF_WEEK counts from Sunday = 1.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromNow);
        DayPay pay = new DayPay();
        pay.setMode(0);
        pay.setTitle(rest ? "휴무" : "오픈");
        pay.setColor("#FF8800");
        // A rest shift gets no start or end time, which is what lets schedule alarms pass over it.
        if (!rest) {
            pay.setStartTime("09:00");
            pay.setEndTime("17:00");
            pay.setWorkTime("08:00");
        }
        pay.setTimePay(10000);
        pay.setDayPay(rest ? 0 : 80000);
        new ScheduleDao(context).insertSchedule(new Schedule(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.DAY_OF_WEEK), pay, null, null));
    }

    /** Menu item 4 of the drawer's settings menu. */
    private FragmentSetAlarm openAlarms() {
        ListView menu = app.main.get().findViewById(R.id.list_setMenu_FSM);
        // Polls up to 5000 ms because the settings menu may get its adapter after startup.
        AppRunner.until(() -> menu.getAdapter() != null, 5000);
        menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, 4);
        settle();
        // The fragment is read from its static instance only after settle, once the menu click has
        // shown it.
        return FragmentSetAlarm.instance;
    }

    /** The add button, then the time (linear_timeAlarm_DT) or schedule (linear_scheduleAlarm_DT) choice. */
    private static View addAlarm(FragmentSetAlarm alarms, int choice) {
        alarms.requireView().findViewById(R.id.btn_alarmAdd_FA).performClick();
        // The latest alert dialog is the time-or-schedule choice the add button just opened.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(choice).performClick();
        settle();
        return input(alarms);
    }

    private static View input(FragmentSetAlarm alarms) {
        // The input fragment is found by its "alarmInput" tag on each call instead of being
        // cached, so an edit reaches the screen that is currently open.
        return ((FragmentInputAlarm) alarms.getParentFragmentManager().findFragmentByTag("alarmInput")).requireView();
    }

    private static void pickTime(View button, int hour, int minute) {
        button.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picked time reach the button before the next click.
        AppRunner.idle();
    }

    private static View row(FragmentSetAlarm alarms, int position) {
        ListView list = alarms.requireView().findViewById(R.id.list_alarm_FA);
        // A ListView holds only visible rows, so position 1 with first visible 0 is child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the row's ON/OFF switch and returns the label it then shows. */
    private static String toggle(FragmentSetAlarm alarms, int position) {
        row(alarms, position).findViewById(R.id.text_state_ILA).performClick();
        settle();
        // The row is looked up again after settle, since the list may rebind its views when the
        // state changes.
        return ((TextView) row(alarms, position).findViewById(R.id.text_state_ILA)).getText().toString();
    }

    private static View popup(FragmentSetAlarm alarms, int position) {
        ListView list = alarms.requireView().findViewById(R.id.list_alarm_FA);
        list.performItemClick(row(alarms, position), position, position);
        // The item click opens a PopupWindow; Robolectric's application shadow returns the latest
        // one, whose content holds the edit and delete buttons.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    private List<Alarm> stored() {
        // Alarms are stored and read per place name.
        return new AlarmDao(context).getAlarm(KinmuUtil.placeName);
    }

    @Test
    public void alarmsAreAddedSwitchedOnAndOffEditedAndDeletedWhileAutoRegistrationStaysPaid() throws Exception {
        // A working shift two days ahead gives the schedule alarm something to target.
        scheduleShift(context, 2, false);
        FragmentSetAlarm alarms = openAlarms();

        View time = addAlarm(alarms, R.id.linear_timeAlarm_DT);
        // Without a paid user, tapping the shift name only shows the paid-feature toast, and no
        // shift is chosen.
        time.findViewById(R.id.text_setName_AA).performClick();
        assertEquals("자동근무등록은 유료기능입니다.", ShadowToast.getTextOfLatestToast());
        pickTime(time.findViewById(R.id.btn_alarmTime_AA), 7, 30);
        time.findViewById(R.id.text_mun_AA).performClick();
        time.findViewById(R.id.text_fri_AA).performClick();
        // After these taps the saved row has mon and fri set to 1 and screen set to 1, while tue
        // stays 0.
        time.findViewById(R.id.linear_all_AA).performClick();
        time.findViewById(R.id.btn_save_AA).performClick();
        settle();
        Alarm saved = stored().get(0);
        assertEquals("7:30", saved.getTime());
        assertEquals(1, (int) saved.getMon());
        assertEquals(1, (int) saved.getFri());
        assertEquals(0, (int) saved.getTue());
        assertEquals(1, (int) saved.getScreen());
        // The list shows the stored "7:30" as converted by ClassTime.changeTime.
        assertEquals(ClassTime.INSTANCE.changeTime("7:30"), ((TextView) row(alarms, 0).findViewById(R.id.text_time_ILA)).getText().toString());

        // A new alarm starts OFF; the first toggle turns it ON, sets state 1 and queues one job
        // under its time tag, and the second toggle cancels that job.
        assertEquals("ON", toggle(alarms, 0));
        assertEquals(1, (int) stored().get(0).getState());
        assertEquals(1, QueuedWork.queued("WORKER_TIME_7:30").size());
        assertEquals("OFF", toggle(alarms, 0));
        assertEquals(0, (int) stored().get(0).getState());
        assertTrue(QueuedWork.queued("WORKER_TIME_7:30").isEmpty());

        View schedule = addAlarm(alarms, R.id.linear_scheduleAlarm_DT);
        schedule.findViewById(R.id.text_autoKinmu_AA).performClick();
        assertEquals("자동근무등록은 유료기능입니다.", ShadowToast.getTextOfLatestToast());
        schedule.findViewById(R.id.text_startTime_AA).performClick();
        schedule.findViewById(R.id.check_change_AA).performClick();
        ((EditText) schedule.findViewById(R.id.edit_time_AA)).setText("30");
        schedule.findViewById(R.id.text_before_AA).performClick();
        // Start time, the change box, 30 minutes and "before" together produce mode 1 and the row
        // label 출근시간 30분 전.
        schedule.findViewById(R.id.linear_bar_AA).performClick();
        schedule.findViewById(R.id.btn_save_AA).performClick();
        settle();
        Alarm scheduleAlarm = stored().get(1);
        assertEquals(1, (int) scheduleAlarm.getMode());
        assertEquals(0, (int) scheduleAlarm.getAuto());
        assertEquals("출근시간 30분 전", ((TextView) row(alarms, 1).findViewById(R.id.text_startTime_ILA)).getText().toString());
        assertEquals("ON", toggle(alarms, 1));
        // Schedule alarms are tagged by id rather than by time, so each keeps its own job.
        assertEquals(1, QueuedWork.queued("WORKER_SCHEDULE_ALARM_" + scheduleAlarm.getId()).size());
        assertEquals("OFF", toggle(alarms, 1));
        assertTrue(QueuedWork.queued("WORKER_SCHEDULE_ALARM_" + scheduleAlarm.getId()).isEmpty());

        popup(alarms, 0).findViewById(R.id.btn_editSet_PA).performClick();
        settle();
        pickTime(input(alarms).findViewById(R.id.btn_alarmTime_AA), 8, 0);
        input(alarms).findViewById(R.id.btn_save_AA).performClick();
        settle();
        // Editing rewrites the same row, so the count stays at 2 and only the time changes.
        assertEquals(2, stored().size());
        assertEquals("8:00", stored().get(0).getTime());

        popup(alarms, 0).findViewById(R.id.btn_delList_PA).performClick();
        AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, stored().size());
        assertEquals(1, ((ListView) alarms.requireView().findViewById(R.id.list_alarm_FA)).getCount());
        // After the delete, the schedule alarm moves up to position 0, and its row shows the
        // schedule section.
        assertEquals(View.VISIBLE, row(alarms, 0).findViewById(R.id.linear_schedule_ILA).getVisibility());
    }

    @Test
    public void aShiftTappedInTheShiftDialogAndThenClosedIsNotSavedWithTheAlarm() throws Exception {
        // a paying user, whose workplace has the shift "오픈"
        PreferenceUtil.setUserInfo(1);
        // The preset is added before setPayList, so the shift dialog lists it.
        QueuedWork.addOpenPreset();
        KinmuUtil.INSTANCE.setPayList();
        FragmentSetAlarm alarms = openAlarms();

        View time = addAlarm(alarms, R.id.linear_timeAlarm_DT);
        time.findViewById(R.id.text_setName_AA).performClick();
        AlertDialog shifts = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = shifts.findViewById(R.id.list_name_DN);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Closing the dialog with its close button drops the tapped shift, so the alarm saves as
        // if none had been picked.
        shifts.findViewById(R.id.btn_close_DN).performClick();
        pickTime(time.findViewById(R.id.btn_alarmTime_AA), 7, 30);
        time.findViewById(R.id.text_mun_AA).performClick();
        time.findViewById(R.id.linear_bar_AA).performClick();
        time.findViewById(R.id.btn_save_AA).performClick();
        settle();
        Alarm saved = stored().get(0);
        // placeName + "-not" with auto 0 is the same result as choosing no shift at all.
        assertEquals(KinmuUtil.placeName + "-not", saved.getName());
        assertEquals(0, (int) saved.getAuto());
    }

    @Test
    public void editingOrDeletingASwitchedOnAlarmStopsItsQueuedWorkFirst() throws Exception {
        Alarm alarm = timeAlarm("7:30", Calendar.MONDAY);
        // Inserted with state 0, so the alarm starts OFF and the toggle below queues its 7:30 job.
        alarm.setState(0);
        new AlarmDao(context).insertAlarm(alarm);
        FragmentSetAlarm alarms = openAlarms();
        assertEquals("ON", toggle(alarms, 0));
        popup(alarms, 0).findViewById(R.id.btn_editSet_PA).performClick();
        settle();
        pickTime(input(alarms).findViewById(R.id.btn_alarmTime_AA), 8, 0);
        input(alarms).findViewById(R.id.btn_save_AA).performClick();
        settle();
        // Saving the edit leaves the alarm OFF and cancels the job under the old 7:30 tag, which
        // would stay behind otherwise because the new time gives a new tag.
        assertEquals("OFF", ((TextView) row(alarms, 0).findViewById(R.id.text_state_ILA)).getText().toString());
        assertTrue(QueuedWork.queued("WORKER_TIME_7:30").isEmpty());

        assertEquals("ON", toggle(alarms, 0));
        popup(alarms, 0).findViewById(R.id.btn_delList_PA).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Deleting an alarm that is ON also cancels its job under the edited 8:00 tag.
        assertTrue(QueuedWork.queued("WORKER_TIME_8:00").isEmpty());
    }

    /**
     * The name matches what the screen saves when no shift is chosen. Each weekday sets its own
     * flag; any value not listed, including Calendar.SATURDAY, falls to Saturday.
     */
    private static Alarm timeAlarm(String time, int... weekdays) {
        Alarm alarm = new Alarm();
        alarm.setName(KinmuUtil.placeName + "-not");
        alarm.setMode(0);
        alarm.setScreen(0);
        alarm.setState(1);
        alarm.setTime(time);
        for (int weekday : weekdays) {
            switch (weekday) {
                case Calendar.SUNDAY: alarm.setSun(1); break;
                case Calendar.MONDAY: alarm.setMon(1); break;
                case Calendar.TUESDAY: alarm.setTue(1); break;
                case Calendar.WEDNESDAY: alarm.setWen(1); break;
                case Calendar.THURSDAY: alarm.setThu(1); break;
                case Calendar.FRIDAY: alarm.setFri(1); break;
                default: alarm.setSat(1); break;
            }
        }
        return alarm;
    }

    /**
     * Seconds and milliseconds are dropped so the expected time falls on the minute; the asserts
     * also allow a 1000 ms delta.
     */
    private static long minute(Calendar calendar) {
        Calendar minute = (Calendar) calendar.clone();
        minute.set(Calendar.SECOND, 0);
        minute.set(Calendar.MILLISECOND, 0);
        return minute.getTimeInMillis();
    }

    private static String clock(Calendar calendar) {
        // The hour is not padded and the minute has two digits, e.g. 7:05, matching the stored
        // time and the tag suffix.
        return calendar.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
    }

    @Test
    public void timeAlarmIsDueAtTheNextOccurrenceOfItsTimeAndRepeatsOnlyOnItsWeekdays() throws Exception {
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 2);
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.HOUR_OF_DAY, -2);
        // DAY_OF_WEEK % 7 + 1 is tomorrow's weekday: Saturday 7 gives 1 (Sunday) and Monday 2
        // gives 3 (Tuesday), so this alarm repeats only tomorrow.
        Alarm laterToday = timeAlarm(clock(later), Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1);
        laterToday.setId((int) new AlarmDao(context).insertAlarm(laterToday));
        // No weekdays, and a time two hours ago.
        Alarm passed = timeAlarm(clock(earlier));
        passed.setId((int) new AlarmDao(context).insertAlarm(passed));
        assertEquals(1, WorkerUtil.INSTANCE.startTimeWorker(laterToday));
        assertEquals(1, WorkerUtil.INSTANCE.startTimeWorker(passed));
        // The first due time is the next occurrence of the clock time, here later today, even
        // though the alarm's only weekday is tomorrow.
        assertEquals(minute(later), QueuedWork.dueAt(QueuedWork.queuedOne("WORKER_TIME_" + clock(later))), 1000);
        earlier.add(Calendar.DAY_OF_MONTH, 1);
        // The time has already passed today, so the job is due the same time tomorrow.
        assertEquals(minute(earlier), QueuedWork.dueAt(QueuedWork.queuedOne("WORKER_TIME_" + clock(earlier))), 1000);

        // Fired on a day its weekdays leave out (only tomorrow's is set): nothing shows, and the next one is queued.
        String firstId = QueuedWork.queuedOne("WORKER_TIME_" + clock(later)).id;
        // Running the job fires on a day outside the alarm's weekdays.
        QueuedWork.run(QueuedWork.queuedOne("WORKER_TIME_" + clock(later)));
        assertTrue(QueuedWork.notifications().isEmpty());
        assertEquals(1, QueuedWork.queued("WORKER_TIME_" + clock(later)).size());
        // The job under the same tag now has a new id, so the fired job was replaced by a fresh
        // one.
        assertTrue(!firstId.equals(QueuedWork.queuedOne("WORKER_TIME_" + clock(later)).id));
    }

    @Test
    public void scheduleAlarmIsDueBeforeOrAfterTheNextScheduledShiftPassingRestDays() throws Exception {
        // Tomorrow is a rest day, and the day after has a working shift from 09:00 to 17:00.
        scheduleShift(context, 1, true);
        scheduleShift(context, 2, false);
        Alarm before = new Alarm(null, KinmuUtil.placeName, 1, null, null, 0, 0, 0, 0, 30, 0, null, null, null, null, null, null);
        before.setId((int) new AlarmDao(context).insertAlarm(before));
        // The two alarms differ in three constructor fields, which by the due times below select
        // 30 minutes before the start and 15 minutes after the end.
        Alarm after = new Alarm(null, KinmuUtil.placeName, 1, null, null, 0, 0, 0, 1, 15, 1, null, null, null, null, null, null);
        after.setId((int) new AlarmDao(context).insertAlarm(after));
        assertEquals(1, WorkerUtil.INSTANCE.startScheduleWorker(before));
        assertEquals(1, WorkerUtil.INSTANCE.startScheduleWorker(after));

        // The rest day is passed over: 09:00 − 30 min = 08:30 two days out, and 17:00 + 15 min =
        // 17:15.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 2);
        due.set(Calendar.HOUR_OF_DAY, 8);
        due.set(Calendar.MINUTE, 30);
        assertEquals(minute(due), QueuedWork.dueAt(QueuedWork.queuedOne("WORKER_SCHEDULE_ALARM_" + before.getId())), 1000);
        due.set(Calendar.HOUR_OF_DAY, 17);
        due.set(Calendar.MINUTE, 15);
        assertEquals(minute(due), QueuedWork.dueAt(QueuedWork.queuedOne("WORKER_SCHEDULE_ALARM_" + after.getId())), 1000);

        // With the schedule table emptied there is no shift to target, so nothing is queued and 0
        // comes back.
        new ScheduleDao(context).getDb().delete("schedule", null, null);
        assertEquals(0, WorkerUtil.INSTANCE.startScheduleWorker(before));
    }
}
