/*
 * Constants for the app database: its file name and version, plus table names, column names and
 * CREATE TABLE IF NOT EXISTS statements for four tables, each with an autoincrement _id key.
 * DBHelper builds its schema and SQL from these strings.
 */
package com.brilelin.ecard.db;

public class DbConfig {
    public static final String DB_NAME = "ecard.db";
    /**
     * Raising this makes SQLiteOpenHelper run onUpgrade, which drops and recreates only the search
     * history table.
     */
    public static final int DB_VERSION = 1;
    /**
     * Shared key column; autoincrement values start at 1, which the existence checks in DBHelper
     * rely on.
     */
    public static final String KEY_PRIMARY_ID = "_id";

    public static final String TB_API_RESULT = "tb_api_result";
    /**
     * Holds the MD5 hex digest of the request key, not the key itself; api_time holds seconds
     * since the epoch.
     */
    public static final String API_KEY = "api_key";
    public static final String API_RESULT = "api_result";
    public static final String API_TIME = "api_time";

    public static final String CREATE_API_RESULT_TABLE = "create table IF NOT EXISTS " + TB_API_RESULT
            + " ( "
            + " " + KEY_PRIMARY_ID + "  integer primary key autoincrement "
            + ", " + API_KEY + "  TEXT  "
            + ", " + API_RESULT + " TEXT   "
            + ", " + API_TIME + " integer   "
            + ")";


    public static final String TB_SEARCH_HISTORY = "tb_search_history";
    public static final String SEARCH_NAME = "search_name";
    public static final String SEARCH_SCENE = "search_scene";
    public static final String CREATE_SEARCH_HISTORY_TABLE = "create table IF NOT EXISTS " + TB_SEARCH_HISTORY
            + " ( "
            + " " + KEY_PRIMARY_ID + "  integer primary key autoincrement "
            + ", " + SEARCH_NAME + " TEXT "
            + "," + SEARCH_SCENE + " integer "
            + ")";


    public static final String TB_CITY_AREA = "tb_city_area";
    /**
     * Text column; '0' marks a province, otherwise it holds the area_id of the parent province or
     * city.
     */
    public static final String CITY_PARENT_ID = "parent_id";
    public static final String AREA_ID = "area_id";
    public static final String AREA_NAME = "area_name";
    public static final String CREATE_CITY_AREA_TABLE = "create table IF NOT EXISTS " + TB_CITY_AREA +
            " ( "
            + " " + KEY_PRIMARY_ID + "  integer primary key autoincrement "
            + ", " + CITY_PARENT_ID + "  TEXT  "
            + ", " + AREA_ID + " TEXT   "
            + ", " + AREA_NAME + " TEXT   "
            + ")";

    /**
     * Ends with a space, so the table name is appended directly.
     */
    public static final String DROP_TABLE = "drop table if exists ";


    //========================= 抢购提醒 ===================================================
    public static final String TB_RUSH_ALARM = "tb_rush_alarm";
    public static final String RUSH_ACTIVITY_ID = "activity_id";
    public static final String RUSH_GOODS_ID = "goods_id";
    public static final String RUSH_SCENE = "rush_scene";
    /**
     * Alarm time stored as formatted text, not milliseconds.
     */
    public static final String RUSH_TIME = "rush_time";
    public static final String ADD_TIME = "add_time";

    public static final String CREATE_RUSH_ALARM_TABLE = "create table IF NOT EXISTS " + TB_RUSH_ALARM
            + " ( "
            + " " + KEY_PRIMARY_ID + "  integer primary key autoincrement "
            + ", " + RUSH_ACTIVITY_ID + "  integer  "
            + ", " + RUSH_GOODS_ID + "  integer  "
            + ", " + RUSH_SCENE + " integer "
            + ",  " + RUSH_TIME + " TEXT "//提醒时间点
            + ", " + ADD_TIME + " TEXT  "
            + ")";

}
