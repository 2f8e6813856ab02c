/*
 * Opens the SQLite file fail_request.db at schema version 1. When the file is first created, it
 * builds the fail_request table from FailRequestTable.CREATE inside a transaction, which commits
 * only if that statement succeeds.
 */
package com.eldatix.bigdata.clientanaytics.lib.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "fail_request.db";

    private static final int DB_VERSION = 1;

    private Context mContext;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

        mContext = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.beginTransaction();

        try {
            db.execSQL(FailRequestTable.CREATE);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // endTransaction commits only when setTransactionSuccessful has run. After a caught
            // SQLException it rolls back.
            db.endTransaction();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
