/*
 * Stand-in for Android's media store (authority "media"), the files collection
 * (content://media/<volume>/file[/<id>]) the app backs up into from Android 10 on. As on Android, an
 * entry is a file of the primary volume's folder on this machine (Environment.getExternalStorageDirectory())
 * at its RELATIVE_PATH under its DISPLAY_NAME, so the document tree (ExternalStorageDocuments) sees the same
 * files; the entries' columns are kept in a table. Robolectric's own media provider stores each file under a
 * changed name, which the document tree would then show.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.MediaColumns;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MediaStoreFiles extends ContentProvider {
    public static final String AUTHORITY = "media";
    private SQLiteDatabase table;

    @Override
    public boolean onCreate() {
        table = SQLiteDatabase.create(null);
        table.execSQL("CREATE TABLE files (" + MediaColumns._ID + " INTEGER PRIMARY KEY, " + MediaColumns.DISPLAY_NAME + " TEXT, "
                + MediaColumns.RELATIVE_PATH + " TEXT, " + MediaColumns.MIME_TYPE + " TEXT, " + MediaColumns.IS_PENDING + " INTEGER DEFAULT 0, "
                + MediaColumns.DATA + " TEXT)");
        return true;
    }

    /** "content://media/external/file/7" selects entry 7; without an id the selection alone. */
    private static String select(Uri uri, String selection) {
        String id = uri.getLastPathSegment();
        if (!id.matches("\\d+")) return selection;
        return MediaColumns._ID + "=" + id + (selection == null ? "" : " AND (" + selection + ")");
    }

    /** A new entry's file; a name already taken in that folder becomes "name (1).ext", as on Android. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File folder = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaColumns.RELATIVE_PATH));
        String name = values.getAsString(MediaColumns.DISPLAY_NAME);
        File file = new File(folder, name);
        int dot = name.lastIndexOf('.');
        for (int n = 1; file.exists(); n++) {
            file = new File(folder, dot < 0 ? name + " (" + n + ")" : name.substring(0, dot) + " (" + n + ")" + name.substring(dot));
        }
        try {
            folder.mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ContentValues row = new ContentValues(values);
        row.put(MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaColumns.DATA, file.getAbsolutePath());
        return ContentUris.withAppendedId(uri, table.insert("files", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return table.query("files", projection, select(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return table.update("files", values, select(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor rows = query(uri, new String[] {MediaColumns.DATA}, selection, selectionArgs, null)) {
            while (rows.moveToNext()) new File(rows.getString(0)).delete();
        }
        return table.delete("files", select(uri, selection), selectionArgs);
    }

    private String column(Uri uri, String column) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[] {column}, null, null, null)) {
            if (!row.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return row.getString(0);
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(column(uri, MediaColumns.DATA)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        try {
            return column(uri, MediaColumns.MIME_TYPE);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
