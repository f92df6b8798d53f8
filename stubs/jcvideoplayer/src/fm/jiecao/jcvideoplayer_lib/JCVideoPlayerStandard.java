/* Stand-in for the JieCaoVideoPlayer library's JCVideoPlayerStandard in the older API this app
 * uses (setUp(url, title), field ivThumb; the served versions differ): a player view that shows
 * the thumb ImageView and the title until tapped, then plays the address; one video plays at a time. */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

public class JCVideoPlayerStandard extends FrameLayout {
    private static JCVideoPlayerStandard sPlaying;

    public ImageView ivThumb;
    private final VideoView mVideoView;
    private final TextView mTitleView;
    private String mUrl;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ivThumb = new ImageView(context);
        ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    /** Keeps the address and title and goes back to the thumb. */
    public void setUp(String url, String title) {
        if (sPlaying == this) {
            releaseAllVideos();
        }
        mUrl = url;
        mTitleView.setText(title);
    }

    /** Stops the video that plays, if any. */
    public static void releaseAllVideos() {
        if (sPlaying != null) {
            sPlaying.mVideoView.stopPlayback();
            sPlaying.ivThumb.setVisibility(VISIBLE);
            sPlaying.mTitleView.setVisibility(VISIBLE);
            sPlaying = null;
        }
    }

    private void play() {
        if (mUrl == null || sPlaying == this) {
            return;
        }
        releaseAllVideos();
        sPlaying = this;
        ivThumb.setVisibility(GONE);
        mTitleView.setVisibility(GONE);
        mVideoView.setVideoPath(mUrl);
        mVideoView.start();
    }
}
