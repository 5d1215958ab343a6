/*
 * Resolves place names to weather region codes and keeps the latest weather list in the shared
 * weatherData. get_regionCode() looks the name up in the region table and saves both name and code
 * to PreferenceUtil. setWeatherData() requests new data through Weather_Json when the saved date
 * is not today. It then copies the stored weather into weatherData if the weather database had
 * data.
 */
package com.dorbeza.partpay.util

import android.content.Context
import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException
import android.database.sqlite.SQLiteException
import android.util.Log
import android.widget.Toast
import com.dorbeza.partpay.database.DB_Weather
import com.dorbeza.partpay.network.Weather.Weather_Json
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.view.main.ActivityMain

public class WeatherUtil (context : Context){
    private val appContext = context
    private val weatherDb = DB_Weather(appContext)

    /** 외부에서 Context 접근이 필요한 경우 */
    val context : Context
        get() = appContext

    /** 외부에서 weatherDB 접근이 필요한 경우 */
    val weatherDB : DB_Weather
        get() = weatherDb


    // region 생성자
    companion object {
        /**
         * Shared by all instances; the list starts empty and is replaced by setWeatherData().
         */
        @JvmField var weatherData : ArrayList<String> = arrayListOf()

        @JvmField var instance: WeatherUtil? = null
        @JvmStatic
        fun getInstance(context : Context) : WeatherUtil {
            if(instance ==null) {
                instance = WeatherUtil(context)
            }
            return instance as WeatherUtil
        }
    }
    // endregion

    // region 함수

    /** 입력한 값의 지역코드를 찾아준다. */
    fun get_regionCode(region : String): String? {
        var cursor: Cursor? = null
        try {
            val query = "SELECT 지명, 코드 FROM region WHERE 지명 = ?"
            // The name is bound as a query parameter; column 0 is the place name and column 1 is
            // the code.
            cursor = DB_Weather.weatherDB.rawQuery(query, arrayOf(region))
            // With no matching row, moveToFirst() returns false and getString throws
            // CursorIndexOutOfBoundsException. That shows a toast on ActivityMain.instance and
            // returns null.
            cursor.moveToFirst()

            val get_regionCode = cursor.getString(1)
            PreferenceUtil.weatherName = cursor.getString(0)
            PreferenceUtil.weatherCode = cursor.getString(1)
            Log.d("good", "지명 = " + cursor.getString(0) + "  지역코드 = " + cursor.getString(1))
            cursor.close()

            return get_regionCode
        }
        catch(se: SQLiteException){
            Log.d("good", "오류 !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! - get_regionCode()");
            se.printStackTrace();
        }
        catch (cu : CursorIndexOutOfBoundsException ){
            UserMessage.showToast(ActivityMain.instance, "데이터 오류 : 날씨데이터를 새로 받은 후 다시 설정하세요.", Toast.LENGTH_SHORT)
        }
        finally {
            // Runs on every path, so the cursor is closed after success and after either error.
            cursor?.close()
        }

        return null
    }



    /** 전역변수 weatherData 에 날씨정보 저장 */
    fun setWeatherData() {

        // 저장된 날짜와 오늘날짜가 다를경우 JSON으로 다시 날씨정보 가져오기

        var dbCheck = weatherDb.checkDB()

        // Reloads with the code saved by get_regionCode() when the stored date differs from today.
        if( PreferenceUtil.weatherDate != CalendarUtil.dayToday ){
            Log.d("good", "ActivityMain - get_weatherData() 날씨데이터를 갱신합니다.")
            Weather_Json.getInstance().get_weather(PreferenceUtil.weatherCode, 0 , null)
        }

        // dbCheck was read before the refresh request, so the chosen branch reflects the table
        // state on entry. When it is false, weatherData keeps its previous contents.
        weatherData = if (dbCheck){
            // 날씨정보가 있는 경우
            weatherDb.weather
        }else{
            // 날씨정보가 없는경우
            weatherData
        }
    }

    // endregion
}
