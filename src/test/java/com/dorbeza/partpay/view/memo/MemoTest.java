/*
 * Exercises the memo feature: FragmentMemo's monthly list, the ActivityMemo note and to-do editor,
 * the alarm screen, and memo alarms run as queued work. Tests create memos either straight through
 * MemoDao with addMemo or through the screens with addFromList and noteWithAlarm. They read
 * results back from the database for CalendarUtil.mainCalendar's month with savedMemo. A to-do
 * memo's text stores each item as its text, ITEM and 0 or 1 for the checked flag, with items
 * joined by NEXT. start launches the app through QueuedWork.startApp before each test and stop
 * ends it.
 */
package com.dorbeza.partpay.view.memo;

import static com.dorbeza.partpay.AppRunner.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.impl.model.WorkSpec;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.model.dao.AlarmDao;
import com.dorbeza.partpay.model.dao.FileInfoDao;
import com.dorbeza.partpay.model.dao.MemoDao;
import com.dorbeza.partpay.model.vo.Alarm;
import com.dorbeza.partpay.model.vo.FileInfo;
import com.dorbeza.partpay.model.vo.Memo;
import com.dorbeza.partpay.util.CalendarUtil;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.view.alarm.QueuedWork;
import com.github.irshulx.Editor;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemoTest {
    /**
     * Separates an item's text from its 0/1 checked flag in a stored to-do text.
     */
    private static final String ITEM = "\u32e8";
    /**
     * Joins to-do items; an item whose text contains it is refused on save.
     */
    private static final String NEXT = "\u3280";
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

    /**
     * Works on a clone, so mainCalendar itself keeps its day; the result keeps its month and year.
     */
    private static Calendar day(int dayOfMonth) {
        Calendar day = (Calendar) CalendarUtil.mainCalendar.clone();
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return day;
    }

    private Memo addMemo(int dayOfMonth, String title, String text, boolean important, int type) {
        Calendar day = day(dayOfMonth);
        // The month is stored 1-based while Calendar's is 0-based; the weekday comes from the same
        // calendar, so it matches the chosen day.
        Memo memo = new Memo(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, dayOfMonth,
                day.get(Calendar.DAY_OF_WEEK), title, text, important, type, false);
        // The row id returned by the insert is set back on the memo, so later lookups by id, such
        // as file rows and alarms, find it.
        memo.setId((int) new MemoDao(context).insertMemo(memo));
        return memo;
    }

    /**
     * Searches only mainCalendar's month and returns null when no memo has the title, which the
     * deletion checks rely on.
     */
    private Memo savedMemo(String title) {
        Calendar month = CalendarUtil.mainCalendar;
        for (Memo memo : new MemoDao(context).getMemoByMonth(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1)) {
            if (memo.getTitle().equals(title)) return memo;
        }
        return null;
    }

    /** The calendar's memo button. */
    private FragmentMemo openMemoList() {
        // Called on the calendar screen; the list fragment is then reached through its static
        // instance.
        app.main.get().findViewById(R.id.btn_memo_FK).performClick();
        settle();
        return FragmentMemo.instance;
    }

    /** The add button, then the note (itemFab) or to-do (categoryFab) button; the editor it opens. */
    private ActivityMemo addFromList(int which) {
        FragmentMemo list = openMemoList();
        list.requireView().findViewById(R.id.mainFab).performClick();
        list.requireView().findViewById(which).performClick();
        // which is itemFab for a note (type 0) or categoryFab for a to-do (type 1).
        return started();
    }

    private ActivityMemo started() {
        // Takes the intent the main activity last started, checks that it targets ActivityMemo,
        // and builds that activity from it.
        Intent intent = shadowOf(app.main.get()).getNextStartedActivity();
        assertEquals(ActivityMemo.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    private static ActivityMemo open(Intent intent) {
        // setup brings the activity to resumed, and settle then lets its posted work finish before
        // the tests look at it.
        ActivityMemo memo = Robolectric.buildActivity(ActivityMemo.class, intent).setup().get();
        settle();
        return memo;
    }

    private ActivityMemo reopen(Memo memo) {
        return open(new Intent(context, ActivityMemo.class).putExtra("memo", memo).putExtra("memo_type", memo.getType()));
    }

    /**
     * Each position must be laid out, since an off-screen position has no holder; a row without a
     * name view, a section row, is written as "|".
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.add_favorites_item_name);
            rows.add(name == null ? "|" : name.getText().toString());
        }
        return rows;
    }

    private static View row(RecyclerView list, String title) {
        // indexOf gives -1 for a title not listed, so the lookup then fails.
        return list.findViewHolderForAdapterPosition(rows(list).indexOf(title)).itemView;
    }

    private static void confirm() {
        // Presses the positive button of the most recent alert dialog, as used after each delete
        // gesture.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Drags with one finger on the list, from (x, y) by (dx, dy), in small steps. */
    private static void drag(RecyclerView list, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        settle();
        for (int step = 1; step <= 20; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 20, y + dy * step / 20, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    private static void pickDate(View button, Calendar date) {
        button.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker takes the 0-based month that Calendar gives, so no conversion is needed.
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
    }

    private static void pickTime(View button, int hour, int minute) {
        button.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
    }

    private static String dateText(Calendar day) {
        // Same form as the editor's date label: the month 1-based and no zero padding.
        return day.get(Calendar.YEAR) + "년 " + (day.get(Calendar.MONTH) + 1) + "월 " + day.get(Calendar.DAY_OF_MONTH) + "일";
    }

    private static EditText firstParagraph(Activity memo) {
        // The editor's first child is the EditText of its first paragraph.
        return (EditText) ((Editor) memo.findViewById(R.id.editor)).getChildAt(0);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A note typed in the editor from the list's add button, with an alarm set through the alarm screen, saved. */
    private void noteWithAlarm(String title, Calendar when) {
        ActivityMemo note = addFromList(R.id.itemFab);
        type(note, R.id.edit_memoTitle_MO, title);
        firstParagraph(note).setText(title + " 준비");
        note.findViewById(R.id.btn_set_alarm_mo).performClick();
        // The alarm screen is started for a result; the test builds it from that same request
        // intent.
        Intent request = shadowOf(note).getNextStartedActivityForResult().intent;
        ActivityMemoAlarm alarmScreen = Robolectric.buildActivity(ActivityMemoAlarm.class, request).setup().get();
        pickDate(alarmScreen.findViewById(R.id.btn_alarm_date_ma), when);
        pickTime(alarmScreen.findViewById(R.id.btn_alarm_time_ma), when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        alarmScreen.findViewById(R.id.btn_save_ma).performClick();
        assertTrue(alarmScreen.isFinishing());
        // The result is handed back by hand, because activities built separately in the test do
        // not deliver results to each other.
        shadowOf(note).receiveResult(request, shadowOf(alarmScreen).getResultCode(), shadowOf(alarmScreen).getResultIntent());
        // The label must start with the picked date, which shows that the alarm reached the note
        // before saving.
        assertTrue(((TextView) note.findViewById(R.id.text_alarm_mo)).getText().toString().startsWith(dateText(when)));
        note.findViewById(R.id.btn_save_MO).performClick();
        assertTrue(note.isFinishing());
    }

    @Test
    public void memoListPutsImportantFirstMovesByMonthAndDeletesWithFileAndAlarm() throws Exception {
        addMemo(1, "가", "장보기", false, 0);
        // A to-do memo with one unchecked item, marked important.
        Memo todo = addMemo(2, "나", "우유" + ITEM + "0", true, 1);
        Memo withFile = addMemo(3, "다", "<p>사진</p>", false, 0);
        File picture = new File(context.getFilesDir(), "memo/photo.jpeg");
        picture.getParentFile().mkdirs();
        assertTrue(picture.createNewFile());
        // The file row links the picture to the memo's id, so deleting the memo must remove both
        // the row and the file.
        new FileInfoDao(context).insert(new FileInfo(null, 1, withFile.getId(), 1, picture.getName(), picture.getPath()));
        Alarm alarm = new Alarm();
        alarm.setName(KinmuUtil.placeName);
        alarm.setMode(2);
        alarm.setScreen(0);
        alarm.setColor("다");
        alarm.setTime("9:00");
        // Mode 2 with year, month and day in mon, tue and wen, as in
        // memoAlarmIsDueOnItsChosenDateAtItsTime; sun ties the alarm to the memo id and color
        // holds the title.
        alarm.setMon(2030);
        alarm.setTue(1);
        alarm.setWen(2);
        alarm.setSun(withFile.getId());
        assertTrue(new MemoUtil(context).startAlarm(alarm));

        FragmentMemo fragment = openMemoList();
        RecyclerView list = fragment.requireView().findViewById(R.id.recycle_memo);
        // The important memo comes first under its own section row, then the plain memos in day
        // order after a second section row.
        assertEquals(Arrays.asList("|", "나", "|", "가", "다"), rows(list));

        // left_view marks the memo important; both important memos then share the first section,
        // and their order is not checked, so a set is compared.
        row(list, "다").findViewById(R.id.left_view).performClick();
        settle();
        assertTrue(savedMemo("다").getImportant());
        List<String> shown = rows(list);
        assertEquals(new HashSet<>(Arrays.asList("나", "다")), new HashSet<>(shown.subList(1, 3)));
        assertEquals(Arrays.asList("|", "|", "가"), Arrays.asList(shown.get(0), shown.get(3), shown.get(4)));

        View swiped = row(list, "다");
        // A leftward swipe from two pixels inside the right edge across almost the full width
        // removes the row after confirmation, along with its picture, file rows, alarm row and
        // queued work.
        drag(list, swiped.getWidth() - 2, swiped.getTop() + swiped.getHeight() / 2f, 3 - swiped.getWidth(), 0);
        confirm();
        assertNull(savedMemo("다"));
        assertFalse(picture.exists());
        assertTrue(new FileInfoDao(context).getFileInfoByMemoId(withFile.getId()).isEmpty());
        assertNull(new AlarmDao(context).getAlarmByMemoId(withFile.getId()));
        assertTrue(QueuedWork.queued("WORKER_TIME_" + alarm.getTag()).isEmpty());

        // right_view deletes the same way after confirmation; the emptied plain section still
        // shows its section row.
        row(list, "가").findViewById(R.id.right_view).performClick();
        confirm();
        assertNull(savedMemo("가"));
        assertEquals(Arrays.asList("|", "나", "|"), rows(list));

        fragment.requireView().findViewById(R.id.btn_nextMonth_FS).performClick();
        settle();
        // The expected header month is computed from the 1st, so adding a month cannot overflow
        // into the month after.
        Calendar next = (Calendar) CalendarUtil.mainCalendar.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(next.get(Calendar.YEAR) + "년 " + (next.get(Calendar.MONTH) + 1) + "월 메모",
                ((TextView) fragment.requireView().findViewById(R.id.text_month_FM)).getText().toString());
        assertTrue(rows(list).isEmpty());
        fragment.requireView().findViewById(R.id.btn_prevMonth_FS).performClick();
        settle();

        // Tapping a row's drag_item opens that memo with its type in the intent.
        row(list, "나").findViewById(R.id.drag_item).performClick();
        Intent opened = shadowOf(app.main.get()).getNextStartedActivity();
        assertEquals(todo.getId(), ((Memo) opened.getParcelableExtra("memo")).getId());
        assertEquals(1, opened.getIntExtra("memo_type", -1));

        fragment.requireView().findViewById(R.id.mainFab).performClick();
        fragment.requireView().findViewById(R.id.categoryFab).performClick();
        Intent added = shadowOf(app.main.get()).getNextStartedActivity();
        assertEquals(1, added.getIntExtra("memo_type", -1));
        // A to-do added from the list is dated on mainCalendar's day.
        assertEquals(CalendarUtil.mainCalendar.get(Calendar.DAY_OF_YEAR), ((Calendar) added.getSerializableExtra("date")).get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void noteWithPictureIsSavedOnItsDateEditedAndLongPressOpensTheDaysMemo() throws Exception {
        ActivityMemo note = addFromList(R.id.itemFab);
        type(note, R.id.edit_memoTitle_MO, "장보기");
        firstParagraph(note).setText("우유");
        Calendar day15 = day(15);
        // Picks the 15th of the shown month; the saved memo must carry that day and its weekday,
        // not the day it was created.
        pickDate(note.findViewById(R.id.btn_memoDay_MO), day15);
        assertTrue(((TextView) note.findViewById(R.id.btn_memoDay_MO)).getText().toString().startsWith("" + day15.get(Calendar.YEAR)));

        File photo = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        note.findViewById(R.id.action_insert_image).performClick();
        Intent picker = shadowOf(note).getNextStartedActivityForResult().intent;
        // A file URI to an 8×8 JPEG stands in for the picker's answer.
        shadowOf(note).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        note.findViewById(R.id.btn_save_MO).performClick();
        assertTrue(note.isFinishing());

        Memo saved = savedMemo("장보기");
        assertEquals(15, (int) saved.getDay());
        assertEquals(day15.get(Calendar.DAY_OF_WEEK), (int) saved.getWeek());
        List<FileInfo> files = new FileInfoDao(context).getFileInfoByMemoId(saved.getId());
        assertEquals(1, files.size());
        File stored = new File(files.get(0).getFile_path());
        // The picture is copied under files/memo as a .jpeg, and the stored memo text names that
        // copy.
        assertEquals(new File(context.getFilesDir(), "memo"), stored.getParentFile());
        assertTrue(stored.getName().endsWith(".jpeg") && stored.exists());
        assertTrue(saved.getMemo().contains("우유") && saved.getMemo().contains(stored.getName()));

        ActivityMemo edit = reopen(saved);
        edit.findViewById(R.id.btn_editMemo_MO).performClick();
        // Erase clears the editor including the image; on save the copied file and its file row
        // are removed.
        edit.findViewById(R.id.action_erase).performClick();
        firstParagraph(edit).setText("빵");
        edit.findViewById(R.id.btn_save_MO).performClick();
        assertTrue(savedMemo("장보기").getMemo().contains("빵"));
        assertFalse(stored.exists());
        assertTrue(new FileInfoDao(context).getFileInfoByMemoId(saved.getId()).isEmpty());

        // A day that has a memo opens that memo directly on a long press.
        longPressCalendarDay(day15);
        assertEquals(saved.getId(), ((Memo) shadowOf(app.main.get()).getNextStartedActivity().getParcelableExtra("memo")).getId());
        // Picks a day other than today, 21 when today is the 20th; a day with no memo offers a
        // choice between a note and a to-do.
        Calendar other = day(CalendarUtil.dayToday == 20 ? 21 : 20);
        longPressCalendarDay(other);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("메모등록", "할일등록"), Arrays.asList(shadowOf(choice).getItems()));
        shadowOf(choice).clickOnItem(0);
        ActivityMemo forThatDay = started();
        assertTrue(((TextView) forThatDay.findViewById(R.id.btn_memoDay_MO)).getText().toString().startsWith(dateText(other)));
    }

    private void longPressCalendarDay(Calendar day) {
        GridView grid = app.main.get().findViewById(R.id.grid_this_kinmuCal_FK);
        // The format gives a zero-padded year-month-day, the form the grid adapter's items take.
        String date = String.format("%tY-%<tm-%<td", day);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (date.equals(grid.getAdapter().getItem(i))) {
                // The cell is built fresh by getView, and the long-click listener set there is the
                // one triggered.
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.linear_block_ID).performLongClick();
                settle();
                return;
            }
        }
        throw new AssertionError(date + " not on the calendar");
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void todoItemsAreAddedCheckedDraggedSwipedAndReopenInOrder() throws Exception {
        // The editor opens with one empty row; each further row comes from the add button.
        ActivityMemo todo = addFromList(R.id.categoryFab);
        RecyclerView list = todo.findViewById(R.id.recycle_todo);
        String[] titles = {"A", "B", "C", "D"};
        for (int i = 0; i < titles.length; i++) {
            if (i > 0) {
                todo.findViewById(R.id.btn_add_todo).performClick();
                settle();
            }
            ((EditText) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.drag_swipe_list_item_text)).setText(titles[i]);
        }
        // Tapping B's row checks it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.multiple_list_item_check_button)).isChecked());

        View handle = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.drag_swipe_list_item_handle);
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        // Dragging C's handle up by 1.4 row heights moves it above B, giving A, C, B, D.
        drag(list, handle.getLeft() + handle.getWidth() / 2f, third.getTop() + third.getHeight() / 2f, 0, -1.4f * third.getHeight());
        View fourth = list.findViewHolderForAdapterPosition(3).itemView;
        // A rightward swipe over 0.6 of the width removes D, leaving 3 items.
        drag(list, fourth.getWidth() / 3f, fourth.getTop() + fourth.getHeight() / 2f, fourth.getWidth() * 0.6f, 0);
        assertEquals(3, list.getAdapter().getItemCount());

        type(todo, R.id.edit_memoTitle_MO, "할일");
        todo.findViewById(R.id.btn_save_MO).performClick();
        assertTrue(todo.isFinishing());
        Memo saved = savedMemo("할일");
        // Each item in list order is saved with its flag: only B, the checked one, ends in 1.
        assertEquals("A" + ITEM + "0" + NEXT + "C" + ITEM + "0" + NEXT + "B" + ITEM + "1", saved.getMemo());

        RecyclerView reopened = reopen(saved).findViewById(R.id.recycle_todo);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < reopened.getAdapter().getItemCount(); i++) {
            View item = reopened.findViewHolderForAdapterPosition(i).itemView;
            items.add(((EditText) item.findViewById(R.id.drag_swipe_list_item_text)).getText()
                    + (((CheckBox) item.findViewById(R.id.multiple_list_item_check_button)).isChecked() ? "+" : ""));
        }
        assertEquals(Arrays.asList("A", "C", "B+"), items);
    }

    @Test
    public void memoAlarmPostsTheMemoAndClearsItselfAndItsDeleteButtonCancelsIt() throws Exception {
        // Two days ahead at 10:05, so the alarm lies in the future whenever the test runs.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 2);
        when.set(Calendar.HOUR_OF_DAY, 10);
        when.set(Calendar.MINUTE, 5);
        noteWithAlarm("회의", when);
        noteWithAlarm("병원", when);

        Memo meeting = savedMemo("회의");
        assertTrue(meeting.getAlarm());
        Alarm alarm = new AlarmDao(context).getAlarmByMemoId(meeting.getId());
        assertEquals(2, (int) alarm.getMode());
        WorkSpec work = QueuedWork.queuedOne("WORKER_TIME_" + alarm.getTag());
        // Running the first alarm's work posts a notification with the memo title, clears the
        // memo's alarm flag and deletes its alarm row.
        QueuedWork.run(work);
        assertEquals(Arrays.asList("메모알림: 회의"), QueuedWork.notifications());
        assertFalse(savedMemo("회의").getAlarm());
        assertNull(new AlarmDao(context).getAlarmByMemoId(meeting.getId()));

        Memo hospital = savedMemo("병원");
        Alarm second = new AlarmDao(context).getAlarmByMemoId(hospital.getId());
        // The second alarm stays queued exactly once.
        assertEquals(1, QueuedWork.queued("WORKER_TIME_" + second.getTag()).size());
        ActivityMemo shown = reopen(hospital);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.linear_alarm_info).getVisibility());
        // The editor's delete button hides the alarm info and removes the queued work, the alarm
        // row and the memo's flag.
        shown.findViewById(R.id.btn_alarm_mo).performClick();
        assertEquals(View.GONE, shown.findViewById(R.id.linear_alarm_info).getVisibility());
        assertTrue(QueuedWork.queued("WORKER_TIME_" + second.getTag()).isEmpty());
        assertNull(new AlarmDao(context).getAlarmByMemoId(hospital.getId()));
        assertFalse(savedMemo("병원").getAlarm());
    }

    @Test
    public void memoAlarmIsDueOnItsChosenDateAtItsTime() throws Exception {
        Memo memo = addMemo(1, "약속", "<p>약속</p>", false, 0);
        Calendar when = Calendar.getInstance();
        // One hour back and three days ahead; seconds and milliseconds are zeroed because the time
        // string holds only hours and minutes.
        when.add(Calendar.HOUR_OF_DAY, -1);
        when.add(Calendar.DAY_OF_MONTH, 3);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        Alarm alarm = new Alarm();
        alarm.setName(KinmuUtil.placeName);
        alarm.setMode(2);
        alarm.setScreen(0);
        alarm.setColor(memo.getTitle());
        alarm.setSun(memo.getId());
        alarm.setMon(when.get(Calendar.YEAR));
        alarm.setTue(when.get(Calendar.MONTH) + 1);
        alarm.setWen(when.get(Calendar.DAY_OF_MONTH));
        // The hour is unpadded and the minute padded to two digits, e.g. 9:05.
        alarm.setTime(when.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", when.get(Calendar.MINUTE)));
        assertTrue(new MemoUtil(context).startAlarm(alarm));
        // The work must be due at the chosen date and time, within one second.
        assertEquals(when.getTimeInMillis(), QueuedWork.dueAt(QueuedWork.queuedOne("WORKER_TIME_" + alarm.getTag())), 1000);
    }

    @Test
    public void todoTextRoundTripsAndRejectsItsSeparators() throws Exception {
        // Spaces, commas and "|" inside item text must survive a load and save unchanged, and the
        // text splits into 3 items.
        String text = "우유 2개" + ITEM + "1" + NEXT + "빵, 잼" + ITEM + "0" + NEXT + "a|b" + ITEM + "1";
        Memo memo = addMemo(4, "장보기", text, false, 1);
        ActivityMemo todo = reopen(memo);
        RecyclerView list = todo.findViewById(R.id.recycle_todo);
        assertEquals(3, list.getAdapter().getItemCount());
        todo.findViewById(R.id.btn_save_MO).performClick();
        assertEquals(text, savedMemo("장보기").getMemo());

        todo = reopen(savedMemo("장보기"));
        list = todo.findViewById(R.id.recycle_todo);
        ((EditText) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.drag_swipe_list_item_text)).setText("우유" + NEXT);
        todo.findViewById(R.id.btn_save_MO).performClick();
        assertFalse(todo.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(NEXT));
        assertEquals(text, savedMemo("장보기").getMemo());
    }
}
