/* Stand-in for the BGABanner library's BGABannerUtil (cn.bingoogolapple, not served by any
 * registry): builds banner pages. */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.widget.ImageView;

public class BGABannerUtil {

    /** A page showing the drawable, cropped to fill the banner. */
    public static ImageView getItemImageView(Context context, int drawableResId) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawableResId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
