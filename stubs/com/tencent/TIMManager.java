package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qalsdk.service.QalService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMManager (the IM SDK and its service aren't served): a messaging service inside
 * this process. It keeps, per user, the one-to-one conversations with their messages and drafts; nothing is answered
 * in advance, everything comes from what was sent and stored.
 * <ul>
 * <li>init starts it; with a new application (each app start under Robolectric) it starts empty, nobody logged in.
 * <li>login needs a user id and a user signature. Every user who logged in stays signed in until logout; the last login
 * is the current user (getLoginUser). A listener belongs to the user current when it was added, or, added while nobody
 * is logged in, to the next user who logs in; logout hands the user's listeners on to the next login.
 * <li>sendMessage stores the message in the sender's conversation and a copy in the receiver's, reports success, and
 * hands the copy to the receiver's message listeners if the receiver is signed in here. Otherwise the copy waits and
 * reaches the receiver's listeners right after the receiver's next login; meanwhile, if this device's push token was
 * set for the receiver, the offline push listener gets a notification of it.
 * <li>setReadMessage marks the received messages read; with read receipts on, the sender's copies become peer-read and
 * the sender's receipt listener is told.
 * </ul>
 * The server replacement may set a SendCheck: the app server's say before a message goes out (it may refuse with its own
 * code). Results and listeners are called on the main thread (posted). Error codes: 6013 not initialized, 6014 not
 * logged in, 6017 invalid parameters.
 */
public class TIMManager {

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final String TAG = "TIMManager";
    private static final TIMManager instance = new TIMManager();

