/* Stand-in for RongCloud IMKit's UIMessage (not served by any registry): a message as a chat row
 * shows it. */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class UIMessage {
    private final Message mMessage;

    public UIMessage(Message message) {
        mMessage = message;
    }

    public Message.MessageDirection getMessageDirection() {
        return mMessage.getMessageDirection();
    }

    public MessageContent getContent() {
        return mMessage.getContent();
    }

    public String getUId() {
        return mMessage.getUId();
    }
}
