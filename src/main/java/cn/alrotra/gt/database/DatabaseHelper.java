package cn.alrotra.gt.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Single shared helper for the version 4 database in the file named by DATABASE.
 */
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
	 * The first context passed is the one kept. Later calls return the same instance and ignore
	 * their argument.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Running this on an existing database only adds absent tables and never alters or drops
		// existing ones. Any exception is logged and swallowed, so the database still opens with
		// whatever tables exist.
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
				sb.append("sum integer,");
				sb.append("count integer,");
				sb.append(" type char(1) DEFAULT '',");
				sb.append("address varchar(100)  DEFAULT '',");
				sb.append("position integer");
				sb.append(")");
				db.execSQL(sb.toString());
			}
			cursor.close();
			Cursor secondCursor = db.query("sqlite_master", null, "type=? and name=?", new String[]{"table", "second_feature"}, null, null, null);
			if (secondCursor.getCount() <= 0) {
				StringBuilder secondSql = new StringBuilder();
				secondSql.append("create table");
				secondSql.append(" second_feature(");
				secondSql.append("id integer primary key autoincrement,");
				secondSql.append("image_url varchar(200)  DEFAULT '',");
				secondSql.append("title varchar(50)  DEFAULT '',");
				secondSql.append("sum integer,");
				secondSql.append("count integer,");
				secondSql.append("url varchar(300) DEFAULT '',");
				secondSql.append("big_image varchar(200) DEFAULT '',");
				secondSql.append("add_to_feature integer DEFAULT 0,");
				secondSql.append("type char(1) DEFAULT '',");
				secondSql.append("address varchar(100)  DEFAULT '',");
				secondSql.append("position integer");
				secondSql.append(")");
				db.execSQL(secondSql.toString());
			}
			secondCursor.close();
		} catch (Exception exception) {
			Log.e("DatabaseHelper", (new StringBuilder()).append("create table  error ").append(exception.getMessage()).toString());
		}
	}

	/**
	 * Downgrade only reruns onCreate, so missing tables appear but existing tables keep their
	 * schema.
	 */
	@Override
	public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	/**
	 * Upgrade only reruns onCreate, so column changes to existing tables are never applied.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
		onCreate(db);
	}
}
