/* Stand-in for the RongCloud IMLib's RongIMClient (not served by any registry): the callback
 * types and the listener for incoming messages; the messages themselves are kept by RongIM. */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {
    private static final RongIMClient sInstance = new RongIMClient();
    private static OnReceiveMessageListener sListener;

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sListener = listener;
    }

    /** The listener RongIM hands each incoming message to, null when none is set. */
    public static OnReceiveMessageListener getOnReceiveMessageListener() {
        return sListener;
    }

    public interface OnReceiveMessageListener {
        /** left: how many of the messages delivered together still follow this one. */
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public enum ErrorCode {
        /** No user is connected. */
        NOT_CONNECTED
    }
}