    private Context app;
    private final Set<String> signedIn = new LinkedHashSet<>();
    private String current = "";
    private final List<Owned<TIMMessageListener>> messageListeners = new ArrayList<>();
    private Owned<TIMMessageReceiptListener> receiptListener;
    private TIMOfflinePushListener offlinePushListener;
    private Owned<TIMOfflinePushToken> pushToken;
    private boolean readReceipts;
    private SendCheck sendCheck;
    private TIMLogLevel logLevel = TIMLogLevel.DEBUG;
    private final Map<String, LinkedHashMap<String, Chat>> chats = new HashMap<>();
    private final Map<String, List<TIMMessage>> undelivered = new HashMap<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return instance;
    }

    public synchronized boolean init(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new application context wipes every signed-in user, conversation and waiting message,
        // and the listeners stay but lose their owner until the next login. The real SDK keeps its
        // messages in local storage across app starts.
        if (application != app) {
            app = application;
            signedIn.clear();
            current = "";
            chats.clear();
            undelivered.clear();
            pushToken = null;
            for (Owned<TIMMessageListener> listener : messageListeners) {
                listener.owner = "";
            }
            if (receiptListener != null) {
                receiptListener.owner = "";
            }
        }
        QalService.context = application;
        log("init");
        return true;
    }

    public synchronized void setLogLevel(TIMLogLevel level) {
        logLevel = level;
    }

    public synchronized void enableReadReceipt() {
        readReceipts = true;
    }

    /** Recent contacts would come from a server; here the conversation list is only what was stored. */
    public void disableRecentContact() {
    }

    /** Nothing is reported anywhere by this stand-in. */
    public void disableAutoReport() {
    }

    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        final int code;
        final String desc;
        final List<TIMMessage> waiting;
        synchronized (this) {
            waiting = new ArrayList<>();
            if (app == null) {
                code = ERR_SDK_NOT_INITIALIZED;
                desc = "sdk not initialized";
            } else if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
                code = ERR_INVALID_PARAMETERS;
                desc = "user id and user signature are required";
            } else {
                code = 0;
                desc = "";
                signedIn.add(identifier);
                current = identifier;
                for (Owned<TIMMessageListener> listener : messageListeners) {
                    listener.claim(identifier);
                }
                if (receiptListener != null) {
                    receiptListener.claim(identifier);
                }
                if (pushToken != null) {
                    pushToken.claim(identifier);
                }
                List<TIMMessage> offline = undelivered.remove(identifier);
                if (offline != null) {
                    waiting.addAll(offline);
                }
                log("login " + identifier);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    if (code == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(code, desc);
                    }
                }
                if (!waiting.isEmpty()) {
                    deliver(identifier, waiting);
                }
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        synchronized (this) {
            if (!current.isEmpty()) {
                log("logout " + current);
                signedIn.remove(current);
                for (Owned<TIMMessageListener> listener : messageListeners) {
                    listener.release(current);
                }
                if (receiptListener != null) {
                    receiptListener.release(current);
                }
                current = "";
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The current user, "" when nobody is logged in. */
    public synchronized String getLoginUser() {
        return current;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(current.isEmpty() ? null : current, type, peer);
    }

    /** The current user's conversations that hold messages or a draft, in the order they began. */
    public synchronized List<TIMConversation> getConversionList() {
        List<TIMConversation> list = new ArrayList<>();
        Map<String, Chat> mine = chats.get(current);
        if (mine != null) {
            for (Chat chat : mine.values()) {
                list.add(new TIMConversation(current, chat.type, chat.peer));
            }
        }
        return list;
    }

    public synchronized boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        Map<String, Chat> mine = chats.get(current);
        return mine != null && mine.remove(key(type, peer)) != null;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(new Owned<>(listener, current));
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        messageListeners.removeIf(owned -> owned.item == listener);
    }

    public synchronized void setMessageReceiptListener(TIMMessageReceiptListener listener) {
        receiptListener = new Owned<>(listener, current);
    }

    public synchronized void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    /** This device's push token, for the current user (or the next to log in). */
    public synchronized void setOfflinePushToken(TIMOfflinePushToken token) {
        pushToken = new Owned<>(token, current);
        log("offline push token " + token);
    }

    /** For the server replacement: the app server's check of each message before it goes out. */
    public synchronized void setSendCheck(SendCheck check) {
        sendCheck = check;
    }

    /**
     * The app server's check before a message goes out (on the real service it is set up for the app, not called by
     * it; here the server replacement sets it). null lets the message through; a refusal fails the send with the
     * server's code and text, and nothing is stored.
     */
    public interface SendCheck {
        Refusal beforeSend(String from, String to, TIMMessage message);
    }

    public static final class Refusal {
        final int code;
        final String desc;

        public Refusal(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }
    }

    // the service behind TIMConversation and TIMMessage

    void send(String user, TIMConversationType type, final String peer, final TIMMessage message, final boolean store,
              final TIMValueCallBack<TIMMessage> callback) {
        int code = 0;
        String desc = "";
        SendCheck check;
        synchronized (this) {
            if (app == null) {
                code = ERR_SDK_NOT_INITIALIZED;
                desc = "sdk not initialized";
            } else if (TextUtils.isEmpty(user) || !signedIn.contains(user)) {
                code = ERR_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (type != TIMConversationType.C2C || TextUtils.isEmpty(peer)) {
                code = ERR_INVALID_PARAMETERS;
                desc = "only one-to-one conversations with a peer are served";
            } else if (message.getElementCount() == 0) {
                code = ERR_INVALID_PARAMETERS;
                desc = "message has no elements";
            } else if (!upload(message)) {
                code = ERR_INVALID_PARAMETERS;
                desc = "a file of the message can't be read";
            }
            check = sendCheck;
        }
        if (code == 0 && check != null) {
            Refusal refusal = check.beforeSend(user, peer, message);
            if (refusal != null) {
                code = refusal.code;
                desc = refusal.desc;
            }
        }
        final TIMMessage copy;
        synchronized (this) {
            if (code == 0) {
                message.sent(user, type, peer);
                copy = message.receivedCopy();
                if (store) {
                    List<TIMMessage> mine = chat(user, type, peer, true).messages;
                    mine.remove(message);
                    mine.add(message);
                    chat(peer, type, user, true).messages.add(copy);
                }
                log("message " + message.getMsgId() + " from " + user + " to " + peer);
            } else {
                copy = null;
                log("send failed: " + code + " " + desc);
            }
        }
        final int result = code;
        final String text = desc;
        post(new Runnable() {
            @Override
            public void run() {
                message.setStatus(result == 0 ? TIMMessageStatus.SendSucc : TIMMessageStatus.SendFail);
                if (callback != null) {
                    if (result == 0) {
                        callback.onSuccess(message);
                    } else {
                        callback.onError(result, text);
                    }
                }
                if (copy != null) {
                    arrive(copy, store);
                }
            }
        });
    }

    /** count messages older than last (from the newest without one), newest first; or those the locators name. */
    void history(String user, TIMConversationType type, String peer, int count, TIMMessage last,
                 List<TIMMessageLocator> locators, final TIMValueCallBack<List<TIMMessage>> callback) {
        final int code;
        final List<TIMMessage> found = new ArrayList<>();
        synchronized (this) {
            if (app == null) {
                code = ERR_SDK_NOT_INITIALIZED;
            } else if (TextUtils.isEmpty(user)) {
                code = ERR_NOT_LOGGED_IN;
            } else {
                code = 0;
                Chat chat = chat(user, type, peer, false);
                List<TIMMessage> messages = chat == null ? Collections.<TIMMessage>emptyList() : chat.messages;
                if (locators != null) {
                    for (TIMMessage message : messages) {
                        for (TIMMessageLocator locator : locators) {
                            if (locator.locates(message)) {
                                found.add(message);
                                break;
                            }
                        }
                    }
                } else {
                    int start = last == null ? messages.size() : messages.indexOf(last);
                    for (int i = start - 1; i >= 0 && found.size() < count; i--) {
                        found.add(messages.get(i));
                    }
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(found);
                } else {
                    callback.onError(code, code == ERR_NOT_LOGGED_IN ? "not logged in" : "sdk not initialized");
                }
            }
        });
    }

    synchronized List<TIMMessage> newest(String user, TIMConversationType type, String peer, int count) {
        List<TIMMessage> found = new ArrayList<>();
        Chat chat = chat(user, type, peer, false);
        if (chat != null) {
            for (int i = chat.messages.size() - 1; i >= 0 && found.size() < count; i--) {
                found.add(chat.messages.get(i));
            }
        }
        return found;
    }

    synchronized void putDraft(String user, TIMConversationType type, String peer, TIMMessageDraft draft) {
        if (TextUtils.isEmpty(user)) {
            return;
        }
        if (draft == null || draft.getElems().isEmpty()) {
            Chat chat = chat(user, type, peer, false);
            if (chat != null) {
                chat.draft = null;
            }
        } else {
            draft.stamp();
            chat(user, type, peer, true).draft = draft;
        }
    }

    synchronized TIMMessageDraft draft(String user, TIMConversationType type, String peer) {
        Chat chat = chat(user, type, peer, false);
        return chat == null ? null : chat.draft;
    }

    synchronized long unread(String user, TIMConversationType type, String peer) {
        Chat chat = chat(user, type, peer, false);
        long unread = 0;
        if (chat != null) {
            for (TIMMessage message : chat.messages) {
                if (!message.isRead()) {
                    unread++;
                }
            }
        }
        return unread;
    }

    void markRead(String user, final TIMConversationType type, final String peer) {
        final TIMMessageReceiptListener receiptTarget;
        final String reader = user;
        synchronized (this) {
            Chat chat = chat(user, type, peer, false);
            boolean newlyRead = false;
            if (chat != null) {
                for (TIMMessage message : chat.messages) {
                    if (!message.isRead()) {
                        message.markRead();
                        newlyRead = true;
                    }
                }
            }
            Chat peerChat = chat(peer, type, user, false);
            if (!newlyRead || !readReceipts || peerChat == null) {
                return;
            }
            for (TIMMessage message : peerChat.messages) {
                if (message.isSelf()) {
                    message.markPeerRead();
                }
            }
            receiptTarget = signedIn.contains(peer) && receiptListener != null && peer.equals(receiptListener.owner)
                    ? receiptListener.item : null;
        }
        if (receiptTarget != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    receiptTarget.onRecvReceipt(Collections.singletonList(
                            new TIMMessageReceipt(new TIMConversation(peer, type, reader))));
                }
            });
        }
    }

    void clearMessages(String user, TIMConversationType type, String peer, final TIMCallBack callback) {
        final boolean loggedIn;
        synchronized (this) {
            loggedIn = !TextUtils.isEmpty(user);
            Chat chat = loggedIn ? chat(user, type, peer, false) : null;
            if (chat != null) {
                chat.messages.clear();
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (loggedIn) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
                }
            }
        });
    }

    synchronized boolean removeStored(TIMMessage message) {
        Chat chat = chat(message.owner(), message.getConversation().getType(), message.peer(), false);
        return chat != null && chat.messages.remove(message);
    }

    /** On the main thread: a message for its owner reaches the owner's listeners, or waits for the owner's login. */
    private void arrive(TIMMessage copy, boolean stored) {
        String receiver = copy.owner();
        boolean here;
        TIMOfflinePushListener push = null;
        synchronized (this) {
            here = signedIn.contains(receiver);
            if (!here && stored) {
                List<TIMMessage> waiting = undelivered.get(receiver);
                if (waiting == null) {
                    waiting = new ArrayList<>();
                    undelivered.put(receiver, waiting);
                }
                waiting.add(copy);
                if (pushToken != null && receiver.equals(pushToken.owner)) {
                    push = offlinePushListener;
                }
            }
        }
        if (here) {
            deliver(receiver, Collections.singletonList(copy));
        } else if (push != null) {
            push.handleNotification(new TIMOfflinePushNotification(copy));
        }
    }

    /** On the main thread: hands the messages to the user's listeners, in order, until one returns true. */
    private void deliver(String user, List<TIMMessage> messages) {
        List<TIMMessageListener> targets = new ArrayList<>();
        synchronized (this) {
            for (Owned<TIMMessageListener> listener : messageListeners) {
                if (user.equals(listener.owner)) {
                    targets.add(listener.item);
                }
            }
        }
        for (TIMMessageListener listener : targets) {
            if (listener.onNewMessages(new ArrayList<>(messages))) {
                break;
            }
        }
    }

    /** Keeps uploaded bytes as a file of the IM's own (in the app's cache); its path, or null. */
    synchronized String keepFile(byte[] data, String name) {
        String path = new File(new File(app.getCacheDir(), "timsdk"), name).getPath();
        return TIMElem.writeFile(data, path) == null ? path : null;
    }

    private boolean upload(TIMMessage message) {
        for (int i = 0; i < message.getElementCount(); i++) {
            if (!message.getElement(i).upload()) {
                return false;
            }
        }
        return true;
    }

    private Chat chat(String user, TIMConversationType type, String peer, boolean create) {
        LinkedHashMap<String, Chat> mine = chats.get(user);
        if (mine == null) {
            if (!create) {
                return null;
            }
            mine = new LinkedHashMap<>();
            chats.put(user, mine);
        }
        Chat chat = mine.get(key(type, peer));
        if (chat == null && create) {
            chat = new Chat(type, peer);
            mine.put(key(type, peer), chat);
        }
        return chat;
    }

    private static String key(TIMConversationType type, String peer) {
        return type + "/" + peer;
    }

    private void log(String text) {
        if (logLevel.compareTo(TIMLogLevel.INFO) >= 0) {
            Log.i(TAG, text);
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** One user's conversation with a peer. */
    private static final class Chat {
        final TIMConversationType type;
        final String peer;
        final List<TIMMessage> messages = new ArrayList<>();
        TIMMessageDraft draft;

        Chat(TIMConversationType type, String peer) {
            this.type = type;
            this.peer = peer;
        }
    }

    /** A listener or token and the user it belongs to ("" until the next login). */
    private static final class Owned<T> {
        final T item;
        String owner;

        Owned(T item, String owner) {
            this.item = item;
            this.owner = owner;
        }

        void claim(String user) {
            if (owner.isEmpty()) {
                owner = user;
            }
        }

        void release(String user) {
            if (owner.equals(user)) {
                owner = "";
            }
        }
    }
}
