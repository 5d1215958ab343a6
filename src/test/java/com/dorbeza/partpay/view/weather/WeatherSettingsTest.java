/*
 * Robolectric tests of the weather settings screen. The first turns weather on and waits for
 * weather.db to download. It then picks a region and checks the saved name and code against the
 * region table, and finally loads the forecast and checks each list row against the forecast
 * table. The second writes weather.db as an earlier run would and nulls DB_Weather.weatherDB, so
 * the screen must open the file itself when it is entered with weather on. Each test launches its
 * own app, and stop ends it.
 */
package com.dorbeza.partpay.view.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.database.DB_Weather;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.main.FragmentMain;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsTest {
    private AppRunner app;

    @After
    public void stop() {
        app.stop();
    }

    /** Opens the weather settings as FragmentMain opens its screens. */
    private FragmentSetWeather openWeatherScreen() {
        // Cleared so the wait sees only the fragment that replaceFrag(10, null) creates. The
        // result of until is not checked, so a timeout shows up later as a null instance.
        FragmentSetWeather.instance = null;
        FragmentMain.instance.replaceFrag(10, null);
        AppRunner.until(() -> FragmentSetWeather.instance != null && FragmentSetWeather.instance.isResumed(), 5000);
        return FragmentSetWeather.instance;
    }

    private static void pick(View screen, int position) {
        ((Spinner) screen.findViewById(R.id.spinner_region_WS)).setSelection(position);
        // The condition never holds, so this is a fixed 600 ms pause that lets the selection's
        // handling run.
        AppRunner.until(() -> false, 600);
    }

    @Test
    public void weatherOnDownloadsTheDatabaseAndARegionsForecastFillsTheList() throws Exception {
        app = AppRunner.firstRun("편의점");
        View screen = openWeatherScreen().requireView();
        View overlay = screen.findViewById(R.id.linear_block_SA);
        // The overlay covers the controls while weather is off.
        assertEquals(View.VISIBLE, overlay.getVisibility());

        ((Switch) screen.findViewById(R.id.switch_enable_WS)).setChecked(true);
        // Switching on downloads weather.db; the overlay hides once that finishes, within 10 s,
        // and the preference is then 1.
        assertTrue(AppRunner.until(() -> overlay.getVisibility() == View.GONE, 10000));
        assertEquals(1, PreferenceUtil.getUseWeather());
        assertTrue(app.main.get().getDatabasePath("weather.db").exists());

        pick(screen, 9);
        pick(screen, 1);
        // The spinner's last selected name must match the saved weather name, and its row in
        // region gives the expected area and the saved code.
        String name = (String) ((Spinner) screen.findViewById(R.id.spinner_region_WS)).getSelectedItem();
        assertEquals(name, PreferenceUtil.getWeatherName());
        try (Cursor region = DB_Weather.weatherDB.rawQuery("SELECT 지역, 코드 FROM region WHERE 지명 = ?", new String[] {name})) {
            assertTrue(region.moveToFirst());
            assertEquals("경기도", region.getString(0));
            assertEquals(region.getString(1), PreferenceUtil.getWeatherCode());
        }

        // The download button loads the region's forecast; the result block becomes visible once
        // the forecast is shown.
        screen.findViewById(R.id.btn_downDB_WS).performClick();
        assertTrue(AppRunner.until(() -> screen.findViewById(R.id.linear_weatherResult).getVisibility() == View.VISIBLE, 10000));
        assertEquals("현재 설정: " + name, ((TextView) screen.findViewById(R.id.text_setWeather_WS)).getText().toString());

        ListView list = screen.findViewById(R.id.list_weather_WS);
        ListAdapter rows = list.getAdapter();
        // Rows are compared in query order. Date, weather text and rain must match, and the icon
        // must be the drawable named w_ plus the picture column. The first date must be tomorrow
        // in yyyy-MM-dd form.
        try (Cursor forecast = DB_Weather.weatherDB.rawQuery("SELECT 날짜, 날씨, 그림, 강수량 FROM forecast", null)) {
            assertTrue(forecast.getCount() > 0);
            assertEquals(forecast.getCount(), rows.getCount());
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            for (int position = 0; forecast.moveToNext(); position++) {
                View row = rows.getView(position, null, list);
                assertEquals(forecast.getString(0), ((TextView) row.findViewById(R.id.text_date_WI)).getText().toString());
                assertEquals(forecast.getString(1), ((TextView) row.findViewById(R.id.text_weather_WI)).getText().toString());
                assertEquals(forecast.getString(3), ((TextView) row.findViewById(R.id.text_rain_WI)).getText().toString());
                int icon = screen.getResources().getIdentifier("w_" + forecast.getString(2), "drawable", "com.dorbeza.partpay");
                assertEquals(icon, shadowOf(((android.widget.ImageView) row.findViewById(R.id.image_weather_WI)).getDrawable()).getCreatedFromResId());
                if (position == 0) {
                    assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), forecast.getString(0));
                }
            }
        }
    }

    @Test
    public void enteringAgainWithWeatherOnOpensTheDatabaseForTheRegionPick() throws Exception {
        app = AppRunner.firstRun("편의점");
        // What an earlier run left: weather on and weather.db downloaded, in a process where it is not open yet.
        PreferenceUtil.setUseWeather(1);
        // The file is fetched from the test's local server and copied over any existing
        // weather.db.
        try (InputStream in = new URL(app.server.address() + "/attachment/cfile26.uf@2111764255D99A771D5A2F.db").openStream()) {
            Files.copy(in, app.main.get().getDatabasePath("weather.db").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        DB_Weather.weatherDB = null;

        View screen = openWeatherScreen().requireView();
        assertTrue(((Switch) screen.findViewById(R.id.switch_enable_WS)).isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.linear_block_SA).getVisibility());
        // This pick works only if the screen opened the database itself; position 1 is expected to
        // be 서울, with its code taken from region.
        pick(screen, 1);
        assertEquals("서울", PreferenceUtil.getWeatherName());
        try (Cursor region = DB_Weather.weatherDB.rawQuery("SELECT 코드 FROM region WHERE 지명 = '서울'", null)) {
            assertTrue(region.moveToFirst());
            assertEquals(region.getString(0), PreferenceUtil.getWeatherCode());
        }
    }
}
