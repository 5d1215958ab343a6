/*
 * Extracts forecast rows from an XML weather document with an XmlPullParser and logs each row as
 * city, date and weather. PullParserFromXML keeps only the text after the first body tag and walks
 * the parser events with boolean flags. A start tag marks whose text comes next, the following
 * TEXT event stores it, and a data end tag copies the current WeatherData with the latest city
 * into a local list. Any exception, including one from a document without a body tag, ends parsing
 * silently.
 */
package com.dorbeza.partpay.network.Weather;

import android.util.Log;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Weather_Pull1 {


    /** xml 에서 날짜와 날씨를 뽑아내는 메소드 */
    protected static  void PullParserFromXML(String strXML) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName returns local names without prefixes, so the
            // tag checks below match unprefixed names.
            factory.setNamespaceAware(true);  // XML 문서 스트림 파싱을 위해 PullParser Namespace 사용됨을 말함
            XmlPullParser xpp = factory.newPullParser();


            // body 태그를 기준으로 ... 자른다
            String [] arrayStr = strXML.split("<body>");
            // Index 1 is the text after the first body tag, up to the next one or to the end.
            // Without a body tag this throws, and the outer catch swallows it.
            String trim_str = arrayStr[1].trim();

            // 새로운 스트림 리더를 생성한다
            StringReader stringReader = new StringReader(trim_str);

            xpp.setInput(stringReader);

            // Each flag is set by a start tag and cleared by the first TEXT event after it, so
            // that event's text is taken as the element's value.
            boolean bIsDate=false, bIsWeather=false, bIsTemp=false;
            WeatherData wData = null;
            String strCity = null;
            List<WeatherData> wDataList = null;

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        // The list is created on START_DOCUMENT, which getEventType reports before
                        // the first call to next.
                        wDataList = new ArrayList<>();

                        break;
                    case XmlPullParser.START_TAG:

                        String sTag = xpp.getName();
                        Log.d("good", "START_TAG sTag = " + sTag);

                        if (sTag.equals("city")) {
                            // city 태그를 기준으로 찾아간다
                            bIsTemp = true;
                        }
                        if (sTag.equals("data")) {
                            // data 태그를 기준으로... 새로운 객체를 만든다
                            wData = new WeatherData();
                            Log.d("good", "weatherData 객체생성");
                        }

                        // data 내부에 있는 태그 기준이다
                        if (sTag.equals("tmEf")) {
                            bIsDate = true;
                        } else if (sTag.equals("wf")) {
                            bIsWeather = true;
                        }

                        break;
                    case XmlPullParser.TEXT:

                        // city 태그 제일 뒤에 있는 양식을 기준으로 한다
                        if(bIsTemp) {
                            strCity = xpp.getText();
                            Log.d("good", "City = " + strCity);
                            bIsTemp = false;
                        }

                        // data 내부에선..
                        if(bIsDate) {
                            // wData is null until a data tag has started, so a tmEf or wf tag
                            // before any data element throws and ends parsing.
                            wData.setDate(xpp.getText());
                            bIsDate = false;
                        } else if(bIsWeather) {
                            wData.setWeather(xpp.getText());
                            bIsWeather = false;
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        sTag = xpp.getName();
                        Log.d("good", "END_TAG sTag = " + sTag) ;
                        // A city end tag after a data element has started writes the city into the
                        // working object. Rows already added keep the city they were copied with.
                        if(sTag.equalsIgnoreCase("city") && wData != null) {
                            wData.setCity(strCity);
                        }
                        if(sTag.equalsIgnoreCase("data")) {
                            if(wData != null) {
                                Log.d("good", "" + strCity + " " + wDataList.size() + " 날짜 = " + wData.getDate() + " 날씨 = " + wData.getWeather());
                                // Adds a copy rather than wData itself, using strCity, the most
                                // recent city text. Example: after a city tag with text A, every
                                // later data row gets A until another city tag appears.
                                wDataList.add(new WeatherData(strCity, wData.getDate(), wData.getWeather()));
                            }
                        }
                        break;
                }
                eventType = xpp.next() ;
            }


            // Logs each collected row in the order of its data end tag.
            for(int i = 0; i < wDataList.size(); i++) {
                try {
                    Log.d("good", "city = " + wDataList.get(i).getCity() + " date = " + wDataList.get(i).getDate() + " weather = " + wDataList.get(i).getWeather());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception  e) {
        }
    }

    /**
     * Mutable holder for one row. The no-argument constructor makes the working object filled tag
     * by tag, and the three-argument one makes the copy stored for each data element.
     */
    static class WeatherData {
        private String city;
        private String date;
        private String weather;

        public WeatherData() {}

        public WeatherData(String city, String date, String weather) {
            this.city = city;
            this.date = date;
            this.weather = weather;
        }


        public String getCity() {
            return city;
        }

        public String getDate() {
            return date;
        }

        public String getWeather() {
            return weather;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }
    }
}
