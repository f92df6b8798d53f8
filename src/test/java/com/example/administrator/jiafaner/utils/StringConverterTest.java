package com.example.administrator.jiafaner.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

/** The mall presenters call equals on fields that the server may send as null. */
public class StringConverterTest {

    static class Bean {
        String hot;
        String price;
    }

    @Test
    public void nullBecomesEmptyAndNumbersBecomeText() {
        Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringConverter()).create();
        Bean bean = gson.fromJson("{\"hot\":null,\"price\":12.5}", Bean.class);
        assertEquals("", bean.hot);
        assertEquals("12.5", bean.price);
    }
}
