/*
 * Tests the features around the main screen after a fresh first run with the place name set. These
 * are the settings drawer menu and its screens, the license and store-review links, the purchase
 * screen and the permission screen. They also cover the help popup, the ten-minute auto-finish
 * alarm, key handling and the reaction to lost connectivity. Activities the app starts are taken
 * from the application's queue of started intents and built with Robolectric by hand, so each
 * screen is set up only when a test needs it. Process exits are caught through
 * AppRunner.catchExit, which returns the exit code.
 */
package com.dorbeza.partpay.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.Receiver.ReceiverAutoFinish;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.addpay.FragmentSetAddPay;
import com.dorbeza.partpay.view.alarm.FragmentSetAlarm;
import com.dorbeza.partpay.view.backup.FragmentOutPut;
import com.dorbeza.partpay.view.backup.FragmentSetBackup;
import com.dorbeza.partpay.view.daypay.FragmentSetDayPay;
import com.dorbeza.partpay.view.extrapay.FragmentSetExtraPay;
import com.dorbeza.partpay.view.lock.FragmentSetLock;
import com.dorbeza.partpay.view.tax.FragmentSetTax;
import com.dorbeza.partpay.view.theme.FragmentSetTheme;
import java.io.File;
import java.time.Duration;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

/** The main screen's shell: drawer menu, purchase, permission and help screens, auto-finish, network loss. */
@RunWith(StartTest.NewProcessRunner.class)
public class ShellTest {
    /**
     * Stays null if firstRun throws, so stopping is guarded.
     */
    private AppRunner app;

    @After
    public void stopServer() {
        if (app != null) app.stop();
    }

