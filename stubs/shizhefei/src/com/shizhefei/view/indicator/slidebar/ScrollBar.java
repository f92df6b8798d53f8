/* Stand-in for the shizhefei ViewPagerIndicator library's ScrollBar (not served by any registry):
 * the mark an Indicator draws under its selected tab. */
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    /** Draws the mark under a tab spanning left..right of an indicator whose bottom is at bottom. */
    void draw(Canvas canvas, int left, int right, int bottom);
}
