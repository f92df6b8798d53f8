/*
 * Opens the app's SQLite file at schema version 16 and creates the four tables ContactInjfoDao
 * uses when the file is new. On an upgrade it adds an account column to each table, checking the
 * column list first.
 */
package com.example.administrator.jiafaner.utils.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDBHelper extends SQLiteOpenHelper
{

    public MyDBHelper(Context context)
    {
        // 版本号以后会 在升级功能被使用, 越大越新
        super(context, "jiafaner4_11.db", null, 16);
    }

    //创建表
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("create table contactinfojf (id integer primary key autoincrement, phone varchar(20), pwd varchar(20),boodl varchar(20),sf varchar(20),uid varchar(20),mcode varchar(20),token varchar(20))");
        db.execSQL("create table recordmessage (id integer primary key autoincrement, messageuid varchar(20), ischecked varchar(20))");
        db.execSQL("create table myfragmentyy2_25 (id integer primary key autoincrement, sf varchar(20), context varchar(20))");
        db.execSQL("create table savejbxx (id integer primary key autoincrement,only varchar(20), head varchar(20), sex varchar(20),name varchar(20),wx varchar(20),emil varchar(20),addr varchar(20))");
    }

    //升级时为各表添加 account 列
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        addAccountIfMissing(db, "contactinfojf");
        addAccountIfMissing(db, "recordmessage");
        addAccountIfMissing(db, "myfragmentyy2_25");
        addAccountIfMissing(db, "savejbxx");
    }

    private void addAccountIfMissing(SQLiteDatabase db, String table)
    {
        Cursor c = db.rawQuery("pragma table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) {
                if ("account".equalsIgnoreCase(c.getString(c.getColumnIndex("name")))) return;
            }
        } finally {
            c.close();
        }
        // Reached only when no column matched, so an upgrade run over already upgraded tables adds
        // nothing twice.
        db.execSQL("alter table " + table + " add account varchar(20)");
    }
}
