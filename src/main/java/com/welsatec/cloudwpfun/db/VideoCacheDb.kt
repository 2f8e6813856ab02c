/*
 * Keeps a list of text entries in one SQLite table in videoCache.db. onCreate makes the table with
 * an id and a data column, insert appends one entry, and getData returns all stored entries as
 * VideoCache objects in the order the query yields them.
 */
package com.welsatec.cloudwpfun.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

class VideoCacheDb(context: Context) : SQLiteOpenHelper(context, "videoCache.db", null, 1) {

    companion object {
        const val DB_NAME = "videoCache.db"
        const val TABLE_NAME = "videoCache"
        const val ID = "id"
        const val DATA = "data"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        val sb = StringBuilder()
                .append("create table if not exists $TABLE_NAME (\n")
                .append("  id integer primary key autoincrement,\n")
                .append("  data text\n")
                .append(" );")
        db?.execSQL(sb.toString())
    }

  override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

  }

  /**
   * Returns the new row id, or -1 as SQLiteDatabase.insert reports on failure. Inserting the same
   * data string twice creates two separate rows.
   */
  fun insert(data: String): Long {
      Log.d("VideoCacheDb", "insert: $data")
    val db = writableDatabase
    val values = ContentValues().apply {
      put(DATA, data)
    }
    val id = db.insert(TABLE_NAME, null, values)
    Log.d("VideoCacheDb", "insertVideoCache id: $id")
    return id
  }


  /**
   * Reads id from column 0 and data from column 1, matching the order in onCreate. An empty table
   * returns an empty list.
   */
  fun getData() : ArrayList<VideoCache> {
    val db =writableDatabase
    val cursor = db.rawQuery("select * from $TABLE_NAME;", arrayOf())
    val resultList : ArrayList<VideoCache> = ArrayList<VideoCache>()
    if (cursor.count > 0){
      cursor.moveToFirst()
      do {
        val id : Long = cursor.getLong(0)
        val data : String? = cursor.getString(1)
        val pic = VideoCache(id, data)
        resultList.add(pic)
      } while (cursor.moveToNext())
    }
      cursor.close()
      return resultList
  }

}
