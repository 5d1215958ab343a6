/*
 * Drives the app's start through AppRunner and checks what each path leaves behind in toasts,
 * preferences, the database and the views. The paths are first-run workplace naming, the lock
 * prompt, the update and notice dialogs, the ad wait, the subscription check and the offline
 * panel. Each test creates its own AppRunner in app, which stopServer stops afterwards.
 * NewProcessRunner gives every test method a fresh sandbox, so statics such as
 * FragmentMain.instance and PreferenceUtil start empty each time. restart needs both the loading
 * and main activities to exist, so a test calls it only after a launch has reached the main
 * screen.
 */
package com.dorbeza.partpay.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.databinding.FragSetDaypayBinding;
import com.dorbeza.partpay.model.dao.PlaceDao;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.backup.FragmentSetBackup;
import com.dorbeza.partpay.view.daypay.PaySteps;
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList;
import com.dorbeza.partpay.view.kinmu.FragmentKinmuMain;
import com.google.android.gms.ads.AdView;
import java.time.Duration;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The start: from the launcher through the loading screen's checks to the main screen. */
@RunWith(StartTest.NewProcessRunner.class)
public class StartTest {

    /**
     * Runs each test in its own sandbox, as each start of an app is its own process: the app's
     * singletons and static state of one test do not reach the next.
     */
    public static class NewProcessRunner extends RobolectricTestRunner {
        public NewProcessRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // The added class name only has to be distinct per method: it makes each method's
            // configuration differ from every other, so no two tests share a sandbox.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("process." + method.getDeclaringClass().getName() + "." + method.getName())
                    .build();
        }
    }

    /**
     * Stays null if a test fails before creating its runner, which is why stopServer checks it.
     */
    private AppRunner app;

    @After
    public void stopServer() {
        if (app != null) app.stop();
    }

    /** Leaves the running screens and opens the app again from its launcher (preferences and database stay). */
    static void restart(AppRunner app) {
        // Runs the main looper's work that is due within the next second before teardown, so
        // delayed posts do not land on destroyed activities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Loading and then main are taken through pause, stop and destroy in lifecycle order.
        app.loading.pause().stop().destroy();
        app.main.pause().stop().destroy();
        // Forgets earlier dialogs, so shownDialogWith after the relaunch sees only dialogs from
        // the new start.
        ShadowDialog.reset();
        app.launch();
    }

    /** Storage access allowed and the backup folder picked, as the permission screen leaves them. */
    static void allowStorageAndFolder() {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The folder flag and a folder URI are set together, because the test treats both as the
        // state the permission screen leaves.
        PreferenceUtil.setFolderAbvilable(true);
        PreferenceUtil.setBackupFolderUri("content://com.android.externalstorage.documents/tree/primary%3ADocuments%2FKinmuData");
    }

    /**
     * Returns the first recorded dialog that is still showing and contains viewId, or null; the id
     * tells the app's dialogs apart, e.g. text_version_DU marks the update dialog.
     */
    static Dialog shownDialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) return dialog;
        }
        return null;
    }

    @Test
    public void firstRunNamesTheWorkplaceAndOpensThisMonthAndTheWorkLog() throws Exception {
        app = new AppRunner().launch();
        // An empty name is refused with the length toast.
        app.answerPrompt("");
        assertEquals("근무지명을 15자 이하로 입력하세요", ShadowToast.getTextOfLatestToast());
        // Clears the toast from the empty answer, so the next check can only pass on a fresh
        // toast.
        ShadowToast.reset();
        // This name has 16 characters, one over the 15 limit, so it is refused the same way,
        // nothing is stored and loading stays open.
        app.answerPrompt("가나다라마바사아자차카타파하거너");
        assertEquals("근무지명을 15자 이하로 입력하세요", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new PlaceDao(app.main.get()).getPlaceCount());
        assertFalse(app.loading.get().isFinishing());

        app.answerPrompt("편의점");
        app.waitForMain();
        ActivityMain main = app.main.get();
        // The stored name carries one extra leading character before the typed name, while the
        // header button shows only the typed name.
        assertEquals(Collections.singletonList("\u30a9편의점"), new PlaceDao(main).getPlaceAll());
        Fragment home = FragmentMain.instance.getChildFragmentManager().findFragmentByTag("fragKinmu");
        assertTrue(home instanceof FragmentKinmuMain && home.isVisible());
        // The grid must hold at least one cell per day of the month, and 28 is the shortest month.
        assertTrue(((GridView) main.findViewById(R.id.grid_this_kinmuCal_FK)).getAdapter().getCount() >= 28);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentKinmuList));
        assertEquals("편의점", ((TextView) main.findViewById(R.id.btn_kinmuName_FM)).getText().toString());
        // the update page announces the app's own version: no update dialog
        assertFalse(PreferenceUtil.getShowUpdate());
        assertEquals(null, shownDialogWith(R.id.text_version_DU));
        // the new workplace's own settings from the first screen on
        FragSetDaypayBinding paySettings = DataBindingUtil.getBinding(PaySteps.openMenu(app, 0).requireView());
        assertEquals("매월 1 일", paySettings.textStartDayFT.getText().toString());
    }

    @Test
    public void aLockOpensWithThePasswordOrTheSavedEmailOnly() throws Exception {
        // The lock preferences are written after the first run, so they take effect only from the
        // restart on.
        app = AppRunner.firstRun("편의점");
        PreferenceUtil.setEnableLock(1);
        PreferenceUtil.setSavedPassWord("1234");
        PreferenceUtil.setSavedEmailPass("me@example.com");

        restart(app);
        app.answerPrompt("9999");
        assertEquals("비밀번호가 틀렸습니다", ShadowToast.getTextOfLatestToast());
        assertFalse(app.loading.get().isFinishing());
        app.answerPrompt("1234");
        app.waitForMain();
        assertTrue(app.loading.get().isFinishing());

        restart(app);
        // The saved email is accepted at the same prompt in place of the password.
        app.answerPrompt("me@example.com");
        app.waitForMain();
        assertTrue(app.loading.get().isFinishing());
    }

    @Test
    public void aNewerVersionOnTheUpdatePageShowsTheDialogWhoseBackupButtonOpensTheBackupScreen() throws Exception {
        allowStorageAndFolder();
        app = new AppRunner();
        // The server version is set before launch because the start reads it; it then appears
        // verbatim in the dialog text.
        app.server.version = "1.9.25";
        app.launch().answerPrompt("편의점");
        app.waitForMain();
        assertTrue(PreferenceUtil.getShowUpdate());
        Dialog update = shownDialogWith(R.id.text_version_DU);
        assertEquals("최신버전 (1.9.25) 이 업데이트 되었습니다.", ((TextView) update.findViewById(R.id.text_version_DU)).getText().toString());

        ((AlertDialog) update).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
        // The backup button switches to index 2 and shows FragmentSetBackup under the tag
        // prevFrag.
        assertEquals(2, FragmentMain.instance.getFragIndex());
        assertTrue(FragmentMain.instance.getChildFragmentManager().findFragmentByTag("prevFrag") instanceof FragmentSetBackup);
    }

    @Test
    public void aFreeUserGetsTheAdSlotAndGoesOnAfterTheWait() throws Exception {
        app = AppRunner.firstRun("편의점");
        restart(app);
        // Robolectric's clock advances only as loopers idle, so the measured span is the app's
        // scheduled delays, not wall time.
        long started = SystemClock.uptimeMillis();
        app.waitForMain();
        assertTrue(app.loading.get().isFinishing());
        // finishLoading waits 2 s, then the ad is awaited 4 s before going on without it
        assertTrue(SystemClock.uptimeMillis() - started >= 6000);
        // 0 is the free-user value the test name refers to.
        assertEquals(0, PreferenceUtil.getUserInfo());
        LinearLayout adSlot = app.main.get().findViewById(R.id.linear_admob_FM);
        assertTrue(adSlot.getChildAt(0) instanceof AdView);
    }

    @Test
    public void aPurchaseThatFailsTheCodesVerificationLeavesTheUserFree() throws Exception {
        // Puts an owned subscription in the billing stub before the first run; its signature fails
        // the app's check.
        BillingClient.ownedSubsPurchasesForTests.add(new Purchase(
                "{\"packageName\":\"com.dorbeza.partpay\",\"productId\":\"noadsub\",\"purchaseState\":0,"
                        + "\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "c2lnbmF0dXJl"));
        app = AppRunner.firstRun("편의점");
        // the check writes its verdict when it is done
        assertTrue(AppRunner.until(() -> PreferenceUtil.INSTANCE.getPref().contains("userInfo"), 5000));
        assertEquals(0, PreferenceUtil.getUserInfo());
    }

    @Test
    public void withoutANetworkTheLoadingScreenShowsTheErrorPanelWhoseButtonClosesTheApp() throws Exception {
        // The mobile network is marked disconnected before launch, so the loading screen's network
        // check fails.
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        app = new AppRunner().launch();
        // The result of until is not asserted here; the visibility check below fails if the wait
        // ran out.
        AppRunner.until(() -> app.loading.get().findViewById(R.id.linear_networkError_AL).getVisibility() == View.VISIBLE, 5000);
        LinearLayout panel = app.loading.get().findViewById(R.id.linear_networkError_AL);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The panel's second child is its button, and one click finishes both activities.
        panel.getChildAt(1).performClick();
        assertTrue(app.loading.get().isFinishing());
        assertTrue(app.main.get().isFinishing());
    }

    @Test
    public void aNewVersionShowsTheNoticeUntilItsBoxIsTicked() throws Exception {
        app = AppRunner.firstRun("편의점");
        // The first run stores the current version code, which is what makes the notice appear.
        assertEquals(149, PreferenceUtil.getVersionCode());
        // Ticking the box alone already clears the show-notice preference, before the positive
        // button is pressed.
        Dialog notice = shownDialogWith(R.id.text_Message1_NO);
        ((CheckBox) notice.findViewById(R.id.check_intro)).setChecked(true);
        assertFalse(PreferenceUtil.getShowNotice());
        ((AlertDialog) notice).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        restart(app);
        app.waitForMain();
        assertTrue(app.loading.get().isFinishing());
        // After the restart the notice does not come back.
        assertEquals(null, shownDialogWith(R.id.text_Message1_NO));
    }
}
