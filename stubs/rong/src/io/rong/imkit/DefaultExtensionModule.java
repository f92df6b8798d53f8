/* Stand-in for RongCloud IMKit's DefaultExtensionModule (not served by any registry): gives the
 * plugins of the chat's input bar. */
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule {
    /** The stand-in has no plugins of its own; the list is new on each call and may be added to. */
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
