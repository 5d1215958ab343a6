package com.dorbeza.partpay.network.Weather;

import android.util.Log;

import com.dorbeza.partpay.util.PreferenceUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 기상청 중기예보 (KMA mid-term forecast RSS). Fetches the XML off the main thread and hands it to
 * Weather_Pull1, which reads the city, tmEf (date) and wf (weather) entries after <body>.
 */
public class Weather_Pull2 {

    // 기상청 중기예보 RSS (stnId 108: 전국)
    public static String address = "http://www.kma.go.kr/weather/forecast/mid-term-rss3.jsp?stnId=108";

    public static void get_weather(final String city) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("good", "Weather_Pull2 get_weather city = " + city);
                    URL url = new URL(PreferenceUtil.address(address));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    StringBuilder xml = new StringBuilder();
                    if (connection.getResponseCode() == 200) {
                        BufferedReader bufferReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                        String line;
                        while ((line = bufferReader.readLine()) != null) {
                            xml.append(line).append('\n');
                        }
                        bufferReader.close();
                    }
                    connection.disconnect();
                    Weather_Pull1.PullParserFromXML(xml.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
