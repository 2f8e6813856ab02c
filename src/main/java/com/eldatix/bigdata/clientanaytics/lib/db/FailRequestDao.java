/*
 * Stores and reads records of failed requests in the fail_request table, one row per RequestInfo
 * id. Callers share one instance through getSingleton. Writes go through inserOrUpdate, which
 * updates an existing id, or inserts a new id only when its hour bucket is empty or its type is
 * "1". The query methods either build RequestInfo objects from rows with initInfoByCursorColumn or
 * just count matching rows. Both database handles are opened lazily and then reused by every
 * method; database errors are logged and swallowed, which leaves empty lists or zero counts.
 */
package com.eldatix.bigdata.clientanaytics.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldatix.bigdata.clientanaytics.lib.LogUtil;
import com.eldatix.bigdata.clientanaytics.lib.RequestInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FailRequestDao {

    /**
     * Volatile so that the double-checked creation in getSingleton publishes a fully built
     * instance to other threads.
     */
    private static volatile FailRequestDao mSingleton;

    private DbHelper mDbHelper;

    /**
     * Cached handles, opened on first use by the getters below. They stay null until the helper
     * succeeds, so a failed open is retried on the next call.
     */
    private volatile SQLiteDatabase writableDatabase;

    private volatile SQLiteDatabase readableDatabase;

    private final Object databaseLock = new Object();

    public FailRequestDao(Context context) {
        mDbHelper = new DbHelper(context);

    }

    /**
     * Only the Context from the first call is kept. Later calls return the same instance whatever
     * context they pass.
     */
    public static FailRequestDao getSingleton(Context context) {
        if (mSingleton == null) {
            synchronized (FailRequestDao.class) {
                if (mSingleton == null) {
                    mSingleton = new FailRequestDao(context);
                }
            }
        }
        return mSingleton;
    }

    /**
     * Synchronized on the instance, so the count-then-write steps of concurrent calls cannot
     * interleave. It also overwrites msg.timePeriod as a side effect.
     */
    public synchronized void inserOrUpdate(RequestInfo msg) {

        int count = 0;
        ContentValues cv = new ContentValues();
        cv.put(FailRequestTable.COLUMN_ID, msg.id);
        cv.put(FailRequestTable.COLUMN_TYPE, msg.activeType);
        cv.put(FailRequestTable.COLUMN_FROM, msg.activeFrom);
        cv.put(FailRequestTable.COLUMN_REQEUST_TIME, msg.time);
        // Truncates the millisecond timestamp to its hour in the default time zone; for example, a
        // time of 14:37:05 gives a string ending in 14:00:00. Rows that share this string fall in
        // the same hour bucket.
        msg.timePeriod = new SimpleDateFormat("yyyy-MM-dd HH:00:00").format(new Date(msg.time));
        cv.put(FailRequestTable.COLUMN_REQEUST_TIME_PERIOD, msg.timePeriod);
        cv.put(FailRequestTable.COLUMN_REQUEST_STATUS, msg.failRetryStatus);

        Cursor cur = null;
        String count2Sql = FailRequestTable.COLUMN_ID + " = ? ";
        String[] idSql = {"" + msg.id};
        try {
            cur = getReadableDatabase().query(FailRequestTable.TABLE_NAME, null, count2Sql, idSql, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            // If the existence check cannot run, nothing is written.
            return;
        }
        if (cur != null) {
            try {
                count = cur.getCount();
                cur.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        LogUtil.d("inserOrUpdate \u67e5\u8be2\u6761\u6570 " + count + " " + FailRequestTable.COLUMN_ID + " = ?   " + msg.id);

        // count is the number of rows already holding msg.id, which is 0 or 1 because id is the
        // primary key.
        if (count == 0) {
            // No row with this id yet: only one record per hour, except for type "1"
            String time2Sql = FailRequestTable.COLUMN_REQEUST_TIME_PERIOD + " = ? ";
            String[] timesql = {"" + msg.timePeriod};
            try {
                cur = getReadableDatabase().query(FailRequestTable.TABLE_NAME, null, time2Sql, timesql, null, null,
                        null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int time_count = 0;
            if (cur != null) {
                time_count = cur.getCount();
                cur.close();
            }

            // Example: with one row already in the 14:00:00 bucket, a new id of type "2" is only
            // logged, while a new id of type "1" is still inserted.
            if ("1".equals(msg.activeType) || time_count == 0) {

                try {
                    getWritableDatabase().insert(FailRequestTable.TABLE_NAME, null, cv);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                LogUtil.d("\u540c\u4e00\u65f6\u6bb5" + msg.timePeriod + "\u6709\u4e86\u6570\u636e");
            }

        } else {
            // An existing row is rewritten with every column from cv, so its status and hour
            // bucket follow the new msg.
            String[] sql = {msg.id};
            LogUtil.d("\u66f4\u65b0\u72b6\u6001--" + msg);
            try {
                getWritableDatabase().update(FailRequestTable.TABLE_NAME, cv, FailRequestTable.COLUMN_ID + " = ?", sql);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Returns the rows whose request_status is 1, newest request_time first. On an error it
     * returns whatever was collected before the failure.
     */
    public List<RequestInfo> findAllFail() {

        List<RequestInfo> messages = new ArrayList<RequestInfo>();

        Cursor cur = null;

        String time2Sql = FailRequestTable.COLUMN_REQUEST_STATUS + " = ? ";
        String[] time = {"1"};

        try {
            cur = getReadableDatabase().query(FailRequestTable.TABLE_NAME, null, time2Sql, time, null, null,
                    FailRequestTable.COLUMN_REQEUST_TIME + " desc");

            if (cur != null) {
                while (cur.moveToNext()) {

                    RequestInfo requestInfo = new RequestInfo();

                    initInfoByCursorColumn(requestInfo, cur);

                    messages.add(requestInfo);
                    LogUtil.d("requestInfo = " + requestInfo);
                }
                cur.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return messages;

    }

    /**
     * Returns the number of rows holding this id, which is 0 or 1, or 0 if the query fails.
     */
    public int countFailById(String id) {
        Cursor cur = null;

        String time2Sql = FailRequestTable.COLUMN_ID + " = ? ";
        String[] time = {id};

        try {
            cur = getReadableDatabase().query(FailRequestTable.TABLE_NAME, null, time2Sql, time, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int res = 0;
        if (cur != null) {
            res = cur.getCount();
            cur.close();
        }

        return res;
    }

    /**
     * Matches the given value, as decimal text, against the id column and returns the number of
     * such rows, or 0 if the query fails.
     */
    public int countFailByTime(long time) {
        Cursor cur = null;

        String time2Sql = FailRequestTable.COLUMN_ID + " = ? ";
        String[] times = {"" + time};
        int res = 0;

        try {
            cur = getReadableDatabase().query(FailRequestTable.TABLE_NAME, null, time2Sql, times, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cur != null) {
            res = cur.getCount();
            cur.close();
        }

        return res;
    }

    /**
     * Returns every row, newest request_time first, or an empty list if the query cannot run.
     */
    public List<RequestInfo> findAll() {
        List<RequestInfo> messages = new ArrayList<RequestInfo>();

        Cursor cursor = null;

        try {
            cursor = getReadableDatabase().query(FailRequestTable.TABLE_NAME, null, null, null, null, null,
                    FailRequestTable.COLUMN_REQEUST_TIME + " desc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {

            while (cursor.moveToNext()) {

                RequestInfo requestInfo = new RequestInfo();

                initInfoByCursorColumn(requestInfo, cursor);

                messages.add(requestInfo);

                LogUtil.d("findAll requestInfo = " + requestInfo);
            }

            if (cursor != null)
                cursor.close();
        }
        return messages;
    }

    /**
     * Counts all rows through a raw query on the table name, and returns 0 if the query fails.
     */
    public int countAllMessage() {

        int res = 0;
        Cursor cursor = null;

        try {
            cursor = getReadableDatabase().rawQuery("select * from fail_request", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            res = cursor.getCount();

            if (cursor != null)
                cursor.close();
        }

        return res;

    }

    /**
     * Lazy open guarded by databaseLock. It returns null if the helper throws, which makes the
     * caller's database call throw inside that caller's own catch.
     */
    private SQLiteDatabase getWritableDatabase() {

        if (writableDatabase == null) {
            synchronized (databaseLock) {
                if (writableDatabase == null) {
                    try {
                        writableDatabase = mDbHelper.getWritableDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return writableDatabase;

    }

    private SQLiteDatabase getReadableDatabase() {

        if (readableDatabase == null) {
            synchronized (databaseLock) {
                if (readableDatabase == null) {
                    try {
                        readableDatabase = mDbHelper.getReadableDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return readableDatabase;

    }

    /**
     * Copies the six columns of the cursor's current row into requestInfo by column name. The
     * cursor must be positioned on a row and include all six columns, as the unprojected queries
     * here do.
     */
    private void initInfoByCursorColumn(RequestInfo requestInfo, Cursor cursor) {
        requestInfo.id = cursor.getString(cursor.getColumnIndex(FailRequestTable.COLUMN_ID));
        requestInfo.activeType = cursor.getString(cursor.getColumnIndex(FailRequestTable.COLUMN_TYPE));
        requestInfo.activeFrom = cursor.getString(cursor.getColumnIndex(FailRequestTable.COLUMN_FROM));
        requestInfo.time = cursor.getLong(cursor.getColumnIndex(FailRequestTable.COLUMN_REQEUST_TIME));
        requestInfo.timePeriod = cursor.getString(cursor.getColumnIndex(FailRequestTable.COLUMN_REQEUST_TIME_PERIOD));
        requestInfo.failRetryStatus = cursor.getInt(cursor.getColumnIndex(FailRequestTable.COLUMN_REQUEST_STATUS));
    }

}
