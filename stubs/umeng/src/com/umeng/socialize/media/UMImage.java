/* Stand-in for the UMeng share SDK's UMImage (com.umeng, not served by any registry): the
 * thumbnail of a share, given by its url. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String mUrl;

    public UMImage(Context context, String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        return mUrl;
    }
}
