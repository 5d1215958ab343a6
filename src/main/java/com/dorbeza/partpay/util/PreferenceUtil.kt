/*
 * Keeps the app's settings in one private SharedPreferences file and exposes each setting as a
 * property. Each getter reads a fixed key with a default, and each setter writes through one
 * shared editor and commits at once. Many keys embed KinmuUtil.placeName as read at the moment of
 * the call, so the same property holds a separate value for each place; that name must be settled
 * before such properties are read or written. The other keys are global. address() uses
 * serverAddress to rewrite request URLs.
 */
package com.dorbeza.partpay.util

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.dorbeza.partpay.application.BaseApplication

object PreferenceUtil {

    /**
     * Created on first access to the object, so BaseApplication.context must already be usable
     * then. The file name and every key string below are how stored data is found; renaming one
     * leaves the old value unread.
     */
    val pref = BaseApplication.context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
    /**
     * One editor is shared by all setters. Each setter puts its value and then calls commit(),
     * which writes before returning, so a get right after a set sees the new value.
     */
    val edit = pref.edit()

    @JvmStatic
    var versionCode get() = pref.getInt("versionCode", 0)
        set(value) {
            edit.putInt("versionCode", value).commit()
        }

    @JvmStatic
    var userInfo get() = pref.getInt("userInfo", 0)
        set(value) {
            edit.putInt("userInfo", value).commit()
        }

    @JvmStatic
    var lastModified get() = pref.getLong("lastModified", 0)
        set(value) {
            edit.putLong("lastModified", value).commit()
        }

    /**
     * With SharedPreferences, putString with null removes the key, so assigning null here or to
     * the other String properties makes the getter return its default again.
     */
    @JvmStatic
    var savedEmailPass get() = pref.getString("EmailPass", null)
        set(value) {
            edit.putString("EmailPass", value).commit()
        }

    @JvmStatic
    var savedPassWord get() = pref.getString("PassWord", null)
        set(value) {
            edit.putString("PassWord", value).commit()
        }

    @JvmStatic
    var autoBackup get() = pref.getInt("autoBackup", 0)
        set(value) {
            edit.putInt("autoBackup", value).commit()
        }

    @JvmStatic
    var backupFile get() = pref.getInt("backupFile", 0)
        set(value) {
            edit.putInt("backupFile", value).commit()
        }

    @JvmStatic
    var backupFolderUri get() = pref.getString("backupFolderUri", null)
        set(value) {
            edit.putString("backupFolderUri", value).commit()
        }

    @JvmStatic
    var backupTime get() = pref.getInt("backupTime", 0)
        set(value) {
            edit.putInt("backupTime", value).commit()
        }

    /**
     * Stored under the key enablePass rather than the property name; existing data is only found
     * under that key.
     */
    @JvmStatic
    var enableLock get() = pref.getInt("enablePass", 0)
        set(value) {
            edit.putInt("enablePass", value).commit()
        }

    @JvmStatic
    var showUpdate get() = pref.getBoolean("showUpdate", false)
        set(value) {
            edit.putBoolean("showUpdate", value).commit()
        }

    @JvmStatic
    var showNotice get() = pref.getBoolean("showNotice", false)
        set(value) {
            edit.putBoolean("showNotice", value).commit()
        }

    @JvmStatic
    var enableListBottom get() = pref.getInt("enableListBottom", 0)
        set(value) {
            edit.putInt("enableListBottom", value).commit()
        }

    /**
     * Global theme; a place with no stored themeNumber falls back to this value.
     */
    @JvmStatic
    var theme
        get() = pref.getInt("theme", 20)
        set(value) {
            edit.putInt("theme", value).commit()
        }

    //個別テーマ
    @JvmStatic
    var themeNumber
        get() = pref.getInt("theme-${KinmuUtil.placeName}", theme)
        set(value) {
            // The key is built on each call: with KinmuUtil.placeName equal to A the key is
            // theme-A, and the getter's default is whatever the global theme currently returns.
            edit.putInt("theme-${KinmuUtil.placeName}", value).commit()
        }

    /**
     * Per-place keys from here on take the form name-place. Reading a key with getInt or
     * getBoolean when it holds another type throws ClassCastException, so changing a property's
     * type needs a new key.
     */
    @JvmStatic
    var enableInsure get() = pref.getInt("enableInsure-${KinmuUtil.placeName}", 0)
        set(value) {
            edit.putInt("enableInsure-${KinmuUtil.placeName}", value).commit()
        }

