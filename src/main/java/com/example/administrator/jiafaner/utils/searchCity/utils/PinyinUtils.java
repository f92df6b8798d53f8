/*
 * Maps a pinyin string to the index label for a city list: an uppercase first letter, or the fixed
 * labels "定位" and "热门".
 */
package com.example.administrator.jiafaner.utils.searchCity.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 获取拼音的首字母
 */

public class PinyinUtils {

    /**
     * 获取拼音的首字母
     *
     * @param pinyin
     * @return 返回说明： 定位 = 0-9开头 和 空  默认
     * .
     */
    public static String getFirstLetter(String pinyin) {
        // Null or empty input falls back to "定位", as does a leading character that is neither a
        // letter, "0" nor "1".
        if (TextUtils.isEmpty(pinyin)) return "定位";

        String c = pinyin.substring(0, 1);// 获取拼音的第一个字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c).matches()) {
            return c.toUpperCase();
        } else if ("0".equals(c)) {
            // 定位
            return "定位";
        } else if ("1".equals(c)) {
            return "热门";
        }
        // Example: "beijing" gives "B", "1abc" gives "热门", "#x" gives "定位".
        return "定位";
    }
}
