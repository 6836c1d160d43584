/*
 * Defines the "Location.db" file and lets SQLiteOpenHelper create or rebuild it. onCreate builds
 * the single five-column Location table. When a stored file has a version below 3, onUpgrade drops
 * that table and creates it again, so its rows are lost.
 */
package direct.vibe.driver.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 3;
    // Database Name
    private static final String DATABASE_NAME = "Location.db";

    public static final String TABLE_LOCATION = "Location";
    public static final String COLUMN_LOCATION_course = "course";
    public static final String COLUMN_LOCATION_date = "date";
    public static final String COLUMN_LOCATION_lat = "latitude";
    public static final String COLUMN_LOCATION_long ="longitude";
    public static final String COLUMN_LOCATION_timestamp = "timestamp";

    /**
     * course, date and timestamp are stored as text and the two coordinates as real; no key or
     * constraint is declared, so duplicate rows are kept.
     */
    public static final String CREATE_TABLE_LOCATION =
            " CREATE TABLE " + TABLE_LOCATION
                    + "( "
                    + COLUMN_LOCATION_course + " text,"
                    + COLUMN_LOCATION_date + " text,"
                    + COLUMN_LOCATION_lat + " real,"
                    + COLUMN_LOCATION_long + " real,"
                    + COLUMN_LOCATION_timestamp + " text"
                    + " );";


    public MySQLiteHelper(Context context)
    {
        // A null CursorFactory makes queries use the default cursor.
        super(context, DATABASE_NAME, null,DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_LOCATION);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCATION);
        // The table was just dropped, so it is recreated for every old version
        switch (oldVersion) {
            case 1:
            default:
                db.execSQL(CREATE_TABLE_LOCATION);
                break;
        }
    }

}
