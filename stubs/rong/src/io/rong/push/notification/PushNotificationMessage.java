/* Stand-in for the RongCloud push library's PushNotificationMessage (not served by any
 * registry): who a pushed message came from and its notification text. */
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String mTargetId;
    private final String mPushContent;

    public PushNotificationMessage(String targetId, String pushContent) {
        mTargetId = targetId;
        mPushContent = pushContent;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getPushContent() {
        return mPushContent;
    }
}
