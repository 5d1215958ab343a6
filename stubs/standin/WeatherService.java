/*
 * Stand-in for the two weather servers the weather settings call: the file host of weather.db
 * (DB_Weather.downloadDB, the path of the URL written there) and OpenWeatherMap's daily forecast
 * (Weather_Json, /data/2.5/forecast/daily?id=<code>). It holds a small region list and a sample week of
 * daily weather. weather.db is written from the regions with the tables FragmentSetWeather and
 * WeatherUtil read: region(지역, 지명, 코드), where a city is its own 지역 and a province's towns carry the
 * province as 지역, and an empty forecast(날짜, 날씨, 그림, 강수량). The codes are this stand-in's own
 * numbers. The forecast answers a known code with the city's name and one entry per held day from today
 * on (dt at noon, weather main and icon, rain in mm when it rains), in the shape Weather_Json parses, and
 * an unknown code with 404. The file is written with Android's SQLiteDatabase, so the server runs in the
 * Robolectric process, as it does for the tests and the start command.
 */
package standin;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

public class WeatherService {
    public static final String DB_PATH = "/attachment/cfile26.uf@2111764255D99A771D5A2F.db";
    public static final String FORECAST_PATH = "/data/2.5/forecast/daily";

    /** Rows of the region table: 지역, 지명, 코드. */
    private final String[][] regions = {
            {"서울", "서울", "1"}, {"부산", "부산", "2"}, {"대구", "대구", "3"}, {"인천", "인천", "4"},
            {"광주", "광주", "5"}, {"대전", "대전", "6"}, {"울산", "울산", "7"}, {"세종", "세종", "8"},
            {"경기도", "수원", "9"}, {"경기도", "고양", "10"}, {"강원도", "춘천", "11"}, {"강원도", "강릉", "12"},
            {"충청북도", "청주", "13"}, {"충청북도", "충주", "14"}, {"충청남도", "천안", "15"}, {"충청남도", "공주", "16"},
            {"전라북도", "전주", "17"}, {"전라북도", "군산", "18"}, {"전라남도", "목포", "19"}, {"전라남도", "여수", "20"},
            {"경상북도", "포항", "21"}, {"경상북도", "안동", "22"}, {"경상남도", "창원", "23"}, {"경상남도", "진주", "24"},
            {"제주도", "제주", "25"}, {"제주도", "서귀포", "26"},
    };

    /** The held week, from today: weather main, icon, rain in mm (0 for none). */
    private final Object[][] week = {
            {"Clear", "01d", 0.0}, {"Clouds", "03d", 0.0}, {"Rain", "10d", 12.5}, {"Rain", "10d", 2.0},
            {"Clouds", "04d", 0.0}, {"Snow", "13d", 0.0}, {"Clear", "01d", 0.0},
    };

    /** Serves weather.db and the daily forecast on the stand-in server. */
    public static void serve(HttpServer server) {
        WeatherService service = new WeatherService();
        server.createContext(DB_PATH, service::sendDatabase);
        server.createContext(FORECAST_PATH, service::sendForecast);
    }

    private void sendDatabase(HttpExchange exchange) throws IOException {
        File file = File.createTempFile("weather", ".db");
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            db.execSQL("CREATE TABLE region (지역 TEXT, 지명 TEXT, 코드 TEXT)");
            db.execSQL("CREATE TABLE forecast (날짜 TEXT, 날씨 TEXT, 그림 TEXT, 강수량 TEXT)");
            for (String[] region : regions) {
                ContentValues values = new ContentValues();
                values.put("지역", region[0]);
                values.put("지명", region[1]);
                values.put("코드", region[2]);
                db.insert("region", null, values);
            }
        } finally {
            db.close();
        }
        byte[] body = Files.readAllBytes(file.toPath());
        SQLiteDatabase.deleteDatabase(file);
        StandInServer.send(exchange, 200, "application/octet-stream", body);
    }

    private void sendForecast(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String code = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("id=")) code = pair.substring(3);
        }
        String[] region = null;
        for (String[] row : regions) {
            if (row[2].equals(code)) region = row;
        }
        if (region == null) {
            StandInServer.send(exchange, 404, "application/json",
                    "{\"cod\":\"404\",\"message\":\"city not found\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject city = new JsonObject();
        city.addProperty("id", Long.parseLong(code));
        city.addProperty("name", region[1]);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        JsonArray list = new JsonArray();
        for (Object[] held : week) {
            JsonObject weather = new JsonObject();
            weather.addProperty("main", (String) held[0]);
            weather.addProperty("icon", (String) held[1]);
            JsonArray weatherArray = new JsonArray();
            weatherArray.add(weather);
            JsonObject entry = new JsonObject();
            entry.addProperty("dt", day.getTimeInMillis() / 1000);
            entry.add("weather", weatherArray);
            if ((Double) held[2] > 0) entry.addProperty("rain", (Double) held[2]);
            list.add(entry);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject forecast = new JsonObject();
        forecast.add("city", city);
        forecast.add("list", list);
        StandInServer.send(exchange, 200, "application/json", forecast.toString().getBytes(StandardCharsets.UTF_8));
    }
}
