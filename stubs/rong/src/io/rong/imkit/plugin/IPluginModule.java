/* Stand-in for RongCloud IMKit's IPluginModule (not served by any registry): a button of the
 * chat's input bar (RongExtension). */
package io.rong.imkit.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    /** currentFragment: the chat (ConversationFragment); extension: its input bar. */
    void onClick(Fragment currentFragment, RongExtension extension);
}
