/* Stand-in for RongCloud IMKit's RongExtension (not served by any registry): the chat's input
 * bar, a row with the registered extension module's plugins over a text box whose text is sent
 * as a TextMessage. */
package io.rong.imkit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final String mTargetId;

    public RongExtension(final Fragment fragment, String targetId) {
        super(fragment.getContext());
        mTargetId = targetId;
        setOrientation(VERTICAL);
        Context context = getContext();
        LinearLayout plugins = new LinearLayout(context);
        // Plugins always show as a visible row above the text box, and there is no emoji, voice or
        // plus button, unlike IMKit, which keeps plugins in a panel that its plus button opens.
        for (final IPluginModule plugin : RongExtensionManager.getInstance().mModule.getPluginModules(Conversation.ConversationType.PRIVATE)) {
            TextView button = new TextView(context);
            button.setText(plugin.obtainTitle(context));
            button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(context), null, null);
            button.setPadding(24, 12, 24, 12);
            button.setOnClickListener(v -> plugin.onClick(fragment, this));
            plugins.addView(button);
        }
        addView(plugins);
        LinearLayout input = new LinearLayout(context);
        final EditText edit = new EditText(context);
        input.addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = edit.getText().toString().trim();
            if (!text.isEmpty()) {
                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mTargetId, TextMessage.obtain(text), text, null, null);
                edit.setText("");
            }
        });
        input.addView(send);
        addView(input);
    }

    /** The user the chat is with. */
    public String getTargetId() {
        return mTargetId;
    }
}
