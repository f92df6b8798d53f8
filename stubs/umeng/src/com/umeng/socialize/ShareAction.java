/* Stand-in for the UMeng share SDK's ShareAction (com.umeng, not served by any registry): the
 * share service is not rebuilt; share() logs what is shared and reports it done to the listener
 * on the main thread. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Builder that stores share settings. share() only logs them and, if a listener is set, posts
 * onResult on the main thread. It reports success without sharing anything, unlike the UMeng SDK,
 * which hands the content to the platform and can also report an error or a cancel.
 */
public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private String mTitle;
    private String mText;
    private UMImage mMedia;
    private String mTargetUrl;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        mMedia = media;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mTargetUrl = url;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        Log.i("ShareAction", mActivity.getClass().getSimpleName() + " → " + mPlatform + ": title=" + mTitle
                + ", text=" + mText + ", image=" + mMedia + ", url=" + mTargetUrl);
        if (mListener == null) {
            return;
        }
        final UMShareListener listener = mListener;
        final SHARE_MEDIA platform = mPlatform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(platform);
            }
        });
    }
}