    @JvmStatic
    var enableTax get() = pref.getInt("enableTax-${KinmuUtil.placeName}", 0)
        set(value) {
            edit.putInt("enableTax-${KinmuUtil.placeName}", value).commit()
        }

    @JvmStatic
    var countTax get() = pref.getInt("countTax-${KinmuUtil.placeName}", 0)
        set(value) {
            edit.putInt("countTax-${KinmuUtil.placeName}", value).commit()
        }

    /**
     * Stored under childCount-place, not under the property name.
     */
    @JvmStatic
    var childCountTax get() = pref.getInt("childCount-${KinmuUtil.placeName}", 0)
        set(value) {
            edit.putInt("childCount-${KinmuUtil.placeName}", value).commit()
        }

    @JvmStatic
    var familyCountTax get() = pref.getInt("familyCount-${KinmuUtil.placeName}", 0)
        set(value) {
            edit.putInt("familyCount-${KinmuUtil.placeName}", value).commit()
        }

    @JvmStatic
    var enableInsure1 get() = pref.getBoolean("enableInsure1-${KinmuUtil.placeName}", false)
        set(value) {
            edit.putBoolean("enableInsure1-${KinmuUtil.placeName}", value).commit()
        }

    @JvmStatic
    var enableInsure2 get() = pref.getBoolean("enableInsure2-${KinmuUtil.placeName}", false)
        set(value) {
            edit.putBoolean("enableInsure2-${KinmuUtil.placeName}", value).commit()
        }

    @JvmStatic
    var enableInsure4 get() = pref.getBoolean("enableInsure4-${KinmuUtil.placeName}", false)
        set(value) {
            edit.putBoolean("enableInsure4-${KinmuUtil.placeName}", value).commit()
        }

    @JvmStatic
    var enableInsure3 get() = pref.getBoolean("enableInsure3-${KinmuUtil.placeName}", false)
        set(value) {
            edit.putBoolean("enableInsure3-${KinmuUtil.placeName}", value).commit()
        }

    @JvmStatic
    var selfTax get() = pref.getInt("selfTax-${KinmuUtil.placeName}", 0)
        set(value) {
            edit.putInt("selfTax-${KinmuUtil.placeName}", value).commit()
        }

    /**
     * The Float lives under selfTax_F-place, apart from the Int selfTax key, so the two types
     * never share a key.
     */
    @JvmStatic
    var selfTaxFloat get() = pref.getFloat("selfTax_F-${KinmuUtil.placeName}", 0F)
        set(value) {
            edit.putFloat("selfTax_F-${KinmuUtil.placeName}", value).commit()
        }

    @JvmStatic
    var taxName get() = pref.getInt("taxName-${KinmuUtil.placeName}", 0)
        set(value) {
            edit.putInt("taxName-${KinmuUtil.placeName}", value).commit()
        }

    /**
     * Stored under kinmuName with no place prefix. getString returns the given default when the
     * key is absent, so the !! does not throw for an unset name.
     */
    @JvmStatic
    var placeName: String
        get() = pref.getString("kinmuName", "")!!
        set(value) {
            // The new name is logged before it is written.
            Log.d("PreferenceUtil", "value = " + value)
            edit.putString("kinmuName", value).commit()
        }

    /**
     * The address ("http://host:port") that stands in for the hosts written in the code. Unset, every
     * call keeps its written address; set, address() puts it in place of the written scheme and host.
     */
    @JvmStatic
    var serverAddress get() = pref.getString("serverAddress", null)
        set(value) {
            edit.putString("serverAddress", value).commit()
        }

    @JvmStatic
    fun address(url: String): String =
        serverAddress?.let { url.replaceFirst(Regex("^[a-z]+://[^/]+"), it) } ?: url

    /**
     * These keys put the place first, then a space and a dash, as in A -listItem. The defaults
     * come from the value field of the enum named in each getter.
     */
    @JvmStatic
    var listItem get() = pref.getInt("${KinmuUtil.placeName} -listItem", 0)
        set(value) {
            edit.putInt("${KinmuUtil.placeName} -listItem", value).commit()
        }

    @JvmStatic
    var listTextSize get() = pref.getInt("${KinmuUtil.placeName} -listTextSize", ListTextSize.TEXT_MIDDLE.value)
        set(value) {
            edit.putInt("${KinmuUtil.placeName} -listTextSize", value).commit()
        }

    @JvmStatic
    var calendarTextSize get() = pref.getInt("${KinmuUtil.placeName} -calendarTextSize", CalendarTextSize.TEXT_BIG.value)
        set(value) {
            edit.putInt("${KinmuUtil.placeName} -calendarTextSize", value).commit()
        }

