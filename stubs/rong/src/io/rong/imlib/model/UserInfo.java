/* Stand-in for the RongCloud IMLib's UserInfo (not served by any registry): what the app's
 * user-info provider tells the chat about a user; the stand-in shows the name only. */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String mUserId;
    private final String mName;

    public UserInfo(String id, String name, Uri portraitUri) {
        mUserId = id;
        mName = name;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getName() {
        return mName;
    }
}
