/*
 * Fetches a daily forecast for a city id on a background thread. Each forecast entry after the
 * first becomes a "date/weather/icon/precipitation" string in WeatherUtil.weatherData, and a
 * FragmentSetWeather.WeatherHandler is signalled when at least one row was stored. get_weather
 * stores the handler on the shared singleton and starts the thread, which reads the response and
 * calls weather_parsing to clear and refill the shared list. Any failure is printed and ends the
 * work without a message to the handler.
 */
package com.dorbeza.partpay.network.Weather;

import android.util.Log;

import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.util.WeatherUtil;
import com.dorbeza.partpay.view.weather.FragmentSetWeather;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Weather_Json {
    /**
     * Shared by every caller of the singleton. A newer get_weather call replaces it, so a thread
     * from an earlier call that is still running reports to the newer handler.
     */
    FragmentSetWeather.WeatherHandler handler;
    static Weather_Json instance;

    public static Weather_Json getInstance() {
        if (instance == null) {
            instance = new Weather_Json();
        }
        return instance;
    }

    public void get_weather(final String cityId, final int mode, FragmentSetWeather.WeatherHandler handler) {
        this.handler = handler;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String apikey = "YOUR_OPENWEATHERMAP_API_KEY";
                    String url = "http://api.openweathermap.org/data/2.5/forecast/daily?id=" + cityId + "&APPID=" + apikey;

                    URL uurl = new URL(PreferenceUtil.address(url));
                    HttpURLConnection connection = (HttpURLConnection) uurl.openConnection();
                    String jsonPage = "";
                    // On any other status jsonPage stays empty; weather_parsing then clears the
                    // list, fails to parse and sends no message.
                    if (connection.getResponseCode() == 200) {
                        BufferedReader bufferReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String s1;
                        while ((s1 = bufferReader.readLine()) != null) {
                            // Lines are joined without separators, which still gives valid JSON
                            // because line breaks there are only whitespace between tokens.
                            jsonPage += s1;
                        }
                        bufferReader.close();
                    }
                    connection.disconnect();
                    weather_parsing(jsonPage, mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public void weather_parsing(String jsonPage, int mode) {
        // Cleared before parsing, so a failed parse leaves the list empty rather than holding the
        // previous forecast.
        WeatherUtil.weatherData.clear();
        try {
            JSONObject json = new JSONObject(jsonPage);
            JSONObject jsonObject;
            JSONObject siteObject = json.getJSONObject("city");
            String city_name = siteObject.getString("name");
            Log.d("good", "응답 name = " + city_name);

            String weather = null;
            String icon = null;

            JSONArray set_jsonArr = json.getJSONArray("list");

            // Starts at 1 and so skips the first entry of the list; seven entries give six rows.
            for (int i = 1; i < set_jsonArr.length(); i++) {
                //list에 저장되어있는 JSONArray를 JSONObject형식으로 parsing
                jsonObject = set_jsonArr.getJSONObject(i);
                //날짜 parsing
                Long use_time = jsonObject.getLong("dt");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // dt is read as seconds and multiplied by 1000 to give the milliseconds Date
                // expects; the day shown depends on the device's default time zone.
                String date = sdf.format(new Date(use_time * 1000L));

                //날씨상태 parsing
                JSONArray jsonArray = jsonObject.getJSONArray("weather");
                // Only the first weather object of each entry is used.
                weather = jsonArray.getJSONObject(0).getString("main");
                icon = jsonArray.getJSONObject(0).getString("icon");

                Double mPrecipitation;
                try {
                    // getDouble throws when the key is absent, and the catch turns that into 0.0.
                    mPrecipitation = jsonObject.getDouble("rain");
                } catch (Exception e) {
                    // 비가 안오면 가져오려고 할 때 목록이 없으니 에러가 난다....
                    mPrecipitation = 0.0;
                }

                // Rain under 5.0 replaces the icon with a fixed code. Example: main "Rain" with
                // rain 3.2 gives a row ending "/Rain/02d/3.2mm", while 5.0 or more keeps the
                // server's icon.
                if(weather.equals("Rain") && mPrecipitation < 5.0){
                    icon = "02d";
                }

                String result = date + "/" + weather + "/" + icon + "/" + mPrecipitation + "mm";
                Log.d("good", "날씨정보저장=" + result);
                WeatherUtil.weatherData.add(result);
            }
            if (WeatherUtil.weatherData.size() > 0) {
                // Mode 0 sends what 0 and any other mode sends what 1. The message is queued only
                // after the whole list has been filled.
                if (mode == 0) handler.sendEmptyMessage(0);
                else handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
