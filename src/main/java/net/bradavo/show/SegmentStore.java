/*
 * A SQLite table of download segments keyed by address, with one row per thread of a download.
 * hasRecord tells whether an address has rows, and saveSegments inserts them. getSegments reads
 * them back ordered by thread id, updateProgress rewrites one thread's done count, and delete
 * removes all rows for an address.
 */
package net.bradavo.show;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The segments of unfinished downloads, kept so that a download can go on where it stopped.
 */
public class SegmentStore extends SQLiteOpenHelper {

	public SegmentStore(Context context) {
		// The schema is version 1 and onUpgrade is empty, so raising this number would leave the
		// old table as it is.
		super(context, "segments.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// each downloader opens its own store, and two may create the table at once
		db.execSQL("create table if not exists segment(_id INTEGER PRIMARY KEY autoincrement, thread_id INTEGER, start_pos INTEGER, end_pos INTEGER, downloaded INTEGER, file_size INTEGER, url TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean hasRecord(String url) {
		Cursor cursor = getReadableDatabase().rawQuery("select count(*) from segment where url = ?", new String[] { url });
		// count(*) always yields exactly one row, so moveToFirst needs no check.
		cursor.moveToFirst();
		boolean recorded = cursor.getInt(0) > 0;
		cursor.close();
		return recorded;
	}

	/**
	 * Each call inserts new rows without removing old ones, so saving twice for one address
	 * doubles its rows.
	 */
	public void saveSegments(List segments) {
		SQLiteDatabase db = getWritableDatabase();
		for (Object object : segments) {
			Segment segment = (Segment) object;
			ContentValues values = new ContentValues();
			values.put("thread_id", segment.getThreadId());
			values.put("start_pos", segment.getStart());
			values.put("end_pos", segment.getEnd());
			values.put("downloaded", segment.getDownloaded());
			values.put("file_size", segment.getFileSize());
			values.put("url", segment.getUrl());
			db.insert("segment", null, values);
		}
	}

	public List getSegments(String url) {
		List segments = new ArrayList();
		Cursor cursor = getReadableDatabase().rawQuery(
				"select thread_id, start_pos, end_pos, downloaded, file_size, url from segment where url = ? order by thread_id",
				new String[] { url });
		while (cursor.moveToNext()) {
			segments.add(new Segment(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
					cursor.getInt(4), cursor.getString(5)));
		}
		cursor.close();
		return segments;
	}

	public void updateProgress(int threadId, int downloaded, String url) {
		ContentValues values = new ContentValues();
		values.put("downloaded", downloaded);
		// Matches on both thread id and address, because thread ids repeat across downloads.
		getWritableDatabase().update("segment", values, "thread_id = ? and url = ?",
				new String[] { String.valueOf(threadId), url });
	}

	public void delete(String url) {
		getWritableDatabase().delete("segment", "url = ?", new String[] { url });
	}
}
