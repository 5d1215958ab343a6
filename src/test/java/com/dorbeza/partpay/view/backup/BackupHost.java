package com.dorbeza.partpay.view.backup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.widget.ListView;
import androidx.test.core.app.ApplicationProvider;
import com.dorbeza.partpay.AppRunner;
import com.dorbeza.partpay.R;
import com.dorbeza.partpay.database.DataBase;
import com.dorbeza.partpay.model.dao.PlaceDao;
import com.dorbeza.partpay.model.vo.Info;
import com.dorbeza.partpay.util.AlarmUtil;
import com.dorbeza.partpay.util.CalendarUtil;
import com.dorbeza.partpay.util.KinmuUtil;
import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.util.set_Class.ThemeUtil;
import com.dorbeza.partpay.view.kinmu.FragmentKinmuList;
import com.dorbeza.partpay.view.kinmu.FragmentKinmuMain;
import com.dorbeza.partpay.view.main.ActivityLoading;
import com.dorbeza.partpay.view.main.ActivityMain;
import com.dorbeza.partpay.view.main.ActivityPermission;
import com.dorbeza.partpay.view.main.FragmentMain;
import com.dorbeza.partpay.view.month.FragmentMonthPay;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;
import standin.ExternalStorageDocuments;
import standin.MediaStoreFiles;

/** The host around the backup jobs, and the steps the tests share. */
public final class BackupHost {
    private BackupHost() {
    }

    public static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * A fresh install. As on Android: the app's data folder is /data/data/&lt;package&gt; under the
     * data directory the code reads, the media store and the external storage's document tree share
     * the primary volume, which the storage manager lists, and the user allows storage access.
     */
    public static void prepare() throws Exception {
        PreferenceUtil.INSTANCE.getEdit().clear().commit();
        newProcess();
        Context context = context();
        Path androidData = Files.createTempDirectory("android-data");
        Files.createDirectories(androidData.resolve("data"));
        context.getDataDir().mkdirs();
        Files.createSymbolicLink(androidData.resolve("data").resolve(context.getPackageName()), context.getDataDir().toPath());
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", androidData.toFile());
        Robolectric.setupContentProvider(MediaStoreFiles.class, MediaStoreFiles.AUTHORITY);
        Robolectric.setupContentProvider(ExternalStorageDocuments.class, ExternalStorageDocuments.AUTHORITY);
        shadowOf(context.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("emulated;0",
                Environment.getExternalStorageDirectory(), "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build());
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The app keeps its database (and the place DAO bound to it), its current place and its screens
     * in statics, which outlive a test, and a restart, in this JVM: as a new process has them, with
     * the database reopened from its file in this test's data folder.
     */
    public static void newProcess() throws ReflectiveOperationException {
        if (DataBase.instance != null) {
            DataBase.instance.close();
            DataBase.instance = null;
        }
        Field placeDao = KinmuUtil.class.getDeclaredField("placeDao");
        placeDao.setAccessible(true);
        Field database = PlaceDao.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(placeDao.get(null), DataBase.getInstance(context()).getReadableDatabase());
        KinmuUtil.INSTANCE.setUserData(new Info());
        KinmuUtil.dayPayList = new ArrayList<>();
        KinmuUtil.basePayList = new ArrayList<>();
        KinmuUtil.manHourList = new ArrayList<>();
        KinmuUtil.extraPayList = new ArrayList<>();
        CalendarUtil.INSTANCE.resetCalendar();
        AlarmUtil.instance = null;
        ActivityMain.instance = null;
        ActivityLoading.Companion.setInstance(null);
        FragmentMain.instance = null;
        FragmentKinmuMain.instance = null;
        FragmentKinmuMain.popupCalendar = null;
        FragmentKinmuList.instance = null;
        FragmentMonthPay.instance = null;
        FragmentSetBackup.instance = null;
        ActivityRestore.instance = null;
        // What the KinmuUtil and ThemeUtil objects' initializers do when a new process first uses them.
        KinmuUtil.INSTANCE.setKinmuInfo();
        ThemeUtil.INSTANCE.setThemeValue();
    }

    /** Menu item of the drawer's settings list. */
    public static void openMenu(int position) {
        ListView menu = ActivityMain.instance.findViewById(R.id.list_setMenu_FSM);
        AppRunner.until(() -> menu.getAdapter() != null, 5000);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        AppRunner.idle();
    }

    /**
     * The permission screen the opener started: it makes the backup folder, and the user picks that
     * folder in the system's folder picker.
     */
    static void allowBackupFolder(Activity opener) {
        Activity permission = Robolectric.buildActivity(ActivityPermission.class, started(opener, ActivityPermission.class)).setup().get();
        AppRunner.until(() -> "새로운 백업폴더가 생성되었습니다.".equals(ShadowToast.getTextOfLatestToast()), 10000);
        permission.findViewById(R.id.btn_set_folder).performClick();
        Intent picker = shadowOf(permission).getNextStartedActivityForResult().intent;
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageDocuments.AUTHORITY, "primary:Documents/KinmuData");
        shadowOf(permission).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        AppRunner.idle();
    }

    /** Menu 6 (backup and restore): the first time, the permission screen, then the menu again. */
    static void openBackupScreen() {
        openMenu(6);
        allowBackupFolder(ActivityMain.instance);
        openMenu(6);
    }

    /** The activity the opener started next, which must be the given one. */
    static Intent started(Activity opener, Class<? extends Activity> activity) {
        Intent next = shadowOf(opener).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    static File backupFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Documents/KinmuData");
    }

    static File database() {
        return context().getDatabasePath("kinmuDB.db");
    }

    static File memoFolder() {
        return new File(context().getFilesDir(), "memo");
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String title() {
        return shadowOf(dialog()).getTitle().toString();
    }

    public static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    public static void press(int button) {
        dialog().getButton(button).performClick();
        AppRunner.idle();
    }
}
