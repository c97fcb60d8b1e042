package com.youku.paike.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * The upload queue on disk: one row per upload, keyed by task id, holding the owner's uid, the
 * creation time and the whole UploadInfo as its parcel, so an unfinished upload outlives the
 * process.
 */
public final class UploadDatabase extends SQLiteOpenHelper {
	private static UploadDatabase instance;
	private static Context owner;

	private UploadDatabase(Context context) {
		super(context, "db_upload_task.db", null, 1);
	}

	private static synchronized SQLiteDatabase db() {
		// A new application context (a new process) opens the file again.
		if (instance == null || owner != TokenStore.getContext()) {
			owner = TokenStore.getContext();
			instance = new UploadDatabase(owner);
		}
		return instance.getWritableDatabase();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table tb_upload_task(task_id text primary key, uid text, create_time integer, info blob)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists tb_upload_task");
		onCreate(db);
	}

	/**
	 * Adds or replaces the row of info's task id. An info without a task id is not kept.
	 */
	public static synchronized void save(UploadInfo info) {
		if (info == null || info.getTitle() == null) {
			return;
		}
		Parcel parcel = Parcel.obtain();
		info.writeToParcel(parcel, 0);
		byte[] data = parcel.marshall();
		parcel.recycle();
		ContentValues values = new ContentValues();
		values.put("task_id", info.getTitle());
		values.put("uid", info.getUserId());
		values.put("create_time", Long.valueOf(info.getStartOffset()));
		values.put("info", data);
		db().replace("tb_upload_task", null, values);
	}

	/**
	 * The stored copy of a task, or null.
	 */
	public static synchronized UploadInfo find(String taskId) {
		List list = query("task_id=?", new String[] { "" + taskId });
		return list.size() > 0 ? (UploadInfo) list.get(0) : null;
	}

	/**
	 * A user's uploads, oldest first.
	 */
	public static synchronized List findByUser(String uid) {
		return query("uid=?", new String[] { "" + uid });
	}

	public static synchronized void delete(String taskId) {
		db().delete("tb_upload_task", "task_id=?", new String[] { "" + taskId });
	}

	public static synchronized void deleteByUser(String uid) {
		db().delete("tb_upload_task", "uid=?", new String[] { "" + uid });
	}

	private static List query(String where, String[] args) {
		List list = new ArrayList();
		Cursor cursor = db().query("tb_upload_task", new String[] { "info" }, where, args, null,
				null, "create_time, task_id");
		try {
			while (cursor.moveToNext()) {
				byte[] data = cursor.getBlob(0);
				Parcel parcel = Parcel.obtain();
				parcel.unmarshall(data, 0, data.length);
				parcel.setDataPosition(0);
				list.add(UploadInfo.CREATOR.createFromParcel(parcel));
				parcel.recycle();
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
