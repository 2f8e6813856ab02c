/*
 * Keeps VIP records, each an auto-increment id with a date-time string, in a one-table SQLite
 * database at schema version 1. insertVip adds rows, updateVip changes one by id, and getVip reads
 * back only the first row the query returns.
 */
package com.welsatec.cloudwpfun.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class VipHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, 1) {

    companion object {
        const val DB_NAME = "vip.db"
        const val TABLE_NAME = "vip"
        const val ID = "id"
        const val DATE_TIME = "dateTime"
    }


    override fun onCreate(db: SQLiteDatabase?) {
        // Because db is nullable here, a null database skips table creation without any error. The
        // "if not exists" clause keeps the statement harmless if the table is already there.
        db?.execSQL(
            """create table if not exists $TABLE_NAME (
  $ID integer primary key autoincrement,
  $DATE_TIME text
 );"""
        )
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    fun insertVip(dateTime: String): Long {
        val values = ContentValues().apply { put(DATE_TIME, dateTime) }
        // Returns the new row id, or -1 if SQLiteDatabase.insert fails.
        return writableDatabase.insert(TABLE_NAME, null, values)
    }

    fun updateVip(vip: Vip) {
        // dateTime and id bind to the two placeholders in that order. An id that matches no row
        // changes nothing and gives no signal.
        writableDatabase.execSQL(
            """
            update $TABLE_NAME set $DATE_TIME = ? where $ID = ?;
          """.trimIndent(), arrayOf<Any>(vip.dateTime, vip.id)
        )
    }

    /**
     * Returns null if the table is empty or the query throws. With several rows, the plain select
     * has no ORDER BY, so which row comes first is not fixed.
     */
    fun getVip(): Vip? {
        var cursor: Cursor? = null
        var vip: Vip? = null
        try {
            cursor = readableDatabase.rawQuery("select * from $TABLE_NAME", null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val id = cursor.getLong(cursor.getColumnIndex("id"))
                    val dateTime = cursor.getString(cursor.getColumnIndex("dateTime"))
                    vip = Vip(id, dateTime)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return vip
    }
}
