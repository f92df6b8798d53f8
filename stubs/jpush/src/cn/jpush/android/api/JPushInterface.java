/* Stand-in for the JPush SDK's JPushInterface (cn.jpush, not served by any registry): the push
 * service is not rebuilt, so no message ever arrives; the app can still start it, read the
 * intent extra keys its notifications carry and get this install's registration id. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /** Registers this install: its registration id is made on the first start. */
    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (sDebug) {
            android.util.Log.d("JPush", "registration id " + id);
        }
    }

    /** A stable id per install, kept in SharedPreferences. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
