/*
 * Keeps pending aircraft uploads in the SQLite table table_aircraft of aircraft.db, keyed by id
 * with vid and uid columns. A lazily created singleton helper and one shared writable database are
 * opened through ensureOpen. The static insert, delete and loadAll methods call it before touching
 * the database, so callers need only Youku.appContext to be set.
 */
package com.youku.paike.airport.offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.youku.paike.Youku;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护数据库相关的类
 * 
 */
public final class AircraftDbHelper extends SQLiteOpenHelper {
    private static AircraftDbHelper instance;
    private static SQLiteDatabase database;
    
    private AircraftDbHelper(final Context con) {
        super(con, "aircraft.db", null, 1);
    }

    /**
     * 从数据库取出全部未上传的飞机
     * @return
     */
    public static List loadAll(){
    	ensureOpen();

    	List cacheList = new ArrayList();
    	String sql = "select * from table_aircraft";
		Cursor c = database.rawQuery(sql, null);        // c始终不为null，要是用错了方法才会返回null
		// An empty table returns an empty list rather than null, so callers can check its size
		// directly.
		if (c.getCount() <= 0) {
    	    c.close();
            return cacheList;
        }
        while (c.moveToNext()) {
        	AircraftDBInfo cache = new AircraftDBInfo();
            cache.id = c.getString(c.getColumnIndex("id"));
            cache.vid = c.getString(c.getColumnIndex("vid"));
            cache.uid = c.getString(c.getColumnIndex("uid"));
        	cacheList.add(cache);
        }
        c.close();
        return cacheList;
    }
    
    /**
     * 上传完成后需要删除数据库的相关记录
     * @param cache
     * @return
     */
    public static boolean delete(final AircraftDBInfo cache) {
        boolean result = false;
        if (cache == null) {
            return result;
        }
        ensureOpen();
        // Deletes by primary key, so at most one row is removed; the result is true when one was.
        int v = database.delete("table_aircraft", "id=?", new String[]{cache.id});
        if (v > 0) {
            result = true;
        }
        return result;
    }
    
    /**
     * 插入飞机数据库
     * @param cache
     * @return
     */
    public static boolean insert(final AircraftDBInfo cache) {
        boolean result = false;
        if (cache == null) {
            return result;
        }

        ensureOpen();
        ContentValues values = new ContentValues();
        values.put("id", cache.id);
        values.put("vid", cache.vid);
        values.put("uid", cache.uid);

        // SQLiteDatabase.insert returns -1 on failure, including a second record whose id is
        // already in the table, since id is the primary key; that case returns false.
        long v = database.insert("table_aircraft", null, values);
        if (v != -1) {
            result = true;
        }
        return result;
    }
    
    private static void ensureOpen() {
        Context con = Youku.appContext;
        if (instance == null) {
            instance = new AircraftDbHelper(con);
        }
        // Reopens when the shared handle was never set or has been closed, reusing the same helper
        // instance.
        if (database == null || !database.isOpen()) {
            database = instance.getWritableDatabase();
        }
    }
    

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        db.execSQL(" CREATE TABLE IF NOT EXISTS table_aircraft ( "
    			+ "id VARCHAR PRIMARY KEY, "
    			+ "vid VARCHAR, "
    			+ "uid VARCHAR )");
        // Caching the handle here sets the shared database field as soon as the table is first
        // created.
        database = db;
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }
    
}
