/* Stand-in for the RongCloud IMLib's Conversation (not served by any registry): the connected
 * user's chat with one other user, described by its latest message. */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType { PRIVATE }

    private final Message mLatest;
    private final int mUnread;

    public Conversation(Message latestMessage, int unreadMessageCount) {
        mLatest = latestMessage;
        mUnread = unreadMessageCount;
    }

    public String getTargetId() {
        return mLatest.getTargetId();
    }

    public MessageContent getLatestMessage() {
        return mLatest.getContent();
    }

    public String getObjectName() {
        return mLatest.getObjectName();
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return mLatest.getReceivedStatus();
    }

    public long getReceivedTime() {
        return mLatest.getReceivedTime();
    }

    public int getUnreadMessageCount() {
        return mUnread;
    }
}
