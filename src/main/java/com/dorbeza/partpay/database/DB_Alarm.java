/*
 * Reads and writes rows of the SQLite alarm table through the database field, which every method
 * uses. Each write method wraps one SQL statement in explicit BEGIN and COMMIT statements. On
 * SQLiteException it rolls back and returns false; otherwise it returns true. The two alarm_GET
 * overloads read every row in _id order and keep those whose name, up to its first hyphen, matches
 * a place name. alarm_GET_SCHEDULE collects the nextAlarm values of enabled rows, and alarm_STATE
 * and alarm_TIME write the state and nextAlarm columns it reads.
 */
package com.dorbeza.partpay.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.dorbeza.partpay.model.vo.Item_Alarm;
import com.dorbeza.partpay.util.KinmuUtil;

import java.util.ArrayList;

/**
 * Alarm table access
 */
public class DB_Alarm {
    /**
     * Shared connection that every statement and query in this class runs on; the methods expect
     * it to be open before any call.
     */
    SQLiteDatabase database;


    /**
     * 알람의 상태정보를 업데이트 합니다 for next schedule
     * @param _id :  index 
     * @param state : 1 or  0 : alarm 
     * 
     */
    
      public boolean alarm_STATE(int _id, int state) { 
        // BEGIN runs before the try, so an SQLiteException raised here reaches the caller instead
        // of producing false.
        database.execSQL("BEGIN;"); 
        try  { 
        // Both values are concatenated into the SQL text as integers. A _id that matches no row
        // updates nothing, yet the method still commits and returns true. alarm_GET_SCHEDULE
        // treats state 1 as enabled and skips any other value.
        database.execSQL("UPDATE alarm SET state = " + state + " WHERE "
                 + "_id" + " = " + _id +";" ); 
        database.execSQL("COMMIT;"); 
          return true; 
      } catch  (SQLiteException sqle)  { 
        Log.i("good", "alarm_UPDATE 예외 발생 = " + sqle);
        // Ends the open transaction so the connection is not left inside BEGIN after the failed
        // statement.
        database.execSQL("ROLLBACK;"); 
        return false;   
      } 
    }
      /**
       * 알람의 시간정보를 업데이트 합니다 for next schedule
       * @param _id : alarm index 
       * @param nextAlarm  : alarm time 
       * @return : result T/F
       */
      public boolean alarm_TIME(int _id, long nextAlarm) { 
          database.execSQL("BEGIN;");
          try {
              // Stores the next trigger time as a long in nextAlarm. alarm_GET_SCHEDULE later
              // returns this value for enabled rows of the current place.
              database.execSQL("UPDATE alarm SET nextAlarm = " + nextAlarm + " WHERE " + "_id" + " = " + _id
                      + ";");
              
              database.execSQL("COMMIT;");
              return true;
          } catch (SQLiteException sqle) {
              Log.i("good", "alarm_UPDATE 예외 발생 = " + sqle);
              database.execSQL("ROLLBACK;");
              return false;
          }
      }

