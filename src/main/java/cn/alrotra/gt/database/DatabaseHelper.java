/*
 * Opens alrotra.db as a single lazily created SQLiteOpenHelper at schema version 4, shared by both
 * DAOs. onCreate creates chief_feature and second_feature only when sqlite_master lacks them.
 * Upgrade and downgrade rerun onCreate, so existing tables keep their columns and rows and only a
 * missing table is added. Failures are logged, not rethrown.
 */
package cn.alrotra.gt.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class DatabaseHelper extends SQLiteOpenHelper {

	private static DatabaseHelper instance;
	private static final String DATABASE = "alrotra.db";

	private DatabaseHelper(Context context) {
		this(context, DATABASE);
	}

	private DatabaseHelper(Context context, String dbName) {
		super(context, dbName, null, 4);
	}
	
	/**
	 * The first call's context is kept; later callers get the same instance whatever context they
	 * pass.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		try {
			// create each table only if sqlite_master does not list it yet
			Cursor cursor = db.query("sqlite_master", null, "type=? and name=?", new String[]{"table", "chief_feature"}, null, null, null);
			if (cursor.getCount() <= 0) {
				StringBuilder sb = new StringBuilder();
				sb.append("create table");
				sb.append(" chief_feature(");
				sb.append("id integer primary key autoincrement,");
				sb.append("image_url varchar(200)  DEFAULT '',");
				sb.append("title varchar(50)  DEFAULT '',");
				sb.append("mode char(1) DEFAULT '',");
				// DEFAULT '' applies only when an insert omits the column; a null put through
				// ContentValues stores NULL instead.
				sb.append("sum integer,");
				sb.append("count integer,");
				sb.append(" type char(1) DEFAULT '',");
				sb.append("address varchar(100)  DEFAULT '',");
				sb.append("position integer");
				sb.append(")");
				db.execSQL(sb.toString());
			}
			cursor.close();
			Cursor cursor2 = db.query("sqlite_master", null, "type=? and name=?", new String[]{"table", "second_feature"}, null, null, null);
			if (cursor2.getCount() <= 0) {
				StringBuilder sb2 = new StringBuilder();
				sb2.append("create table");
				sb2.append(" second_feature(");
				sb2.append("id integer primary key autoincrement,");
				sb2.append("image_url varchar(200)  DEFAULT '',");
				sb2.append("title varchar(50)  DEFAULT '',");
				sb2.append("sum integer,");
				sb2.append("count integer,");
				sb2.append("url varchar(300) DEFAULT '',");
				sb2.append("big_image varchar(200) DEFAULT '',");
				// Defaults to 0, which SecondFeatureDao reads back as false.
				sb2.append("add_to_feature integer DEFAULT 0,");
				sb2.append("type char(1) DEFAULT '',");
				sb2.append("address varchar(100)  DEFAULT '',");
				sb2.append("position integer");
				sb2.append(")");
				db.execSQL(sb2.toString());
			}
			cursor2.close();
		} catch (Exception exception) {
			Log.e("DatabaseHelper", (new StringBuilder()).append("create table  error ").append(exception.getMessage()).toString());
		}
	}

	@Override
	public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Reusing onCreate means a version change never alters an existing table's columns.
		onCreate(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
		onCreate(db);
	}
}
