/*
 * Reads and writes the chief_feature table through the DatabaseHelper singleton, mapping rows to
 * ChiefFeature objects. Every update and delete selects rows by the title and type pair. insert
 * adds a new row without checking for one, so a duplicate pair makes later updates and deletes hit
 * every matching row. Each call fetches the database from the helper and commits on its own, with
 * no transaction across calls. The extra and items fields of ChiefFeature are not stored.
 */
package cn.alrotra.gt.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.alrotra.gt.database.model.ChiefFeature;

import java.util.ArrayList;
import java.util.List;

public final class ChiefFeatureDao {
	
	private Context context;
	
	public ChiefFeatureDao(Context context) {
		this.context = context;
	}
	
	public final List queryAll() {
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
		String[] columns = new String[] { "image_url", "title", "mode", "sum", "count", "type", "address", "position" };
		// Sorted by position ascending so callers get the stored display order; the id column is
		// not read.
		Cursor c = db.query("chief_feature", columns, null, null, null, null, " position asc ");
		List list = new ArrayList();
    	while (c.moveToNext()) {
    		ChiefFeature vo = new ChiefFeature();
    		// Column indices are looked up by name on each row, so the mapping follows the
    		// selected names rather than their order.
    		vo.imageUrl = c.getString(c.getColumnIndex("image_url"));
    		vo.title = c.getString(c.getColumnIndex("title"));
    		vo.mode = c.getString(c.getColumnIndex("mode"));
    		vo.sum = c.getInt(c.getColumnIndex("sum"));
    		vo.count = c.getInt(c.getColumnIndex("count"));
    		vo.type = c.getString(c.getColumnIndex("type"));
    		vo.address = c.getString(c.getColumnIndex("address"));
    		vo.position = c.getInt(c.getColumnIndex("position"));
    		list.add(vo);
    	}
    	// The cursor is closed only after the whole table has been copied into the list; an empty
    	// table returns an empty list.
    	c.close();
		return list;
	}
	
	public final void insert(ChiefFeature chiefFeature) {
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("image_url", chiefFeature.imageUrl);
		values.put("title", chiefFeature.title);
		values.put("mode", chiefFeature.mode);
		values.put("sum", Integer.valueOf(chiefFeature.sum));
		values.put("count", Integer.valueOf(chiefFeature.count));
		values.put("type", chiefFeature.type);
		values.put("address", chiefFeature.address);
		values.put("position",Integer.valueOf(chiefFeature.position));	
		// The id column is left for SQLite to autoincrement.
		db.insert("chief_feature", null, values);
	}
	
	public final void delete(ChiefFeature chiefFeature) {
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		// Removes every row matching the pair; Android rejects null bind arguments, so title and
		// type must be non-null here and in the updates.
		db.delete("chief_feature", "title=? and type=? ",new String[] { chiefFeature.title, chiefFeature.type });
	}
	
	public final void updatePosition(ChiefFeature chiefFeature) {
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("position", Integer.valueOf(chiefFeature.position));
		// Only position changes; a pair with no stored row updates nothing and raises no error.
		db.update("chief_feature", values, "title=? and type=? ",new String[] { chiefFeature.title, chiefFeature.type });
	}
	
	/**
	 * type appears both in the new values and in the selection, so a matched row keeps the type it
	 * already had; title and the sum and count columns are left alone.
	 */
	public final void updateDetails(ChiefFeature chiefFeature) {
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("image_url", chiefFeature.imageUrl);	
		values.put("mode", chiefFeature.mode);
		values.put("type", chiefFeature.type);
		values.put("address", chiefFeature.address);
		values.put("position", Integer.valueOf(chiefFeature.position));
		db.update("chief_feature", values, "title=? and type=? ",new String[] { chiefFeature.title, chiefFeature.type });
	}
	
	/**
	 * Writes only sum and count, leaving the descriptive columns untouched.
	 */
	public final void updateStats(ChiefFeature chiefFeature) {
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("sum", Integer.valueOf(chiefFeature.sum));
		values.put("count", Integer.valueOf(chiefFeature.count));
		db.update("chief_feature", values, "title=? and type=? ",new String[] { chiefFeature.title, chiefFeature.type });
	}
}
