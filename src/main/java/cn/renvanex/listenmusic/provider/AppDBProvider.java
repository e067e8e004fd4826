/*
 * Exposes one SQLite database through the content provider interface, with each call naming its
 * table by the URI path. onCreate opens the database through DbOpener, and delete, insert, query
 * and update then pass their arguments straight to it.
 */
package cn.renvanex.listenmusic.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class AppDBProvider extends ContentProvider {
	public static final Uri contentUri=Uri.parse("content://"+"appData");
	/**
	 * Set in onCreate; every other method relies on it.
	 */
	private SQLiteDatabase database;
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String tableName=uri.getPath().substring(1);
		return database.delete(tableName, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String tableName=uri.getPath().substring(1);
		database.insert(tableName, null, values);
		return null;
	}

	@Override
	 
	public boolean onCreate() {
		  
		 database=DbOpener.openDatabase(this.getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String tableName=uri.getPath().substring(1);
		return database.query(tableName, projection, selection, selectionArgs, null, null, null);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String tableName=uri.getPath().substring(1);
		return database.update(tableName, values, selection, selectionArgs);
	}

}
