/*
 * Keeps one SQLiteOpenHelper for the app database, owning four tables: API responses cached under
 * the MD5 of a request key, per-scene search history, a province, city and county area list, and
 * rush-purchase alarms keyed by activity id. getInstance builds the one instance from the
 * application context, and every data method fetches its database from that static instance into
 * the shared db field, so getInstance must run first. Queries copy cursor rows into plain objects
 * and close the cursor before returning.
 */
package com.brilelin.ecard.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.brilelin.ecard.data.entity.ApiCacheResult;
import com.brilelin.ecard.data.entity.SearchHotEntity;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    private static final String TAG = "DBHelper";

    private Context context;

    /**
     * SQLiteDatabase.创建、删除、执行SQL命令和执行其他的数据库管理任务
     */
    private SQLiteDatabase db;

    /**
     * 单例模式
     */
    private static volatile DBHelper dbHelper;

    public static DBHelper getInstance(Context context) {
        // A null context falls back to the top activity; only its application context is kept, so
        // no activity is held.
        if (context == null) {
            context = ActivityUtils.getTopActivity();
        }
        // Double-checked locking on the volatile field: the first call builds the helper and later
        // calls ignore their context.
        if (dbHelper == null) {
            synchronized (DBHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new DBHelper(context.getApplicationContext());
                }
            }
        }
        return dbHelper;
    }

    /**
     * The data methods use the static instance from getInstance, not the object this constructor
     * builds.
     */
    public DBHelper(Context context) {
        super(context, DbConfig.DB_NAME, null, DbConfig.DB_VERSION);
        this.context = context;
    }

    /**
     * Runs when the database file is first created; each statement is CREATE TABLE IF NOT EXISTS,
     * so onUpgrade can run it again without touching tables that remain.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //接口数据缓存
        db.execSQL(DbConfig.CREATE_API_RESULT_TABLE);

        //搜索历史记录
        db.execSQL(DbConfig.CREATE_SEARCH_HISTORY_TABLE);

        //城市数据
        db.execSQL(DbConfig.CREATE_CITY_AREA_TABLE);

        //抢购提醒
        db.execSQL(DbConfig.CREATE_RUSH_ALARM_TABLE);
    }

    /**
     * Only search history is dropped and rebuilt; the other three tables keep their rows and old
     * columns because their create statements are skipped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db, DbConfig.TB_SEARCH_HISTORY);
        onCreate(db);
    }

    /**
     * 获取搜索历史记录
     *
     * @return
     */
    public List<SearchHotEntity.DataBean.ListBean> getSearchHistory(int scene) {
        List<SearchHotEntity.DataBean.ListBean> searchTags = new ArrayList<>();
        db = dbHelper.getReadableDatabase();
        // Distinct merges repeated keywords, ordering by _id desc favours the newest rows and
        // limit 0,10 caps the list at ten; an empty scene gives an empty list since moveToFirst
        // leaves isAfterLast true.
        String sqlQuery = "select distinct " + DbConfig.SEARCH_NAME + " from " + DbConfig.TB_SEARCH_HISTORY + " where " + DbConfig.SEARCH_SCENE + "=" + scene + " order by  " + DbConfig.KEY_PRIMARY_ID + " desc limit 0,10 ";
        LogUtils.i(TAG, "sql=" + sqlQuery);
        Cursor cursor = db.rawQuery(sqlQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SearchHotEntity.DataBean.ListBean searchTag = new SearchHotEntity.DataBean.ListBean();
            searchTag.setKeyword(cursor.getString(cursor.getColumnIndex(DbConfig.SEARCH_NAME)));
            searchTags.add(searchTag);
            cursor.moveToNext();
        }
        cursor.close();
        return searchTags;
    }

    /**
     * 新增一条搜索历史
     *
     * @return
     */
    public boolean insertHistoryOne(String tag, int searchScene) {
        // Null or empty tags are rejected before the database is opened.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbConfig.SEARCH_NAME, tag);
        values.put(DbConfig.SEARCH_SCENE, searchScene);
        // No duplicate check, so a repeated tag adds another row that getSearchHistory's distinct
        // hides. insert returns the row id or -1, and autoincrement ids start at 1, so positive
        // means added.
        long replaceSuccess = db.insert(DbConfig.TB_SEARCH_HISTORY, null, values);

        // > 0表示插入成功
        return 0 < replaceSuccess ? true : false;
    }

    /**
     * 根据名字删除一条搜索历史
     *
     * @param name
     * @return
     */
    public boolean deleteHistoryOne(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        db = dbHelper.getWritableDatabase();
        // Removes every row with this name in all scenes; true when at least one row went.
        int deleteSuccess = db.delete(DbConfig.TB_SEARCH_HISTORY, DbConfig.SEARCH_NAME + "=?", new String[]{name});
        return deleteSuccess > 0 ? true : false;
    }

    /**
     * 查询某个搜索历史记录是否存在
     * <p>使用rowId查询是否存在</p>
     * <p>
     * 不适用其他字段是否存在查询,可能存在多条相同
     *
     * @param tag 搜索记录
     * @return
     */
    public boolean getSearchHistoryOne(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        db = dbHelper.getReadableDatabase();

        // Matches the name in any scene; a first row with a positive _id means the tag is stored.
        String sql = ("select "
                + DbConfig.KEY_PRIMARY_ID + " "
                + " from " + DbConfig.TB_SEARCH_HISTORY
                + " where " + DbConfig.SEARCH_NAME
                + " = ?");

        Cursor cursor = db.rawQuery(sql, new String[]{tag});
        cursor.moveToFirst();

        if (!cursor.isAfterLast() && cursor.getInt(0) > 0) {
            cursor.close();
            LogUtils.i(TAG, " insert=====  exist ");
            return true;
        } else {
            cursor.close();
            LogUtils.i(TAG, " insert=====  notexist ");
            return false;
        }
    }

    /**
     * 接口返回数据结果缓存
     *
     * @param api_key
     * @param api_result
     * @return
     */
    public boolean insertApiResult(String api_key, String api_result) {
        // Null or empty key or result returns false without writing anything.
        if (TextUtils.isEmpty(api_key) || TextUtils.isEmpty(api_result)) {
            return false;
        }
        db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Rows are keyed by the MD5 hex digest of api_key, which getApiResult also computes and
        // isExistApi receives; the time is seconds since the epoch.
        values.put(DbConfig.API_KEY, EncryptUtils.encryptMD5ToString(api_key));
        values.put(DbConfig.API_RESULT, api_result);
        values.put(DbConfig.API_TIME, System.currentTimeMillis() / 1000);
        long replaceSuccess;
        // Upsert: update returns rows changed and insert the row id or -1, so positive means
        // success in both branches. Example: refreshing an existing key changes one row, returns
        // 1, gives true.
        if (isExistApi(EncryptUtils.encryptMD5ToString(api_key))) {
            replaceSuccess = db.update(DbConfig.TB_API_RESULT, values, DbConfig.API_KEY + "=?", new String[]{EncryptUtils.encryptMD5ToString(api_key)});
        } else {
            replaceSuccess = db.insert(DbConfig.TB_API_RESULT, null, values);
        }
        LogUtils.i(TAG, " insert===== " + replaceSuccess);
        return 0 < replaceSuccess ? true : false;
    }

    /**
     * 根据api 前缀和参数获取key对应的value值
     *
     * @param api_key
     * @return
     */
    public ApiCacheResult getApiResult(String api_key) {
        // A null or empty key gives null; otherwise an object always comes back, its setters never
        // called when no row matches.
        if (TextUtils.isEmpty(api_key)) {
            return null;
        }
        ApiCacheResult apiCacheResult = new ApiCacheResult();
        db = dbHelper.getWritableDatabase();
        String sql = "select * from " + DbConfig.TB_API_RESULT + " where " + DbConfig.API_KEY + " = '" + EncryptUtils.encryptMD5ToString(api_key) + "'";
        LogUtils.i(TAG, "sql=" + sql);
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        // If several rows share the digest the last one read wins; time is read back as int
        // seconds.
        while (!cursor.isAfterLast()) {
            apiCacheResult.setResult(cursor.getString(cursor.getColumnIndex(DbConfig.API_RESULT)));
            apiCacheResult.setTime(cursor.getInt(cursor.getColumnIndex(DbConfig.API_TIME)));
            cursor.moveToNext();
        }
        cursor.close();
        return apiCacheResult;
    }

    /**
     * Takes the already hashed key, as insertApiResult passes it, so a raw key does not match; a
     * null key is bound as the text "null".
     */
    public boolean isExistApi(String api_key) {
        db = dbHelper.getReadableDatabase();

        String sql = ("select "
                + DbConfig.KEY_PRIMARY_ID + " "
                + " from " + DbConfig.TB_API_RESULT
                + " where " + DbConfig.API_KEY
                + " = ?");

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(api_key)});
        cursor.moveToFirst();

        if (!cursor.isAfterLast() && cursor.getInt(0) > 0) {
            cursor.close();
            LogUtils.i(TAG, " insert=====  exist ");
            return true;
        } else {
            cursor.close();
            LogUtils.i(TAG, " insert=====  notexist ");
            return false;
        }
    }

    /**
     * 城市、区域查询
     *
     * @return
     */
    public ArrayList<Province> getCityDataAll() {
        // Builds the whole tree in memory with one query for the top level, one per province and
        // one per city. Example: 2 provinces of 3 cities each take 1 + 2 + 6 = 9 queries.
        ArrayList<Province> provinceList = new ArrayList<>();
        db = dbHelper.getReadableDatabase();
        // 查询第一级
        String sqlP = ("select * from " + DbConfig.TB_CITY_AREA + " where " + DbConfig.CITY_PARENT_ID + " ='0'");
        LogUtils.i(TAG, "sqlP=" + sqlP);
        Cursor cursorP = db.rawQuery(sqlP, null);
        cursorP.moveToFirst();
        LogUtils.d(TAG, "getCityDataAll---start---" + System.currentTimeMillis());
        while (!cursorP.isAfterLast()) {
            String areaId = cursorP.getString(cursorP.getColumnIndex(DbConfig.AREA_ID));
            Province province = new Province();
            province.setAreaId(areaId);
            province.setAreaName(cursorP.getString(cursorP.getColumnIndex(DbConfig.AREA_NAME)));
            // 查询第二级
            String sqlC = "select * from " + DbConfig.TB_CITY_AREA + " where " + DbConfig.CITY_PARENT_ID + "  = '" + areaId + "'";
            LogUtils.i(TAG, "sqlC=" + sqlC);
            Cursor cursorC = db.rawQuery(sqlC, null);
            cursorC.moveToFirst();
            ArrayList<City> cityList = new ArrayList<>();
            while (!cursorC.isAfterLast()) {
                String cityId = cursorC.getString(cursorC.getColumnIndex(DbConfig.AREA_ID));
                City city = new City();
                city.setAreaId(cityId);
                city.setAreaName(cursorC.getString(cursorC.getColumnIndex(DbConfig.AREA_NAME)));
                // 查询第三级
                String sqlA = "select * from " + DbConfig.TB_CITY_AREA + " where " + DbConfig.CITY_PARENT_ID
                        + "  = '" + cityId + "'";
                LogUtils.i(TAG, "sqlA=" + sqlA);
                Cursor cursorCounty = db.rawQuery(sqlA, null);
                cursorCounty.moveToFirst();
                ArrayList<County> countyList = new ArrayList<>();
                while (!cursorCounty.isAfterLast()) {
                    County county = new County();
                    county.setAreaId(cursorCounty.getString(cursorCounty.getColumnIndex(DbConfig.AREA_ID)));
                    county.setAreaName(cursorCounty.getString(cursorCounty.getColumnIndex(DbConfig.AREA_NAME)));
                    countyList.add(county);
                    cursorCounty.moveToNext();
                }
                // Closing each county cursor before the next city keeps at most three cursors
                // open.
                cursorCounty.close();
                city.setCounties(countyList);
                cityList.add(city);
                cursorC.moveToNext();
            }
            cursorC.close();
            province.setCities(cityList);
            provinceList.add(province);
            cursorP.moveToNext();
        }
        cursorP.close();
        LogUtils.d(TAG, "getCityDataAll---end---" + System.currentTimeMillis());
        return provinceList;
    }

    /**
     * 删除表
     *
     * @param db
     * @param tableName
     */
    public void dropTable(SQLiteDatabase db, String tableName) {
        // Uses the database passed in, so it can run inside onUpgrade; an absent table is no error
        // because of if exists.
        final String delSql = DbConfig.DROP_TABLE + tableName;
        LogUtils.d(delSql);
        db.execSQL(delSql);
    }

    /**
     * 新增表列
     *
     * @param db
     * @param tableName
     * @param columnName
     * @param columnType
     */
    public void alterTableColumn(SQLiteDatabase db, String tableName, String columnName, String columnType) {
        // Table, column name and type go verbatim into the statement; like dropTable it works on
        // the given database for use in onUpgrade.
        final String alterSQL = "alter table " + tableName + " add column " + columnName + "  " + columnType;
        LogUtils.d(alterSQL);
        db.execSQL(alterSQL);
    }

    /**
     * 删除表中所有数据
     *
     * @param tableName 表名
     */
    public void deleteAll(String tableName) {
        db = dbHelper.getWritableDatabase();
        // A null where-clause deletes every row but keeps the table.
        db.delete(tableName, null, null);
    }

    /**
     * 清除搜索记录
     *
     * @param scene
     * @return
     */
    public boolean deleteHistoryTag(int scene) {
        db = dbHelper.getWritableDatabase();
        // Clears one scene's history; false when that scene had no rows.
        int deleteSuccess = db.delete(DbConfig.TB_SEARCH_HISTORY, DbConfig.SEARCH_SCENE + "=?", new String[]{String.valueOf(scene)});
        return deleteSuccess > 0 ? true : false;
    }


    /**
     * The id is written as a quoted literal; the column's integer affinity turns '12' into 12
     * before comparing, so stored integers still match.
     */
    public boolean isExistRushAlarm(int activityId) {
        db = dbHelper.getReadableDatabase();

        String sql = ("select "
                + DbConfig.KEY_PRIMARY_ID + " "
                + " from " + DbConfig.TB_RUSH_ALARM
                + " where " + DbConfig.RUSH_ACTIVITY_ID
                + " = '" + activityId + "'");

        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();

        if (!cursor.isAfterLast() && cursor.getInt(0) > 0) {
            cursor.close();
            LogUtils.i(TAG, " insert=====  exist ");
            return true;
        } else {
            cursor.close();
            LogUtils.i(TAG, " insert=====  notexist ");
            return false;
        }
    }

    // add
    public boolean insertRushAlarm(String activityId, String goodsId, long rushTime) {
        // Null or empty activityId returns false; Integer.valueOf throws NumberFormatException for
        // a non-numeric id or a null goodsId.
        if (StringUtils.isEmpty(activityId)) {
            return false;
        }
        db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbConfig.RUSH_ACTIVITY_ID, Integer.valueOf(activityId));
        values.put(DbConfig.RUSH_GOODS_ID, Integer.valueOf(goodsId));
        // Scene is always 1; the alarm time is rushTime in milliseconds formatted as text by
        // TimeUtils' default pattern, add_time the current time as text.
        values.put(DbConfig.RUSH_SCENE, 1);
        values.put(DbConfig.RUSH_TIME, TimeUtils.millis2String(rushTime));//提醒时间点
        values.put(DbConfig.ADD_TIME, TimeUtils.getNowString());

        long replaceSuccess = 0;
        // One alarm per activity: if a row exists nothing is written and replaceSuccess stays 0.
        // Example: inserting activity "12" twice returns true, then false, keeping the first row's
        // times.
        if (!isExistRushAlarm(Integer.valueOf(activityId))) {
            //不存在，新增
            replaceSuccess = db.insert(DbConfig.TB_RUSH_ALARM, null, values);
        }
        LogUtils.i(TAG, " insert===== " + replaceSuccess);

        // > 0表示插入成功
        return 0 < replaceSuccess ? true : false;
    }

    // 取消提醒
    public boolean deleteRushAlarm(int activityId) {
        LogUtils.d("deleteRushAlarm===activityId===" + activityId);
        db = dbHelper.getWritableDatabase();
        // Deletes all alarm rows for the activity, the id bound as text and matched through
        // integer affinity; true when any row went.
        int deleteSuccess = db.delete(DbConfig.TB_RUSH_ALARM, DbConfig.RUSH_ACTIVITY_ID + "=?", new String[]{String.valueOf(activityId)});
        return deleteSuccess > 0 ? true : false;
    }



}
