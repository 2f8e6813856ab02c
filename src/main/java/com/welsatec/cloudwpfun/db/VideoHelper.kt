/*
 * Keeps video records in one SQLite table in video.db and turns rows into Video objects.
 * insertVideo adds rows, getVideoList reads all of them, getVideo finds one by its videoUrl, and
 * updateVideo changes lock, time and dateTime of the row with a given id. All methods share the
 * column names in the companion object, and getVideoList also relies on the column order laid down
 * in onCreate.
 */
package com.welsatec.cloudwpfun.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class VideoHelper(context: Context) : SQLiteOpenHelper(context, "video.db", null, 1) {

    /**
     * DB_NAME matches the file name given to the SQLiteOpenHelper constructor, which uses its own
     * literal rather than this constant.
     */
    companion object {
        const val DB_NAME = "video.db"
        const val TABLE_NAME = "video"
        const val ID = "id"
        const val CATEGORY_ID = "categoryId"
        const val PIC_ID = "picId"
        const val THUMB_URL = "thumbUrl"
        const val COVER_URL = "coverUrl"
        const val THUMB_VIDEO_URL = "thumbVideoUrl"
        const val VIDEO_URL = "videoUrl"
        const val IS_LOCK = "isLock"
        const val TIME = "time"
        const val DATE_TIME = "dateTime"
    }

    /**
     * SQLiteOpenHelper calls this when video.db is first created. getVideoList reads these ten
     * columns by index 0 to 9, so it depends on the order defined here.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        val sb = StringBuilder()
                .append("create table if not exists $TABLE_NAME (\n")
                .append("  id integer primary key autoincrement,\n")
                .append("  categoryId text,\n")
                .append("  picId text,\n")
                .append("  thumbUrl text,\n")
                .append("  coverUrl text,\n")
                .append("  thumbVideoUrl text,\n")
                .append("  videoUrl text,\n")
                .append("  isLock integer default 0,\n")
                .append("  time integer default 1,\n")
                .append("  dateTime text\n")
                .append(" );")
        db?.execSQL(sb.toString())
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Returns the new id, or -1 on failure as SQLiteDatabase.insert reports. time is left out, so
     * the column default of 1 is used, and null URL arguments are stored as SQL NULL.
     */
    fun insertVideo(categoryId: String?, picId: String?, thumbUrl: String?, coverUrl: String?, thumbVideoUrl: String?, videoUrl: String?, isLock: Int, dateTime: String): Long {
        var db = writableDatabase
        val values = ContentValues().apply {
            put(CATEGORY_ID, categoryId)
            put(PIC_ID, picId)
            put(THUMB_URL, thumbUrl)
            put(COVER_URL, coverUrl)
            put(THUMB_VIDEO_URL, thumbVideoUrl)
            put(VIDEO_URL, videoUrl)
            put(IS_LOCK, isLock)
            put(DATE_TIME, dateTime)
        }
        return db.insert(TABLE_NAME, null, values)
    }

    /**
     * Reads each column by position, so coverUrl at index 4 and videoUrl at index 6 only line up
     * while the table keeps the onCreate order. A table with no rows yields an empty list.
     */
    fun getVideoList() : ArrayList<Video> {
        var db = getReadableDatabase()
        var cursor = db.rawQuery("select * from $TABLE_NAME desc;", arrayOf())
        var resultList : ArrayList<Video> = ArrayList<Video>()
        if (cursor != null && cursor.count > 0){
            cursor.moveToFirst()
            do {
                val id : Long = cursor.getLong(0)
                val categoryId : String? = cursor.getString(1)
                val picId : String? = cursor.getString(2)
                val thumbUrl : String? = cursor.getString(3)
                val coverUrl : String? = cursor.getString(4)
                val thumbVideoUrl : String? = cursor.getString(5)
                val videoUrl : String? = cursor.getString(6)
                val isLock : Int = cursor.getInt(7)
                val time : Int = cursor.getInt(8)
                val dateTime : String = cursor.getString(9)
                val video : Video = Video(id, categoryId, picId, thumbUrl, coverUrl, thumbVideoUrl, videoUrl, isLock, time, dateTime)
                resultList.add(video)
            } while (cursor.moveToNext())
        }
        cursor?.close()
        return resultList
    }

    /**
     * Updates isLock, time and dateTime for the row whose id is video.id. coverUrl, thumbVideoUrl
     * and videoUrl are not written, even though Video lets them change, and the default id 0
     * matches no row.
     */
    fun updateVideo(video: Video) {
        var db = writableDatabase
        val sq = """
      update $TABLE_NAME set $IS_LOCK = ?, $TIME = ?, $DATE_TIME = ?
       where $ID = ?;
    """.trimIndent()
        db.execSQL(sq, arrayOf<Any>(video.isLock, video.time, video.dateTime, video.id))
    }
    /**
     * Matches on the videoUrl column, not on thumbVideoUrl. If several rows share the url, only
     * the first is returned; null comes back when nothing matches or a read throws.
     */
    fun getVideo(url: String): Video? {
        var cursor: Cursor? = null
        var video: Video? = null
        var sql = "select * from $TABLE_NAME where $VIDEO_URL = ?"
        try {
            cursor = getReadableDatabase().rawQuery(sql, arrayOf(url))
            if (cursor != null && cursor.moveToFirst()) {
                var id : Long = cursor.getLong(cursor.getColumnIndex(ID))
                var categoryId : String? = cursor.getString(cursor.getColumnIndex(CATEGORY_ID))
                var picId : String? = cursor.getString(cursor.getColumnIndex(PIC_ID))
                var thumbUrl : String? = cursor.getString(cursor.getColumnIndex(THUMB_URL))
                var coverUrl : String? = cursor.getString(cursor.getColumnIndex(COVER_URL))
                var thumbVideoUrl : String? = cursor.getString(cursor.getColumnIndex(THUMB_VIDEO_URL))
                var videoUrl : String? = cursor.getString(cursor.getColumnIndex(VIDEO_URL))
                var isLock : Int = cursor.getInt(cursor.getColumnIndex(IS_LOCK))
                var time : Int = cursor.getInt(cursor.getColumnIndex(TIME))
                var dateTime = cursor.getString(cursor.getColumnIndex(DATE_TIME))
                video = Video(id, categoryId, picId, thumbUrl, coverUrl, thumbVideoUrl, videoUrl, isLock, time, dateTime)
            }
        } catch(e : Exception) {
            e.printStackTrace()
        } finally {
            // Closing here in finally releases the cursor whether a row was found, none was, or an
            // exception was caught.
            cursor?.close()
        }
        return video
    }

}
