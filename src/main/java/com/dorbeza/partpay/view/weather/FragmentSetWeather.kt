/*
 * Weather settings screen. An on/off switch controls an overlay that blocks the controls and
 * triggers weather DB setup. A region spinner resolves regionCode, in one or two steps. The
 * download button passes regionCode and a WeatherHandler to Weather_Json. The handler clears the
 * forecast table, refills it from WeatherUtil.weatherData and can show that data in a list. State
 * is shared through regionCode, spinMode, selSite and PreferenceUtil, so a region must be picked
 * before the button will fetch anything.
 */
package com.dorbeza.partpay.view.weather

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.dorbeza.partpay.R
import com.dorbeza.partpay.database.DB_Weather
import com.dorbeza.partpay.network.Weather.Weather_Json
import com.dorbeza.partpay.network.Weather.Weather_Pull2
import com.dorbeza.partpay.util.CalendarUtil
import com.dorbeza.partpay.util.PreferenceUtil
import com.dorbeza.partpay.util.WeatherUtil
import com.dorbeza.partpay.util.other.UserMessage
import com.dorbeza.partpay.util.set_Class.Class_Theme

import java.io.File

import kotlin.jvm.JvmField

/**
 * These two values are compared with selSite and also with Message.what in WeatherHandler, so they
 * serve both as site ids and as message codes.
 */
const val KMA_WEATHER = 1   // 기상청
const val OWM_WEATHER = 0   // openweathermap

/**
 * SPIN_FIRST means the spinner still shows its initial list; SPIN_SECOND means loadSecondSpinner
 * has replaced the adapter with sub-region names.
 */
const val SPIN_FIRST = 0
const val SPIN_SECOND = 1

@SuppressLint("SetTextI18n", "StaticFieldLeak")
class FragmentSetWeather : Fragment(), AdapterView.OnItemSelectedListener {
    /**
     * Stays null until onItemSelected resolves a region; the download button shows a toast instead
     * of fetching while it is null.
     */
    internal var regionCode: String? = null
    /**
     * Decides how onItemSelected reads a pick; only loadSecondSpinner moves it to SPIN_SECOND.
     */
    internal var spinMode: Int = SPIN_FIRST
    /**
     * Nothing in this class assigns selSite after this initializer, so onItemSelected takes the
     * OWM_WEATHER branch.
     */
    internal var selSite: Int = OWM_WEATHER
    internal var context: Context? = null

    internal lateinit var dbWeather: DB_Weather
    lateinit var weatherUtil: WeatherUtil
    lateinit var progressDialog: ProgressDialog
    lateinit var blockLinear: LinearLayout

