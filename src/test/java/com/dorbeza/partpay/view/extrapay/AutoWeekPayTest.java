/*
 * Robolectric tests for the automatic 주휴수당 setting. The setting is made in the FragmentAutoWeekPay
 * dialog opened from FragmentSetExtraPay, its rate comes from the ActivityDayPayList picker, it is
 * saved in PreferenceUtil, and it queues WeekPayWorker under the tag WORKER_WEEKPAY. Helpers
 * insert presets and shifts straight through the repositories, dated relative to today, so the
 * weekdays in play change with the run date. The worker is run synchronously with hand-built
 * WorkerParameters. Its outcome is read back with SQL through PaySteps.rows and from the last
 * posted notification. All four tests start the app with PaySteps.start and stop it at the end.
 */
package com.dorbeza.partpay.view.extrapay;

import static com.dorbeza.partpay.view.daypay.PaySteps.click;
import static com.dorbeza.partpay.view.daypay.PaySteps.confirm;
import static com.dorbeza.partpay.view.daypay.PaySteps.pickTime;
import static com.dorbeza.partpay.view.daypay.PaySteps.rows;
import static com.dorbeza.partpay.view.daypay.PaySteps.settle;
import static com.dorbeza.partpay.view.daypay.PaySteps.started;
import static com.dorbeza.partpay.view.daypay.PaySteps.tapRow;
import static com.dorbeza.partpay.view.daypay.PaySteps.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.Receiver.WeekPayWorker;
import com.dorbeza.partpay.model.vo.DayPay;
import com.dorbeza.partpay.model.vo.Kinmu;
import com.dorbeza.partpay.repository.DayPayRepository;
import com.dorbeza.partpay.repository.KinmuRepository;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.daypay.ActivityDayPayList;
import com.dorbeza.partpay.view.daypay.PaySteps;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoWeekPayTest {
    /**
     * Maps a Calendar.DAY_OF_WEEK value (SUNDAY = 1 through SATURDAY = 7) to the matching work-day
     * checkbox. Index 0 is filler, so the weekday itself can be the index:
     * WORK_DAY_BOXES[Calendar.MONDAY] is check_mon_FE.
     */
    private static final int[] WORK_DAY_BOXES = {0, R.id.check_sun_FE, R.id.check_mon_FE, R.id.check_tue_FE,
            R.id.check_wen_FE, R.id.check_tur_FE, R.id.check_fri_FE, R.id.check_sat_FE};
    /**
     * Uses the same weekday indexing for the registration-day radio buttons, so
     * INPUT_DAY_RADIOS[today's DAY_OF_WEEK] selects today's radio.
     */
    private static final int[] INPUT_DAY_RADIOS = {0, R.id.radio_sun_FE, R.id.radio_mon_FE, R.id.radio_tue_FE,
            R.id.radio_wen_FE, R.id.radio_tur_FE, R.id.radio_fri_FE, R.id.radio_sat_FE};

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Returns a new Calendar moved back the given number of days, keeping the current time of day.
     * Month and year borders roll over, so daysAgo(1) on the 1st lands in the previous month.
     */
    private static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return day;
    }

    /**
     * Inserts a mode-0 preset with an 8:00 working time whose day pay is the rate times 8, e.g.
     * 10000 gives 80000. The picker later shows it as "title - 시급 : rate원".
     */
    private static void preset(String title, int timePay) {
        DayPay preset = new DayPay();
        preset.setMode(0);
        preset.setTitle(title);
        preset.setColor("#ff738ffe");
        preset.setWorkTime("8:00");
        preset.setTimePay(timePay);
        preset.setTimePay_d(0.0);
        preset.setDayPay(timePay * 8);
        preset.setDayPay_d(0.0);
        new DayPayRepository(context()).insertDayPay(preset);
    }

    /**
     * Inserts one shift at KinmuUtil.placeName on the given day, with the working time as text
     * such as "4:30". The day pay is fixed at 80000 whatever the hours. Calendar.MONTH is
     * zero-based, hence the +1, and week takes DAY_OF_WEEK (1–7).
     */
    private static void shift(Calendar day, String workTime) {
        DayPay pay = new DayPay();
        pay.setMode(0);
        pay.setTitle("오픈");
        pay.setWorkTime(workTime);
        pay.setDayPay(80000);
        pay.setDayPay_d(0.0);
        Kinmu kinmu = new Kinmu();
        kinmu.setName(KinmuUtil.placeName);
        kinmu.setYear(day.get(Calendar.YEAR));
        kinmu.setMonth(day.get(Calendar.MONTH) + 1);
        kinmu.setDay(day.get(Calendar.DAY_OF_MONTH));
        kinmu.setWeek(day.get(Calendar.DAY_OF_WEEK));
        kinmu.setDayPay(pay);
        new KinmuRepository(context()).insertKinmu(kinmu);
    }

    /**
     * Blocks on the WorkManager future for every request tagged WORKER_WEEKPAY, in any state.
     */
    private static List<WorkInfo> weekPayWork() throws Exception {
        return WorkManager.getInstance(context()).getWorkInfosByTag("WORKER_WEEKPAY").get();
    }

    /**
     * Returns the last ENQUEUED request from weekPayWork, or null when none is waiting. Finished
     * or cancelled requests with the tag are skipped, which lets the tests tell the old request
     * from the one queued after a run.
     */
    private static WorkInfo queued() throws Exception {
        WorkInfo queued = null;
        for (WorkInfo info : weekPayWork()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) queued = info;
        }
        return queued;
    }

    /** Runs WeekPayWorker with the given input, the way WorkManager would. */
    private static void runWorker(Data input) {
        // doWork is called directly on this thread, so its rows and notification exist as soon as
        // this returns. The parameters use direct executors, a random id, no tags, and null
        // progress and foreground updaters.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), input, Collections.emptySet(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, new WorkManagerTaskExecutor(Runnable::run),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        // Fails the test unless the worker returns success. This holds even in the under-15-hour
        // case, which posts the failure notification but still returns success.
        assertEquals(androidx.work.ListenableWorker.Result.success(), new WeekPayWorker(context(), parameters).doWork());
    }

    /**
     * Reads the title of the most recently posted notification from the Robolectric shadow of
     * NotificationManager. With nothing posted, get(-1) throws.
     */
    private static String lastNotificationTitle() {
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        return posted.get(posted.size() - 1).extras.getString(Notification.EXTRA_TITLE);
    }

    /**
     * Builds worker input by hand: the place name, a fixed registration time of 23:59, and the
     * given registration day, comma-separated work days and hourly rate.
     */
    private static Data input(int inputDay, String workDays, int timePay) {
        return new Data.Builder().putString("kinmuName", KinmuUtil.placeName).putString("weekPayInputTime", "23:59")
                .putInt("weekPayInputDay", inputDay).putString("weekPayWorkDays", workDays)
                .putInt("weekPayTimePay", timePay).build();
    }

    /**
     * Job 5: automatic weekly holiday pay is set up in its dialog (rate from a preset, work days,
     * registration day and time), queued with WorkManager, and deleted again.
     */
    @Test
    public void automaticWeeklyHolidayPayIsQueuedRegistersPayAndIsDeleted() throws Exception {
        AppRunner app = PaySteps.start();
        preset("오픈", 10000);
        preset("마감", 12000);
        // Called after the inserts; the picker below is then expected to list 오픈 at row 0 and 마감
        // at row 1.
        KinmuUtil.INSTANCE.resetTimePayData();
        // Menu 1 is the extra-pay screen. With no setting saved, its week-pay toggle reads 설정, and
        // clicking it adds FragmentAutoWeekPay under the tag auto.
        FragmentSetExtraPay screen = (FragmentSetExtraPay) PaySteps.openMenu(app, 1);
        View view = screen.requireView();
        assertEquals("설정", text(view, R.id.text_weekPay_stop_FE));
        click(view, R.id.text_weekPay_stop_FE);
        FragmentAutoWeekPay dialog = (FragmentAutoWeekPay) screen.getParentFragmentManager().findFragmentByTag("auto");
        View form = dialog.requireView();

        // The rate button starts ActivityDayPayList; tapping row 0 picks the 오픈 preset and
        // finishes the picker.
        click(form, R.id.btn_weekPay_auto_FE);
        ActivityDayPayList picker = started(ActivityDayPayList.class);
        tapRow((ListView) picker.findViewById(R.id.list_setName_SO), 0);
        assertTrue(picker.isFinishing());
        // Pausing and resuming the main activity, then settling, lets the dialog take the picker's
        // choice before its button text is read. 10000 is shown with a grouping comma.
        app.main.pause().resume();
        settle();
        assertEquals("오픈 - 시급 : 10,000원", text(form, R.id.btn_weekPay_auto_FE));

        // The work days are the three days before today and the registration day is today, so the
        // shifts the worker counts already lie in the past. Example: on a Monday (2) the work days
        // are 1, 7 and 6.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int[] workDays = {daysAgo(1).get(Calendar.DAY_OF_WEEK), daysAgo(2).get(Calendar.DAY_OF_WEEK), daysAgo(3).get(Calendar.DAY_OF_WEEK)};
        for (int day : workDays) click(form, WORK_DAY_BOXES[day]);
        click(form, INPUT_DAY_RADIOS[today]);
        pickTime(form, R.id.btn_weekPayTime_FE, 23, 59);
        click(form, R.id.btn_weekPay_start_FE);

        // The saved work-day string is sorted ascending, whatever order the boxes were ticked in;
        // the Monday example saves "1,6,7".
        int[] sorted = workDays.clone();
        java.util.Arrays.sort(sorted);
        assertTrue(PreferenceUtil.getSaveWeekPay());
        assertEquals(sorted[0] + "," + sorted[1] + "," + sorted[2], PreferenceUtil.getWeekPayWorkDay());
        assertEquals(today, PreferenceUtil.getWeekPayInputDay());
        assertEquals("23:59", PreferenceUtil.getWeekPayTime());
        // After start, the info row is shown and the toggle text turns to 삭제, which the last step
        // uses to delete.
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_week_info_FE).getVisibility());
        assertEquals("삭제", text(view, R.id.text_weekPay_stop_FE));
        WorkInfo work = queued();
        assertTrue("week pay work is not queued", work != null);

        // Shifts of 8:00, 8:00 and 4:30 fall on the three ticked days, and the one four days ago
        // is on a weekday that was not ticked. For this set at rate 10000, the row check below
        // expects 40000.
        shift(daysAgo(1), "8:00");
        shift(daysAgo(2), "8:00");
        shift(daysAgo(3), "4:30");
        shift(daysAgo(4), "8:00");
        // Reads the Data stored with the queued request from WorkManager's own database on a
        // separate thread and waits for it. The worker therefore runs with exactly what the dialog
        // enqueued, not with input built by the test.
        Data queuedInput = java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl
                .getInstance(context()).getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString()).input).get();
        runWorker(queuedInput);
        Calendar now = Calendar.getInstance();
        // Exactly one 주휴수당 row is expected, with reason 수당등록 and dated today, the registration
        // day.
        assertEquals(asList(asList("주휴수당", "40000", "수당등록", String.valueOf(now.get(Calendar.DAY_OF_MONTH)))),
                rows("SELECT title, dayPay, reason, day FROM kinmu WHERE name = ? AND title = '주휴수당'", KinmuUtil.placeName));
        assertEquals("주휴수당 자동등록 완료", lastNotificationTitle());
        // After a run the worker must have enqueued a new request: an ENQUEUED one exists and it
        // is not the request read above.
        assertTrue("the worker did not queue itself again", queued() != null && !queued().getId().equals(work.getId()));

        // The toggle now reads 삭제 and asks for confirmation. Confirming clears the saved flag,
        // hides the info row and leaves no ENQUEUED week-pay request.
        click(view, R.id.text_weekPay_stop_FE);
        confirm();
        assertTrue(!PreferenceUtil.getSaveWeekPay());
        assertEquals(View.GONE, view.findViewById(R.id.linear_week_info_FE).getVisibility());
        assertTrue("week pay work is still queued", queued() == null);
        app.stop();
    }

    /** The worker pays rate × 8 from 40 h, and registers nothing under 15 h (it notifies the total instead). */
    @Test
    public void weekPayWorkerPaysEightHoursFromFortyAndNothingUnderFifteen() throws Exception {
        AppRunner app = PaySteps.start();
        // Puts a 9:00 shift on each of the five days before today, all listed as work days. That
        // makes 45 h, over the 40 h mark, so the expected pay is 10000 × 8 = 80000.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        StringBuilder workDays = new StringBuilder();
        for (int days = 1; days <= 5; days++) {
            shift(daysAgo(days), "9:00");
            // Builds the list without a leading comma, e.g. "4,3,2,1,7" on a Thursday; unlike the
            // dialog's string, it is not sorted.
            workDays.append(days == 1 ? "" : ",").append(daysAgo(days).get(Calendar.DAY_OF_WEEK));
        }
        runWorker(input(today, workDays.toString(), 10000));
        assertEquals(asList(asList("80000")),
                rows("SELECT dayPay FROM kinmu WHERE name = ? AND title = '주휴수당'", KinmuUtil.placeName));

        // Clears every entry at the place, including the 80000 row, before the second case.
        PaySteps.db().execSQL("DELETE FROM kinmu WHERE name = ?", new Object[] {KinmuUtil.placeName});
        // 8:00 plus 6:59 is 14 h 59 min, one minute short of 15 h. So no row is registered and the
        // failure notification is posted instead.
        shift(daysAgo(1), "8:00");
        shift(daysAgo(2), "6:59");
        runWorker(input(today, daysAgo(1).get(Calendar.DAY_OF_WEEK) + "," + daysAgo(2).get(Calendar.DAY_OF_WEEK), 10000));
        assertEquals(0, rows("SELECT _id FROM kinmu WHERE name = ? AND title = '주휴수당'", KinmuUtil.placeName).size());
        assertEquals("주휴수당 자동등록 실패", lastNotificationTitle());
        app.stop();
    }

    /** The week-pay rate can be typed by hand in the picker; an empty rate is refused with a message. */
    @Test
    public void weekPayRateCanBeTypedByHand() throws Exception {
        AppRunner app = PaySteps.start();
        // inputMode 1 starts the picker on its own, without the dialog; what it saves is read back
        // from PreferenceUtil.
        android.content.Intent intent = new android.content.Intent(context(), ActivityDayPayList.class).putExtra("inputMode", 1);
        ActivityDayPayList picker = org.robolectric.Robolectric.buildActivity(ActivityDayPayList.class, intent).setup().get();
        View view = picker.getWindow().getDecorView();
        // The hand-input button reveals the rate field. Saving it empty shows the toast and keeps
        // the picker open.
        click(view, R.id.btn_inputSelf_SO);
        assertEquals(View.VISIBLE, view.findViewById(R.id.linear_timePayInput_SO).getVisibility());
        click(view, R.id.btn_save_SO);
        assertEquals("시급을 입력하세요.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());
        // A typed rate of 9860 is saved under the name 직접입력 with colour #eaeaea, and the
        // use-week-pay flag is turned on.
        PaySteps.type(view, R.id.edit_timePayInput_SO, "9860");
        click(view, R.id.btn_save_SO);
        assertTrue(picker.isFinishing());
        assertTrue(PreferenceUtil.getUseWeekPay());
        assertEquals(asList("직접입력", "#eaeaea", 9860),
                asList(PreferenceUtil.getWeekPayName(), PreferenceUtil.getWeekPayColor(), PreferenceUtil.getWeekPayTimePay()));
        app.stop();
    }

    /** Changing the rate of a saved automatic setting keeps the work days it was saved with; the dialog's delete row unqueues it. */
    @Test
    public void changingTheRateOfASavedSettingKeepsItsWorkDaysAndTheDeleteRowUnqueuesIt() throws Exception {
        AppRunner app = PaySteps.start();
        preset("오픈", 10000);
        preset("마감", 12000);
        KinmuUtil.INSTANCE.resetTimePayData();
        // Seeds preferences as a saved automatic setting: rate 10000 from 오픈, work days 2,4,6
        // (Monday, Wednesday, Friday in Calendar numbering), and registration on day 1 (Sunday) at
        // 9:00.
        PreferenceUtil.setUseWeekPay(true);
        PreferenceUtil.setWeekPayName("오픈");
        PreferenceUtil.setWeekPayColor("#ff738ffe");
        PreferenceUtil.setWeekPayTimePay(10000);
        PreferenceUtil.setWeekPayWorkDay("2,4,6");
        PreferenceUtil.setWeekPayInputDay(1);
        PreferenceUtil.setWeekPayTime("9:00");
        PreferenceUtil.setSaveWeekPay(true);
        FragmentSetExtraPay screen = (FragmentSetExtraPay) PaySteps.openMenu(app, 1);
        // With a setting saved, the info row opens the dialog, and the dialog ticks the days from
        // the saved string.
        click(screen.requireView(), R.id.linear_week_info_FE);
        FragmentAutoWeekPay dialog = (FragmentAutoWeekPay) screen.getParentFragmentManager().findFragmentByTag("auto");
        View form = dialog.requireView();
        assertTrue(((android.widget.CheckBox) form.findViewById(R.id.check_wen_FE)).isChecked());

        click(form, R.id.btn_weekPay_auto_FE);
        ActivityDayPayList picker = started(ActivityDayPayList.class);
        // Row 1 is the 마감 preset at 12000.
        tapRow((ListView) picker.findViewById(R.id.list_setName_SO), 1);
        app.main.pause().resume();
        settle();
        assertEquals("마감 - 시급 : 12,000원", text(form, R.id.btn_weekPay_auto_FE));
        for (int box : new int[] {R.id.check_mon_FE, R.id.check_wen_FE, R.id.check_fri_FE}) {
            assertTrue(((android.widget.CheckBox) form.findViewById(box)).isChecked());
        }
        // Starting again saves the new rate with the unchanged "2,4,6" and queues work.
        click(form, R.id.btn_weekPay_start_FE);
        assertEquals("2,4,6", PreferenceUtil.getWeekPayWorkDay());
        assertEquals(12000, PreferenceUtil.getWeekPayTimePay());
        assertTrue("week pay work is not queued", queued() != null);

        // Reopening the dialog and clicking linear_timePay_FE must leave no ENQUEUED week-pay
        // request.
        click(screen.requireView(), R.id.linear_week_info_FE);
        dialog = (FragmentAutoWeekPay) screen.getParentFragmentManager().findFragmentByTag("auto");
        click(dialog.requireView(), R.id.linear_timePay_FE);
        assertTrue("week pay work is still queued", queued() == null);
        app.stop();
    }
}
