/*
 * Reads and writes the second_feature table through the DatabaseHelper singleton, mapping rows to
 * ClassifyItem objects. Both queries share readList, which copies every row and closes the cursor.
 * Writes select rows by the title and type pair, and add_to_feature is stored as 1 for true and 0
 * for false. insert never writes position, so inserted rows hold NULL there, and SQLite sorts NULL
 * first in ascending order. sum and count are written only by insert and updateStats.
 */
package cn.alrotra.gt.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.alrotra.gt.database.model.ClassifyItem;

import java.util.ArrayList;
import java.util.List;

public final class SecondFeatureDao {
	
	private Context context;
	
	public SecondFeatureDao(Context context) {
		this.context = context;
	}
	
	/**
	 * Consumes and closes the cursor, so callers must not reuse it; no rows gives an empty list.
	 */
	private static List readList(Cursor c) {
		List<ClassifyItem> list = new ArrayList<ClassifyItem>();
    	while (c.moveToNext()) {
    		ClassifyItem classify = new ClassifyItem();
    		classify.imageUrl = c.getString(c.getColumnIndex("image_url"));
    		classify.title = c.getString(c.getColumnIndex("title"));
    		classify.sum = c.getInt(c.getColumnIndex("sum"));
    		classify.count = c.getInt(c.getColumnIndex("count"));
    		classify.url = c.getString(c.getColumnIndex("url"));
    		classify.bigImage = c.getString(c.getColumnIndex("big_image"));
    		classify.type = c.getString(c.getColumnIndex("type"));
    		// Only a stored 1 reads as true; 0, 2 or NULL all read as false.
    		classify.addToFeature = 1 == c.getInt(c.getColumnIndex("add_to_feature"));
    		classify.address = c.getString(c.getColumnIndex("address"));
    		list.add(classify);
    	}
    	c.close();
    	return list;
	}
	
	/**
	 * Several rows can share a pair, since insert does not check; this query has no ordering, so
	 * "first" is whichever row SQLite returns first. No match returns null.
	 */
	public final ClassifyItem findByTitleAndType(String title, String type) {
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
		String[] columns = new String[] { "image_url", "title", "sum", "count", "url", "big_image", "type", "add_to_feature", "address" };
		Cursor c = db.query("second_feature", columns, "title=? and type=? ",new String[] { title, type }, null, null, null);
		List list = readList(c);
		if (list != null && list.size() > 0) {
			return (ClassifyItem) list.get(0);
		}
		return null;
	}
	
	public final List queryAll() {
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
		String[] columns = new String[] { "image_url", "title", "sum", "count", "url", "big_image", "type", "add_to_feature", "address" };
		// Ordered by position ascending even though position is not among the selected columns.
		Cursor c = db.query("second_feature", columns, null, null, null, null, " position asc ");
		return readList(c);
	}
	
	public final void insert(ClassifyItem classify) {
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("image_url", classify.imageUrl);
		values.put("title", classify.title);
		values.put("sum", Integer.valueOf(classify.sum));
		values.put("count", Integer.valueOf(classify.count));
		values.put("url", classify.url);
		values.put("big_image", classify.bigImage);
		values.put("type", classify.type);
		// The boolean is stored as 1 or 0 to match the integer add_to_feature column and
		// readList's check.
		values.put("add_to_feature", Integer.valueOf(classify.addToFeature ? 1 : 0));
		values.put("address", classify.address);
		db.insert("second_feature", null, values);
	}
	
	public final void delete(ClassifyItem vo) {
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		// Removes every row matching the pair, not just one.
		db.delete("second_feature", "title=? and type=? ",new String[] { vo.title, vo.type });
	}
	
	/**
	 * Rewrites the content columns; title, sum and count stay unchanged. type is both set and
	 * matched, so a matched row keeps its type.
	 */
	public final void updateContent(ClassifyItem vo) {
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("image_url", vo.imageUrl);
		values.put("url", vo.url);
		values.put("big_image", vo.bigImage);
		values.put("type", vo.type);
		values.put("add_to_feature", Integer.valueOf(vo.addToFeature ? 1 : 0));
		values.put("address", vo.address);
		db.update("second_feature", values, "title=? and type=? ",new String[] { vo.title, vo.type });
	}
	
	/**
	 * Writes only the two counters for rows matching the pair.
	 */
	public final void updateStats(ClassifyItem vo) {
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("sum", Integer.valueOf(vo.sum));
		values.put("count", Integer.valueOf(vo.count));
		db.update("second_feature", values, "title=? and type=? ",new String[] { vo.title, vo.type });
	}
	
	/**
	 * Changes only add_to_feature, leaving every other column as stored.
	 */
	public final void updateFeatureFlag(ClassifyItem vo) {
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		ContentValues values = new ContentValues();	
		values.put("add_to_feature", Integer.valueOf(vo.addToFeature ? 1 : 0));
		db.update("second_feature", values, "title=? and type=? ",new String[] { vo.title, vo.type });
	}
}
