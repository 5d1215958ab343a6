/*
 * Stand-in for the file host that serves the wage-earner tax table taxDB.db (DBTax.downloadDB, the path
 * of the URL written there). It holds a few brackets and serves them as an SQLite file with the table
 * workTax(start, end, p1..p11) that ClassTax.getCompanyWorkTax reads: a row applies when
 * start <= monthly pay in thousands of won < end, and p<n> is the month's tax for n counted family
 * members. The amounts are a small sample in the table's shape, not the official table. The file is
 * written with Android's SQLiteDatabase, so the server runs in the Robolectric process, as it does for
 * the tests and the start command.
 */
package standin;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class TaxTable implements HttpHandler {
    public static final String PATH = "/dn/bnLYxp/btqyJQ4SSiH/lWF7jhjicbFwDXKnuOsRpK/taxDB.db";

    /** Each row: start, end, then the tax for 1 to 11 family members. */
    private final int[][] brackets = {
            {1060, 1500, 6000, 2000, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {1500, 2000, 16000, 9000, 5000, 2000, 0, 0, 0, 0, 0, 0, 0},
            {2000, 3000, 40000, 30000, 20000, 15000, 10000, 6000, 3000, 1000, 0, 0, 0},
            {3000, 10000, 110000, 95000, 80000, 70000, 60000, 50000, 40000, 30000, 20000, 10000, 5000},
    };

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File file = File.createTempFile("taxDB", ".db");
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            StringBuilder columns = new StringBuilder("start INTEGER, end INTEGER");
            for (int count = 1; count <= brackets[0].length - 2; count++) {
                columns.append(", p").append(count).append(" INTEGER");
            }
            db.execSQL("CREATE TABLE workTax (" + columns + ")");
            for (int[] bracket : brackets) {
                ContentValues values = new ContentValues();
                values.put("start", bracket[0]);
                values.put("end", bracket[1]);
                for (int count = 1; count <= bracket.length - 2; count++) {
                    values.put("p" + count, bracket[count + 1]);
                }
                db.insert("workTax", null, values);
            }
        } finally {
            db.close();
        }
        byte[] body = Files.readAllBytes(file.toPath());
        SQLiteDatabase.deleteDatabase(file);
        StandInServer.send(exchange, 200, "application/octet-stream", body);
    }
}
