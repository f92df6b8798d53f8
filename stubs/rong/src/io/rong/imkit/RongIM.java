/* Stand-in for RongCloud IMKit's RongIM (not served by any registry). The chat service is not
 * rebuilt: one in-process store keeps every user's messages. A message
 * sent to a user who is not the connected one waits until that user connects, and is then
 * handed to the OnReceiveMessageListener (or, with none set, broadcast to the push receiver).
 * A token is "<userId>" or "<userId>:<anything>"; connecting with it logs that user in.
 * Messages the app's server sends through the chat service are fetched from the backend
 * stand-in (its Rong/pull, at the jiafaner.url system property) on connecting and whenever a
 * conversation or the list is read. */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class RongIM {
    private static final Map<String, Class<? extends MessageContent>> sTypes = new HashMap<>();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> sProviders = new HashMap<>();
    private static final RongIM sInstance = new RongIM();
    private static Context sContext;
    private static UserInfoProvider sUserInfoProvider;
    /** What the app told of users (refreshUserInfoCache), and the provider's answers when they are cached. */
    private static final Map<String, UserInfo> sUserInfoCache = new HashMap<>();
    private static boolean sCacheUserInfo;

    static {
        registerMessageType(TextMessage.class);
        registerMessageTemplate(new TextMessageItemProvider());
    }

    /** One sent message, as the store keeps it for both users. */
    private static class Record {
        String uId, sender, receiver, objectName, pushContent;
        byte[] data;
        int flag;
        long time;
        boolean read, delivered;
        /** Sent by the app's server in the sender's name: only the receiver has it. */
        boolean pulled;
    }

    private final List<Record> mRecords = new ArrayList<>();
    private final DataSetObservable mObservable = new DataSetObservable();
    private String mUserId;
    private String mToken;
    private OnReceiveUnreadCountChangedListener mUnreadListener;
    private int mUnread;

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnReceiveUnreadCountChangedListener {
        /** count: the connected user's unread messages, after each change. */
        void onMessageIncreased(int count);
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Reads the type's @MessageTag so that its messages can be decoded. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        sTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    /** The chat draws the @ProviderTag's messageContent type with this provider. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        sProviders.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /** The provider registered for a content type, or null. */
    public static IContainerItemProvider.MessageProvider getMessageProvider(Class<?> type) {
        return sProviders.get(type);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    /** Keeps what the app tells of a user; the chat screens show it at once. */
    public void refreshUserInfoCache(UserInfo info) {
        sUserInfoCache.put(info.getUserId(), info);
        changed();
    }

    /** The user's name as the app told it or its user-info provider gives it, or the id when neither knows it. */
    public static String getUserName(String userId) {
        UserInfo info = sUserInfoCache.get(userId);
        if (info == null && sUserInfoProvider != null) {
            info = sUserInfoProvider.getUserInfo(userId);
            if (info != null && sCacheUserInfo) {
                sUserInfoCache.put(userId, info);
            }
        }
        return info == null ? userId : info.getName();
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token) || token.startsWith(":")) {
            callback.onTokenIncorrect();
            return;
        }
        int end = token.indexOf(':');
        sInstance.mUserId = end < 0 ? token : token.substring(0, end);
        sInstance.mToken = token;
        callback.onSuccess(sInstance.mUserId);
        sInstance.pull(false);
        sInstance.deliver();
        sInstance.changed();
    }

    public void logout() {
        mUserId = mToken = null;
        changed();
    }

    /** Null while no user is connected. */
    public RongIMClient getRongIMClient() {
        return mUserId == null ? null : RongIMClient.getInstance();
    }

    /** Opens the app's chat screen: rong://<package>/conversation/private?targetId=…&title=… */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, RongIMClient.SendMessageCallback callback) {
        if (mUserId == null) {
            if (callback != null) {
                callback.onError(0, RongIMClient.ErrorCode.NOT_CONNECTED);
            }
            return;
        }
        registerMessageType(content.getClass());
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Record r = new Record();
        r.uId = UUID.randomUUID().toString();
        r.sender = mUserId;
        r.receiver = targetId;
        r.objectName = tag.value();
        r.flag = tag.flag();
        r.data = content.encode();
        r.pushContent = pushContent;
        r.time = System.currentTimeMillis();
        mRecords.add(r);
        if (callback != null) {
            callback.onSuccess(mRecords.size());
        }
        changed();
    }

    /** The connected user's conversations, latest first; null when there are none. */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        if (mUserId == null) {
            callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        pull(true);
        Map<String, Integer> unread = new HashMap<>();
        for (Record r : mRecords) {
            if (isUnread(r)) {
                unread.put(r.sender, unread.containsKey(r.sender) ? unread.get(r.sender) + 1 : 1);
            }
        }
        Map<String, Conversation> conversations = new LinkedHashMap<>();
        for (int i = mRecords.size() - 1; i >= 0; i--) {
            Record r = mRecords.get(i);
            if (isShown(r)) {
                Message m = toMessage(r);
                if (!conversations.containsKey(m.getTargetId())) {
                    Integer n = unread.get(m.getTargetId());
                    conversations.put(m.getTargetId(), new Conversation(m, n == null ? 0 : n));
                }
            }
        }
        callback.onSuccess(conversations.isEmpty() ? null : new ArrayList<>(conversations.values()));
    }

    /** The connected user's messages with targetId, oldest first. */
    public List<Message> getHistoryMessages(String targetId) {
        pull(true);
        List<Message> messages = new ArrayList<>();
        for (Record r : mRecords) {
            if (isShown(r) && (r.sender.equals(targetId) || r.receiver.equals(targetId))) {
                messages.add(toMessage(r));
            }
        }
        return messages;
    }

    /** Marks the messages received from targetId as read. */
    public void clearMessagesUnreadStatus(String targetId) {
        boolean any = false;
        for (Record r : mRecords) {
            if (isUnread(r) && r.sender.equals(targetId)) {
                r.read = any = true;
            }
        }
        if (any) {
            changed();
        }
    }

    /** Reports the unread count now and after each change (none once null is set); all conversations are PRIVATE. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        mUnreadListener = listener;
        mUnread = unreadCount();
        if (listener != null) {
            listener.onMessageIncreased(mUnread);
        }
    }

    /** The observer hears of every change of the store: a message, a read mark, a login or logout. */
    public void registerObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    private boolean isShown(Record r) {
        return (r.flag & MessageTag.ISPERSISTED) != 0 && mUserId != null && (!r.pulled && mUserId.equals(r.sender) || mUserId.equals(r.receiver));
    }

    private boolean isUnread(Record r) {
        return (r.flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED && !r.read && r.receiver.equals(mUserId);
    }

    private int unreadCount() {
        int n = 0;
        for (Record r : mRecords) {
            if (isUnread(r)) {
                n++;
            }
        }
        return n;
    }

    private Message toMessage(Record r) {
        boolean sent = r.sender.equals(mUserId);
        MessageContent content;
        try {
            content = sTypes.get(r.objectName).getConstructor(byte[].class).newInstance(r.data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + r.objectName, e);
        }
        return new Message(r.uId, sent ? r.receiver : r.sender, r.sender, r.objectName, content,
                sent ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE, sent || r.read, r.time);
    }

    /**
     * Adds the messages the server sent the connected user; shown: they are being shown now, so
     * they are not handed to the listener or the push receiver. Nothing when the backend is not
     * reached.
     */
    private void pull(boolean shown) {
        String url = System.getProperty("jiafaner.url");
        if (mUserId == null || url == null) {
            return;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url + "Rong/pull?token=" + URLEncoder.encode(mToken, "UTF-8")).openConnection();
            JSONObject json;
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                json = new JSONObject(in.useDelimiter("\\A").next());
            }
            JSONArray data = json.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject m = data.getJSONObject(i);
                Class<? extends MessageContent> type = sTypes.get(m.getString("objectName"));
                if (type != null) {
                    Record r = new Record();
                    r.uId = UUID.randomUUID().toString();
                    r.sender = m.getString("sender");
                    r.receiver = mUserId;
                    r.objectName = m.getString("objectName");
                    r.flag = type.getAnnotation(MessageTag.class).flag();
                    r.data = m.getString("content").getBytes(StandardCharsets.UTF_8);
                    r.time = System.currentTimeMillis();
                    r.delivered = shown;
                    r.pulled = true;
                    mRecords.add(r);
                }
            }
        } catch (Exception e) {
            // no backend: nothing to fetch
        }
    }

    /** Hands the connected user the messages that came while they were away. */
    private void deliver() {
        List<Record> incoming = new ArrayList<>();
        for (Record r : mRecords) {
            if (!r.delivered && r.receiver.equals(mUserId)) {
                r.delivered = true;
                incoming.add(r);
            }
        }
        for (int i = 0; i < incoming.size(); i++) {
            Record r = incoming.get(i);
            RongIMClient.OnReceiveMessageListener listener = RongIMClient.getOnReceiveMessageListener();
            if (listener != null) {
                listener.onReceived(toMessage(r), incoming.size() - 1 - i);
            } else if (sContext != null) {
                sContext.sendBroadcast(new Intent(PushMessageReceiver.ACTION_ARRIVED).setPackage(sContext.getPackageName())
                        .putExtra("targetId", r.sender).putExtra("pushContent", r.pushContent));
            }
        }
    }

    private void changed() {
        mObservable.notifyChanged();
        int n = unreadCount();
        boolean report = mUnreadListener != null && n != mUnread;
        mUnread = n;
        if (report) {
            mUnreadListener.onMessageIncreased(n);
        }
    }
}
