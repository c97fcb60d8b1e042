package com.youku.paike.upload.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and versions the SQLite file that holds past upload titles per user, in one table with
 * an auto-increment id, user id, title and a date_name text used for ordering.
 */
public final class AutoCompleteDbHelper extends SQLiteOpenHelper {
    public AutoCompleteDbHelper(Context context) {
        super(context, "db_auto_complete_textview.db", null, 1);
    }

    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table tb_auto_complete_textview( id integer primary key AUTOINCREMENT,uid text,title text,date_name text)");
    }

    /**
     * Any version change drops the table, so stored titles are lost and onCreate rebuilds the
     * schema.
     */
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists tb_auto_complete_textview");
        onCreate(db);
    }
}
