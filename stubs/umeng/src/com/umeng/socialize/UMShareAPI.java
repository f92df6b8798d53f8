/* Stand-in for the UMeng share SDK's UMShareAPI (com.umeng, not served by any registry): no
 * share opens a platform screen here, so there is no activity result to hand on. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI sInstance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
