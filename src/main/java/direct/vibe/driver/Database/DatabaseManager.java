/*
 * Stores GPS fixes in the local SQLite table "Location", and reads, counts and trims them. A
 * DatabaseManager is built with a Context. Then open() or opendatabase() creates a MySQLiteHelper
 * and keeps its writable database in a field that every other method uses, so one of them must run
 * first. close() then closes the helper. Rows go in as course, date, latitude, longitude and
 * timestamp, and come back as LocationData objects holding the same five values.
 */
package direct.vibe.driver.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
    /**
     * Null until open() or opendatabase() runs; every insert, query and delete method below reads
     * this field.
     */
    private SQLiteDatabase database;
    private MySQLiteHelper sqLiteHelper;
    private  Context context;

    public DatabaseManager(Context context)
    {
        this.context = context;
    }

    public void close() {
        sqLiteHelper.close();
    }

    public DatabaseManager open() throws SQLException {
        sqLiteHelper = new MySQLiteHelper(context);
        database = sqLiteHelper.getWritableDatabase();
        return this;
    }
    /**
     * Works like open(), but returns the raw SQLiteDatabase so the caller can run its own
     * statements on the same handle.
     */
    public SQLiteDatabase opendatabase() throws SQLException {
        sqLiteHelper = new MySQLiteHelper(context);
        database = sqLiteHelper.getWritableDatabase();
        return database;
    }
    /**
     * Values are keyed by the column names MySQLiteHelper declares; the row id that insert returns
     * (-1 on failure) is not passed back to the caller.
     */
    public void insertLocationList(String course, String date, double lat, double longi,String timestem) {
        ContentValues cv = new ContentValues();
        cv.put("course", course);
        cv.put("date", date);
        cv.put("latitude",lat);
        cv.put("longitude",longi);
        cv.put("timestamp",timestem);
        database.insert(MySQLiteHelper.TABLE_LOCATION, null, cv);
    }
    /**
     * Reads every row in table order. An empty table yields an empty list, not null, and the
     * cursor is closed in both cases.
     */
    public List<LocationData> getLocationdatalist() {
        List<LocationData> Locationlist=new ArrayList<LocationData>();
        String query = " SELECT * FROM Location";
        Cursor c_loc = database.rawQuery(query,null);
        if((c_loc!=null)&&(c_loc.getCount()!=0)){
            if(c_loc.moveToFirst()) {
                do {
                    LocationData loca=new LocationData();
                    loca.setCourse(c_loc.getString(c_loc.getColumnIndex("course")));
                    loca.setDate(c_loc.getString(c_loc.getColumnIndex("date")));
                    loca.setTimestemp(c_loc.getString(c_loc.getColumnIndex("timestamp")));
                    loca.setLatitude(c_loc.getDouble(c_loc.getColumnIndex("latitude")));
                    loca.setLongitude(c_loc.getDouble(c_loc.getColumnIndex("longitude")));
                    Locationlist.add(loca);
                } while (c_loc.moveToNext());
            }
        }
        if (c_loc != null) c_loc.close();
        return Locationlist;
    }
    /**
     * Counts by loading all rows into a cursor and taking its size.
     */
    public int getLocationdataCount() {
        String query = "SELECT * FROM Location";
        Cursor c_loc = database.rawQuery(query, null);
            int count = c_loc.getCount();
            c_loc.close();
            return count;
        }

    /**
     * limit is appended to the SQL text, so the first limit rows in table order come back; with
     * limit 3 and 10 stored rows, the list has 3 entries.
     */
    public List<LocationData> getLocationdata(int limit) {
        List<LocationData> Locationlist=new ArrayList<LocationData>();
         Cursor c_loc = database.rawQuery(
                "SELECT * FROM Location LIMIT " + limit, null);
        if((c_loc!=null) && (c_loc.getCount() != 0)){
            c_loc.moveToFirst();
            if (!c_loc.isAfterLast()) {
                do {
                    LocationData loca=new LocationData();
                    loca.setCourse(c_loc.getString(c_loc.getColumnIndex("course")));
                    loca.setDate(c_loc.getString(c_loc.getColumnIndex("date")));
                    loca.setTimestemp(c_loc.getString(c_loc.getColumnIndex("timestamp")));
                    loca.setLatitude(c_loc.getDouble(c_loc.getColumnIndex("latitude")));
                    loca.setLongitude(c_loc.getDouble(c_loc.getColumnIndex("longitude")));
                    Locationlist.add(loca);
                } while (c_loc.moveToNext());
            }
        }
        if (c_loc != null) c_loc.close();
        return Locationlist;
    }

    public void DeleteTripData(){
        database.execSQL("DELETE FROM tripLocation WHERE tripdate IN (SELECT tripdate FROM tripLocation ORDER BY tripdate ASC LIMIT 5)");
    }
    /**
     * The subquery picks the limitdata smallest date values in text order, and every row whose
     * date matches one of them is deleted. With limit 2 and three rows sharing the oldest date,
     * all three rows go.
     */
    public void DeleteLocationLimit( int limitdata)
    {
        String query="SELECT date FROM Location ORDER BY date ASC LIMIT "+limitdata;
        database.execSQL("DELETE FROM Location WHERE date IN ("+query+")");
    }
    public void DeleteLocationlist(){
        database.execSQL("DELETE FROM Location");
    }
}
