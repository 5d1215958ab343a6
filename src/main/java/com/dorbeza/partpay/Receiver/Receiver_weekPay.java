/*
 * Records a weekly allowance for one workplace. On the weekday given in the broadcast, it sums the
 * hours logged over the previous six days, turns them into an amount from the hourly pay, inserts
 * that amount as a kinmu row dated today, and posts a notification. onReceive fills the shared
 * fields (context, database, today's date and the extras) that get_weekPay, kinmu_GET_WEEKTIME and
 * input_weekPay read, so those methods depend on onReceive having run first. Control goes from
 * onReceive to get_weekPay, kinmu_GET_WEEKTIME and input_weekPay, then to showNotification when
 * the insert succeeds.
 */
package com.dorbeza.partpay.Receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dorbeza.partpay.R;
import com.dorbeza.partpay.database.DataBase;
import com.dorbeza.partpay.view.main.ActivityMain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Receiver_weekPay extends BroadcastReceiver {
    /**
     * Filled by onReceive on each broadcast and read by the other methods instead of being passed
     * as arguments.
     */
    Context context;
    String kinmuName, workDay;
    int inputDay, timePay, day, month, year, dayOfWeek;
    int weekPayAmount = 0;
    SQLiteDatabase database;

    public Receiver_weekPay() {
    }

    /**
     * weekPay_workDay is a comma-separated list of Calendar.DAY_OF_WEEK numbers (1 for Sunday
     * through 7 for Saturday). Each entry goes to Integer.parseInt, so a blank or non-numeric
     * entry throws NumberFormatException.
     */
    public void get_weekPay(String weekPay_workDay){

        String[] weekDays = weekPay_workDay.split(",");// 해당 근무지의 근무하는 요일이 담긴 변수(=weekPay_workDay)를 split해서 배열로 받음

        // 지난 6일 중 근무 요일에 해당하는 날짜를 저장할 공간
        ArrayList<String> workingDay = new ArrayList<>();

        Calendar cal = Calendar.getInstance();
        // Steps back one day before each check, so the six dates run from yesterday to six days
        // ago and today is never counted. Run on a Sunday with work days "2,4,6", it collects that
        // week's Friday, Wednesday and Monday, most recent first.
        for(int i = 0; i < 6; i++) {
            cal.add(Calendar.DAY_OF_MONTH, -1);

            for (int j = 0; j < weekDays.length; j++){
                // A day number repeated in the list adds the same date twice, and
                // kinmu_GET_WEEKTIME then counts that day's hours twice.
                if (cal.get(Calendar.DAY_OF_WEEK) == Integer.parseInt(weekDays[j].toString())){
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    workingDay.add(df.format(cal.getTime()));
                    Log.d("good", df.format(cal.getTime()));
                }
            }
        }

        // kinmu_GET_WEEKTIME 이라는 메서드를 호출해서 받은 값을 weekTime에 int 배열로 담음
        // workingDay는 date와 year, month, day 각각으로 만들기 위해 파라미터로 넣어줌
        // kinmuName은 해당 근무지 이름
        int[] weekTime = kinmu_GET_WEEKTIME(workingDay, kinmuName);

        // Only total_Hour enters the amount below; the minute total is logged but never folded
        // into hours.
        int total_Hour = weekTime[0];
        int total_Minute = weekTime[1];

        Log.d("good", "total_Hour = " + total_Hour + " total_Minute = " + total_Minute);

        // 40시간 미만이면 비례해서 계산
        if (total_Hour < 40){
            // Float division keeps the fraction until the int cast truncates it. For example, 20
            // hours at timePay 10000 gives 20/40 = 0.5, times 8 = 4.0, times 10000 = 40000.
            weekPayAmount = (int) (((float)total_Hour/(float)40)*8 * timePay);
        } else {
            // 40 or more hours pay the full 8 hours, e.g. 8*10000 =
            // 80000. 0 recorded hours pay 0 through the branch above.
            weekPayAmount = 8*timePay;
        }

        boolean result_inputPay = input_weekPay();

        // DB에 수당 insert삽입이 완료되면 true리턴하고 상단바 띄우기
        if( result_inputPay ){
            showNotification(context);
            Log.d("good", "주휴수당 자동등록 완료 - " + weekPayAmount + "원");
        }
    }

    // 수당을 DB에 입력하는 메서드
    public boolean input_weekPay(){
        // Inserts one row dated today from the fields set in onReceive. The workplace name is
        // bound as a parameter, while the date and amount are written into the SQL text. An
        // SQLException is caught and reported as false, so no notification follows.
        boolean result = false;

        try{
            database.execSQL("INSERT INTO kinmu (name, year, month, day, week, title, dayPay, edit, reason, startTime, endTime, workTime) VALUES (?, "
                    + year + ", "
                    + month + ", "
                    + day + ", "
                    + dayOfWeek + ", "
                    + "'주휴수당', "
                    + weekPayAmount + ", 1, '수당등록', '00:00', '00:00', '00:00');",
                    new Object[]{String.valueOf(kinmuName)});
            result = true;

        }catch (SQLException e){
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * For each yyyy-MM-dd date, queries that day's workTime for the named workplace, skipping '0 :
     * 00' and '00:00', and adds the hour and minute parts to running totals. Each part goes
     * straight to Integer.parseInt, so "7:45" adds 7 and 45, while spaces around the colon throw
     * NumberFormatException.
     */
    public int[] kinmu_GET_WEEKTIME(ArrayList<String> weekList, String kinmu_name){

        int lastDay = weekList.size();
        int total_Hour = 0;
        int total_Minute = 0;

        for (int i = 0; i < lastDay; i ++) {
            // The formatted month is already 1-based, matching the month+1 value onReceive stores,
            // so rows written by input_weekPay line up with these queries.
            String weekTime_year = weekList.get(i).toString().split("-")[0];
            String weekTime_month = weekList.get(i).toString().split("-")[1];
            String weekTime_day = weekList.get(i).toString().split("-")[2];

            Cursor cursor = database.rawQuery("SELECT workTime" +
                            " FROM kinmu" +
                            " WHERE name = ?" +
                            " AND year = " + weekTime_year +
                            " AND month = " + weekTime_month +
                            " AND day = " + weekTime_day +
                            " AND NOT workTime IN ('0 : 00', '00:00')",
                    new String[]{String.valueOf(kinmu_name)});
            cursor.moveToFirst();
            // When several rows match one date, only the first is read; an empty cursor adds
            // nothing for that day.
            if (cursor.getCount() > 0) {
                String result = cursor.getString(0);

                String workTime = result;
                String workTimeText[] = workTime.split(":");
                total_Hour += Integer.parseInt(workTimeText[0]);
                total_Minute += Integer.parseInt(workTimeText[1]);
            }

            cursor.close();
        }

        // Minutes are not carried into hours, so 45 and 30 minutes stay as 75 in the second slot.
        int[] weekTime = {total_Hour, total_Minute};
        Log.d("good", "total_Hour = " + total_Hour + " total_Minute = " + total_Minute);
        return weekTime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("good", "Receiver_weekPay - onReceive() 호출됨");

        this.context = context;
        // Opened here because input_weekPay and kinmu_GET_WEEKTIME use this field directly and
        // have no handle of their own.
        database = DataBase.getInstance(context).getWritableDatabase();


        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to store the calendar month.
        month = cal.get(Calendar.MONTH)+1;
        day = cal.get(Calendar.DAY_OF_MONTH);
        // This is the value compared with inputDay, so the allowance runs only when the broadcast
        // arrives on the configured weekday.
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        kinmuName = intent.getExtras().getString("kinmuName");
        inputDay = intent.getExtras().getInt("weekPay_inputDay"); // 주휴수당등록날짜 값 가져오기
        workDay = intent.getExtras().getString("weekPay_workDay"); // 주휴수당 근무요일 가져오기
        String weekPay_inputTime = intent.getExtras().getString("weekPay_inputTime"); // 주휴수당등록 시각 가져오기 - 사용하지 않음
        timePay = intent.getExtras().getInt("weekPay_timePay"); // 주휴수당 시급 값 가져오기

        // 지금이 수당 입력날짜(요일로 따지게 됨)면 get_weekPay() 실행함
        if(inputDay == dayOfWeek)
            get_weekPay(workDay);
    }

    // 상단바 띄우기
    public void showNotification(Context context) {
        // Tapping the notification opens ActivityMain in a new task, with alarmOpen set and
        // alarmName holding the workplace name.
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, ActivityMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("alarmOpen", true);
        intent.putExtra("alarmName", kinmuName);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        Notification.Builder builder = new Notification.Builder(context);

        builder.setTicker("주휴수당 자동등록 알림")
                // 상단바 제목
                .setContentTitle("주휴수당 자동등록 알림")
                // 상단바 메인 텍스트
                .setContentText("이번주 주휴수당이 일지에 등록되었습니다.")
                .setAutoCancel(true)
                // 기본 소리와 진동 적용
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                // 상단바 아이콘
                .setSmallIcon(R.drawable.ic_small)
                // 큰 이미지
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_nomal))
                // 상단 바 클릭 시 ActivityMain으로 이동
                .setContentIntent(pendingIntent);

        Notification notificationCompat = builder.build();
        // The fixed id 0 means a later allowance notification replaces an earlier one still on
        // screen.
        notificationManager.notify(0, notificationCompat);

    }

}
