/*
 * Formats money for display. getString groups the integer digits of a server string and keeps its
 * fraction exactly. formatTosepara rounds a float to two decimals with grouping.
 */
package com.example.administrator.jiafaner.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额显示：整数部分每三位加一个逗号。
 */
public class DH {

    /**
     * 服务器给的价格原样保留小数部分，只给整数部分分组，如 "1234567" → "1,234,567"，
     * "1234.5" → "1,234.5"。不是数字的文字（如 ""）原样返回。
     */
    public static String getString(String number) {
        // Accepts only an optional minus sign, digits, and an optional dot followed by digits.
        // Text such as "1.", "1e3" or " 12" comes back unchanged.
        if (number == null || !number.matches("-?\\d+(\\.\\d+)?")) {
            return number;
        }
        int dot = number.indexOf('.');
        String integer = dot < 0 ? number : number.substring(0, dot);
        String fraction = dot < 0 ? "" : number.substring(dot);
        StringBuilder sb = new StringBuilder();
        // Skips a leading minus sign so it is never counted as a digit or followed by a comma.
        int start = integer.startsWith("-") ? 1 : 0;
        for (int i = start; i < integer.length(); i++) {
            // Example "1234567" (length 7): at i=1, 7-1=6 is divisible by 3, so a comma goes
            // before '2'; at i=4, 3 is divisible, so one goes before '5'. Result: "1,234,567".
            if (i > start && (integer.length() - i) % 3 == 0) {
                sb.append(',');
            }
            sb.append(integer.charAt(i));
        }
        return integer.substring(0, start) + sb + fraction;
    }

    /**
     * 订单金额：分组并保留两位小数（四舍五入），如 1234.5f → "1,234.50"。
     */
    public static String formatTosepara(float data) {
        DecimalFormat format = new DecimalFormat("#,##0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        // Going through Float.toString avoids the float's binary expansion. For example, 2.675f
        // becomes "2.675" and rounds HALF_UP to "2.68".
        return format.format(new BigDecimal(Float.toString(data)));
    }
}