    /**
     *
     * @param _mode
     * @param name  // name
     * @param color // Color
     * @param time  // time
     * @param alarmState // alarm state T/F
     * @param screen    // 장소별 알람 지정 할것인가
     * @param auto      // 자동 무음
     * @param mun       // 월요일 알람 
     * @param tue       // 화요일 알람 
     * @param wen       // 수요일 알람 
     * @param thu       // 목요일 알람 
     * @param fri       // 금요일 알람 
     * @param sat       // 토요일 알람 
     * @param sun       // 일요일 알람 
     * @return 
     */
    public boolean alarm_ADD(int _mode, String name, String color, String time, int alarmState, int screen, int auto, int mun, int tue, int wen, int thu, int fri, int sat, int sun){

    database.execSQL("BEGIN;");
    try {
      // name, color and time are bound to the three ? placeholders in the order of the Object
      // array, while the eleven int values are concatenated into the VALUES list. alarmState goes
      // to state and _mode to mode, following the column list rather than the parameter order.
      // nextAlarm is not among the inserted columns.
      database.execSQL("INSERT INTO alarm (" +
        "name, color, time, state, mode, " +
        "screen, auto, mun, tue, wen, thu, fri, sat, sun) VALUES (" + 
         "?, " +
         "?, " +
         "?, " +
         alarmState + ", " + _mode + ", " +
         screen + ", " + auto + ", " +
         mun + ", " + tue + ", " + wen + ", " +
         thu + ", " + fri + ", " + sat + ", " + sun + ");", new Object[] { name, color, time });
       database.execSQL("COMMIT;");
      return true;
    } catch (SQLiteException sqle) {
      Log.i("good", "alarm_ADD 예외 발생 = " + sqle);
      database.execSQL("ROLLBACK;");
      return false;
    }

  }  
    /**
     * Alarm DB 업데이트 
     * @param _id
     * @param name
     * @param color
     * @param time
     * @param state 
     * @param screen
     * @param auto
     * @param mun
     * @param tue
     * @param wen
     * @param thu
     * @param fri
     * @param sat
     * @param sun
     * @return
     */
  public boolean alarm_UPDATE(int _id, String name, String color, String time, int state, int screen, int auto, int mun, int tue, int wen, int thu, int fri, int sat, int sun){

        database.execSQL("BEGIN;");
        try {
          // Overwrites every column except mode and nextAlarm, so a caller must pass the current
          // values of any field it does not mean to change. The three strings are bound in the
          // order name, color, time.
          database.execSQL("UPDATE alarm SET " +
              "name = ?" + 
              ", color = ?" +
              ", time = ?" + 
              ", state = " + state + 
              ", screen = " + screen + 
              ", auto = " + auto + 
              ", mun = " + mun +
              ", tue = " + tue +
              ", wen = " + wen +
              ", thu = " + thu +
              ", fri = " + fri +
              ", sat = " + sat +
              ", sun = " + sun +
              " WHERE _id = " + _id + ";", new Object[] { name, color, time });
          database.execSQL("COMMIT;");
          return true;
        } catch (SQLiteException sqle) {
          Log.i("good", "alarm_UPDATE 예외 발생 = " + sqle);
          database.execSQL("ROLLBACK;");
          return false;
        }
      }

    /**
     * alarm_DELETE
     * @param _id 
     * @return result Boolean
     */
    public boolean alarm_DEL(int _id){

        database.execSQL("BEGIN;");
        try {
          // Removes only the row with this _id; deleting an absent id still commits and returns
          // true.
          database.execSQL("DELETE FROM alarm WHERE " +
              "_id" +
              " = " +
              _id +
              ";");
          database.execSQL("COMMIT;");
          return true;
        } catch (SQLiteException sqle) {
          Log.i("good", "alarm_DEL 예외 발생 = " + sqle);
          database.execSQL("ROLLBACK;");
          return false;
        }
    }
    
    /**
     * get alarm data 
     * @return  ArrayList< Item_Alarm >
     *         
     */
    public ArrayList< Item_Alarm > alarm_GET(String name){

        // Starts empty and is returned as is when no row matches or the query throws
        // SQLiteException, so callers get an empty list rather than null.
        ArrayList< Item_Alarm > item = new ArrayList< Item_Alarm >();

        try {
          // Loads every alarm row and filters by place in Java rather than in a WHERE clause.
          Cursor cursor = database.rawQuery(     
            "SELECT * FROM alarm ORDER BY " + 
            "_id", null);
      
            if(cursor.moveToFirst()) {

               do {
            
               int _id = cursor.getInt(cursor.getColumnIndex("_id"));
               String alarm_name = cursor.getString(cursor.getColumnIndex("name"));
               String color = cursor.getString(cursor.getColumnIndex("color"));
               String time = cursor.getString(cursor.getColumnIndex("time"));

               int alarm_state = cursor.getInt(cursor.getColumnIndex("state"));
               int mode = cursor.getInt(cursor.getColumnIndex("mode"));
  
               int screen = cursor.getInt(cursor.getColumnIndex("screen"));
               int auto = cursor.getInt(cursor.getColumnIndex("auto"));
               int mun = cursor.getInt(cursor.getColumnIndex("mun"));
               int tue = cursor.getInt(cursor.getColumnIndex("tue"));
               int wen = cursor.getInt(cursor.getColumnIndex("wen"));
               int thu = cursor.getInt(cursor.getColumnIndex("thu"));
               int fri = cursor.getInt(cursor.getColumnIndex("fri"));
               int sat = cursor.getInt(cursor.getColumnIndex("sat"));
               int sun = cursor.getInt(cursor.getColumnIndex("sun"));
               
               // Takes the text before the first hyphen as the place. For example, a row named
               // "Cafe-Morning" yields "Cafe" and matches the argument "Cafe". A name without a
               // hyphen is compared whole.
               String pm =  alarm_name.split("-")[0];
               
               if(pm.equals(name)) {
                 Log.i("good", "alarm_GET screen" + screen);
                 item.add(new Item_Alarm(_id, alarm_name,
                   color, time, alarm_state, mode,
                   screen, auto, mun,
                   tue, wen, thu,
                   fri, sat, sun));
               }

            } while( cursor.moveToNext());

            }
      cursor.close();

    } catch (SQLiteException sqle) {
      Log.i("good", "getTimePay() 예외 발생 = " + sqle);
      
    }
    return item;
    }
    