    /** The next activity the app started of this class (earlier starts of other screens are passed over). */
    private static Intent started(Class<? extends Activity> screen) {
        // Implicit intents such as the store link carry no component, hence the null check.
        return started(intent -> intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName()));
    }

    /**
     * Each call consumes the queue: intents that don't match are dropped, and null comes back once
     * the queue is empty.
     */
    private static Intent started(Predicate<Intent> wanted) {
        Intent intent;
        do {
            intent = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        } while (intent != null && !wanted.test(intent));
        return intent;
    }

    private static ListView openMenu() {
        // The menu's adapter may be set later, so this waits up to 2,000 ms for it before
        // returning the list.
        ActivityMain.instance.findViewById(R.id.btn_openSet_FM2).performClick();
        AppRunner.until(() -> menu().getAdapter() != null, 2000);
        return menu();
    }

    private static ListView menu() {
        return FragmentSetMenu.instance.requireView().findViewById(R.id.list_setMenu_FSM);
    }

    private static void clickItem(ListView list, int position) {
        // The row view is built fresh from the adapter because the list may not have laid it out.
        // The looper then runs 500 ms of delayed work so the chosen screen is shown.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void pressBack() {
        // Calls onKeyDown directly rather than going through dispatchKeyEvent.
        ActivityMain.instance.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRunner.idle();
    }

    @Test
    public void theDrawerMenuOpensItsScreensTheLicenseAndTheReviewAndBackReturnsThenExits() throws Exception {
        StartTest.allowStorageAndFolder();
        app = AppRunner.firstRun("편의점");
        // Menu rows 0 to 8, each paired with the fragment index and screen class it must show: row
        // 0 gives index 3 and FragmentSetDayPay, row 1 index 8 and FragmentSetExtraPay.
        int[] indexes = {3, 8, 12, 14, 11, 9, 2, 16, 13};
        Class<?>[] screens = {FragmentSetDayPay.class, FragmentSetExtraPay.class, FragmentSetTax.class, FragmentSetAddPay.class,
                FragmentSetAlarm.class, FragmentSetLock.class, FragmentSetBackup.class, FragmentOutPut.class, FragmentSetTheme.class};
        for (int item = 0; item < 9; item++) {
            clickItem(openMenu(), item);
            assertEquals(indexes[item], FragmentMain.instance.getFragIndex());
            Fragment shown = FragmentMain.instance.getChildFragmentManager().findFragmentByTag("prevFrag");
            assertTrue(screens[item].getSimpleName(), screens[item].isInstance(shown));
        }

        // Row 9 starts ActivityLicense instead of switching the fragment.
        clickItem(openMenu(), 9);
        Activity license = Robolectric.buildActivity(ActivityLicense.class, started(ActivityLicense.class)).setup().get();
        assertTrue(((TextView) license.findViewById(R.id.text_license_L)).getText().toString().contains("Apache License 2.0"));

        // Confirming the review dialog starts an ACTION_VIEW intent with the app's store URI.
        FragmentSetMenu.instance.requireView().findViewById(R.id.btn_review_FSM).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
        Intent market = started(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals(Uri.parse("market://details?id=com.dorbeza.partpay"), market.getData());

        // From a menu screen, back returns to index 0. At index 0, the first back only warns with
        // a toast, and the second exits with code 0 and finishes the activity.
        clickItem(openMenu(), 0);
        pressBack();
        assertEquals(0, FragmentMain.instance.getFragIndex());
        pressBack();
        assertEquals("한번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(0), AppRunner.catchExit(ShellTest::pressBack));
        assertTrue(app.main.get().isFinishing());
    }

    @Test
    public void buyingTicksTheConsentAndStartsTheBillingFlowWhichBuysNothing() throws Exception {
        app = AppRunner.firstRun("편의점");
        // Buying needs the consent box ticked; without it, only a toast appears.
        FragmentSetMenu.instance.requireView().findViewById(R.id.btn_inappBill_FSM).performClick();
        Activity bill = Robolectric.buildActivity(ActivityInappBill.class, started(ActivityInappBill.class)).setup().get();
        AppRunner.idle();
        bill.findViewById(R.id.btn_buy_IAB).performClick();
        assertEquals("위의 동의항목에 체크한 후 구매버튼을 누르세요.", ShadowToast.getTextOfLatestToast());

        ((CheckBox) bill.findViewById(R.id.check_iab5)).setChecked(true);
        // With consent, the billing flow runs and reports cancellation, and the user info
        // preference stays 0.
        bill.findViewById(R.id.btn_buy_IAB).performClick();
        AppRunner.idle();
        assertEquals("사용자에의해 결제가 취소되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PreferenceUtil.getUserInfo());
    }

    @Test
    public void thePermissionScreenSetsStorageAndTheKinmuDataFolder() throws Exception {
        app = AppRunner.firstRun("편의점");
        android.app.Application application = ApplicationProvider.getApplicationContext();
        // A mounted, primary, emulated volume is added to the shadow StorageManager first, so it
        // is present when the permission screen is built.
        shadowOf(application.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "primary", new File("/storage/emulated/0"), "Internal storage", UserHandle.getUserHandleForUid(0), "mounted")
                .setIsPrimary(true).setIsEmulated(true).build());
        ActivityPermission screen = Robolectric.buildActivity(ActivityPermission.class, started(ActivityPermission.class)).setup().get();

        screen.findViewById(R.id.btn_set_storage).performClick();
        // The request the storage button made is granted, then its result is delivered by hand.
        // new int[n] holds zeros, which equal PackageManager.PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(application).grantPermissions(request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        Button storage = screen.findViewById(R.id.btn_set_storage);
        // The button text may change later, so this polls for up to 5,000 ms.
        AppRunner.until(() -> "허용됨".contentEquals(storage.getText()), 5000);
        assertEquals("허용됨", storage.getText().toString());
        assertTrue(PreferenceUtil.isStorageAbvilable());

        Uri documents = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADocuments");
        Uri kinmuData = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADocuments%2FKinmuData");
        // The folder picker's result is fed back twice. The Documents tree (%3A encodes the colon)
        // is not accepted as the folder. The Documents/KinmuData tree (%2F encodes the slash) is
        // accepted and becomes the backup folder URI.
        for (Uri picked : new Uri[] {documents, kinmuData}) {
            screen.findViewById(R.id.btn_set_folder).performClick();
            Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
            AppRunner.idle();
            assertEquals(picked == kinmuData, PreferenceUtil.isFolderAbvilable());
        }
        assertEquals(kinmuData.toString(), PreferenceUtil.getBackupFolderUri());
    }

    @Test
    public void theHelpButtonsTopicOpensItsPage() throws Exception {
        app = AppRunner.firstRun("편의점");
        // The help button shows a popup. Clicking the first child of the first topic starts
        // Activity_Help with an address extra, which the page's WebView then loads.
        app.main.get().findViewById(R.id.btn_openHelp_FM).performClick();
        PopupWindow popup = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        ExpandableListView topics = popup.getContentView().findViewById(R.id.expendList_help_HP);
        topics.getExpandableListAdapter().getChildView(0, 0, true, null, topics).findViewById(R.id.tv_child).performClick();

        Intent help = started(Activity_Help.class);
        assertEquals("https://helpguide.example/44", help.getStringExtra("address"));
        Activity page = Robolectric.buildActivity(Activity_Help.class, help).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://helpguide.example/44", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void tenMinutesInTheBackgroundFinishTheAppAndComingBackCancelsIt() throws Exception {
        app = AppRunner.firstRun("편의점");
        AlarmManager alarms = app.main.get().getSystemService(AlarmManager.class);
        // The loading screen is taken down first, so only the main screen goes to the background.
        app.loading.pause().stop().destroy();
        // Read before the stop, so the alarm must fall within one second after now + 600,000 ms.
        long now = System.currentTimeMillis();
        app.main.pause().stop();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(ReceiverAutoFinish.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        long inTenMinutes = now + 10 * 60 * 1000;
        assertTrue(alarm.triggerAtTime >= inTenMinutes && alarm.triggerAtTime < inTenMinutes + 1000);

        // Coming back to the foreground cancels the pending alarm.
        app.main.restart();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // Backgrounded again, firing the new alarm ends the process with exit code 0 and finishes
        // the main screen.
        app.main.pause().stop();
        ShadowAlarmManager.ScheduledAlarm again = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(Integer.valueOf(0), AppRunner.catchExit(() -> {
            shadowOf(alarms).fireAlarm(again);
            AppRunner.idle();
        }));
        assertTrue(app.main.get().isFinishing());
    }

    @Test
    public void theMainScreenLeavesKeysOtherThanBackToTheSystemSoTheVolumeKeysWork() throws Exception {
        app = AppRunner.firstRun("편의점");
        // dispatchKeyEvent returns false for the volume keys, leaving them to the system, but
        // consumes back.
        for (int key : new int[] {KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN}) {
            assertFalse(app.main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        }
        assertTrue(app.main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void losingTheNetworkEndsTheMainScreenOfAFreeUser() throws Exception {
        app = AppRunner.firstRun("편의점");
        android.app.Application application = ApplicationProvider.getApplicationContext();
        // A connectivity broadcast without EXTRA_NO_CONNECTIVITY leaves the screen open. With the
        // extra set to true, the main screen finishes; the fresh install's user info is 0.
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.idle();
        assertFalse(app.main.get().isFinishing());
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        AppRunner.idle();
        assertTrue(app.main.get().isFinishing());
    }
}
