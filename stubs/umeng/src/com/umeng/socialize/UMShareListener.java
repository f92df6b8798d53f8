/* Stand-in for the UMeng share SDK's UMShareListener (com.umeng, not served by any registry):
 * told how a share ended, on the main thread. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
