/*
 * Stores and searches the titles a user has typed before, using AutoCompleteDbHelper's table. One
 * process-wide instance is built lazily by getInstance. Each query method locks on the shared
 * helper, opens a writable database, runs one statement and closes it again in its finally block,
 * so no connection is held between calls. addRecord writes a row, getLatestTitle returns the
 * newest non-empty title for a user, and searchTitles returns earlier titles that start with a
 * typed prefix.
 */
package com.youku.paike.upload.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class AutoCompleteStore {
    public static AutoCompleteStore instance;
    public static AutoCompleteDbHelper helper;
    public SQLiteDatabase database;

    private AutoCompleteStore(Context context) {
        helper = new AutoCompleteDbHelper(context);
    }

    /**
     * Only the first call's context is used to build the helper; later calls return that same
     * instance whatever context they pass.
     */
    public static AutoCompleteStore getInstance(Context context) {
        if (instance == null) {
            instance = new AutoCompleteStore(context);
        }
        return instance;
    }

    /**
     * Returns the new row id, or 0 when opening or inserting throws; SQLiteDatabase.insert itself
     * reports a failed insert as -1. The database is closed again either way.
     */
    public final long addRecord(AutoCompleteRecord record) {
        long insert;
        synchronized (helper) {
            try {
                open();
                ContentValues values = new ContentValues();
                values.put("uid", record.uid);
                values.put("title", record.title);
                values.put("date_name", record.dateName);
                insert = this.database.insert("tb_auto_complete_textview", null, values);
            } catch (Exception e) {
                e.printStackTrace();
                insert = 0;
            } finally {
                close();
            }
        }
        return insert;
    }

    public final AutoCompleteStore open() {
        this.database = helper.getWritableDatabase();
        return this;
    }

    public final AutoCompleteRecord getLatestTitle(String uid) {
        AutoCompleteRecord record = null;
        synchronized (helper) {
            Cursor cursor = null;
            try {
                open();
                // Newest first by date_name, which holds millisecond text, so string order matches
                // time order while the digit counts are equal. The limit keeps one row; if its
                // title is null or empty, the result stays null.
                cursor = this.database.rawQuery("select distinct title from tb_auto_complete_textview where uid = ? order by date_name DESC limit 1", new String[]{uid});
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    if (title != null && !"".equals(title)) {
                        record = new AutoCompleteRecord();
                        record.uid = uid;
                        record.title = title;
                        break;
                    }
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close();
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Wakes any thread waiting on the helper's monitor once the query has finished.
            helper.notifyAll();
        }
        return record;
    }

    /**
     * Returns null if opening or querying throws before the list exists; an empty list means no
     * stored title matched.
     */
    public final ArrayList searchTitles(String uid, String title) {
        ArrayList records = null;
        synchronized (helper) {
            Cursor cursor = null;
            try {
                open();
                // Prefix match on this user's rows only: typing "Trip" becomes the pattern
                // "Trip%". SQLite LIKE ignores ASCII case.
                cursor = this.database.rawQuery("select distinct title from (select * from tb_auto_complete_textview where uid = ?) where title like ? order by date_name DESC", new String[]{uid, title + "%"});
                records = new ArrayList();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    AutoCompleteRecord record = new AutoCompleteRecord();
                    record.uid = uid;
                    record.title = cursor.getString(cursor.getColumnIndex("title"));
                    // A stored title exactly equal to the typed text is left out, so only longer
                    // completions are offered.
                    if (!title.equals(cursor.getString(cursor.getColumnIndex("title")))) {
                        records.add(record);
                    }
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close();
                if (cursor != null) {
                    cursor.close();
                }
            }
            helper.notifyAll();
        }
        return records;
    }

    /**
     * Releases the helper and the handle kept in database; each query method calls this in its
     * finally block.
     */
    public final void close() {
        if (helper != null) {
            helper.close();
        }
        if (this.database != null) {
            this.database.close();
        }
    }
}
