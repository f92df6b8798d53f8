/*
 * Wraps the app's SQLite database with one small method per read or write over four tables:
 * account rows keyed by boodl, a checked flag per message id, text keyed by sf, and profile fields
 * in the row whose only column is "1". Each method takes a fresh database from the shared
 * MyDBHelper and does one insert, update, delete or query. It closes that database and returns the
 * new row id, the affected-row count or the first matching value. No state lives between calls
 * besides the helper, but the update and read methods only find rows that an add method inserted
 * first.
 */
package com.example.administrator.jiafaner.utils.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ContactInjfoDao
{
    /**
     * Shared helper that creates or upgrades the schema; every method asks it for a database and
     * closes that database before returning, so no handle outlives a call.
     */
    private MyDBHelper mMyDBHelper;

    public ContactInjfoDao(Context context)
    {
        mMyDBHelper = new MyDBHelper(context);
    }

    /** The password is kept only as its SHA-256 digest, never as typed. */
    private static String hashPwd(String pwd)
    {
        try {
            // SHA-256 yields 32 bytes, which Base64 with NO_WRAP turns into a 44-character string
            // without a line break; SQLite does not enforce the varchar(20) length, so the full
            // string is stored. Equal inputs always give equal strings, which is what lets
            // uppwddateData match on the digest. A null pwd throws NullPointerException at
            // getBytes.
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(pwd.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so this is not expected; it is
            // rethrown unchecked so callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    public long addDate(String phone, String pwd,String boodl,String sf,String uid,String mcode,String token)
    {
        // Inserts one account row with the password hashed and the other values as given,
        // returning the new id or -1 if SQLite rejects the insert. Nothing prevents a second row
        // with the same boodl, and the lookups below then read whichever matching row the query
        // returns first.
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("phone", phone);
        contentValues.put("pwd", hashPwd(pwd));
        contentValues.put("boodl",boodl);
        contentValues.put("sf",sf);
        contentValues.put("uid",uid);
        contentValues.put("mcode",mcode);
        contentValues.put("token",token);
        long id = db.insert("contactinfojf", null, contentValues);
        db.close();
        return id;
    }public long addRecordMessageDate(String messageuid, String ischecked)
    {
        // Repeated calls for the same messageuid add further rows rather than replacing the first,
        // and alterRecordMessageDate reads back only the first match.
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("messageuid", messageuid);
        contentValues.put("ischecked", ischecked);
        long id = db.insert("recordmessage", null, contentValues);
        db.close();
        return id;
    }public long addmy(String sf, String context)
    {
        // Adds a text row under the key sf; upMy changes it later and selectMy reads it back.
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("sf", sf);
        contentValues.put("context", context);
        long id = db.insert("myfragmentyy2_25", null, contentValues);
        db.close();
        return id;
    }public long addjbxx(String only, String head,String sex,String name,String wx,String emil,String addr)
    {
        // Every upjbxx and alterjbxx method finds its row by only = "1", so they see this row only
        // when only is passed as "1".
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("only", only);
        contentValues.put("head", head);
        contentValues.put("sex", sex);
        contentValues.put("name", name);
        contentValues.put("wx", wx);
        contentValues.put("emil", emil);
        contentValues.put("addr", addr);
        long id = db.insert("savejbxx", null, contentValues);
        db.close();
        return id;
    }
    public int deleteDate(String boodl)
    {
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        // Removes every account row with this boodl and returns how many went, 0 if none matched.
        int rows =db.delete("contactinfojf", "boodl=?", new String[]{boodl});
        db.close();
        return rows;
    }public int upMy(String sf, String context)
    {
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("context", context);
        // Returns the number of rows whose sf matched; 0 means nothing is stored under sf yet, and
        // no row is inserted here.
        int rows =db.update("myfragmentyy2_25", contentValues,"sf=?", new String[]{sf});
        db.close();
        return rows;
    }
    public int upsfData(String boodl,String sf)
    {
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("sf", sf);
        // The single-column setters for sf, uid, mcode and token all work this way: they change
        // that column on every row with the given boodl and return the changed-row count.
        int rows =db.update("contactinfojf", contentValues,"boodl=?", new String[]{boodl});
        db.close();
        return rows;
    }public int upuidData(String boodl,String uid)
    {
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("uid", uid);
        int rows =db.update("contactinfojf", contentValues,"boodl=?", new String[]{boodl});
        db.close();
        return rows;
    }
     public int upmcodeData(String boodl,String mcode)
    {
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("mcode", mcode);
        int rows =db.update("contactinfojf", contentValues,"boodl=?", new String[]{boodl});
        db.close();
        return rows;
    }public int uptokenData(String boodl,String token)
    {
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("token", token);
        int rows =db.update("contactinfojf", contentValues,"boodl=?", new String[]{boodl});
        db.close();
        return rows;
    }
    public int updateData(String boodl,String fboodl)
    {
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Changes the key itself, so later calls must pass fboodl instead of boodl to reach the
        // same row.
        contentValues.put("boodl", fboodl);
        int rows =db.update("contactinfojf", contentValues,"boodl=?", new String[]{boodl});
        db.close();
        return rows;
    }
    public int uppwddateData(String pwd,String spwd)
    {
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Both passwords go through hashPwd because the column holds only digests; matching on the
        // plain old password would find nothing. Every row holding the old digest is updated, and
        // 0 is returned when it is not stored. For example, uppwddateData("a", "b") turns each
        // stored hash of "a" into the hash of "b".
        contentValues.put("pwd", hashPwd(spwd));
        int rows =db.update("contactinfojf", contentValues,"pwd=?", new String[]{hashPwd(pwd)});
        db.close();
        return rows;
    }
    public int upphonedateData(String phone,String sphone)
    {
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("phone", sphone);
        // Matches on the current phone value, not on boodl, so every row with that phone is
        // changed.
        int rows =db.update("contactinfojf", contentValues,"phone=?", new String[]{phone});
        db.close();
        return rows;
    }
    public int upjbxxhead(String head)
    {
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("head", head);
        // The profile setters from here to upjbxxaddr all target rows with only = "1" and return 0
        // while no such row exists.
        int rows =db.update("savejbxx", contentValues,"only=?", new String[]{"1"});
        db.close();
        return rows;
    }
    public int upjbxxsex(String sex)
    {
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("sex", sex);
        int rows =db.update("savejbxx", contentValues,"only=?", new String[]{"1"});
        db.close();
        return rows;
    }
    public int upjbxxname(String name)
    {
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        int rows =db.update("savejbxx", contentValues,"only=?", new String[]{"1"});
        db.close();
        return rows;
    }
    public int upjbxxwx(String wx)
    {
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("wx", wx);
        int rows =db.update("savejbxx", contentValues,"only=?", new String[]{"1"});
        db.close();
        return rows;
    }
    public int upjbxxemil(String emil)
    {
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("emil", emil);
        int rows =db.update("savejbxx", contentValues,"only=?", new String[]{"1"});
        db.close();
        return rows;
    }
    public int upjbxxaddr(String addr)
    {
        SQLiteDatabase db = mMyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("addr", addr);
        int rows =db.update("savejbxx", contentValues,"only=?", new String[]{"1"});
        db.close();
        return rows;
    }   public String alterSFDate(String boodl)
    {
        // The read methods below share this shape: query one column and take the first matching
        // row if there is one. They return null when no row matches or when the stored value is
        // null.
        String value = null;
        SQLiteDatabase db = mMyDBHelper.getReadableDatabase();
        Cursor cursor = db.query("contactinfojf", new String[]{"sf"}, "boodl=?", new String[]{boodl}, null, null, null);
        // Only the first row is read; any further matches are ignored.
        if (cursor.moveToNext())
         value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;}
    public String alterMcodeDate(String boodl)
    {
        String value = null;
        SQLiteDatabase db = mMyDBHelper.getReadableDatabase();
        Cursor cursor = db.query("contactinfojf", new String[]{"mcode"}, "boodl=?", new String[]{boodl}, null, null, null);
        if (cursor.moveToNext())
        value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }   public String alterUidDate(String boodl)
    {
        String value = null;
        SQLiteDatabase db = mMyDBHelper.getReadableDatabase();
        Cursor cursor = db.query("contactinfojf", new String[]{"uid"}, "boodl=?", new String[]{boodl}, null, null, null);
        if (cursor.moveToNext())
        value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }   public String alterTokenDate(String boodl)
    {
        String value = null;
        SQLiteDatabase db = mMyDBHelper.getReadableDatabase();
        Cursor cursor = db.query("contactinfojf", new String[]{"token"}, "boodl=?", new String[]{boodl}, null, null, null);
        if (cursor.moveToNext())
        value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }
    public String alterPhoneDate(String boodl)
    {
        String value = null;
        SQLiteDatabase db = mMyDBHelper.getReadableDatabase();
        Cursor cursor = db.query("contactinfojf", new String[]{"phone"}, "boodl=?", new String[]{boodl}, null, null, null);
        if (cursor.moveToNext())
            value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }   public String alterRecordMessageDate(String messageuid)
    {
        String value = null;
        SQLiteDatabase db = mMyDBHelper.getReadableDatabase();
        // Returns the flag stored by addRecordMessageDate, or null for a message id never
        // recorded.
        Cursor cursor = db.query("recordmessage", new String[]{"ischecked"}, "messageuid=?", new String[]{messageuid}, null, null, null);
        if (cursor.moveToNext())
            value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }public String selectMy(String sf)
    {
        String value = null;
        SQLiteDatabase db = mMyDBHelper.getReadableDatabase();
        Cursor cursor = db.query("myfragmentyy2_25", new String[]{"context"}, "sf=?", new String[]{sf}, null, null, null);
        if (cursor.moveToNext())
            value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }   public String alterPwdDate(String boodl)
    {
        String password = null;
        SQLiteDatabase db = mMyDBHelper.getReadableDatabase();
        // Returns the stored digest, not the typed password, so checking a typed password means
        // hashing it the same way first.
        Cursor cursor = db.query("contactinfojf", new String[]{"pwd"}, "boodl=?", new String[]{boodl}, null, null, null);
        if (cursor.moveToNext())
            password = cursor.getString(0);
        cursor.close();
        db.close();
        return password;
    }   public String alterBoodlDate(String boodl)
    {
        String value = null;
        SQLiteDatabase db = mMyDBHelper.getReadableDatabase();
        // Reading back the key itself gives boodl when a row exists and null otherwise, so this
        // serves as an existence check.
        Cursor cursor = db.query("contactinfojf", new String[]{"boodl"}, "boodl=?", new String[]{boodl}, null, null, null);
        if (cursor.moveToNext())
            value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }
    public String alterjbxxhead()
    {
        String value = null;
        SQLiteDatabase db = mMyDBHelper.getReadableDatabase();
        // The profile getters read the row with only = "1", the same row the upjbxx setters
        // change.
        Cursor cursor = db.query("savejbxx", new String[]{"head"}, "only=?", new String[]{"1"}, null, null, null);
        if (cursor.moveToNext())
            value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }
    public String alterjbxxsex()
    {
        String value = null;
        SQLiteDatabase db = mMyDBHelper.getReadableDatabase();
        Cursor cursor = db.query("savejbxx", new String[]{"sex"}, "only=?", new String[]{"1"}, null, null, null);
        if (cursor.moveToNext())
            value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }
    public String alterjbxxname()
    {
        String value = null;
        SQLiteDatabase db = mMyDBHelper.getReadableDatabase();
        Cursor cursor = db.query("savejbxx", new String[]{"name"}, "only=?", new String[]{"1"}, null, null, null);
        if (cursor.moveToNext())
            value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }
    public String alterjbxxwx()
    {
        String value = null;
        SQLiteDatabase db = mMyDBHelper.getReadableDatabase();
        Cursor cursor = db.query("savejbxx", new String[]{"wx"}, "only=?", new String[]{"1"}, null, null, null);
        if (cursor.moveToNext())
            value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }
    public String alterjbxxemil()
    {
        String value = null;
        SQLiteDatabase db = mMyDBHelper.getReadableDatabase();
        Cursor cursor = db.query("savejbxx", new String[]{"emil"}, "only=?", new String[]{"1"}, null, null, null);
        if (cursor.moveToNext())
            value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }
    public String alterjbxxaddr()
    {
        String value = null;
        SQLiteDatabase db = mMyDBHelper.getReadableDatabase();
        Cursor cursor = db.query("savejbxx", new String[]{"addr"}, "only=?", new String[]{"1"}, null, null, null);
        if (cursor.moveToNext())
            value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }

}
