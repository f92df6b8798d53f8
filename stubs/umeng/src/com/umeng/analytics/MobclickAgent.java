/* Stand-in for the UMeng analytics SDK's MobclickAgent (com.umeng, not served by any registry):
 * analytics are not collected, so this does nothing. */
package com.umeng.analytics;

public class MobclickAgent {
    public static void onProfileSignIn(String uid) {
    }
}
