package com.example.administrator.jiafaner.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The address wheels index the city and district of every entry without a null check. */
@RunWith(RobolectricTestRunner.class)
public class BascActivityTest {

    @Test
    public void everyProvinceHasCitiesAndEveryCityHasDistricts() {
        BascActivity activity = Robolectric.buildActivity(BascActivity.class).get();
        activity.initProvinceDatas();
        assertTrue(activity.mProvinceDatas.length >= 30);
        int cityCount = 0;
        for (String province : activity.mProvinceDatas) {
            String[] cities = activity.mCitisDatasMap.get(province);
            assertTrue(province, cities.length > 0);
            cityCount += cities.length;
            for (String city : cities) {
                assertNotNull(city, activity.mDistrictDatasMap.get(city));
                assertTrue(city, activity.mDistrictDatasMap.get(city).length > 0);
            }
        }
        // 市名不重复，否则区县表里后一个会盖掉前一个
        assertEquals(cityCount, activity.mDistrictDatasMap.size());
        assertTrue(activity.mDistrictDatasMap.get("武汉市").length > 5);
    }
}