    @JvmStatic
    var calendarDisplay get() = pref.getInt("${KinmuUtil.placeName} -calendarDisplay", CalendarDisplay.THIS_MONTH.value)
        set(value) {
            edit.putInt("${KinmuUtil.placeName} -calendarDisplay", value).commit()
        }

    @JvmStatic
    var kinmuButton get() = pref.getInt("${KinmuUtil.placeName} -kinmuButton", KinmuButton.SHOW.value)
        set(value) {
            edit.putInt("${KinmuUtil.placeName} -kinmuButton", value).commit()
        }

    //メイン画面の勤務時間等の集計
    @JvmStatic
    var mainTotal
        get() = pref.getInt("${KinmuUtil.placeName} -mainTotal", MainTotal.SHOW.value)
        set(value) {
            edit.putInt("${KinmuUtil.placeName} -mainTotal", value).commit()
        }

    /**
     * Here the separator is space, dash, space, as in A - customSumManHour_1, and the default is
     * an empty string rather than null.
     */
    @JvmStatic
    var customSumManHour_1 get() = pref.getString("${KinmuUtil.placeName} - customSumManHour_1", "")
        set(value) {
            edit.putString("${KinmuUtil.placeName} - customSumManHour_1", value).commit()
        }

    @JvmStatic
    var customSumManHour_2 get() = pref.getString("${KinmuUtil.placeName} - customSumManHour_2", "")
        set(value) {
            edit.putString("${KinmuUtil.placeName} - customSumManHour_2", value).commit()
        }

    //アラーム機能
    //アラームが有効かどうか
    @JvmStatic
    var useScheduleAlarm
        get() = pref.getInt("${KinmuUtil.placeName}schedule-alarm_Use", 0)
        set(value) {
            // No separator between place and name here (Aschedule-alarm_Use), while alarmNext
            // below uses a plain dash (A-alarmNext).
            edit.putInt("${KinmuUtil.placeName}schedule-alarm_Use", value).commit()
        }
    //次回アラーム
    @JvmStatic
    var alarmNext
        get() = pref.getString("${KinmuUtil.placeName}-alarmNext", null)
        set(value) {
            edit.putString("${KinmuUtil.placeName}-alarmNext", value).commit()
        }

    //天気機能
    //天気を取得できるかどうか
    @JvmStatic
    var useWeather
        get() = pref.getInt("weatherView", 0)
        set(value) {
            // Weather keys carry no place prefix; useWeather is stored under weatherView.
            edit.putInt("weatherView", value).commit()
        }
    //天気を取得した日
    @JvmStatic
    var weatherDate
        get() = pref.getInt("weatherDate", 0)
        set(value) {
            edit.putInt("weatherDate", value).commit()
        }
    //天気の地域コード
    @JvmStatic
    var weatherCode
        get() = pref.getString("weatherCode", null)
        set(value) {
            edit.putString("weatherCode", value).commit()
        }
    //天気の地域名
    @JvmStatic
    var weatherName
        get() = pref.getString("weatherName", null)
        set(value) {
            edit.putString("weatherName", value).commit()
        }

