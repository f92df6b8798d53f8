/*
 * Checks a string against a mainland mobile-number pattern; null returns false.
 */
package com.example.administrator.jiafaner.utils;

public class Otherregular {

    /** 大陆手机号：1 开头，第二位 3-9，共 11 位 */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }
}
