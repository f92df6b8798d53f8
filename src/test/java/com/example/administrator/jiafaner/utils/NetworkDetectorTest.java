package com.example.administrator.jiafaner.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens show their no-network view when this answers false. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDetectorTest {

    @Test
    public void answersWhetherANetworkIsConnected() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(NetworkDetector.detect(context));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetworkDetector.detect(context));
    }
}