    /**
     * get alarm data 
     * @return  ArrayList< Item_Alarm >
     *         
     */
    public ArrayList< Item_Alarm > alarm_GET(){

        ArrayList< Item_Alarm > item = new ArrayList< Item_Alarm >();

        try {
          Cursor cursor = database.rawQuery(     
            "SELECT * FROM alarm ORDER BY " + 
            "_id", null);
      
            if(cursor.moveToFirst()) {

               do {
            
               int _id = cursor.getInt(cursor.getColumnIndex("_id"));
               String name = cursor.getString(cursor.getColumnIndex("name"));
               String color = cursor.getString(cursor.getColumnIndex("color"));
               String time = cursor.getString(cursor.getColumnIndex("time"));

               int state = cursor.getInt(cursor.getColumnIndex("state"));
               int mode = cursor.getInt(cursor.getColumnIndex("mode"));
  
               int screen = cursor.getInt(cursor.getColumnIndex("screen"));
               int auto = cursor.getInt(cursor.getColumnIndex("auto"));
               int mun = cursor.getInt(cursor.getColumnIndex("mun"));
               int tue = cursor.getInt(cursor.getColumnIndex("tue"));
               int wen = cursor.getInt(cursor.getColumnIndex("wen"));
               int thu = cursor.getInt(cursor.getColumnIndex("thu"));
               int fri = cursor.getInt(cursor.getColumnIndex("fri"));
               int sat = cursor.getInt(cursor.getColumnIndex("sat"));
               int sun = cursor.getInt(cursor.getColumnIndex("sun"));

               String pm =  name.split("-")[0];
               
               // Same prefix rule as the overload above, but compared with the current place held
               // in KinmuUtil.placeName.
               if(pm.equals(KinmuUtil.placeName)) {
                 Log.i("good", "alarm_GET screen" + screen);
                 item.add(new Item_Alarm(_id, name,
                   color, time, state, mode,
                   screen, auto, mun,
                   tue, wen, thu,
                   fri, sat, sun));
               }

            } while( cursor.moveToNext());

            }
      cursor.close();

    } catch (SQLiteException sqle) {
      Log.i("good", "getTimePay() 예외 발생 = " + sqle);
    }
    return item;
    }

    /**
     * 활성화된 알람의 다음 알람 시간 목록
     * @return
     */
    public ArrayList< Long > alarm_GET_SCHEDULE(){

        ArrayList< Long > item = new ArrayList< Long >();

        try {
          // Compares the whole name column with the place name, not just the part before a hyphen,
          // so a row named "Cafe-Morning" is not returned when the place is "Cafe". Rows come back
          // with the largest nextAlarm first.
          String query = "SELECT state, nextAlarm FROM alarm WHERE name =  ? ORDER BY nextAlarm DESC";
          Cursor c = database.rawQuery(query, new String[] { String.valueOf(KinmuUtil.placeName) });
            if (c.moveToFirst()) {
                do {
                  int state = c.getColumnIndex("state");
                  int time = c.getColumnIndex("nextAlarm");
                  
                  int alarmState = c.getInt(state);
                  long alarmTime =   c.getLong(time);
                  
                  // Only enabled alarms (state 1) contribute a time, and the descending order of
                  // the query carries over to the returned list.
                  if (alarmState == 1) {
                          item.add(alarmTime);
                    }
                  
                } while (c.moveToNext());
            }
          c.close();
        }catch (SQLiteException sqle) {
              Log.i("good", "getTimePay() 예외 발생 = " + sqle);
          }
        return item;
    }
}
