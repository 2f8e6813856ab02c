/*
 * Defines the fail_request table's name, its six column names and the CREATE statement that
 * DbHelper runs. id is a TEXT primary key, so a second row with the same id is rejected.
 * active_type and active_from must not be null.
 */
package com.eldatix.bigdata.clientanaytics.lib.db;

public class FailRequestTable {
    public static final String TABLE_NAME = "fail_request";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TYPE = "active_type";
    public static final String COLUMN_FROM = "active_from";
    public static final String COLUMN_REQEUST_TIME = "request_time";
    public static final String COLUMN_REQEUST_TIME_PERIOD = "request_time_period";
    public static final String COLUMN_REQUEST_STATUS = "request_status";

    static final String CREATE = "CREATE TABLE " + TABLE_NAME + " (" + COLUMN_ID + " TEXT PRIMARY KEY," + COLUMN_TYPE + " TEXT NOT NULL,"
            + COLUMN_FROM + " TEXT NOT NULL," + COLUMN_REQEUST_TIME + " LONG ," + COLUMN_REQEUST_TIME_PERIOD + " TEXT ,"
            + COLUMN_REQUEST_STATUS + " INT )";

}
