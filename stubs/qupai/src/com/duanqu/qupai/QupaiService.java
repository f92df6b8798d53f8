/* Stand-in for the Qupai SDK's video recording service (not served by any registry): there is no
 * camera here, so the record page closes at once without a recording; the activity's
 * onActivityResult gets the request code with RESULT_CANCELED, as when the user backs out. */
package com.duanqu.qupai;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class QupaiService {

    public void showRecordPage(final Activity activity, final int requestCode, boolean allowImport) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, Activity.RESULT_CANCELED, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
