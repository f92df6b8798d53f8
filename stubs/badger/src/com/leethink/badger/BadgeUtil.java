/* Stand-in for the Badger library's BadgeUtil (com.leethink, not served by any registry): sets the
 * app icon badge count. There is no launcher here to show it, so the count is only kept. */
package com.leethink.badger;

import android.app.Notification;
import android.content.Context;

public class BadgeUtil {
    private static int sBadgeCount;

    /** count is the new badge total; the notification (may be null) is not posted here. */
    public static void sendBadgeNotification(Notification notification, int notifyId, Context context,
                                             int thisNotifyCount, int count) {
        sBadgeCount = Math.max(count, 0);
    }

    public static void resetBadgeCount(Context context) {
        sBadgeCount = 0;
    }
}
