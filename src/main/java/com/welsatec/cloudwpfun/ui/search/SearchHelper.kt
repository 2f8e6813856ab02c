/*
 * Manages search history in one SQLite table inside "qybz.db", with columns for an autoincrement
 * id and the search text. addItem appends a row, searchLast10 reads recent distinct texts, and
 * clear deletes every row. Each method opens writableDatabase and catches all exceptions, so a
 * failure results in no change or an empty list. An upgrade drops and recreates the table, which
 * discards all history.
 */
package com.welsatec.cloudwpfun.ui.search

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

//SQLITE搜索库
class SearchHelper(
    context: Context
) : SQLiteOpenHelper(context, DATABASE_NAME, null, DB_VERSION) {
    companion object {
        /**
         * 数据库版本号
         */
        const val DB_VERSION = 1

        /**
         * 数据库名称
         */
        const val DATABASE_NAME = "qybz.db"

        /**
         * 搜索记录数据表
         */
        const val TABLE_SEARCH_HISTORY = "qy_search_history"
    }

    /**
     * 创建 搜索记录数据表
     *
     * @param db SQLiteDatabase
     */
    override fun onCreate(db: SQLiteDatabase?) {
        val str = "CREATE TABLE IF NOT EXISTS $TABLE_SEARCH_HISTORY (id integer PRIMARY KEY AUTOINCREMENT,search_text text);"
        db?.execSQL(str)
    }

    /**
     * 更新 搜索记录数据表
     *
     * @param db         SQLiteDatabase
     * @param oldVersion Int
     * @param newVersion Int
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Raising DB_VERSION therefore erases every stored search.
        val sql = "DROP TABLE IF EXISTS $TABLE_SEARCH_HISTORY;"
        db?.execSQL(sql)
        onCreate(db)
    }

    /**
     * 往 搜索记录数据表 添加一条记录
     *
     * @param text String
     */
    fun addItem(text: String) {
        try {
            val db = writableDatabase
            val str = "INSERT INTO $TABLE_SEARCH_HISTORY " +
                    "( search_text ) VALUES " +
                    "( ? );"
            // The text is passed as a bound argument, so quotes in it are stored exactly as typed.
            db.execSQL(str, arrayOf<Any>(text))
        } catch (e: Exception) {
        }
    }

    /**
     * 在 搜索记录数据表 查询最后 10条记录
     *
     * @return ArrayList<String>
     */
    fun searchLast10(): ArrayList<String> {
        try {
            val db = writableDatabase
            // Duplicate texts collapse into one entry, the highest ids come first, and at most 10
            // entries are returned; for example, searches for "cat", "dog", "cat" give two
            // entries, not three.
            val str = "SELECT DISTINCT search_text FROM $TABLE_SEARCH_HISTORY ORDER BY id DESC LIMIT 10;"
            val c = db.rawQuery(str, arrayOf<String>())
            val list = ArrayList<String>()
            while (c.moveToNext()) {
                val text = c.getString(c.getColumnIndex("search_text"))
                list.add(text)
            }
            c.close()
            return list
        } catch (e: Exception) {
            // Any error, including a failure to open the database, returns an empty list.
            return ArrayList()
        }
    }

    /**
     * 删除 搜索记录数据表 所有记录
     */
    fun clear() {
        try {
            val db = writableDatabase
            val sql = "DELETE FROM $TABLE_SEARCH_HISTORY;"
            db.execSQL(sql)
        } catch (e: Exception) {
        }
    }

}