    /**
     * 週払い関係
     */
    //週払いを使うかどうか
    @JvmStatic
    var useWeekPay: Boolean
        get() = pref.getBoolean("${KinmuUtil.placeName} - use_weekPay", false)
        set(value) {
            // Logs the place and the new value under the tag good before committing.
            Log.d("good", "${KinmuUtil.placeName} save useWeekPay -> " + value)
            edit.putBoolean("${KinmuUtil.placeName} - use_weekPay", value).commit()
        }
    /**
     * weekPayWorkName is global, unlike the place-prefixed week-pay keys around it.
     */
    @JvmStatic
    var weekPayWorkName
        get() = pref.getString("weekPayWorkName", null)
        set(value) {
            edit.putString("weekPayWorkName", value).commit()
        }
    //週以内の給与表示を保存するかどうか
    @JvmStatic
    var saveWeekPay
        get() = pref.getBoolean("${KinmuUtil.placeName} - save_weekPay", false)
        set(value) {
            edit.putBoolean("${KinmuUtil.placeName} - save_weekPay", value).commit()
        }
    //週払いでの給与入力日(水曜入力・金曜入力など)
    @JvmStatic
    var weekPayInputDay
        get() = pref.getInt("${KinmuUtil.placeName} - weekPay_inputDay", 0)
        set(value) {
            edit.putInt("${KinmuUtil.placeName} - weekPay_inputDay", value).commit()
        }
    //週払いの日の色
    @JvmStatic
    var weekPayColor
        get() = pref.getString("${KinmuUtil.placeName} - weekPay_color", null)
        set(value) {
            // A null value is replaced by a fixed colour string, so this setter never removes the
            // key, and the getter's null default appears only before the first set.
            edit.putString("${KinmuUtil.placeName} - weekPay_color", value?: "#eaeaea").commit()
        }
    //週払いの名前
    @JvmStatic
    var weekPayName
        get() = pref.getString("${KinmuUtil.placeName} - weekPay_name", null)
        set(value) {
            // Same null fallback as weekPayColor, with a fixed label string in its place.
            edit.putString("${KinmuUtil.placeName} - weekPay_name", value?: "\uc9c1\uc811\uc785\ub825").commit()
        }
    //週払いを直接入力する日
    @JvmStatic
    var weekPayTime
        get() = pref.getString("${KinmuUtil.placeName} - weekPay_time", null)
        set(value) {
            edit.putString("${KinmuUtil.placeName} - weekPay_time", value).commit()
        }
    //週払い勤務区間
    @JvmStatic
    var weekPayWorkDay
        get() = pref.getString("${KinmuUtil.placeName} - weekPay_workDay", null)
        set(value) {
            edit.putString("${KinmuUtil.placeName} - weekPay_workDay", value).commit()
        }
    //週払い給与を入力した時間
    @JvmStatic
    var weekPayTimePay
        get() = pref.getInt("${KinmuUtil.placeName} - weekPay_timePay", 0)
        set(value) {
            edit.putInt("${KinmuUtil.placeName} - weekPay_timePay", value).commit()
        }
    //週払いのアラーム登録リクエストコード
    @JvmStatic
    var weekPayRequestCode
        get() = pref.getInt("${KinmuUtil.placeName} - weekPay_requestCode", 0)
        set(value) {
            edit.putInt("${KinmuUtil.placeName} - weekPay_requestCode", value).commit()
        }
    //週払いのアラーム文言
    @JvmStatic
    var weekPaySchedule
        get() = pref.getString("${KinmuUtil.placeName} - weekPaySchedule", null)
        set(value) {
            edit.putString("${KinmuUtil.placeName} - weekPaySchedule", value).commit()
        }

    /**
     * ストレージ
     */
    @JvmStatic
    var isStorageAbvilable get() = pref.getBoolean("isStorageAbvilable", false)
        set(value) { edit.putBoolean("isStorageAbvilable", value).commit() }

    /**
     * Both storage flags are global, and their key strings must stay spelled exactly as written to
     * match stored data.
     */
    @JvmStatic
    var isFolderAbvilable get() = pref.getBoolean("isFolderAbvilable", false)
        set(value) { edit.putBoolean("isFolderAbvilable", value).commit() }

    /**
     * Add-pay keys follow the form place -addPay-name with a space before the first dash.
     */
    @JvmStatic
    var addPayModePay1 get() = pref.getInt("${KinmuUtil.placeName} -addPay-modePay1", 0)
        set(value) {
            edit.putInt("${KinmuUtil.placeName} -addPay-modePay1", value).commit()
        }

    @JvmStatic
    var addPayPayCount get() = pref.getInt("${KinmuUtil.placeName} -addPay-payCount", 0)
        set(value) {
            edit.putInt("${KinmuUtil.placeName} -addPay-payCount", value).commit()
        }

    @JvmStatic
    var addPayYearPay get() = pref.getInt("${KinmuUtil.placeName} -addPay-yearPay", 0)
        set(value) {
            edit.putInt("${KinmuUtil.placeName} -addPay-yearPay", value).commit()
        }

    @JvmStatic
    var addPayAddPay get() = pref.getInt("${KinmuUtil.placeName} -addPay-addPay", 0)
        set(value) {
            edit.putInt("${KinmuUtil.placeName} -addPay-addPay", value).commit()
        }

    @JvmStatic
    var addPayRate get() = pref.getInt("${KinmuUtil.placeName} -addPay-rate", 0)
        set(value) {
            edit.putInt("${KinmuUtil.placeName} -addPay-rate", value).commit()
        }

    /**
     * Unlike the other add-pay keys, this one has no space before the dash (A-addPay-use), so it
     * cannot be built from the same prefix.
     */
    @JvmStatic
    var useAddPay get() = pref.getBoolean("${KinmuUtil.placeName}-addPay-use", false)
        set(value) {
            edit.putBoolean("${KinmuUtil.placeName}-addPay-use", value).commit()
        }
}
