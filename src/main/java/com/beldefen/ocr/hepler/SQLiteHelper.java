/*
 * Owns the SQLite database file, declares its five tables, and provides the low-level query,
 * insert, update and delete calls that SQLDao builds on. SQLiteOpenHelper calls onCreate the first
 * time the file is opened, and onUpgrade when DATABASE_VERSION is higher than the stored version.
 * Query methods return open Cursors that the caller must close. insert and both update methods
 * take a Map whose keys are column names and whose values are strings. Table names are spliced
 * into the SQL text, while row values go through ? placeholders or ContentValues.
 */
package com.beldefen.ocr.hepler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Iterator;
import java.util.Map;

public class SQLiteHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "EcoolAppOcr.db";
	/**
	 * Raising this number makes onUpgrade run on the next open, which drops and recreates every
	 * table.
	 */
	private static final int DATABASE_VERSION = 1;

	public SQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);  
	}

	/** 
     * 数据库第一次被创建时onCreate会被调用 
     */ 
	  @Override 
	    public void onCreate(SQLiteDatabase db) { 
	        // table_file keeps nine zoom/img/content column triples per record, plus title,
	        // pagecount, zoomimg, ocrcontent, delflag, createtime and ext1 to ext9. "if not
	        // exists" leaves an already existing table untouched.
	        db.execSQL("CREATE TABLE if not exists table_file(_id INTEGER PRIMARY KEY autoincrement,"
	        		+ " title VARCHAR(100),"
	        		+ " pagecount INTEGER,"
	        		+ " zoomimg VARCHAR(100),"
	        		+ " ocrcontent TEXT,"
	        		+ " zoom1 VARCHAR(100),"
	        		+ " img1 VARCHAR(100),"
	        		+ " content1 TEXT,"
	        		
	        		+ " zoom2 VARCHAR(100),"
	        		+ " img2 VARCHAR(100),"
	        		+ " content2 TEXT,"
	        		+ " zoom3 VARCHAR(100),"
	        		+ " img3 VARCHAR(100),"
	        		+ " content3 TEXT,"
	        		
	        		+ " zoom4 VARCHAR(100),"
	        		+ " img4 VARCHAR(100),"
	        		+ " content4 TEXT,"
	        		+ " zoom5 VARCHAR(100),"
	        		+ " img5 VARCHAR(100),"
	        		+ " content5 TEXT,"
	        		
	        		+ " zoom6 VARCHAR(100),"
	        		+ " img6 VARCHAR(100),"
	        		+ " content6 TEXT,"
	        		+ " zoom7 VARCHAR(100),"
	        		+ " img7 VARCHAR(100),"
	        		+ " content7 TEXT,"
	        		
	        		+ " zoom8 VARCHAR(100),"
	        		+ " img8 VARCHAR(100),"
	        		+ " content8 TEXT,"
	        		+ " zoom9 VARCHAR(100),"
	        		+ " img9 VARCHAR(100),"
	        		+ " content9 TEXT,"
	        		
	        		+ " delflag INTEGER,"
	        		
	        		+ " createtime  VARCHAR(30),"
	        		+ "ext1  VARCHAR(50),"
	        		+ "ext2  VARCHAR(50),"
	        		+ "ext3  VARCHAR(50),"
	        		+ "ext4  VARCHAR(50),"
	        		+ "ext5  VARCHAR(50),"
	        		+ "ext6  VARCHAR(200),"
	        		+ "ext7  VARCHAR(200),"
	        		+ "ext8  VARCHAR(200),"
	        		+ "ext9  VARCHAR(200))");
	        // table_count holds a daycount integer alongside a daytime string. daytime has no
	        // unique constraint, so a lookup by daytime may match several rows.
	        db.execSQL("CREATE TABLE if not exists table_count(_id INTEGER PRIMARY KEY autoincrement,"
	        		+ " daycount INTEGER,"
	        		+ " daytime VARCHAR(30),"
	        		+ " createtime  VARCHAR(30),"
	        		+ "ext1  VARCHAR(50),"
	        		+ "ext2  VARCHAR(50),"
	        		+ "ext3  VARCHAR(50),"
	        		+ "ext4  VARCHAR(50),"
	        		+ "ext5  VARCHAR(50),"
	        		+ "ext6  VARCHAR(200),"
	        		+ "ext7  VARCHAR(200),"
	        		+ "ext8  VARCHAR(200),"
	        		+ "ext9  VARCHAR(200))");
	        // table_content rows are tied to a record only through the text in ext1, which the
	        // content queries and SQLDao filter on.
	        db.execSQL("CREATE TABLE if not exists table_content(_id INTEGER PRIMARY KEY autoincrement,"
	        		+ " filecontent TEXT,"
	        		+ " createtime  VARCHAR(30),"
	        		+ "ext1  VARCHAR(50),"
	        		+ "ext2  VARCHAR(50),"
	        		+ "ext3  VARCHAR(50),"
	        		+ "ext4  VARCHAR(50),"
	        		+ "ext5  VARCHAR(50),"
	        		+ "ext6  VARCHAR(200),"
	        		+ "ext7  VARCHAR(200),"
	        		+ "ext8  VARCHAR(200),"
	        		+ "ext9  VARCHAR(200))");
	          
	        // table_url has no ext columns; select_url orders it by createtime.
	        db.execSQL("CREATE TABLE if not exists table_url(_id INTEGER PRIMARY KEY autoincrement,"
	        		+ " url VARCHAR(200),"
	        		+ " orderid INTEGER,"
	        		+ " createtime  VARCHAR(30))");
	        
	        db.execSQL("CREATE TABLE if not exists table_user(_id INTEGER PRIMARY KEY autoincrement,"
	        		+ " imei VARCHAR(200),"
	        		
	        		+ " createtime  VARCHAR(30),"
	        		+ "ext1  VARCHAR(50),"
	        		+ "ext2  VARCHAR(50),"
	        		+ "ext3  VARCHAR(50),"
	        		+ "ext4  VARCHAR(50),"
	        		+ "ext5  VARCHAR(50),"
	        		+ "ext6  VARCHAR(200),"
	        		+ "ext7  VARCHAR(200),"
	        		+ "ext8  VARCHAR(200),"
	        		+ "ext9  VARCHAR(200))");
	    } 

	    /**
	     * Drops all five tables and rebuilds them through onCreate, so any version bump discards
	     * every stored row.
	     */
	    @Override 
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
	        db.execSQL("DROP TABLE IF EXISTS table_file");
	        db.execSQL("DROP TABLE IF EXISTS table_count");
	        db.execSQL("DROP TABLE IF EXISTS table_content");
	      
	        db.execSQL("DROP TABLE IF EXISTS table_url");
	        db.execSQL("DROP TABLE IF EXISTS table_user");
	        onCreate(db); 
	    } 
	 
      
	    /**
	     * Returns all table_url rows, with the highest createtime text first.
	     */
	    public Cursor select_url() {
			SQLiteDatabase db = this.getReadableDatabase();
			String orderBy = "createtime desc";
			Cursor c = db.query("table_url", null, null, null, null, null,orderBy);
			return c;
		}
	    /**
	     * Returns all columns of any named table, newest _id first. Every table declared above has
	     * _id, so this ordering works for each of them.
	     */
	    public Cursor select(String tableName) {
			SQLiteDatabase db = this.getReadableDatabase();
			String orderBy = "_id desc";
			Cursor c = db.query(tableName, null, null, null, null, null,orderBy);
			return c;
		}



		/**
		 * Copies each map entry into ContentValues as a string. SQLite type affinity stores
		 * numeric text such as "12" as a number in INTEGER columns like pagecount. Returns the new
		 * row id, or -1 if SQLiteDatabase.insert fails.
		 */
		public long insert(String tableName, Map<String, String> map) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
			while (entries.hasNext()){
				Map.Entry<String, String> entry = entries.next();
				values.put(entry.getKey(), entry.getValue());
			}
			long row = db.insert(tableName, null, values);
			return row;
		}
		
		/**
		 * Runs arbitrary SQL text with no bound arguments; the caller owns the returned cursor and
		 * must close it.
		 */
		public Cursor queryany(String querysql) {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(querysql, null);
			return cursor;
		}
		/**
		 * Binds ext1 as a parameter and returns the matching table_content rows, oldest _id first.
		 */
		public Cursor query_content_by_ext1(String _ext1) {
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "SELECT * FROM table_content where ext1=? order by _id asc";
			String[] str = new String[]{_ext1} ;
			Cursor cursor = db.rawQuery(sql, str);
			return cursor;
		}
		/**
		 * Returns the table_file rows whose ext1 equals the bound value, oldest _id first. SQLDao
		 * keeps the last of them.
		 */
		public Cursor query_file_by_ext1(String _ext1) {
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "SELECT * FROM table_file WHERE ext1=? order by _id asc";
			String[] str = new String[]{_ext1} ;
			Cursor cursor = db.rawQuery(sql, str);
			return cursor;
		}
		/**
		 * Returns at most 1000 rows holding only _id, title, zoomimg and ext1, newest first. The
		 * statement has no ? placeholders, so str must be null or empty; SQLDao passes null.
		 */
		public Cursor query1000(String tablename,String [] str) {
			SQLiteDatabase db = this.getReadableDatabase();
			String wherestr="SELECT _id,title,zoomimg,ext1 FROM "+tablename+" order by _id desc limit 1000";
			Cursor cursor = db.rawQuery(wherestr, str);
			return cursor;
		}
		/**
		 * The two strings in str bind in order, first to bigsort and then to sort. Returns at most
		 * 200 rows, newest _id first.
		 */
		public Cursor query_sort(String tablename,String [] str) {
			SQLiteDatabase db = this.getReadableDatabase();
			String wherestr="SELECT * FROM "+tablename+" WHERE bigsort=? AND sort=? order by _id desc limit 200";
			Cursor cursor = db.rawQuery(wherestr, str);
			return cursor;
		}
		/**
		 * Returns rows whose createtime is greater than str[0]. createtime is VARCHAR, so the
		 * comparison is textual.
		 */
		public Cursor query(String tablename,String [] str) {
			SQLiteDatabase db = this.getReadableDatabase();
			String wherestr="SELECT * FROM "+tablename+" WHERE createtime > ?";
			Cursor cursor = db.rawQuery(wherestr, str);
			return cursor;
		}

		/**
		 * str[0] is the _id to match. The column has INTEGER affinity, so SQLite converts the
		 * bound text before comparing, and "5" matches _id 5.
		 */
		public Cursor query_id(String tablename,String [] str) {
			SQLiteDatabase db = this.getReadableDatabase();
			String wherestr="SELECT * FROM "+tablename+" WHERE _id = ?";
			Cursor cursor = db.rawQuery(wherestr, str);
			return cursor;
		}
		/**
		 * Exact-match lookup of table_count rows by daytime string.
		 */
		public Cursor query_daytime(String daytime) {
			SQLiteDatabase db = this.getReadableDatabase();
			String[] str=new String[]{daytime};
			String wherestr="SELECT * FROM table_count WHERE daytime = ?";
			Cursor cursor = db.rawQuery(wherestr, str);
			return cursor;
		}


		 
		/**
		 * Deletes the row with this _id; the id is turned into text to fill the ? argument.
		 * Nothing is reported if no row matches.
		 */
		public void delete(String tableName,int id) {
			SQLiteDatabase db = this.getWritableDatabase();
			String whereClause = "_id = ?";// 删除的条件
			String[] whereArgs = {Integer.toString(id)};// 删除的条件参数
			db.delete(tableName, whereClause, whereArgs);
		}
		
		/**
		 * Deletes rows matching both values, bigsort first and then sort, and returns how many
		 * rows were removed.
		 */
		public long deleteBySort(String tableName,String query1,String query2) {
			SQLiteDatabase db = this.getWritableDatabase();
			String whereClause = "bigsort = ? and sort= ?";// 删除的条件
			String[] whereArgs = {query1,query2};// 删除的条件参数
			return db.delete(tableName, whereClause, whereArgs);
		}
		
		
		/**
		 * Sets each map entry as a string value on the row with this _id. Columns missing from the
		 * map keep their current values.
		 */
		public void update(int id,String tableName,Map<String, String> map) {
			SQLiteDatabase db = this.getWritableDatabase();
			String whereClause ="_id = ?";// 修改的条件
			String[] whereArgs = {Integer.toString(id)};// 修改条件的参数
			ContentValues values = new ContentValues();
			Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
			while (entries.hasNext()){
				Map.Entry<String, String> entry = entries.next();
				values.put(entry.getKey(), entry.getValue());
			}
			db.update(tableName, values, whereClause,whereArgs);
		}
		/**
		 * Same as update, but every row whose ext1 equals _ext1 is changed, so one call can
		 * rewrite several rows.
		 */
		public void updateByext1(String _ext1,String tableName,Map<String, String> map) {
			SQLiteDatabase db = this.getWritableDatabase();
			String whereClause ="ext1 = ?";// 修改的条件
			String[] whereArgs = {_ext1};// 修改条件的参数
			ContentValues values = new ContentValues();
			Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();
			while (entries.hasNext()){
				Map.Entry<String, String> entry = entries.next();
				values.put(entry.getKey(), entry.getValue());
			}
			db.update(tableName, values, whereClause,whereArgs);
		}
	
}
