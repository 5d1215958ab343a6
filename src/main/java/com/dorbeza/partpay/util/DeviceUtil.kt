/*
 * Measures the screen and detects soft keys, storing the results in companion fields that other
 * code reads after checkDisplay has run. checkDisplay must work in a fixed order: soft-key
 * detection, navigation bar height, status bar height, cutout test, view height, and finally a
 * recomputed deviceHeight built from the earlier values. getInstance keeps the first activity it
 * receives. The static checkNetworkState reports whether mobile, Wi-Fi or WiMAX is connected.
 */
package com.dorbeza.partpay.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Display
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration

import java.util.Locale

import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * @category
 * 1. 기기의 상태를 체크합니다.
 * 2. 사용자의 기기 사용법을 체크합니다.
 *
 */
@SuppressLint("StaticFieldLeak")
class DeviceUtil(val activity: Activity) {

    /**
     * 기기 표시 영역의 픽셀 수를 DPI로 나눈 값에 제곱근을 한 답으로 인치를 구합니다.
     */
    private fun computeDisplayInch(): String {
        // These stay 0 if reflection fails, so the result is then "0.00".
        var x1 = 0.0
        var y1 = 0.0
        try {
            val display = activity.windowManager.defaultDisplay
            display.getMetrics(DisplayMetrics())
            val realSize = Point()
            // getRealSize is called through reflection to get the full display size, including
            // system bars.
            val realSizeMethod = Display::class.java.getMethod("getRealSize", Point::class.java)
            realSizeMethod.invoke(display, realSize)
            val width = realSize.x
            val height = realSize.y
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            // Pixels divided by dpi gives inches per axis; for example, 1080 px at 400 dpi is 2.7
            // inches.
            x1 = (width / metrics.xdpi).toDouble().pow(2.0)
            y1 = (height / metrics.ydpi).toDouble().pow(2.0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Takes the diagonal: axes of 2.7 and 4.8 inches give sqrt(7.29 + 23.04) = 5.507,
        // formatted as "5.51". Locale.US keeps a dot as the decimal separator.
        return String.format(Locale.US, "%.2f", sqrt(x1 + y1))
    }

    private fun computeNavigationBarHeight(): Int {
        var navigationBarHeight = 0
        // Devices with hardware keys report 0 without looking up the resource.
        if (hasSoftKey()) {
            val resources = activity.resources
            // Looks up the platform dimen by name; an id of 0 means it was not found.
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId)
            }
        }
        return navigationBarHeight
    }

    /**
     * 단말기의 상태바 높이를 구한다.
     */
    private fun computeStatusBarHeight(): Int {
        var statusBarHeight = 0
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = activity.resources.getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }

    private fun computeViewHeight(): Int {
        return if (useSoftKey) {
            // With a cutout, the status bar is not subtracted from the height.
            if (displayCutout) deviceHeight else deviceHeight - statusBarHeight
        } else { // 소프트키 없는 폰
            deviceHeight
        }
    }

    private fun hasSoftKey(): Boolean {
        val hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        // A soft key is assumed only when there is neither a permanent menu key nor a hardware
        // back key.
        return !hasMenuKey && !hasBackKey
    }

    /**
     * DisplayMetrics 정보를 이용한다. density, width, height
     */
    fun checkDisplay() {
        //api 기준 실제 물리적 단말기의 display properties
        val metrics = activity.resources.displayMetrics
        density = metrics.density
        deviceWidth = metrics.widthPixels
        // This metrics height feeds computeViewHeight and is replaced at the end of checkDisplay
        // by viewHeight + softMenuHeight + statusBarHeight.
        deviceHeight = metrics.heightPixels
        displayInch = computeDisplayInch()

        //SoftKey 존재 체크
        useSoftKey = hasSoftKey()

        //(custom) SoftKey 높이
        softMenuHeight = computeNavigationBarHeight()

        //status바 높이
        statusBarHeight = computeStatusBarHeight()

        //디스플레이 cutout 영역 여부 판단
        displayCutout = (statusBarHeight > dpToPx(24.0f))

        //view height
        viewHeight = computeViewHeight()

        //풀 스크린:디바이스 높이 재산정
        deviceHeight = viewHeight + softMenuHeight + statusBarHeight
        // Runs after the height chain. A cutout is assumed when the status bar is taller than 24
        // dp; for example, at density 3 the threshold is 72 px, so an 84 px status bar counts.
        xdpi = metrics.xdpi.roundToInt()
        ydpi = metrics.ydpi.roundToInt()
        Log.e("good", "DeviceUtil checkDisplay() density=$density xdpi=$xdpi ydpi=$ydpi displayInch=$displayInch displayCutout=$displayCutout useSoftKey=$useSoftKey deviceWidth=$deviceWidth deviceHeight=$deviceHeight viewHeight=$viewHeight softMenuHeight=$softMenuHeight statusBarHeight=$statusBarHeight")
    }

    fun dpToPx(dp: Float): Int {
        // Multiplies dp by density and truncates the result, so 24 dp at density 3 gives 72 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.resources.displayMetrics).toInt()
    }

    /**
     * Uses the activity passed as a parameter, not the field, and returns the metrics width, which
     * may exclude system bars.
     */
    fun getScreenWidth(activity: Activity): Int {
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    companion object {
        /**
         * These companion fields are shared by all instances and keep their initial values until
         * checkDisplay runs.
         */
        var deviceWidth = 0
        var deviceHeight = 0
        var viewHeight = 0
        var softMenuHeight = 0
        var statusBarHeight = 0
        var displayCutout = false
        var displayInch = "" // 기기 표시 영역의 픽셀 수를 DPI로 나눈 값에 제곱근을 한 답이다.
        var xdpi = 0
        var ydpi = 0
        @JvmField
        var density = 0f
        @JvmField
        var useSoftKey = false
        @JvmField
        var instance: DeviceUtil? = null

        @JvmStatic
        fun getInstance(activity: Activity): DeviceUtil {
            // Only the first activity is stored; later calls return the existing object.
            if (instance == null) instance = DeviceUtil(activity)
            return instance as DeviceUtil
        }

        fun checkNetworkState(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // getNetworkInfo returns null for network types the device does not support.
            val mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            val wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val blue = manager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX)
            // The WiMAX entry counts only when it is present and connected.
            val isBlue = blue?.isConnected ?: false
            // The result is true if any of mobile, Wi-Fi or WiMAX is connected; whether mobile is
            // null only changes which log message is written.
            if (null != mobile) {
                if (mobile.isConnected) {
                    Log.d("good", "DeviceUtil checkNetworkState() mobile 네트워크 활성화상태")
                    return true
                } else if (wifi?.isConnected == true || isBlue) {
                    Log.d("good", "DeviceUtil checkNetworkState() mobile 네트워크 활성화상태")
                    return true
                }
            } else if (wifi?.isConnected == true || isBlue) {
                Log.d("good", "DeviceUtil checkNetworkState() wifi 네트워크 활성화상태")
                return true
            }
            Log.d("good", "DeviceUtil checkNetworkState() 네트워크 비활성화상태")
            return false
        }
    }
}
