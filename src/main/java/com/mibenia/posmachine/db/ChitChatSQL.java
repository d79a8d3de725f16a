/*
 * Keeps the logged-in user and oil-gun selections in a local SQLite database whose two tables have
 * only text columns. userInsert replaces the single user row by reflecting over employee-bean
 * fields named in users, plus group number and start time; userInformation reads it back by
 * turning the row into a map that Gson maps onto the employee bean. setOilGun replaces the whole
 * gun table and getOilGunSelect returns it keyed by fpNo. Each method opens a database from the
 * helper and closes it before returning.
 */
package com.mibenia.posmachine.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.mibenia.posmachine.entity.UserInfo;
import com.mibenia.posmachine.function.oilgun.OilGun;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tools.lin.com.toolaggregate.functions.Functions;

public class ChitChatSQL extends SQLiteOpenHelper {


    /**
     * 用户相关信息
     */
    private static final String USER_TABLE = "user_table";
    private static final String USER_HQID = "hqId";
    private static final String USER_STATIONID = "stationId";
    private static final String USER_STATIONNAME = "stationName";
    private static final String USER_EMPID = "empId";
    private static final String USER_EMPNAME = "empName";
    private static final String USER_EMPTITlE = "empTitle";
    private static final String USER_LOGINNAME = "loginName";
    private static final String USER_MGRALLSTATION = "mgrAllStation";
    private static final String USER_ISADMIN = "isAdmin";
    private static final String USER_CREATETIME = "createTime";
    private static final String USER_TOKEN = "token";
    private static final String USER_ORGID = "orgId";
    private static final String USER_REFREShTIME = "refreshTime";
    private static final String USER_PASSWORD = "passWord";
    private static final String USER_GROUPNO = "groupNo";
    private static final String USER_GROUPSTARTTIME = "groupStartTime";

    /**
     * 油枪数据相关字段
     */
    private static final String OILGUN_TABLE = "oilGun_table";
    private static final String OILGUN_FPNO = "fpNo";
    private static final String OILGUN_ISSEL = "isSelect";
    /**
     * 数据库
     */
    private static final String DATABASE_NAME = "pos.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Columns filled from the employee bean by reflection; groupNo and groupStartTime are left out
     * because userInsert writes them from UserInfo itself, so a bean field is saved only if its
     * name is listed here and is a column.
     */
    String[] users = {USER_HQID, USER_STATIONID, USER_STATIONNAME, USER_EMPID, USER_EMPNAME, USER_EMPTITlE,
            USER_LOGINNAME, USER_MGRALLSTATION, USER_ISADMIN, USER_CREATETIME, USER_TOKEN, USER_ORGID,
            USER_REFREShTIME, USER_PASSWORD};

    Gson gson = new Gson();

