/*
 * Reads rows from the app's SQLite tables through SQLiteHelper and turns each result into plain
 * Java values: lists or maps keyed by column name, User_Data objects, or strings. Every method
 * follows the same path. It asks the helper for a Cursor, walks it with moveToNext, copies the
 * needed columns, and closes the cursor before returning, so callers never hold a cursor. The
 * single-record lookups start from a null map and replace it on each row. They return null when
 * nothing matches, and otherwise the last row the cursor delivered. No method here writes; writing
 * is done by SQLiteHelper's insert, update and delete methods.
 */
package com.beldefen.ocr.hepler;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLDao {
	private SQLiteDatabase database;
	private SQLiteHelper helper;
	private Context context;

	/**
	 * Builds the helper and calls getWritableDatabase once. That call opens the database file and
	 * runs SQLiteHelper.onCreate on first use, so the tables exist before any query below runs.
	 * SQLiteOpenHelper caches the open database, so the per-call get*Database calls in the
	 * helper's query methods reuse that connection.
	 */
	public SQLDao(Context context) {
		this.context = context;
		helper = new SQLiteHelper(context);
		database = helper.getWritableDatabase();
	}

	/**
	 * Returns the row count of table_content as decimal text. count(*) without GROUP BY yields
	 * exactly one row, so the loop runs once: with 3 rows stored the result is "3", and with none
	 * it is "0". The empty initial string is returned only if the cursor has no row at all.
	 */
	public String getTableContentCount() {
		String sql = "select count(*) from table_content";
		Cursor cursor = helper.queryany(sql);
		String result = "";
		while (cursor.moveToNext()) {
			result = String.valueOf(cursor.getInt(0));
		}
		cursor.close();
		return result;
	}

	public List<Map<String, String>> getTableFile() {
		// query1000 selects only _id, title, zoomimg and ext1, newest _id first and at most 1000
		// rows, so only these columns can be read here. null is passed because that SQL has no ?
		// placeholders.
		Cursor cursor = helper.query1000("table_file", null);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			// Index 0 is _id because it comes first in query1000's column list.
			map.put("id", String.valueOf(cursor.getInt(0)));
			map.put("title",
					cursor.getString(cursor.getColumnIndex("title")));
			map.put("zoomimg",
					cursor.getString(cursor.getColumnIndex("zoomimg")));
			map.put("ext1", cursor.getString(cursor.getColumnIndex("ext1")));
			list.add(map);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Returns filecontent, ext6 and ext7 for every table_content row whose ext1 equals the
	 * argument, oldest _id first. An ext1 with no rows gives an empty list, not null.
	 */
	public List<Map<String, String>> getTableFileContent(String ext1) {
		Cursor cursor = helper.query_content_by_ext1(ext1);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("filecontent",
					cursor.getString(cursor.getColumnIndex("filecontent")));
			map.put("ext6", cursor.getString(cursor.getColumnIndex("ext6")));
			map.put("ext7", cursor.getString(cursor.getColumnIndex("ext7")));
			list.add(map);
		}
		cursor.close();
		return list;
	}
	/**
	 * Flattens all of table_content into strings of the form filecontent---ext1: a row with
	 * filecontent "abc" and ext1 "7" gives "abc---7". A null column is concatenated as the text
	 * null.
	 */
	public List<String> getTableFileContentall() {
		Cursor cursor = helper.queryany("select * from table_content");
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String listone=cursor.getString(cursor.getColumnIndex("filecontent"))+"---"+cursor.getString(cursor.getColumnIndex("ext1"));
			list.add(listone);
		}
		cursor.close();
		return list;
	}
	

	/**
	 * Fetches one row by _id from the given table and copies the full table_file column set into a
	 * map. The table must have every column named below, since getColumnIndex looks each one up by
	 * name. _id is the primary key, so at most one row matches and the loop body runs once or not
	 * at all; no match returns null.
	 */
	public Map<String, String> getTableFileById(String table_name,String _id) {
		// The id fills the single ? in query_id's WHERE _id = ? as a bound argument.
		String[] params = { _id };
		Cursor cursor = helper.query_id(table_name,params);
		Map<String, String> map = null;
		while (cursor.moveToNext()) {
			map = new HashMap<String, String>();
			// Column 0 is _id because the query selects *, and every table created in
			// SQLiteHelper.onCreate declares _id first.
			String index = String.valueOf(cursor.getInt(0));
			map.put("id", index);
			map.put("title", cursor.getString(cursor.getColumnIndex("title")));
			// pagecount and delflag are INTEGER columns but are read with getString, so the map
			// carries their text form, e.g. 12 becomes "12".
			map.put("pagecount",
					cursor.getString(cursor.getColumnIndex("pagecount")));
			map.put("zoomimg", cursor.getString(cursor.getColumnIndex("zoomimg")));
			map.put("ocrcontent",
					cursor.getString(cursor.getColumnIndex("ocrcontent")));
			map.put("zoom1", cursor.getString(cursor.getColumnIndex("zoom1")));
			map.put("img1", cursor.getString(cursor.getColumnIndex("img1")));
			map.put("content1",
					cursor.getString(cursor.getColumnIndex("content1")));
			map.put("zoom2", cursor.getString(cursor.getColumnIndex("zoom2")));
			map.put("img2", cursor.getString(cursor.getColumnIndex("img2")));
			map.put("content2",
					cursor.getString(cursor.getColumnIndex("content2")));
			map.put("zoom3", cursor.getString(cursor.getColumnIndex("zoom3")));
			map.put("img3", cursor.getString(cursor.getColumnIndex("img3")));
			map.put("content3",
					cursor.getString(cursor.getColumnIndex("content3")));
			map.put("zoom4", cursor.getString(cursor.getColumnIndex("zoom4")));
			map.put("img4", cursor.getString(cursor.getColumnIndex("img4")));
			map.put("content4",
					cursor.getString(cursor.getColumnIndex("content4")));
			map.put("zoom5", cursor.getString(cursor.getColumnIndex("zoom5")));
			map.put("img5", cursor.getString(cursor.getColumnIndex("img5")));
			map.put("content5",
					cursor.getString(cursor.getColumnIndex("content5")));
			map.put("zoom6", cursor.getString(cursor.getColumnIndex("zoom6")));
			map.put("img6", cursor.getString(cursor.getColumnIndex("img6")));
			map.put("content6",
					cursor.getString(cursor.getColumnIndex("content6")));
			map.put("zoom7", cursor.getString(cursor.getColumnIndex("zoom7")));
			map.put("img7", cursor.getString(cursor.getColumnIndex("img7")));
			map.put("content7",
					cursor.getString(cursor.getColumnIndex("content7")));
			map.put("zoom8", cursor.getString(cursor.getColumnIndex("zoom8")));
			map.put("img8", cursor.getString(cursor.getColumnIndex("img8")));
			map.put("content8",
					cursor.getString(cursor.getColumnIndex("content8")));
			map.put("zoom9", cursor.getString(cursor.getColumnIndex("zoom9")));
			map.put("img9", cursor.getString(cursor.getColumnIndex("img9")));
			map.put("content9",
					cursor.getString(cursor.getColumnIndex("content9")));

			map.put("delflag",
					cursor.getString(cursor.getColumnIndex("delflag")));
			map.put("createtime",
					cursor.getString(cursor.getColumnIndex("createtime")));
			map.put("ext1", cursor.getString(cursor.getColumnIndex("ext1")));
			map.put("ext2", cursor.getString(cursor.getColumnIndex("ext2")));
			map.put("ext3", cursor.getString(cursor.getColumnIndex("ext3")));
			map.put("ext4", cursor.getString(cursor.getColumnIndex("ext4")));
			map.put("ext5", cursor.getString(cursor.getColumnIndex("ext5")));
			map.put("ext6", cursor.getString(cursor.getColumnIndex("ext6")));
			map.put("ext7", cursor.getString(cursor.getColumnIndex("ext7")));
			map.put("ext8", cursor.getString(cursor.getColumnIndex("ext8")));
			map.put("ext9", cursor.getString(cursor.getColumnIndex("ext9")));

		}
		cursor.close();
		return map;
	}
	
	/**
	 * Same column copy as getTableFileById, but matched on ext1, which is not unique. The cursor
	 * is ordered by _id ascending and each row replaces the map, so when several rows share ext1
	 * the result is the one with the highest _id. For example, rows 4 and 9 with ext1 "a" yield
	 * row 9's values. Returns null if none match.
	 */
	public Map<String, String> getTableFileByExt1(String _ext1) {
		Cursor cursor = helper.query_file_by_ext1(_ext1);
		Map<String, String> map = null;
		while (cursor.moveToNext()) {
			map = new HashMap<String, String>();
			String index = String.valueOf(cursor.getInt(0));
			map.put("id", index);
			map.put("title", cursor.getString(cursor.getColumnIndex("title")));
			map.put("pagecount",
					cursor.getString(cursor.getColumnIndex("pagecount")));
			map.put("zoomimg", cursor.getString(cursor.getColumnIndex("zoomimg")));
			map.put("ocrcontent",
					cursor.getString(cursor.getColumnIndex("ocrcontent")));
			map.put("zoom1", cursor.getString(cursor.getColumnIndex("zoom1")));
			map.put("img1", cursor.getString(cursor.getColumnIndex("img1")));
			map.put("content1",
					cursor.getString(cursor.getColumnIndex("content1")));
			map.put("zoom2", cursor.getString(cursor.getColumnIndex("zoom2")));
			map.put("img2", cursor.getString(cursor.getColumnIndex("img2")));
			map.put("content2",
					cursor.getString(cursor.getColumnIndex("content2")));
			map.put("zoom3", cursor.getString(cursor.getColumnIndex("zoom3")));
			map.put("img3", cursor.getString(cursor.getColumnIndex("img3")));
			map.put("content3",
					cursor.getString(cursor.getColumnIndex("content3")));
			map.put("zoom4", cursor.getString(cursor.getColumnIndex("zoom4")));
			map.put("img4", cursor.getString(cursor.getColumnIndex("img4")));
			map.put("content4",
					cursor.getString(cursor.getColumnIndex("content4")));
			map.put("zoom5", cursor.getString(cursor.getColumnIndex("zoom5")));
			map.put("img5", cursor.getString(cursor.getColumnIndex("img5")));
			map.put("content5",
					cursor.getString(cursor.getColumnIndex("content5")));
			map.put("zoom6", cursor.getString(cursor.getColumnIndex("zoom6")));
			map.put("img6", cursor.getString(cursor.getColumnIndex("img6")));
			map.put("content6",
					cursor.getString(cursor.getColumnIndex("content6")));
			map.put("zoom7", cursor.getString(cursor.getColumnIndex("zoom7")));
			map.put("img7", cursor.getString(cursor.getColumnIndex("img7")));
			map.put("content7",
					cursor.getString(cursor.getColumnIndex("content7")));
			map.put("zoom8", cursor.getString(cursor.getColumnIndex("zoom8")));
			map.put("img8", cursor.getString(cursor.getColumnIndex("img8")));
			map.put("content8",
					cursor.getString(cursor.getColumnIndex("content8")));
			map.put("zoom9", cursor.getString(cursor.getColumnIndex("zoom9")));
			map.put("img9", cursor.getString(cursor.getColumnIndex("img9")));
			map.put("content9",
					cursor.getString(cursor.getColumnIndex("content9")));
			map.put("delflag",
					cursor.getString(cursor.getColumnIndex("delflag")));
			map.put("createtime",
					cursor.getString(cursor.getColumnIndex("createtime")));
			map.put("ext1", cursor.getString(cursor.getColumnIndex("ext1")));
			map.put("ext2", cursor.getString(cursor.getColumnIndex("ext2")));
			map.put("ext3", cursor.getString(cursor.getColumnIndex("ext3")));
			map.put("ext4", cursor.getString(cursor.getColumnIndex("ext4")));
			map.put("ext5", cursor.getString(cursor.getColumnIndex("ext5")));
			map.put("ext6", cursor.getString(cursor.getColumnIndex("ext6")));
			map.put("ext7", cursor.getString(cursor.getColumnIndex("ext7")));
			map.put("ext8", cursor.getString(cursor.getColumnIndex("ext8")));
			map.put("ext9", cursor.getString(cursor.getColumnIndex("ext9")));
		}
		cursor.close();
		return map;
	}
	
	
	/**
	 * Looks up the table_count row for an exact daytime string. As above, the last matching row
	 * wins and null means no match.
	 */
	public Map<String, String> getTableCountByDayTime(String daytime) {
		Cursor cursor=helper.query_daytime(daytime);
		Map<String, String> map = null;
		while (cursor.moveToNext()) {
			map = new HashMap<String, String>();
			String index = String.valueOf(cursor.getInt(0));
			map.put("id", index);
			// daycount is read with getInt and then turned into text, whereas getTableCountByLast
			// reads the same column with getString.
			index = String.valueOf(cursor.getInt(cursor.getColumnIndex("daycount")));
			map.put("daycount", index);
			map.put("daytime",
					cursor.getString(cursor.getColumnIndex("daytime")));
			map.put("createtime",
					cursor.getString(cursor.getColumnIndex("createtime")));
			map.put("ext1", cursor.getString(cursor.getColumnIndex("ext1")));
			map.put("ext2", cursor.getString(cursor.getColumnIndex("ext2")));
			map.put("ext3", cursor.getString(cursor.getColumnIndex("ext3")));
			map.put("ext4", cursor.getString(cursor.getColumnIndex("ext4")));
			map.put("ext5", cursor.getString(cursor.getColumnIndex("ext5")));
			map.put("ext6", cursor.getString(cursor.getColumnIndex("ext6")));
			map.put("ext7", cursor.getString(cursor.getColumnIndex("ext7")));
			map.put("ext8", cursor.getString(cursor.getColumnIndex("ext8")));
			map.put("ext9", cursor.getString(cursor.getColumnIndex("ext9")));
		}
		cursor.close();
		return map;
	}
	
	public Map<String, String> getTableCountByLast() {
		// Ordering by _id descending with limit 1 picks the row with the largest autoincrement id,
		// i.e. the latest inserted. An empty table_count leaves the map null.
		Cursor cursor=helper.queryany("select * from table_count order by _id desc limit 1");
		Map<String, String> map = null;
		while (cursor.moveToNext()) {
			map = new HashMap<String, String>();
			String index = String.valueOf(cursor.getInt(0));
			map.put("id", index);
			map.put("daycount",
					cursor.getString(cursor.getColumnIndex("daycount")));
			map.put("daytime",
					cursor.getString(cursor.getColumnIndex("daytime")));
			map.put("createtime",
					cursor.getString(cursor.getColumnIndex("createtime")));
			map.put("ext1", cursor.getString(cursor.getColumnIndex("ext1")));
			map.put("ext2", cursor.getString(cursor.getColumnIndex("ext2")));
			map.put("ext3", cursor.getString(cursor.getColumnIndex("ext3")));
			map.put("ext4", cursor.getString(cursor.getColumnIndex("ext4")));
			map.put("ext5", cursor.getString(cursor.getColumnIndex("ext5")));
			map.put("ext6", cursor.getString(cursor.getColumnIndex("ext6")));
			map.put("ext7", cursor.getString(cursor.getColumnIndex("ext7")));
			map.put("ext8", cursor.getString(cursor.getColumnIndex("ext8")));
			map.put("ext9", cursor.getString(cursor.getColumnIndex("ext9")));
		}
		cursor.close();
		return map;
	}

	/**
	 * Builds one User_Data per row of the named table, newest _id first, via SQLiteHelper.select.
	 * The table must have imei, createtime and ext1 to ext9 columns, as table_user does.
	 */
	public List<User_Data> getUser(String tableName) {
		Cursor cursor = helper.select(tableName);
		List<User_Data> list = new ArrayList<User_Data>();
		while (cursor.moveToNext()) {
			User_Data user = new User_Data();
			// Column 0 is _id, read as an int for setId.
			int id = cursor.getInt(0);
			user.setId(id);
			user.setImei(cursor.getString(cursor.getColumnIndex("imei")));
			
			user.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
			user.setExt1(cursor.getString(cursor.getColumnIndex("ext1")));
			user.setExt2(cursor.getString(cursor.getColumnIndex("ext2")));
			user.setExt3(cursor.getString(cursor.getColumnIndex("ext3")));
			user.setExt4(cursor.getString(cursor.getColumnIndex("ext4")));
			user.setExt5(cursor.getString(cursor.getColumnIndex("ext5")));
			user.setExt6(cursor.getString(cursor.getColumnIndex("ext6")));
			user.setExt7(cursor.getString(cursor.getColumnIndex("ext7")));
			user.setExt8(cursor.getString(cursor.getColumnIndex("ext8")));
			user.setExt9(cursor.getString(cursor.getColumnIndex("ext9")));
			list.add(user);
		}
		cursor.close();
		return list;
	}
	/**
	 * Returns every url in table_url ordered by createtime descending. createtime is VARCHAR, so
	 * the ordering compares text, not parsed times.
	 */
	public List<String> getUrl() {
		Cursor cursor = helper.select_url();
		
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String url =cursor.getString(cursor.getColumnIndex("url"));
			list.add(url);
		}
		cursor.close();
		return list;
	}
}
