/*
 * Checks under Robolectric that the app's SQLite helper builds the full schema on a fresh install.
 * It also checks that the helper, opened over a hand-built version-22 file, brings that file to
 * version 23 without losing rows. Each test builds its own DataBase on the application context,
 * and the @After hook closes it. The upgrade test writes and closes the old file before
 * constructing the helper, so the helper opens that file instead of creating a new one.
 */
package com.dorbeza.partpay.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.test.core.app.ApplicationProvider;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {
    /**
     * The upgrade test resolves kinmuDB.db through this same context, so the file it hand-builds
     * is the one the helper then opens.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    private DataBase dataBase;

    /** Only this test's own DataBase is closed: the app's shared instance stays as other tests left it. */
    @After
    public void closeDataBase() {
        if (dataBase != null) dataBase.close();
    }

    /**
     * Takes the column names from the cursor's header after SELECT *, so even an empty table
     * reports its columns. The try-with-resources block closes the cursor before the list is
     * returned.
     */
    private static List<String> columns(SQLiteDatabase db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + table, null)) {
            return Arrays.asList(cursor.getColumnNames());
        }
    }

    @Test
    public void newDataBaseHasEveryTableTheCodeReads() {
        dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        // Each of these nine names must exist on the create path; the table name is passed as the
        // assertion message so a failure names the missing table.
        for (String table : new String[] {"info", "kinmu", "schedule", "timePay", "memo", "saying", "extra", "alarm", "fileinfo"}) {
            assertTrue(table, dataBase.checkTable(db, table));
        }
        assertTrue(columns(db, "alarm").contains("tag"));
        // memo must end with the same three extra columns here as after the upgrade checked below.
        assertTrue(columns(db, "memo").containsAll(Arrays.asList("important", "type", "alarm")));
    }

    @Test
    public void upgradeAddsColumnsAndTablesAndKeepsRows() {
        // Writes the old schema straight onto the database file, bypassing DataBase entirely.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("kinmuDB.db"), null);
        old.execSQL("CREATE TABLE info (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, startDay INTEGER, startPay INTEGER, useAlarm INTEGER)");
        old.execSQL("CREATE TABLE kinmu (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, year INTEGER, month INTEGER, day INTEGER, dayPay INTEGER)");
        old.execSQL("CREATE TABLE memo (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, memo TEXT)");
        // Place tables carry the prefix character before the place name, matching the name stored
        // in the info row; the quotes let the name pass as an identifier.
        old.execSQL("CREATE TABLE \"ォshop\" (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT)");
        old.execSQL("CREATE TABLE \"ォshopself\" (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT)");
        old.execSQL("INSERT INTO info (name, startDay) VALUES ('ォshop', 1)");
        old.execSQL("INSERT INTO kinmu (name, year, month, day, dayPay) VALUES ('ォshop', 2026, 12, 1, 80000)");
        // Version 22 is one below the 23 asserted after opening, so the helper runs its upgrade
        // step; closing releases the file first.
        old.setVersion(22);
        old.close();

        dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        assertEquals(23, db.getVersion());
        assertTrue(columns(db, "info").containsAll(Arrays.asList("unit_price", "pay_type", "insure1", "insure4")));
        assertTrue(columns(db, "kinmu").containsAll(Arrays.asList("timePay_d", "dayPay_d")));
        assertTrue(columns(db, "memo").containsAll(Arrays.asList("important", "type", "alarm")));
        assertTrue(columns(db, "ォshop").contains("sort"));
        assertTrue(columns(db, "ォshopself").containsAll(Arrays.asList("workPay_d", "type", "daypay_id")));
        assertTrue(dataBase.checkTable(db, "fileinfo"));
        // The 80000 written before the upgrade is still there, and the added dayPay_d column reads
        // NULL on that existing row.
        try (Cursor cursor = db.rawQuery("SELECT dayPay, dayPay_d FROM kinmu WHERE name = ?", new String[] {"ォshop"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(80000, cursor.getInt(0));
            assertTrue(cursor.isNull(1));
        }
    }
}
