/*
 * Extends Rong IM's default plugin list with one extra entry: each call takes the default list for
 * the conversation type, appends a fresh ChangePhonePlugin and keeps that instance in a field.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {

    private ChangePhonePlugin mChangePhonePlugin;
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        mChangePhonePlugin = new ChangePhonePlugin();

        pluginModules.add(mChangePhonePlugin);
        return pluginModules;
    }
}