    // call by the system
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Publishes this fragment through the companion object as soon as it is created.
        instance = this
        weatherUtil = WeatherUtil.getInstance(activity!!)
        context = activity
        dbWeather = DB_Weather(activity)
        spinMode = SPIN_FIRST
        // Built once here; it is shown when the switch turns on and dismissed only by a message
        // with what == 2.
        progressDialog = ProgressDialog(activity)
        progressDialog.run {
            setTitle("다운로드중")
            setMessage("날씨관련 데이터 다운로드중...")
            isIndeterminate = false
            setCanceledOnTouchOutside(false)
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
        }
    }

    // call by the system
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_set_weather, container, false)
    }

    // call by the system
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result list starts hidden and is made visible only after a KMA_WEATHER message fills
        // it.
        requireView().findViewById<LinearLayout>(R.id.linear_weatherResult).visibility = View.GONE
        blockLinear = requireView().findViewById(R.id.linear_block_SA)
        // The overlay takes taps meant for the controls beneath it and shows only a hint.
        requireView().findViewById<LinearLayout>(R.id.linear_block_SA).setOnClickListener {
            UserMessage.showToast(activity, "날씨표시를 ON으로 변경하세요", Toast.LENGTH_SHORT)
        }

        // The saved state is applied before the listener is attached, so restoring it does not
        // start a DB init or delete the file.
        if (PreferenceUtil.useWeather == 1)
            requireView().findViewById<Switch>(R.id.switch_enable_WS).isChecked = true

        requireView().findViewById<Switch>(R.id.switch_enable_WS).setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (!isChecked) {
                // Turning off clears the saved name, shows the overlay again, hides the results
                // and deletes weather.db if it exists.
                PreferenceUtil.useWeather = 0
                PreferenceUtil.weatherName = null
                requireView().findViewById<LinearLayout>(R.id.linear_block_SA).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.linear_weatherResult).visibility = View.GONE
                if (deleteWeatherDb()) UserMessage.showToast(activity, "날씨 데이터가 삭제되었습니다.", Toast.LENGTH_SHORT)
            } else {
                PreferenceUtil.useWeather = 1
                // 날씨 데이터 DB 다운로드
                progressDialog.show()
                // The dialog opened above stays up until WeatherHandler gets what == 2.
                dbWeather.initDB() // 날씨 DB 초기화
            }
        }
        requireView().findViewById<Spinner>(R.id.spinner_region_WS).onItemSelectedListener = this
        Class_Theme.rectButtonLight(requireView().findViewById(R.id.btn_downDB_WS))

        //  regionCode 를 이용해서 날씨 데이터 긁어오기
        requireView().findViewById<Button>(R.id.btn_downDB_WS).setOnClickListener {
            if (regionCode != null) {
                // The handler is created per request, so each fetch reports to a fresh
                // WeatherHandler bound to this fragment.
                Weather_Json.getInstance().get_weather(regionCode, 1, WeatherHandler())
            } else
                UserMessage.showToast(activity, "지역을 설정하세요", Toast.LENGTH_SHORT)
        }
    }

    @SuppressLint("HandlerLeak")
    inner class WeatherHandler : Handler() {
        /**
         * The checks are separate ifs: 2 only closes the dialog and lifts the overlay, 0 saves,
         * and 1 saves and also shows the list.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == 2) {
                progressDialog.dismiss()
                requireView().findViewById<LinearLayout>(R.id.linear_block_SA).visibility = View.GONE
            }
            //  openweathermap
            if (msg.what == OWM_WEATHER) saveForecast()

            // DB 에 날씨 데이터를 저장한다
            if (msg.what == KMA_WEATHER) {
                saveForecast()

                // 리스트 뷰를 셋팅한다.
                val tvSet = requireView().findViewById<TextView>(R.id.text_setWeather_WS)
                // PreferenceUtil.weatherName must already be set here because it is
                // force-unwrapped.
                tvSet.text = "현재 설정: ${PreferenceUtil.weatherName!!}"

                requireView().findViewById<ListView>(R.id.list_weather_WS).adapter =
                    WeatherAdapter(activity!!, WeatherUtil.weatherData)
                requireView().findViewById<LinearLayout>(R.id.linear_weatherResult).visibility = View.VISIBLE
            }
        }

        /** forecast 테이블을 비우고 날씨 데이터를 DB에 저장한다 */
        private fun saveForecast() {
            // Empties forecast only when it holds rows, then closes the count cursor, so every
            // save replaces the table rather than adding to it.
            DB_Weather.weatherDB.rawQuery("SELECT count(날짜) FROM forecast", null).apply { moveToFirst() }.let {
                if (it.getInt(0) > 0) DB_Weather.weatherDB.execSQL("DELETE FROM forecast;")
                it.close()
            }
            WeatherUtil.weatherData.indices.forEach { index ->
                val weatherArray = WeatherUtil.weatherData[index].split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
                val date = weatherArray[0]
                val weather = weatherArray[1]
                val icon = weatherArray[2]
                val rainSnow = weatherArray[3]
                // A failed insert is logged and skipped, and the loop goes on with the next entry.
                try {
                    DB_Weather.weatherDB.execSQL(
                        "INSERT INTO forecast (날짜, 날씨, 그림, 강수량) VALUES (?, ?, ?, ?);",
                        arrayOf(date, weather, icon, rainSnow)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            Log.d("good", "PreferenceUtil = $PreferenceUtil")
            // Records today as the day the forecast was last saved.
            PreferenceUtil.weatherDate = CalendarUtil.dayToday
        }
    }

    // LisView 셋팅용 Adapter
    class WeatherAdapter(mContext: Context, private var weatherArray: ArrayList<String>) : BaseAdapter() {
        /**
         * Rows are recycled: getView inflates item_list_weather only when convertView is null.
         */
        var inflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getCount(): Int {
            // The row count comes from the list passed in, while getView reads
            // WeatherUtil.weatherData.
            return weatherArray.size
        }

        override fun getItem(position: Int): Any {
            return weatherArray[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var row = convertView
            if (row == null)
                row = inflater.inflate(R.layout.item_list_weather, parent, false)
            val weatherArray = WeatherUtil.weatherData[position].split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
            val date = weatherArray[0]
            val weather = weatherArray[1]
            val icon = weatherArray[2]
            val rainSnow = weatherArray[3]
            row!!.findViewById<TextView>(R.id.text_date_WI).text = date
            row.findViewById<TextView>(R.id.text_weather_WI).text = weather
            row.findViewById<TextView>(R.id.text_rain_WI).text = rainSnow

            // Known icon codes map to drawables; any other code leaves iconId at 0.
            var iconId = 0
            when (icon) {
                "01d" -> iconId = R.drawable.w_01d
                "02d" -> iconId = R.drawable.w_02d
                "03d" -> iconId = R.drawable.w_03d
                "04d" -> iconId = R.drawable.w_04d
                "09d" -> iconId = R.drawable.w_09d
                "10d" -> iconId = R.drawable.w_10d
                "11d" -> iconId = R.drawable.w_11d
                "13d" -> iconId = R.drawable.w_13d
                "50d" -> iconId = R.drawable.w_50d
            }
            row.findViewById<ImageView>(R.id.image_weather_WI).setImageResource(iconId)
            row.findViewById<ImageView>(R.id.image_weather_WI).scaleType = ImageView.ScaleType.CENTER_CROP
            return row
        }
    } // END: class WeatherAdapter

    /**
     * In first mode, position 0 is ignored and positions 1 to 8 resolve a code directly. Position
     * 9 or higher loads sub-regions instead; for example, position 3 sets regionCode and position
     * 10 calls loadSecondSpinner. In second mode, any pick resolves a code.
     */
    override fun onItemSelected(parent: AdapterView<*>, v: View?, position: Int, id: Long) {
        // Reads the spinner's current item rather than the parent argument; both refer to the same
        // spinner.
        val item = requireView().findViewById<Spinner>(R.id.spinner_region_WS).selectedItem as String
        Log.d("good", "onItemSelected() region = $item")
        when (selSite) {
            OWM_WEATHER -> {        //  selSite = OWM_WEATHER : openweathermap
                if (spinMode == SPIN_FIRST) {
                    if (position != 0) {
                        if (position < 9) {
                            regionCode = weatherUtil.get_regionCode(item)
                        } else {
                            loadSecondSpinner(item)
                        }
                    }
                } else if (spinMode == SPIN_SECOND) {
                    regionCode = weatherUtil.get_regionCode(item)
                }
            }
            KMA_WEATHER -> {        //  selSite = KMA_WEATHER : 기상청
                if (spinMode == SPIN_FIRST) {
                    // This branch ignores the picked item and passes a fixed region name.
                    if (position != 0) Weather_Pull2.get_weather("인천")
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }

    private fun loadSecondSpinner(region: String) {
        val subNameList = ArrayList<String>()
        try {
            // Collects every 지명 whose 지역 equals the picked top-level region.
            DB_Weather.weatherDB.rawQuery("SELECT 지명 FROM region WHERE 지역 = ?", arrayOf(region)).apply {
                moveToFirst()
                val count = count
                if (count > 0) {
                    // Walks the cursor from the first row for count rows, so an empty result adds
                    // nothing.
                    for (r in 0 until count) {
                        val name = getString(0)
                        subNameList.add(name)
                        moveToNext()
                    }
                }
                close()
            }
        } catch (e: SQLiteException) {
            // On a query error the list stays empty, and the spinner is still switched to that
            // empty adapter.
            Log.d("good", "오류 !! secondSpinner()")
            e.printStackTrace()
        }

        // 서브 지역 목록으로 스피너를 다시 설정한다
        val dataAdapter = ArrayAdapter(
            activity!!, android.R.layout.simple_list_item_1,
            subNameList
        )
        requireView().findViewById<Spinner>(R.id.spinner_region_WS).adapter = dataAdapter
        dataAdapter.notifyDataSetChanged()
        // From here on, any pick in the spinner resolves a region code directly.
        spinMode = SPIN_SECOND
    }

    // FragmentSetWeather 이 종료되었을 때,
    override fun onDetach() {
        // When the fragment leaves with no weather data, weather is turned off and the DB file is
        // removed.
        super.onDetach()
        // 날씨 데이터가 없으면 DB 삭제
        if (WeatherUtil.weatherData.size == 0) {
            PreferenceUtil.useWeather = 0
            if (deleteWeatherDb()) {
                UserMessage.showToast(activity, "날씨 데이터가 삭제되었습니다.", Toast.LENGTH_SHORT)
            }
        }
    }

    // call by the system
    override fun onResume() {
        super.onResume()
        // The overlay shows on every resume unless weather is on and weather.db opens; taps on it
        // only show a hint.
        requireView().findViewById<LinearLayout>(R.id.linear_block_SA).visibility = if (PreferenceUtil.useWeather == 1 && dbWeather.checkDB()) View.GONE else View.VISIBLE
    }

    // weather.db 파일이 있으면 삭제하고, 삭제 여부를 돌려준다
    private fun deleteWeatherDb(): Boolean {
        // Resolves weather.db in the app's database directory; the method returns false both when
        // the file is absent and when deletion fails.
        val path = activity!!.getDatabasePath("weather.db").absolutePath
        val file = File(path)
        return if (file.exists()) file.delete() else false
    }

    companion object {
        /**
         * Set in onCreate, so it points at the most recently created instance.
         */
        @JvmField
        var instance: FragmentSetWeather? = null
    }
} // END: public class FragmentSetWeather
