package com.example.administrator.jiafaner.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The amount fields of the publish and quote dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    @Test
    public void pricePointKeepsTwoDecimalsAndTheLengthFilter() {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        Money.setPricePoint(et);
        et.setText("12.345");
        assertEquals("12.34", et.getText().toString());
        et.setText(".5");
        assertEquals("0.5", et.getText().toString());
        et.setText("1234567890");
        assertEquals("12345678", et.getText().toString());
    }

    @Test
    public void spacesCannotBeTyped() {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        Money.setEditTextInhibitInputSpace(et);
        et.setText("12 3 ");
        assertEquals("123", et.getText().toString());
    }
}
