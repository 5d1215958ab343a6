/*
 * Manages a weather SQLite file, weather.db, that is fetched from a server and opened from the
 * app's database directory. initDB opens the file if it already exists and otherwise starts
 * downloadDB. downloadDB streams the response to that path on a background thread, then posts a
 * result message to messageHandler with a one-second delay. On success the handler opens the file
 * via checkDB and hides the progress UI of FragmentSetWeather.instance; on failure it only hides
 * that UI. The path and the open connection are static, so all instances and closeDB share them,
 * and getWeather needs the connection opened first.
 */
package com.dorbeza.partpay.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.weather.FragmentSetWeather;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * 날씨 데이터 관리 DB 
 */
@SuppressLint("HandlerLeak")
public class DB_Weather {

  /**
   * Message codes posted by the download thread and dispatched in messageHandler.
   */
  public static final int WHAT_DB_DOWNLOADED = 7; 
  public static final int WHAT_DB_DOWNLOAD_ERROR = 6;

  /**
   * Full path of weather.db. Each constructor call rewrites it, so the most recently created
   * instance sets the path for all.
   */
  public static String absolutePath;

  /**
   * Null until openDB runs; getWeather and closeDB need it to be open.
   */
  public static SQLiteDatabase weatherDB;

  public DB_Weather(Context context) {
    absolutePath = context.getDatabasePath("weather.db").getAbsolutePath();
  }
  
  /**
   * 날씨 DB를 서버에서 다운로드 
   */
  public void downloadDB() {
            // Network and file work run off the calling thread, and results come back only through
            // messageHandler.
            Thread thread = new Thread(new Runnable() {
              int got = 0;
                @Override
                public void run() {

                  
                    String storagePath = null;
                    InputStream is = null;
                    FileOutputStream fos = null;
                    BufferedOutputStream bos = null;
                    try {
                      
                        URL imgUrl = new URL(PreferenceUtil.address("https://downloads.example/attachment/cfile26.uf@2111764255D99A771D5A2F.db"));
                        URLConnection connect = imgUrl.openConnection();
                        
                        // Saves the server's Last-Modified value in preferences when it differs
                        // from the stored one; the download below happens in either case.
                        if (PreferenceUtil.getLastModified() != connect.getLastModified()) {
                            PreferenceUtil.setLastModified(connect.getLastModified());
                        }

                        is = connect.getInputStream();
                        storagePath = new File(absolutePath).getParent();
                        File dbDir = new File(storagePath);
                        if (!dbDir.exists()) {
                            dbDir.mkdir();
                        }

                        // An existing file is deleted and recreated empty, so the new download
                        // replaces the old data instead of appending to it.
                        File resultFile = new File(absolutePath);
                        if (resultFile.exists()) {
                            resultFile.delete();
                        }

                        resultFile.createNewFile();
                        fos = new FileOutputStream(resultFile);
                        bos = new BufferedOutputStream(fos);

                        got = 0;
                        byte[] buf = new byte[1024];

                        int len = 0;
                        // Copies chunks of up to 1024 bytes and adds each chunk length to got
                        // until read returns no more data. It pauses 1 ms after each chunk, so 500
                        // chunks add at least half a second to the copy.
                        while ((len = is.read(buf)) > 0) {
                            bos.write(buf, 0, len);
                            got += len;
                            new Thread(()->{
                            });

                            Thread.sleep(1);
                        }
                        Message msg = Message.obtain();
                        msg.what = WHAT_DB_DOWNLOADED;
                        // The message is posted before the finally block closes the streams, and
                        // the handler acts on it one second later.
                        messageHandler.sendMessageDelayed(msg, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Removes a partly written file so initDB and checkDB do not find and open
                        // an incomplete database.
                        new File(absolutePath).delete();
                        Message msg = Message.obtain();
                        msg.what = WHAT_DB_DOWNLOAD_ERROR;
                        messageHandler.sendMessageDelayed(msg, 1000);
                    } finally {
                        try {
                            // bos is closed first so its buffered bytes are flushed into fos
                            // before fos is closed.
                            if (bos != null) {
                                bos.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
    
      thread.start();
  }

  /**
   * 날씨 데이터 DB 리스트 
   * @return ArrayList  날씨 관련 데이터를 리스트 형식으로 반환 
   */
  public ArrayList < String > getWeather() {
    
      String sql = "SELECT * FROM forecast";

      ArrayList < String > item = new ArrayList < String > ();

      // Needs weatherDB to be open. Columns are read by position, so the first four columns of
      // forecast are taken as date, min, max and status in that order.
      Cursor c = weatherDB.rawQuery(sql, null);

      if (c.getCount() > 0) {

        c.moveToFirst();
        do {

          String date = c.getString(0);
          String min = c.getString(1);
          String max = c.getString(2);
          String status = c.getString(3);

          // Each row becomes one slash-joined string: date "d1", min "3", max "9" and status
          // "rain" give "d1/3/9/rain".
          item.add(date + "/" + min + "/" + max + "/" + status);
        } while (c.moveToNext());
      }
      c.close();

    return item;
  }
    
    /**
     * Opens the local copy when it is present. Otherwise the file is opened later by
     * messageHandler through checkDB, so weatherDB has not been opened by this call when it
     * returns.
     */
    public void initDB(){
          File file = new File(absolutePath);
          if (file.exists()) {
            openDB();
          } else {
            // file not exist
            downloadDB();
          }
    }

    public void openDB() {
        // Opens the file at absolutePath read-write and stores the handle in the static field
        // shared by all instances.
        weatherDB = SQLiteDatabase.openDatabase(absolutePath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public static void closeDB() {
        weatherDB.close();
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs DB_Weather, and handleMessage runs on that thread. That thread must have a
     * Looper, and the view calls below need it to be the UI thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            if (msg.what == DB_Weather.WHAT_DB_DOWNLOADED) {
                /**
                 * 통신 종료 이후 업데이트를 진행합니다.
                 */
                boolean isDBInit = checkDB();
                // The progress UI is hidden only when the file exists; if checkDB finds no file,
                // the dialog stays shown.
                if (isDBInit) {
                    Log.d("good", "DB_Weather handleMessage");
                    FragmentSetWeather.instance.progressDialog.dismiss();
                    FragmentSetWeather.instance.blockLinear.setVisibility(View.GONE);
                }
            } else if (msg.what == DB_Weather.WHAT_DB_DOWNLOAD_ERROR) {
                // On failure the UI is released without opening anything, leaving weatherDB as it
                // was.
                FragmentSetWeather.instance.progressDialog.dismiss();
                FragmentSetWeather.instance.blockLinear.setVisibility(View.GONE);
            }
        }
    };
    /**
     * db check, db open
     * 
     * @return
     *  DB check
     */
    public boolean checkDB() {
        // Opens the file whenever it exists and returns true; otherwise it returns false without
        // touching weatherDB.
        File file = new File(absolutePath);
        if (file.exists()) {
            openDB();
            return true;
        } else {
            // file not exist
            return false;
        }
    }
}
