/* Stand-in for the GuideView library's Component (com.blog.www.guideview, not served by any
 * registry): a view placed next to the guide's target. The constants keep the library's values,
 * which implementations return as plain numbers. */
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    /** getAnchor: the side of the target the view goes to. */
    int ANCHOR_LEFT = 1, ANCHOR_TOP = 2, ANCHOR_RIGHT = 3, ANCHOR_BOTTOM = 4, ANCHOR_OVER = 5;
    /** getFitPosition: how the view lines up with the target along that side. */
    int FIT_START = 0x10, FIT_CENTER = 0x20, FIT_END = 0x30;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** Offsets in dp. */
    int getXOffset();

    int getYOffset();
}
