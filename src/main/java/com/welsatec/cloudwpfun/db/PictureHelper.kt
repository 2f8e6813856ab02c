/*
 * Stores picture records in one SQLite table in picture.db and turns rows into Picture objects and
 * back. insertPicture adds rows, getPicList reads every row, getPicture finds one row by its
 * oriImage value, and updatePicture rewrites lock, time and dateTime for the row with a given id.
 * All methods share the column names in the companion object, and getPicList also relies on the
 * column order set in onCreate.
 */
package com.welsatec.cloudwpfun.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

class PictureHelper(context: Context) : SQLiteOpenHelper(context, "picture.db", null, 1) {

    /**
     * These column names serve both as SQL text and as ContentValues keys. DB_NAME repeats the
     * file name, but the constructor passes its own literal, so renaming one leaves the other
     * unchanged.
     */
    companion object {
        const val DB_NAME = "picture.db"
        const val TABLE_NAME = "picture"
        const val ID = "id"
        const val CATEGORY_ID = "categoryId"
        const val PIC_ID = "picId"
        const val THUMB_URL = "thumbUrl"
        const val DETAIL_URL = "detailUrl"
        const val ORI_URL = "oriImage"
        const val IS_LOCK = "isLock"
        const val TIME = "time"
        const val DATE_TIME = "dateTime"
    }

    /**
     * SQLiteOpenHelper calls this when picture.db is first created. getPicList reads columns by
     * index 0 to 8, so it depends on the column order defined here.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        val sb = StringBuilder()
                .append("create table if not exists $TABLE_NAME (\n")
                .append("  id integer primary key autoincrement,\n")
                .append("  categoryId text,\n")
                .append("  picId text,\n")
                .append("  thumbUrl text,\n")
                .append("  detailUrl text,\n")
                .append("  oriImage text,\n")
                .append("  isLock integer default 0,\n")
                .append("  time integer default 1,\n")
                .append("  dateTime text\n")
                .append(" );")
        db?.execSQL(sb.toString())
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Adds one row and returns its new id, or -1 as SQLiteDatabase.insert reports on failure. time
     * is not put, so the column default of 1 applies, and a null categoryId is stored as SQL NULL.
     */
    fun insertPicture(categoryId: String?, picID: String, thumbUrl: String, detailUrl: String, oriUrl: String, isLock: Int, dateTime: String): Long {
        val db = writableDatabase
        val values = ContentValues().apply {
            put(CATEGORY_ID, categoryId)
            put(PIC_ID, picID)
            put(THUMB_URL, thumbUrl)
            put(DETAIL_URL, detailUrl)
            put(ORI_URL, oriUrl)
            put(IS_LOCK, isLock)
            put(DATE_TIME, dateTime)
        }
        val id = db.insert(TABLE_NAME, null, values)
        Log.d("PictureDb", "insertPicture id: $id")
        return id
    }

    /**
     * Builds a Picture for each row the query returns, reading columns by position. A table with
     * another column order would fill the wrong fields, and an empty table gives an empty list.
     */
    fun getPicList() : ArrayList<Picture> {
        val db =getReadableDatabase()
        val cursor = db.rawQuery("select * from $TABLE_NAME desc;", arrayOf())
        val resultList : ArrayList<Picture> = ArrayList<Picture>()
        if (cursor != null && cursor.count > 0){
            cursor.moveToFirst()
            do {
                val id : Long = cursor.getLong(0)
                val categoryId : String? = cursor.getString(1)
                val picId : String? = cursor.getString(2)
                val thumbUrl : String? = cursor.getString(3)
                val detailUrl : String? = cursor.getString(4)
                val oriImage : String? = cursor.getString(5)
                val isLock : Int = cursor.getInt(6)
                val time : Int = cursor.getInt(7)
                val dateTime : String = cursor.getString(8)
                val pic : Picture = Picture(id, categoryId, picId, thumbUrl, detailUrl, oriImage, isLock, time, dateTime)
                resultList.add(pic)
            } while (cursor.moveToNext())
        }
        cursor?.close()
        return resultList
    }

    /**
     * Writes only isLock, time and dateTime into the row whose id equals picture.id, leaving the
     * URL fields as stored. A Picture built with the default id 0 matches no row, since
     * autoincrement ids start at 1.
     */
    fun updatePicture(picture: Picture) {
        val db = writableDatabase
        val sq = """
      update $TABLE_NAME set $IS_LOCK = ?, $TIME = ?, $DATE_TIME = ?
       where $ID = ?;
    """.trimIndent()
        db.execSQL(sq, arrayOf<Any>(picture.isLock, picture.time, picture.dateTime, picture.id))
    }

    /**
     * Looks columns up by name, so it does not depend on column order. If several rows share
     * oriUrl, only the first returned is used; if none match or a read throws, null is returned
     * after the stack trace is printed.
     */
    fun getPicture(oriUrl: String): Picture? {
        var cursor: Cursor? = null
        var picture: Picture? = null
        val sql = "select * from $TABLE_NAME where $ORI_URL = ?"
        try {
            cursor = getReadableDatabase().rawQuery(sql, arrayOf(oriUrl))
            if (cursor != null && cursor.moveToFirst()) {
                val id : Long = cursor.getLong(cursor.getColumnIndex(ID))
                val categoryId : String? = cursor.getString(cursor.getColumnIndex(CATEGORY_ID))
                val picId : String? = cursor.getString(cursor.getColumnIndex(PIC_ID))
                val thumbUrl : String? = cursor.getString(cursor.getColumnIndex(THUMB_URL))
                val detailUrl : String? = cursor.getString(cursor.getColumnIndex(DETAIL_URL))
                val oriImage : String? = cursor.getString(cursor.getColumnIndex(ORI_URL))
                val isLock : Int = cursor.getInt(cursor.getColumnIndex(IS_LOCK))
                val time : Int = cursor.getInt(cursor.getColumnIndex(TIME))
                val dateTime = cursor.getString(cursor.getColumnIndex(DATE_TIME))
                picture = Picture(id, categoryId, picId, thumbUrl, detailUrl, oriImage, isLock, time, dateTime)
            }
        } catch(e : Exception) {
            e.printStackTrace()
        } finally {
            // Closing here in finally releases the cursor whether a row was found, none was, or an
            // exception was caught.
            cursor?.close()
        }
        return picture
    }

}
