/*
 * Reads and writes SharedPreferences values scoped to the current user. Every key except
 * "username" is prefixed with the username stored under "username" in the "Facai" file. Strings
 * other than that username are stored Base64 encoded. Each write commits synchronously before
 * returning, and clean wipes a whole file regardless of prefix.
 */
package com.example.administrator.jiafaner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class PreferenceHelper {

    /**
     * Taken once at class load from UIUtils.getContext(); every method opens its file through it.
     */
    private static Context context = UIUtils.getContext();


    /**
     * 写入int数据到sp中
     *
     * @param fileName 配置文件名字      XML
     * @param k        键
     * @param v        需要存入的值
     */
    public static void writeInt(String fileName, String k, int v) {
        SharedPreferences preference = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // Key example: with "abc" saved as the username in "Facai", k "count" becomes "abccount".
        // With no username saved the prefix is empty and the key is just k.
        editor.putInt(PreferenceHelper.readString("Facai", "username")+k, v);
        editor.commit();
    }

    /**
     * 写入boolean数据到sp中
     *
     * @param fileName 配置文件名字      XML
     * @param k        键
     * @param v        需要存入的值
     */
    public static void writeBoolean(String fileName, String k, boolean v) {
        SharedPreferences preference = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(PreferenceHelper.readString("Facai", "username")+k, v);
        editor.commit();
    }

    /**
     * 写入String数据到sp中
     *
     * @param fileName 配置文件名字      XML
     * @param k        键
     * @param v        需要存入的值
     */
    public static void writeString(String fileName, String k, String v) {
        SharedPreferences preference = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // The username itself is stored plain under its bare key, so the prefix lookup can read it
        // without decoding. A null v, or one matching the empty-literal check, is also stored
        // without Base64 but under the prefixed key.
        if (k.equals("username") || v == null || v == "") {
            editor.putString(k.equals("username") ? k : PreferenceHelper.readString("Facai", "username")+k, v);
                editor.commit();
        } else {
            // Other strings are Base64 encoded from the default-charset bytes; "hi", for example,
            // is stored as "aGk=" followed by the newline that Base64.DEFAULT appends.
            editor.putString(PreferenceHelper.readString("Facai", "username")+k, Base64.encodeToString(v.getBytes(), Base64.DEFAULT));
            editor.commit();
        }
    }

    /**
     * @param fileName 配置文件名字       XML
     * @param k        键
     * @return 返回k对应的int数据，默认value为0
     */
    public static int readInt(String fileName, String k) {
        SharedPreferences preference = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // A missing key returns 0, and a key written under a different username is not found
        // because its prefix differs.
        return preference.getInt(PreferenceHelper.readString("Facai", "username")+k, 0);
    }

    public static int readIntwithDef(String fileName, String k, int defv) {
        SharedPreferences preference = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        return preference.getInt(PreferenceHelper.readString("Facai", "username")+k, defv);
    }

    /**
     * @param fileName 配置文件名字       XML
     * @param k        键
     * @return 返回K对应的布尔类型的值， 没有的情况默认值为false
     */
    public static boolean readBoolean(String fileName, String k) {
        SharedPreferences preference = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        return preference.getBoolean(PreferenceHelper.readString("Facai", "username")+k, false);
    }

    /**
     * @param fileName 配置文件名字       XML
     * @param k        键
     * @return 返回K对应的布尔类型的值， 没有的情况返回defBool
     */
    public static boolean readBooleanwithDef(String fileName, String k, boolean defBool) {
        SharedPreferences preference = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        return preference.getBoolean(PreferenceHelper.readString("Facai", "username")+k, defBool);
    }

    /**
     * @param fileName 配置文件名字       XML
     * @param k        键
     * @return 返回k对应的String数据，默认value为""
     */
    public static String readString(String fileName, String k) {
        SharedPreferences preference = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);

        // This branch returns the raw stored value without recursing. Every other method calls
        // readString("Facai", "username") to build its prefix, so this branch is where that lookup
        // ends.
        if (k.equals("username")) {
            return preference.getString(k, "");
        } else {
            // Other keys are Base64 decoded; a missing key decodes "" and returns an empty string.
            return new String(Base64.decode
                    (preference.getString(PreferenceHelper.readString("Facai", "username")+k, "").getBytes(), Base64.DEFAULT));
        }
    }

    /**
     * @param fileName 配置文件名字       XML
     * @param k        键
     * @return 返回k对应的String数据， 默认返回defV的值
     */
    public static String readStringwithDef(String fileName, String k, String defV) {
        SharedPreferences preference = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);

        if (k.equals("username")) {
            return preference.getString(k, defV);
        } else {
            // Reading with a null default tells a missing key apart from a stored value, so only
            // an absent key returns defV.
            String s = preference.getString(PreferenceHelper.readString("Facai", "username")+k, null);
            return s == null ? defV : new String(Base64.decode(s.getBytes(), Base64.DEFAULT));
        }
    }

    /**
     * 删除保存在sp中的一对键值对
     */
    public static void remove(String fileName, String k) {
        SharedPreferences preference = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // Mirrors how writes build keys: username is removed by its bare key, and any other key by
        // its prefixed key.
        if (k.equals("username")) {
            editor.remove(k);
        } else {
            editor.remove(PreferenceHelper.readString("Facai", "username")+k);
        }
        editor.commit();
    }

    /**
     * 清空指定配置文件中所有数据
     */
    public static void clean(String fileName) {
        SharedPreferences preference = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // Removes every entry in the file, including keys saved under other usernames' prefixes
        // and, for "Facai", the username the prefixes come from.
        editor.clear();
        editor.commit();
    }

}
