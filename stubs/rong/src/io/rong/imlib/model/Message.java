/* Stand-in for the RongCloud IMLib's Message (not served by any registry): one message as the
 * connected user sees it. */
package io.rong.imlib.model;

/**
 * Every field is fixed at construction in this stub, unlike IMLib's Message, which also has
 * setters such as setContent and setTargetId.
 */
public class Message {
    public enum MessageDirection { SEND, RECEIVE }

    /**
     * This stub's ReceivedStatus holds only a read flag given as a boolean, unlike IMLib's, which
     * is built from an int of status flags.
     */
    public static class ReceivedStatus {
        private final boolean mRead;

        public ReceivedStatus(boolean read) {
            mRead = read;
        }

        public boolean isRead() {
            return mRead;
        }
    }

    private final String mUId;
    private final String mTargetId;
    private final String mSenderUserId;
    private final String mObjectName;
    private final MessageContent mContent;
    private final MessageDirection mDirection;
    private final ReceivedStatus mReceivedStatus;
    private final long mReceivedTime;

    /** targetId: the other user of the conversation; receivedTime in milliseconds. */
    public Message(String uId, String targetId, String senderUserId, String objectName, MessageContent content,
                   MessageDirection direction, boolean read, long receivedTime) {
        mUId = uId;
        mTargetId = targetId;
        mSenderUserId = senderUserId;
        mObjectName = objectName;
        mContent = content;
        mDirection = direction;
        mReceivedStatus = new ReceivedStatus(read);
        mReceivedTime = receivedTime;
    }

    public String getUId() {
        return mUId;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getSenderUserId() {
        return mSenderUserId;
    }

    public String getObjectName() {
        return mObjectName;
    }

    public MessageContent getContent() {
        return mContent;
    }

    public MessageDirection getMessageDirection() {
        return mDirection;
    }

    public ReceivedStatus getReceivedStatus() {
        return mReceivedStatus;
    }

    public long getReceivedTime() {
        return mReceivedTime;
    }
}
