/*
 * Copies a prebuilt SQLite file from the app's assets into the app's databases directory, then
 * reads sura names, dua lists and dua details from it. Callers run createDataBase first, which
 * copies only when the file is absent, then openDataBase, which keeps its handle in a static field
 * shared by every instance. getSuraNamesFromDB reads through that static handle. getAllDuaNames,
 * getAllByCat and getDataFromTable use the helper's own readable connection. close shuts both
 * connections. onCreate and onUpgrade are empty, so the tables come only from the copied file.
 */
package Database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import gcm.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelperClass extends SQLiteOpenHelper {

    /**
     * Static, and each constructor replaces it, so every instance method reads the path the latest
     * constructor built rather than this default.
     */
    private static String DB_PATH = "/data/data/com.zenralio.indonesianquranapp/databases/";
    private static final String DATABASE_NAME = "data.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which does nothing here, so the copied
     * file would stay unchanged.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_USER_DETAILS = "ayat";
    private static final String KEY_id = "_id";
    private static final String KEY_DuaName = "DuaName";
    public Context context;
    static final String TABLE_Name = "tableName";
    Logger mLogger = new Logger(this);
    /**
     * Static handle assigned by openDataBase, read only by getSuraNamesFromDB and closed by close.
     * Because it is static, a later openDataBase on any instance replaces the reference without
     * closing the earlier handle.
     */
    static SQLiteDatabase sqliteDataBase;


    public DatabaseHelperClass(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;

        // Both branches end in "/databases/", so DB_PATH + DATABASE_NAME is the full file path
        // used by checkDataBase, copyDataBase and openDataBase.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        mLogger.error("database path: " + DB_PATH);
    }


    /**
     * An existing file is never replaced, so a changed asset reaches a device only after its copy
     * of the file is removed.
     */
    public void createDataBase() throws IOException {

        boolean databaseExist = checkDataBase();
        if (databaseExist) {
        } else {
            // This creates the databases directory and an empty file first, so the copy below has
            // somewhere to write and then overwrites it. The empty file's handle is closed before
            // the copy, so later reads open the copied file.
            this.getWritableDatabase().close();

            copyDataBase();

        }

    }

    /**
     * This only checks that the file exists. A copy that fails is deleted, so it is tried again.
     */
    public boolean checkDataBase() {
        File databaseFile = new File(DB_PATH + DATABASE_NAME);
        return databaseFile.exists();
    }

    /**
     * Streams the asset in 1024-byte chunks until read returns 0 or -1. On any exception the
     * finally block closes both streams, deletes the partial file and lets the exception reach the
     * caller of createDataBase. If opening the asset fails, no output file is created.
     */
    private void copyDataBase() throws IOException {
        InputStream myInput = context.getAssets().open(DATABASE_NAME);

        String outFileName = DB_PATH + DATABASE_NAME;

        OutputStream myOutput = new FileOutputStream(outFileName);
        boolean copied = false;
        try {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            // Set only after every write and the flush succeed, so a failure in either leaves it
            // false and the file is deleted.
            copied = true;
        } finally {
            myOutput.close();
            myInput.close();
            if (!copied) {
                new File(outFileName).delete();
            }
        }

    }

    /**
     * Opens the copied file read-write at its full path; createDataBase must have run, or opening
     * a missing file throws.
     */
    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + DATABASE_NAME;
        sqliteDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }


    /**
     * Closing the static handle here closes it for every instance, and the reference stays set
     * after closing.
     */
    @Override
    public synchronized void close() {
        if (sqliteDataBase != null) {
            sqliteDataBase.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Needs openDataBase to have run, since it uses the static handle. The array is sized to the
     * row count and filled with the first column in cursor order, so an empty surat table yields a
     * zero-length array.
     */
    public String[] getSuraNamesFromDB() {
        String selectQuery = "select namaSurat From surat";
        Cursor cursor = sqliteDataBase.rawQuery(selectQuery, null);
        String[] stringArray = new String[cursor.getCount()];
        int count = 0;
        if (cursor.getCount() > 0) {

            // looping through all rows and adding to the array
            if (cursor.moveToFirst()) {
                do {
                    stringArray[count] = cursor.getString(0);
                    count++;
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return stringArray;
    }

    public ArrayList<SuraName> getAllDuaNames() {

        SQLiteDatabase db = this.getReadableDatabase(); // or getWritableDatabase()
        Cursor tableInfo = db.rawQuery("PRAGMA table_info(" + "videos_table_mosarraf" + ")", null);
        if (tableInfo.moveToFirst()) {
            do {
                Log.e("Column Name: ", "col: " + tableInfo.getString(1));
            } while (tableInfo.moveToNext());
        }
        tableInfo.close();

        ArrayList<SuraName> duas = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM duanames";

        // Each duanames row becomes a SuraName. Columns are looked up by name, so column order in
        // the table does not matter.
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list


        if (c.moveToFirst()) {
            do {
                SuraName dua = new SuraName();

                dua._id = c.getInt(c.getColumnIndex(KEY_id));
                dua.DuaName = c.getString(c.getColumnIndex(KEY_DuaName));

                duas.add(dua);
            } while (c.moveToNext());
        }
        c.close();
        return duas;
    }
    public ArrayList<SuraName> getAllByCat(int id) {

        SQLiteDatabase db = this.getReadableDatabase(); // or getWritableDatabase()
        Cursor tableInfo = db.rawQuery("PRAGMA table_info(" + "videos_table_mosarraf" + ")", null);
        if (tableInfo.moveToFirst()) {
            do {
                Log.e("Column Name: ", "col: " + tableInfo.getString(1));
            } while (tableInfo.moveToNext());
        }
        tableInfo.close();

        ArrayList<SuraName> duas = new ArrayList<>();
        // The int is joined into the SQL, e.g. id 3 gives "WHERE Cat = 3"; no matching rows gives
        // an empty list.
        String selectQuery = "SELECT  * FROM duanames WHERE Cat = "+id;

        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list


        if (c.moveToFirst()) {
            do {
                SuraName dua = new SuraName();

                dua._id = c.getInt(c.getColumnIndex(KEY_id));
                dua.DuaName = c.getString(c.getColumnIndex(KEY_DuaName));

                duas.add(dua);
            } while (c.moveToNext());
        }
        c.close();
        return duas;
    }
    public ArrayList<Data> getDataFromTable(int id) {

        SQLiteDatabase db = this.getReadableDatabase(); // or getWritableDatabase()
        Cursor tableInfo = db.rawQuery("PRAGMA table_info(" + "videos_table_mosarraf" + ")", null);
        if (tableInfo.moveToFirst()) {
            do {
                Log.e("Column Name: ", "col: " + tableInfo.getString(1));
            } while (tableInfo.moveToNext());
        }
        tableInfo.close();

        ArrayList<Data> rows = new ArrayList<>();
        // Returns every duadetails row whose _id equals id, e.g. "WHERE _id = 12". Each field is
        // read by column name, and the last one is named "Reference" with a capital R.
        String selectQuery = "SELECT  * FROM duadetails WHERE _id = "+id;

        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list


        if (c.moveToFirst()) {
            do {
                Data row = new Data();

                row.top = c.getString(c.getColumnIndex("top"));
                row.arabic = c.getString(c.getColumnIndex("arabic"));
                row.transliteration = c.getString(c.getColumnIndex("transliteration"));
                row.translations = c.getString(c.getColumnIndex("translations"));
                row.bottom = c.getString(c.getColumnIndex("bottom"));
                row.reference = c.getString(c.getColumnIndex("Reference"));


                rows.add(row);
            } while (c.moveToNext());
        }
        c.close();
        return rows;
    }
}
