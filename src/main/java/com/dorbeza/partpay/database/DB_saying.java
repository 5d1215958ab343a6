/*
 * Adds, edits, deletes and lists rows of the saying table, each an _id and a say string, through
 * the database field. Each write wraps its statement in BEGIN and COMMIT, rolls back on
 * SQLiteException and reports the outcome as a boolean. saying_GET returns every row in _id order,
 * or an empty list when the query fails.
 */
package com.dorbeza.partpay.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.dorbeza.partpay.model.vo.old.Item_Saying;

import java.util.ArrayList;

public class DB_saying {

  /**
   * Connection that every method runs on; the methods expect it to be open.
   */
  SQLiteDatabase database;


  /**
   * saying DB add
   * 
   * @param _say
   *          saying
   * @return Boolean T/F
   */

  public boolean saying_ADD(String _say) {

    database.execSQL("BEGIN;");
    try {
      // The text is bound through the placeholder, so quotes inside _say are stored as typed.
      database.execSQL("INSERT INTO " +
                       "saying ("+"say"+") VALUES (" +
                       "?);", new Object[] { _say });
      database.execSQL("COMMIT;");
      return true;
    } catch (SQLiteException sqle) {
      Log.i("good", "DB_saying saying_ADD 예외 발생 = " + sqle);
      database.execSQL("ROLLBACK;");
      return false;
    }

  }

  /**
   * update saying
   * 
   * @param _id
   *          saying index
   * @param _say
   *          new saying string
   * @return Boolean
   */
  public boolean saying_UPDATE(int _id, String _say) {

    database.execSQL("BEGIN;");
    try {
      // Only say changes. _id is concatenated as an integer, and an id with no row still commits
      // and returns true.
      database.execSQL("UPDATE " +
                       "saying SET " +
                       "say" +
                       " = ? WHERE " +
                       "_id" +
                       " = " +
                       _id +
                       ";", new Object[] { _say });
      database.execSQL("COMMIT;");
      return true;
    } catch (SQLiteException sqle) {
      Log.i("good", "DB_saying saying_UPDATE 예외 발생 = " + sqle);
      database.execSQL("ROLLBACK;");
      return false;
    }
  }

  /**
   * delete Saying 
   * 
   * @param _id
   *          delete index 
   * @return Boolean T/F
   */
  public boolean saying_DEL(int _id) {

    database.execSQL("BEGIN;");
    try {
      database.execSQL("DELETE FROM saying WHERE " +
                       "_id" +
                       " = " +
                       _id +
                       ";");
      database.execSQL("COMMIT;");
      return true;
    } catch (SQLiteException sqle) {
      Log.i("good", "extraPay_DELETE 예외 발생 = " + sqle);
      database.execSQL("ROLLBACK;");
      return false;
    }
  }

  /**
   * get saying list
   * 
   * @return
   */
  public ArrayList< Item_Saying > saying_GET() {

    ArrayList< Item_Saying > item = new ArrayList< Item_Saying >();

    try {
      Cursor c = database.rawQuery("SELECT *" +
                                   " FROM saying " +
                                   "ORDER BY " +
                                   "_id", null);
      if (c.moveToFirst()) {

        do {

          // Column indexes are looked up again for every row, although their values stay the same
          // between rows.
          int idIdx = c.getColumnIndex("_id");
          int sayIdx = c.getColumnIndex("say");

          int id = c.getInt(idIdx);
          String say = c.getString(sayIdx);
          item.add(new Item_Saying(id, say));

        } while (c.moveToNext());

      }
      c.close();
    } catch (SQLiteException sqle) {
      Log.i("good", "extraPay_GET() 예외 발생 = " + sqle);
    }
    return item;
  }
}
