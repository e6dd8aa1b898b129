/*
 * Keeps channels in a local SQLite database, channels.db, whose single table is created through
 * onCreate the first time the database is opened. saveChannelDetail compresses a Video's picture
 * to PNG and inserts it with the title and id as one row; the INTEGER PRIMARY KEY id column is
 * filled in by SQLite.
 */
package org.cydelix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import org.cydelix.javafiles.Video;

/**
 * The app's own database of channels: title, channel id and picture as PNG bytes.
 */
public class LocalDatabaseHandler extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "channels.db";
	private static final int DATABASE_VERSION = 1;

	public LocalDatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE channels (id INTEGER PRIMARY KEY, title TEXT, channel_id TEXT, image BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// inserts one channel, its values as parameters
	public void saveChannelDetail(Video details) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Needs a non-null picture; the quality of 100 is ignored for PNG, which is lossless.
		details.getImage().compress(Bitmap.CompressFormat.PNG, 100, png);
		ContentValues values = new ContentValues();
		values.put("title", details.getTitle());
		// The Video's id field carries the channel id here.
		values.put("channel_id", details.getVideoId());
		values.put("image", png.toByteArray());
		getWritableDatabase().insert("channels", null, values);
	}
}