    public ChitChatSQL(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Every column is declared text, so readers get values such as groupStartTime and isSelect
        // back as strings.
        String user_table = "create table " + USER_TABLE + " ("
                + USER_HQID + " text," + USER_STATIONID + " text,"
                + USER_STATIONNAME + " text," + USER_EMPID + " text,"
                + USER_EMPNAME + " text," + USER_EMPTITlE + " text,"
                + USER_LOGINNAME + " text," + USER_MGRALLSTATION + " text,"
                + USER_ISADMIN + " text," + USER_CREATETIME + " text,"
                + USER_TOKEN + " text," + USER_ORGID + " text,"
                + USER_REFREShTIME + " text," + USER_PASSWORD + " text,"
                + USER_GROUPNO + " text," + USER_GROUPSTARTTIME + " text"
                + ")";
        sqLiteDatabase.execSQL(user_table);

        String oilGun_table = "create table " + OILGUN_TABLE + " ("
                + OILGUN_FPNO + " text," + OILGUN_ISSEL + " text"
                + ")";
        sqLiteDatabase.execSQL(oilGun_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    public UserInfo userInformation() {
        SQLiteDatabase database = this.getReadableDatabase();
        Map<String, String> stringStringMap = new HashMap<>();
        String sql = "select * from " + USER_TABLE;
        Cursor cursor = database.rawQuery(sql, null);
        // Each row replaces the map, so with several rows only the last is kept; userInsert keeps
        // the table to one row by deleting first.
        while (cursor.moveToNext()) {
            stringStringMap = new HashMap<>();
            String[] columnNames = cursor.getColumnNames();
            for (int i = 0; i < columnNames.length; i++) {
                stringStringMap.put(columnNames[i], cursor.getString(cursor.getColumnIndex(columnNames[i])));
            }
        }
        cursor.close();
        database.close();
        UserInfo userInfo = new UserInfo();
        // An empty table gives an empty EmpBean and groupNo "" instead of null, with
        // groupStartTime left unset.
        if (stringStringMap.size() > 0) {
            // Going through JSON lets Gson fill the EmpBean fields whose names match the column
            // names; groupNo and groupStartTime are set on UserInfo directly.
            String s = gson.toJson(stringStringMap);
            userInfo.setGroupNo(stringStringMap.get("groupNo"));
            // Needs groupStartTime to hold a decimal number, which userInsert stores from the
            // long, e.g. 42 is written and read back as "42".
            userInfo.setGroupStartTime(Long.parseLong(stringStringMap.get("groupStartTime")));
            userInfo.setEmp(gson.fromJson(s, UserInfo.EmpBean.class));
            return userInfo;
        } else {
            userInfo.setEmp(new UserInfo.EmpBean());
            userInfo.setGroupNo("");
            return userInfo;
        }
    }

    public long userInsert(UserInfo userInfo) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Deleting first keeps at most one user row, which userInformation relies on.
        database.delete(USER_TABLE, null, null);
        ContentValues cv = new ContentValues();
        try {
            // getDeclaredFields covers only fields declared on the bean's own class, not inherited
            // ones.
            for (Field field : userInfo.getEmp().getClass().getDeclaredFields()) {
                field.setAccessible(true);
                List<String> test = Arrays.asList(users);
                if (test.contains(field.getName())) {
                    cv.put(field.getName(), Functions.mToString(field.get(userInfo.getEmp())));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cv.put(USER_GROUPNO, userInfo.getGroupNo());
        cv.put(USER_GROUPSTARTTIME, userInfo.getGroupStartTime());
        // Returns the new row id, or -1 as SQLiteDatabase.insert does when the insert fails.
        long row = database.insert(USER_TABLE, null, cv);
        database.close();
        return row;
    }

    public long userDelete() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed.
        long delete = db.delete(USER_TABLE, null, null);
        db.close();
        return delete;
    }

    public void updateUser(String id, String cent) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(id, cent);
            // With no where clause every user row gets column id set to cent, so id must be one of
            // the column names created in onCreate.
            db.update(USER_TABLE, cv, null, null);
            db.close();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    public void setOilGun(List<OilGun> oilGuns) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clearing first makes the given list the complete set of guns; an empty list leaves the
        // table empty.
        db.delete(OILGUN_TABLE, null, null);
        for (OilGun oilGun : oilGuns) {
            ContentValues cv = new ContentValues();
            cv.put(OILGUN_FPNO, oilGun.getFpNo());
            cv.put(OILGUN_ISSEL, oilGun.isSelect());
            db.insert(OILGUN_TABLE, null, cv);
        }
        db.close();
    }

    public Map<Integer, String> getOilGunSelect() {
        SQLiteDatabase database = this.getReadableDatabase();
        Map<Integer, String> stringStringMap = new HashMap<>();
        String sql = "select * from " + OILGUN_TABLE;
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            // Rows with the same fpNo collapse to one entry, the later row winning; an empty table
            // returns an empty map.
            stringStringMap.put(cursor.getInt(cursor.getColumnIndex(OILGUN_FPNO)),cursor.getString(cursor.getColumnIndex(OILGUN_ISSEL)));
        }
        cursor.close();
        database.close();
        return stringStringMap;
    }
}
