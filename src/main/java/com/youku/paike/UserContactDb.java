/*
 * Keeps contact rows, keyed by user id and list id, in a local SQLite table and maps them to and
 * from MediaItem objects. Every static entry point first calls ensureDatabaseOpen, which lazily
 * creates one shared helper on Youku.appContext and opens a writable database again when it is
 * missing or closed. MediaItem's key, url, name and hint carry the userid, listid, username and
 * avatar columns.
 */
package com.youku.paike;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.youku.paike.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public final class UserContactDb extends SQLiteOpenHelper {
	private static UserContactDb instance;
	private static SQLiteDatabase database;

	private UserContactDb(Context paramContext) {
		// Version 1 with an empty onUpgrade, so raising the version would run onUpgrade and leave
		// the table as it is.
		super(paramContext, "usercontact.db", null, 1);
	}

	public static List queryContactsByListId(String listId) {
		ensureDatabaseOpen();
		List resultList = new ArrayList();
		String queryStr = "select * from usercontact where listid = ?";
		// A row whose listid is NULL never matches, because comparing NULL with = is never true in
		// SQLite.
		Cursor cursor = database.rawQuery(queryStr, new String[] { listId });
		int size = cursor.getCount();
		if (size < 0) {
			cursor.close();
			return resultList;
		}

		// 对返回结果进行解析
		while (cursor.moveToNext()) {
			MediaItem item = new MediaItem();
			// Columns are found by name for each row, so the column order of select * does not
			// matter.
			item.setKey(cursor.getString(cursor.getColumnIndex("userid")));
			item.setUrl(cursor.getString(cursor.getColumnIndex("listid")));
			item.setName(cursor.getString(cursor.getColumnIndex("username")));
			item.setHint(cursor.getString(cursor.getColumnIndex("avatar")));
			resultList.add(item);
		}
		cursor.close();
		return resultList;
	}

	private static void ensureDatabaseOpen() {
		Context context = Youku.appContext;
		if (instance == null)
			instance = new UserContactDb(context);
		// getWritableDatabase may create the file and call onCreate, which also stores the
		// database it is given.
		if ((database == null) || (!database.isOpen()))
			database = instance.getWritableDatabase();
	}

	/**
	 * Returns false for null or when the insert fails. A second item with the same key and url
	 * breaks the primary key, so insert returns -1 and the result is false.
	 */
	protected static boolean insertContact(MediaItem mediaItem) {
		if (mediaItem == null)
			return false;
		ensureDatabaseOpen();
		SQLiteDatabase dataBase = database;
		ContentValues contentValues = new ContentValues();

		contentValues.put("userid", mediaItem.getKey());
		contentValues.put("listid", mediaItem.getUrl());
		contentValues.put("username", mediaItem.getName());
		contentValues.put("avatar", mediaItem.getHint());
		if (dataBase.insert("usercontact", null, contentValues) != -1L)
			return true;

		return false;
	}

	/**
	 * Returns true only if at least one row matched both userid and listid. String.valueOf turns a
	 * null key or url into the text null, which matches only rows holding that text.
	 */
	protected static boolean deleteContact(MediaItem mediaItem) {
		if (mediaItem == null)
			return false;
		ensureDatabaseOpen();
		SQLiteDatabase sQLiteDatabase = database;
		StringBuilder whereStr = new StringBuilder();
		whereStr.append("userid = ? and ");
		whereStr.append(" listid = ?");

		return sQLiteDatabase.delete("usercontact", whereStr.toString(),
				new String[] { String.valueOf(mediaItem.getKey()), String.valueOf(mediaItem.getUrl()) }) > 0;
	}

	public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		// The composite primary key lets one user appear in several lists, but only once in each
		// list.
		paramSQLiteDatabase
				.execSQL(" CREATE TABLE IF NOT EXISTS usercontact ( userid VARCHAR, listid VARCHAR, username VARCHAR, avatar VARCHAR, constraint pk_usercontact primary key (userid,listid) )");
		database = paramSQLiteDatabase;
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
