/*
 * Robolectric test of the theme screen. A colour swatch that is picked and confirmed is saved for
 * the workplace and applied to the main title after a new process starts. The display choices are
 * saved and shown as selected when the screen reopens. BackupHost.prepare runs before
 * AppRunner.firstRun; openThemeScreen opens menu entry 8 and takes the child fragment tagged
 * prevFrag.
 */
package com.dorbeza.partpay.view.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import androidx.fragment.app.Fragment;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.backup.BackupHost;
import com.dorbeza.partpay.view.main.ActivityMain;
import com.dorbeza.partpay.view.main.FragmentMain;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private AppRunner app;

    @Before
    public void start() throws Exception {
        BackupHost.prepare();
        app = AppRunner.firstRun("편의점");
    }

    @After
    public void stop() {
        app.stop();
    }

    private static View openThemeScreen() {
        BackupHost.openMenu(8);
        Fragment screen = FragmentMain.instance.getChildFragmentManager().findFragmentByTag("prevFrag");
        assertTrue(screen instanceof FragmentSetTheme);
        return screen.requireView();
    }

    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        AppRunner.idle();
    }

    @Test
    public void aSwatchBecomesTheWorkplacesThemeAfterTheRestartAndTheDisplaySettingsAreKept() throws Exception {
        View screen = openThemeScreen();
        GridView swatches = screen.findViewById(R.id.grid_Theme_TE);
        assertEquals(20, swatches.getAdapter().getCount());
        // Swatch position 4 is saved as theme 5, one higher, and the title later uses colour index
        // 4 of R.array.color.
        swatches.performItemClick(swatches.getAdapter().getView(4, null, swatches), 4, 4);
        AppRunner.idle();
        // Confirming the dialog ends the app; catchExit returns the exit code, which is expected
        // to be 0.
        assertEquals(0, (int) AppRunner.catchExit(() -> BackupHost.press(DialogInterface.BUTTON_POSITIVE)));
        assertEquals(5, PreferenceUtil.INSTANCE.getPref().getInt("theme-ォ편의점", 0));

        // A new process with a fresh launch checks that the saved theme is read back at start.
        BackupHost.newProcess();
        app.launch();
        app.waitForMain();
        String colour = BackupHost.context().getResources().getStringArray(R.array.color)[4];
        View title = ActivityMain.instance.findViewById(R.id.linear_title_FM);
        assertEquals(Color.parseColor(colour), ((ColorDrawable) title.getBackground()).getColor());

        screen = openThemeScreen();
        click(screen, R.id.text_twoLine2_FSL);
        click(screen, R.id.radio_listFont_big);
        click(screen, R.id.radio_prevThisMonth);
        click(screen, R.id.radio_calendarTextSmall);
        click(screen, R.id.radio_btn_hidden);
        click(screen, R.id.radio_btn_hide_total);
        // Each choice is saved under the workplace prefix plus its key; the expected values run in
        // the same order as the keys.
        click(screen, R.id.btn_save_FSL);
        assertEquals("설정이 저장되었습니다.", ShadowToast.getTextOfLatestToast());
        SharedPreferences settings = PreferenceUtil.INSTANCE.getPref();
        String[] keys = {"listItem", "listTextSize", "calendarDisplay", "calendarTextSize", "kinmuButton", "mainTotal"};
        int[] values = {2, 2, 1, 0, 1, 1};
        for (int i = 0; i < keys.length; i++) assertEquals(keys[i], values[i], settings.getInt("ォ편의점 -" + keys[i], -1));

        screen = openThemeScreen();
        // On reopening, every chosen control has the btn_color05_rect_n background, the drawable
        // this test expects under theme 5.
        for (int id : new int[] {R.id.text_twoLine2_FSL, R.id.radio_listFont_big, R.id.radio_prevThisMonth,
                R.id.radio_calendarTextSmall, R.id.radio_btn_hidden, R.id.radio_btn_hide_total}) {
            assertEquals(R.drawable.btn_color05_rect_n, shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId());
        }
    }
}
