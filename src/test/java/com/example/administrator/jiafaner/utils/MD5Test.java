package com.example.administrator.jiafaner.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The login password is sent as Md5(Md5(pwd) + salt). */
public class MD5Test {

    @Test
    public void lowerCaseHexWithLeadingZeros() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.Md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.Md5(""));
    }
}
