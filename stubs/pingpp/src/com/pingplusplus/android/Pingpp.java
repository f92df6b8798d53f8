/* Stand-in for the Ping++ SDK's Pingpp (com.pingplusplus, not served by any registry): no payment
 * channel is reachable here, so every payment ends unpaid ("fail"); the outcome reaches the
 * activity's onActivityResult under REQUEST_CODE_PAYMENT with RESULT_OK, as the SDK answers. */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x1f1;

    public static void createPayment(final Activity activity, String charge) {
        final Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        data.putExtra("error_msg", "channel_returns_fail");
        data.putExtra("extra_msg", "支付渠道不可用");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // onActivityResult is protected: call the activity's own override as Android would.
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
