/*
 * Stores and reads calendar memos in the memo table, using the writable database obtained from the
 * DataBase helper in the constructor. memo_ADD tags each row with KinmuUtil.placeName, and
 * memo_CHECK and both memo_GET overloads filter on that same name, so memos are kept per place.
 * memo_DEL and memo_UPDATE address a row by _id alone. The three write methods have no try block,
 * so an SQLiteException from them reaches the caller.
 */
package com.dorbeza.partpay.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dorbeza.partpay.model.vo.old.Item_Memo;
import com.dorbeza.partpay.util.KinmuUtil;

import java.util.ArrayList;

public class DB_Memo {
    /**
     * Set once in the constructor and used by every method afterwards.
     */
    SQLiteDatabase database;


    public DB_Memo(Context context) {

        DataBase db = DataBase.getInstance(context);
        // Keeps the writable database from the DataBase helper returned by getInstance for all
        // later calls.
        database = db.getWritableDatabase();
    }

    /**
     * add memo DB
     * @param year
     * @param month
     * @param day
     * @param week
     * @param title
     * @param memo
     */
    public void memo_ADD(int year, int month, int day, int week, String title, String memo) {

        // Date parts go into the SQL as integers. title, memo and the current place name are bound
        // to the three placeholders in that order.
        database.execSQL("INSERT INTO memo (" +
                                     "year, month, day, week, title, memo, name) VALUES (" +
                                     year + ", " + month + ", " + day + ", " + week + ", " +
                                     "?, ?, ?);", new Object[] { title, memo, KinmuUtil.placeName });

    }

    /**
     * DB CHECK : memo data check 
     * @param year
     * @param month
     * @param day
     * @return Boolean yes/no check
     */
    public boolean memo_CHECK(String year, String month, String day) {
      
        int count = 0;

        try {
            String where = "year = ? AND month = ? AND day = ? AND name= ?";
            // COUNT yields exactly one row even when nothing matches, so moveToFirst always lands
            // on a row and getInt(0) reads the count, zero when there is no memo. The ORDER BY has
            // no effect on a single count.
            Cursor c = database.rawQuery("SELECT COUNT(_id) FROM memo WHERE " + where + " ORDER BY " + "day",
                    new String[] { String.valueOf(year), String.valueOf(month), String.valueOf(day),
                            String.valueOf(KinmuUtil.placeName) });
            c.moveToFirst();
             count = c.getInt(0);
            c.close();
            
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // Reached only when the query throws, so a failed check is reported as no memo.
        return false;
    }
    /**
     * memo delete
     * @param _id
     */
    public void memo_DEL(int _id) {

        // Deletes by _id without looking at the place name, so the memo with that id is removed
        // whichever place it belongs to.
        database.execSQL("DELETE FROM memo " +
                         " WHERE " +
                         "_id" +
                         " = " +
                         _id +
                         ";");

    }
    /**
     * get memo
     * @param year
     * @param month
     * @param day
     * @return ArrayList < Item_Memo >
     */
    public ArrayList< Item_Memo > memo_GET(String year, String month, String day) {

        String where = "year = ? AND " +
                       "month = ? AND " +
                       "day = ? AND name = ?";

        // Stays null when no memo matches or the query throws. The month overload returns an empty
        // list in those cases, so callers of this overload must check for null.
        ArrayList< Item_Memo > item = null;

        try {
            Cursor c = database.rawQuery("SELECT * FROM memo "
                   + "WHERE " + where + " ORDER BY " + "day",
                   new String[] { String.valueOf(year), String.valueOf(month), String.valueOf(day),
                           String.valueOf(KinmuUtil.placeName) });
            // Positions on the first row before the count test, so the do-while reads row one
            // first.
            c.moveToFirst();

            if(c.getCount() > 0) {

              item = new ArrayList< Item_Memo >();

              do {
                   int _id = c.getInt(c.getColumnIndex("_id"));
                   int _year = c.getInt(c.getColumnIndex("year"));
                   int _month = c.getInt(c.getColumnIndex("month"));
                   int _day = c.getInt(c.getColumnIndex("day"));
                   int _week = c.getInt(c.getColumnIndex("week"));

                   String title = c.getString(c.getColumnIndex("title"));
                   String memo = c.getString(c.getColumnIndex("memo"));

                   item.add(new Item_Memo(_id, _year, _month, _day, _week,
                                            title, memo));

                    } while(c.moveToNext());
           }
           c.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }


        return item;
    }

    /**
     * get memo current month data 
     * @param _year
     * @param _month
     * @return ArrayList < Item_Memo >
     * 
     */
    public ArrayList< Item_Memo > memo_GET(int _year, int _month) {

        ArrayList< Item_Memo > item = new ArrayList< Item_Memo >();

        // Year and month are concatenated as integers and only the place name is bound; rows come
        // back in day order.
        String where = "year = " + _year + " AND " +
                       "month = " + _month + " AND name= ?";

        try {

           Cursor c = database.rawQuery("SELECT * FROM memo " +
                                       "WHERE " + where + " ORDER BY " + "day",
                                       new String[] { String.valueOf(KinmuUtil.placeName) });

           if(c.moveToFirst()) {

                   // Column indexes are looked up once before the loop and reused for every row.
                   int iIdx = c.getColumnIndex("_id");
                   int iYearIdx = c.getColumnIndex("year");
                   int iMonthIdx = c.getColumnIndex("month");
                   int iDayIdx = c.getColumnIndex("day");
                   int iWeekIdx = c.getColumnIndex("week");
                   int iTitleIdx = c.getColumnIndex("title");
                   int iMemoIdx = c.getColumnIndex("memo");

                   do {
                        int _id = c.getInt(iIdx);
                        int year = c.getInt(iYearIdx);
                        int month = c.getInt(iMonthIdx);
                        int day = c.getInt(iDayIdx);
                        int week = c.getInt(iWeekIdx);

                        String title = c.getString(iTitleIdx);
                        String memo = c.getString(iMemoIdx);

                        item.add(new Item_Memo(_id, year, month, day, week,
                                                 title, memo));

                         } while(c.moveToNext());

                }
           c.close();
        } catch(SQLiteException sqle) {
        }


    // After an SQLiteException the list holds whatever rows were added before the failure,
    // possibly none.
    return item;

    }
    /**
     * memo 업데이트 
     * @param _id
     * @param title
     * @param memo
     */
    public void memo_UPDATE(int _id, String title, String memo) {

        // Changes only title and memo; the date fields and the place name of the row stay as they
        // were.
        database.execSQL("UPDATE memo SET " +
                         "title = ?, " +
                         "memo = ? WHERE " +
                         "_id " +
                         " = " +
                         _id +
                         ";", new Object[] { title, memo });
    }

}
