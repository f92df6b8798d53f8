package com.example.administrator.jiafaner.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone check before login, registration and password reset. */
public class OtherregularTest {

    @Test
    public void elevenDigitsStartingWith13To19() {
        assertTrue(Otherregular.isMobileNO("13800000000"));
        assertTrue(Otherregular.isMobileNO("19912345678"));
        assertFalse(Otherregular.isMobileNO("12800000000"));
        assertFalse(Otherregular.isMobileNO("1380000000"));
        assertFalse(Otherregular.isMobileNO("1380000000a"));
    }
}
