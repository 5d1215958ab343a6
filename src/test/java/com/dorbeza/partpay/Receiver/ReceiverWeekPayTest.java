/*
 * Checks that a Receiver_weekPay broadcast sent on the input day adds the week's extra pay as a
 * kinmu row dated today and posts a notification. The test seeds work rows for yesterday and the
 * day before, sends the broadcast with the hourly pay and the list of worked weekdays, runs the
 * main looper so the broadcast is delivered, and then reads back the inserted row.
 */
package com.dorbeza.partpay.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.test.core.app.ApplicationProvider;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.database.DataBase;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiverWeekPayTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Inserts a kinmu row titled 근무 with dayPay 0 for 주말카페 and returns its day of week, which the
     * caller puts into the work-day list.
     */
    private static int addWorkDay(SQLiteDatabase db, Calendar day, String workTime) {
        db.execSQL("INSERT INTO kinmu (name, year, month, day, week, title, workTime, dayPay) VALUES (?, ?, ?, ?, ?, '근무', ?, 0)",
                new Object[] {"주말카페", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH),
                        day.get(Calendar.DAY_OF_WEEK), workTime});
        return day.get(Calendar.DAY_OF_WEEK);
    }

    @Test
    public void broadcastOnTheInputDayAddsTheWeeksPayForTheHoursWorked() {
        SQLiteDatabase db = DataBase.getInstance(context).getWritableDatabase();
        // Two work days, yesterday at 6:30 and the day before at 5:00, so 11.5 hours in total.
        Calendar day = Calendar.getInstance();
        int today = day.get(Calendar.DAY_OF_WEEK);
        day.add(Calendar.DAY_OF_MONTH, -1);
        int yesterday = addWorkDay(db, day, "6:30");
        day.add(Calendar.DAY_OF_MONTH, -1);
        int dayBefore = addWorkDay(db, day, "5:00");

        // inputDay is today's weekday; workDay is a comma list such as "3,2" when today is
        // Wednesday (Calendar numbers Sunday as 1); timePay is the hourly pay.
        context.sendBroadcast(new Intent(context, Receiver_weekPay.class)
                .putExtra("kinmuName", "주말카페")
                .putExtra("weekPay_inputDay", today)
                .putExtra("weekPay_workDay", yesterday + "," + dayBefore)
                .putExtra("weekPay_timePay", 10000));
        // Robolectric hands sendBroadcast to the receiver on the main looper, so it must be idled
        // first.
        AppRunner.idle();

        Calendar now = Calendar.getInstance();
        try (Cursor row = db.rawQuery("SELECT dayPay, week, reason FROM kinmu WHERE name = ? AND title = '주휴수당' AND year = ? AND month = ? AND day = ?",
                new String[] {"주말카페", "" + now.get(Calendar.YEAR), "" + (now.get(Calendar.MONTH) + 1), "" + now.get(Calendar.DAY_OF_MONTH)})) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            // 11 whole hours of 40: 11 / 40 * 8 hours at 10000 an hour
            assertEquals(22000, row.getInt(0));
            assertEquals(today, row.getInt(1));
            assertEquals("수당등록", row.getString(2));
        }
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver's notification is expected under id 0.
        assertNotNull(shadowOf(notifications).getNotification(0));
    }
}
