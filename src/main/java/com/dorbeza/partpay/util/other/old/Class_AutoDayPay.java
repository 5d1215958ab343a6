package com.dorbeza.partpay.util.other.old;

import android.annotation.SuppressLint;
import android.util.Log;

import com.dorbeza.partpay.model.vo.old.Item_setDayPay_3;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("DefaultLocale")
public class Class_AutoDayPay {
	/**
	 * Timeline filled by get_timeList. It is static, and so are scheduleExists and calendar1, so
	 * get_timeList calls must not overlap.
	 */
	private static ArrayList<Item_setDayPay_3> workTimeList_Data ;

	/**
	 * Running pay total that calculatePay adds to. get_TimePayList resets it to 0 at its start.
	 */
	public static int dayPay = 0;
	/**
	 * Joins reasons with "+", e.g. [휴일, 야근] gives "휴일+야근". An empty list gives "".
	 */
	public static String get_Reason(ArrayList<String> get_reabson) {
		String re="";
		if(get_reabson.size()>0) {
			for(int i=0;i<get_reabson.size();i++) {
				if(i==0) {
					re+=get_reabson.get(i);
				}else {
					re+= "+"+get_reabson.get(i);
				}
				
			}	
		}
		return re;
	}
	/**
	 * Prices one segment inside a single clock hour at hourly rate value, reading the minutes
	 * (equal times pay 0). 13:30-14:00 pays the last 30 min, 13:00-13:20 the first 20, and 13:00-14:00 the
	 * whole hour. E.g. value 9000, 10:20-11:00 gives 9000/60*40 = 6000. The result is also added
	 * to dayPay.
	 */
	private static int calculatePay(String sTime, String eTime, int value) {
		int end_minute, start_minute;
		start_minute = Integer.parseInt(sTime.split(":")[1]);
		end_minute = Integer.parseInt(eTime.split(":")[1]);
		int reValue= 0;
		if (start_minute > 0 && end_minute == 0) {
			float time1 = start_minute;
			float time = 60-time1;
			reValue = Math.round((value / 60f * time));
		}
		if(start_minute == 0 && end_minute == 0 && !sTime.equals(eTime)) {
			reValue = value;
		}
		if (start_minute == 0 && end_minute > 0) {
			reValue = Math.round((value / 60f * end_minute));
		}
		if (start_minute > 0 && end_minute > 0) {
			reValue = Math.round((value / 60f * (end_minute - start_minute)));
		}
		dayPay = dayPay+reValue;
		return reValue;
	}
	/**
	 * Set once a break is added. It makes get_timeList skip the :00 points up to the hour in which
	 * that break ends.
	 */
	private static boolean scheduleExists=false;
	/**
	 * Number of upcoming :00 points that the added breaks cover.
	 */
	private static int skipHours=0;
    /**
     * End time of the most recently added break.
     */
    private static Calendar calendar1;
    private static int hour_count=0;
    /**
     * workTime 항목에 대해 스케줄이 생길 시간 처리
     */
    private static void addSetTimeEntries(ArrayList<Item_setDayPay_3> setWorkTime, int endHour) {
        // Each break starting in hour endHour adds a break start and a break end (mode 1), then a
        // work point at the break end (mode 0). E.g. 12:30 with duration 45 gives 12:30, 13:15,
        // 13:15. Calendar.add rolls the end over the hour and midnight.
        for (int i = 0; i < setWorkTime.size(); i++) {
            String setTime = setWorkTime.get(i).setTime;
            String[] timeParts = setTime.split(":");

            if (timeParts.length > 1) {
                int scheduleEndHour = Integer.parseInt(timeParts[0]);
                int minute = Integer.parseInt(timeParts[1]);

                if (endHour == scheduleEndHour) {
                    // 스케줄 시작 처리
                    calendar1 = Calendar.getInstance();
                    calendar1.set(Calendar.HOUR_OF_DAY, scheduleEndHour);
                    calendar1.set(Calendar.MINUTE, minute);
                    calendar1.set(Calendar.SECOND, 0);
                    calendar1.set(Calendar.MILLISECOND, 0);
                    workTimeList_Data.add(new Item_setDayPay_3(1, setTime));
                    Log.d("good", "휴식시간 - 시작 = " + setTime);

                    // 스케줄 지속 시간 추가 처리
                    int scheduleDuration = setWorkTime.get(i).setDuration;
                    calendar1.add(Calendar.MINUTE, scheduleDuration);

                    int sechduleSetEndHour = calendar1.get(Calendar.HOUR_OF_DAY);
                    int sechduleSetEndMinute = calendar1.get(Calendar.MINUTE);
                    String start_endMinute = String.format("%02d", sechduleSetEndHour) + ":" + String.format("%02d", sechduleSetEndMinute);

                    scheduleExists = true;
                    skipHours = Math.max(skipHours, (minute + scheduleDuration) / 60);
                    workTimeList_Data.add(new Item_setDayPay_3(1, start_endMinute));
                    Log.d("good", "휴식시간-끝 = " + start_endMinute);
                    // A pair counts as a break only when both ends are mode 1. The following 1→0
                    // pair has equal times and is skipped, so the next segment is work.
                    workTimeList_Data.add(new Item_setDayPay_3(0, start_endMinute));
                    Log.d("good", "저장-2 = " + start_endMinute);
                }
            }
        }
    }
    /**
     * Prices consecutive timeline points pairwise. The rate is normal_pay plus half of normal_pay
     * (truncated) for each extra: holiday (h_extra==1), night (n==1 and start hour 22-05), and
     * overtime (over==1 and worked total past 8h). E.g. 10000 with holiday and night gives
     * 10000+5000*2 = 20000 per hour. Returns the segments, total worked time and dayPay.
     */
    public static  Item_setDayPay_3 get_TimePayList(ArrayList<Item_setDayPay_3> sendList_Data, int normal_pay,int   h_extra,int over,int n) {
    	dayPay =0;
        ArrayList<Item_setDayPay_3> get_intoPay_list = new ArrayList<>();
        // Starts at midnight and collects worked minutes, so its hour and minute read as total
        // time worked, wrapping after 24h.
        Calendar calendar3 = Calendar.getInstance();// 전체시간
        calendar3.set(Calendar.HOUR_OF_DAY, 0);
        calendar3.set(Calendar.MINUTE, 0);
        calendar3.set(Calendar.SECOND, 0);
        calendar3.set(Calendar.MILLISECOND, 0);
        ArrayList<String> reasonList;
        ArrayList<String> reasonList_OverTime;
        // i는 루프 안에서 한 번만 증가하므로 각 구간의 끝 시간이 다음 구간의 시작 시간이 된다
        for (int i = 0; i < sendList_Data.size() - 1; ) {
            reasonList = new ArrayList<String>();
            reasonList_OverTime = new ArrayList<String>();
            int start_hour, start_minute, end_hour, end_minute;
            String start_setTime, end_setTime;
            // 시작 시간 처리
            String[] start_setData = sendList_Data.get(i).nowTime.split(":");
            start_hour = Integer.parseInt(start_setData[0]);
            start_minute = Integer.parseInt(start_setData[1]);
            start_setTime = String.format("%02d", start_hour) + ":" + String.format("%02d", start_minute); // 시작 시간 저장
            Calendar target_calendar1 = Calendar.getInstance();// 시작 시간
            target_calendar1.set(Calendar.HOUR_OF_DAY, start_hour);
            target_calendar1.set(Calendar.MINUTE, start_minute);
            target_calendar1.set(Calendar.SECOND, 0);
            target_calendar1.set(Calendar.MILLISECOND, 0);
            int start_holiday = sendList_Data.get(i).timeMode;
            i++;
    	            // 끝 시간 처리
            String[] end_setData = sendList_Data.get(i).nowTime.split(":");
            end_hour = Integer.parseInt(end_setData[0]);
            end_minute = Integer.parseInt(end_setData[1]);
            end_setTime = String.format("%02d", end_hour) + ":" + String.format("%02d", end_minute); // 끝 시간 저장
            Calendar target_calendar2 = Calendar.getInstance();	// 끝 시간
	            target_calendar2.set(Calendar.HOUR_OF_DAY, end_hour);
	            target_calendar2.set(Calendar.MINUTE, end_minute);
	            target_calendar2.set(Calendar.SECOND, 0);
	            target_calendar2.set(Calendar.MILLISECOND, 0);
            int end_holiday = sendList_Data.get(i).timeMode;
        	
            // Equal times, such as a break end followed by its work point, add no segment.
            if(!start_setTime.equals(end_setTime)) {	//시작과 끝 시간이 다를 때만
            	// A break pays 0 and is left out of the worked total.
            	if(start_holiday==1&&end_holiday==1) {
	            	   reasonList.add("휴식");
	                   get_intoPay_list.add(new Item_setDayPay_3(start_setTime, end_setTime,get_Reason(reasonList) ,0,0));
	                   Log.d("good","=================================================");
	             	  Log.d("good","ADD-휴식" + " sTime = " + start_setTime + " eTime = " + end_setTime + " mul = 0"+ " re = [휴식] pay=0");
	               	   Log.d("good","=================================================");
            	}else {
            	// 이전 시간과 현재 시간의 차이를 분 단위로 계산
                   long time_MinDiff = ((target_calendar2.getTimeInMillis() - target_calendar1.getTimeInMillis()) / 60000 + 1440) % 1440;
                   // Worked total including this segment. The overtime tests below read it.
                   calendar3.add(Calendar.MINUTE, (int) time_MinDiff);
                   // 이전 시간과 현재 시간의 차이를 시와 분 단위로 추출
                   int hours = calendar3.get(Calendar.HOUR_OF_DAY);
                   int minutes = calendar3.get(Calendar.MINUTE);
                   int overTime = 0;
                   if (h_extra == 1) {
                       overTime++;
                       reasonList.add("휴일");
                       reasonList_OverTime.add("휴일");
                   }
                   if(n==1) {
 	                		 int[] night_time = {22,23,0,1,2,3,4,5};
 	                		for(int z=0; z< 8;z++) {
 	                			if(start_hour==night_time[z]) {
 	                				overTime++;
 	                				reasonList.add("야근");
 	                				reasonList_OverTime.add("야근");
 	                			}
 	                		}	
 	                	}
                   if (over == 1) {
                   	// Overtime needs at least one work end. At exactly 8 hours with extra minutes,
                   	// 연장 goes only into the second part's reasons.
                   	if(start_holiday==0||end_holiday==0) {
                   		if (8 == hours && minutes > 0) {
                              overTime++;
                              reasonList_OverTime.add("연장");
                          }
                   		if (8 < hours) {
                              overTime++;
                              reasonList.add("연장");
                              reasonList_OverTime.add("연장");
                          }
                   	}
                   }
                   Log.d("good", "workTime = " + hours + ":" + String.format("%02d", minutes));
                   int in_time_pay = (int) (normal_pay * 0.5);	//50%가산
                   // Splits the segment so the minutes past 8 hours form its last part. The first part is priced without
                   // the overtime step (overTime-1) and the second part with it. calculatePay
                   // prices each part from its minutes.
                   if (over == 1 && 8 == hours&&minutes>0) {	//8시간 넘었을때 따로 계산
                       Calendar split_calendar = (Calendar) target_calendar2.clone();
                       split_calendar.add(Calendar.MINUTE, -(int) Math.min(minutes, time_MinDiff));
                       String c_setTime_over = String.format("%02d", split_calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", split_calendar.get(Calendar.MINUTE)); // 사이 시간 저장
                       int pay = calculatePay(start_setTime, c_setTime_over, in_time_pay * (overTime-1) + normal_pay);// 시급 + 50%
                       Log.d("good","ADD-1" + " sTime = " + start_setTime + "| eTime = " + c_setTime_over + "| mul = " + (overTime-1) + "| re = " +reasonList+" | pay = " + pay);
                       get_intoPay_list.add(new Item_setDayPay_3(start_setTime, c_setTime_over,get_Reason(reasonList)  ,overTime-1,pay));
	                   int overPay = calculatePay(c_setTime_over, end_setTime, in_time_pay * (overTime) + normal_pay);// 시급 + 50%
	                   Log.d("good", "ADD-2" + " sTime = " + c_setTime_over + " eTime = " + end_setTime + "| mul = " + overTime + "| re = " +reasonList_OverTime +"| pay = " + overPay);
                       get_intoPay_list.add(new Item_setDayPay_3(c_setTime_over, end_setTime,get_Reason(reasonList_OverTime) ,overTime,overPay));
                   } else {
                       int pay = calculatePay(start_setTime, end_setTime, normal_pay + in_time_pay * (overTime));// 시급 + 50%
                       Log.d("good", "ADD-3" + " sTime = " + start_setTime + "| eTime = " + end_setTime + "| mul = " + overTime + "| re = " +reasonList+ "| pay= " + pay);
                       get_intoPay_list.add(new Item_setDayPay_3(start_setTime, end_setTime,get_Reason(reasonList) ,overTime,pay));
                   }
                }
            }
        }
        // Total worked time. The hour is not zero-padded, e.g. "9:05".
        String co_time  = String.valueOf(calendar3.get(Calendar.HOUR_OF_DAY))+":"+ String.format("%02d", calendar3.get(Calendar.MINUTE));
        Item_setDayPay_3 get_dayPay =new  Item_setDayPay_3(get_intoPay_list,co_time,dayPay);
        return get_dayPay;
    }
    /**
     * 시간 리스트 데이터 생성
     */
    public  static  ArrayList<Item_setDayPay_3> get_timeList(String start_time, String end_time,ArrayList<Item_setDayPay_3> setWorkTime) {
        // A new list on every call. calendar1 keeps its value from earlier calls; scheduleExists
        // and skipHours start clear.
        workTimeList_Data = new ArrayList<>();
        scheduleExists = false;
        skipHours = 0;
        Calendar calendar = Calendar.getInstance();
        // 시작 시간 설정
        String[] start_juhyu_time = start_time.split(":");
        int start_hour = Integer.parseInt(start_juhyu_time[0]);
        calendar.set(Calendar.HOUR_OF_DAY, start_hour);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int start_minute = Integer.parseInt(start_juhyu_time[1]);
        String side_start_time = String.format("%02d", start_hour) + ":" + String.format("%02d", start_minute);
        // Hour points begin one hour after the start. Only the hour field is read from here on.
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        // 종료 시간 설정
        Calendar calendar2 = Calendar.getInstance();
        String[] end_juhyu_time = end_time.split(":");
        int end_hour = Integer.parseInt(end_juhyu_time[0]);
        calendar2.set(Calendar.HOUR_OF_DAY, end_hour);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        int end_minute = Integer.parseInt(end_juhyu_time[1]);
        // A shift within one clock hour adds no hour points.
        boolean sameHour = end_hour == start_hour && end_minute > start_minute;
        String side_end_time = String.format("%02d", end_hour) + ":" + String.format("%02d", end_minute);
        workTimeList_Data.add(new Item_setDayPay_3(0, side_start_time));
        Log.d("good", "근무시작 = " + side_start_time);
        addSetTimeEntries(setWorkTime, start_hour);
        // 시간을 순차적으로 증가시키면서 처리
        while (!sameHour && calendar.get(Calendar.HOUR_OF_DAY) != calendar2.get(Calendar.HOUR_OF_DAY)) {
            // Adds one point per whole hour up to the end hour, wrapping past midnight. E.g.
            // 22:00-06:00 gives 23:00 through 05:00.
            int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
            // 특정 조건 확인 및 처리
            if (scheduleExists ) {
                // A break still running at this hour has already added its end and resume points. A :00
                // point after them would break the ascending order that get_TimePayList pairs on.
                if (skipHours == 0 ) {
                    workTimeList_Data.add(new Item_setDayPay_3(0, String.format("%02d", nowHour) + ":00"));
                    Log.d("good", "저장-1 = " + String.format("%02d", nowHour) + ":00");
                    scheduleExists=false;
                } else {
                    skipHours--;
                }
            } else {
                workTimeList_Data.add(new Item_setDayPay_3(0, String.format("%02d", nowHour) + ":00"));
                Log.d("good", "저장-1 = " + String.format("%02d", nowHour) + ":00");
            }
            // setTime 항목에 대해 전 시간 비교
            if (setWorkTime.size() > 0) {
            	
                addSetTimeEntries(setWorkTime, nowHour);
            }
            // 시간 증가 및 종료 조건 확인
            hour_count++;
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        // An end such as 18:40 also gets 18:00 unless a break covers it, so the last segment starts on the hour.
        if (end_minute != 0 && skipHours == 0 && !sameHour) {
            workTimeList_Data.add(new Item_setDayPay_3(0, calendar.get(Calendar.HOUR_OF_DAY) + ":00"));
            Log.d("good", "저장-3 = " + String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY) )+ ":00");
        }
        workTimeList_Data.add(new Item_setDayPay_3(0, side_end_time));
        Log.d("good", "근무종료 = " + side_end_time);
        Log.d("good", "workTimeList_Data size = " + workTimeList_Data.size());
        return workTimeList_Data;
    }

}
