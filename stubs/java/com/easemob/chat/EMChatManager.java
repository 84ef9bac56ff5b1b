// Stand-in for the Easemob chat service: accounts, the logged-in user, conversations and messages
// are held in memory in this process. Callbacks run on the calling thread.
// A new application (a new process, e.g. each Robolectric test) starts with none.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private static EMChatManager instance;
    private Object app;
    private final Map<String, String> accounts = new HashMap<>();
    /** Conversations of each user, keyed by the other user's name. */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private String currentUser;

    public static synchronized EMChatManager getInstance() {
        Object current = android.app.ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new EMChatManager();
            instance.app = current;
        }
        return instance;
    }

    public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
        if (accounts.containsKey(username)) {
            throw new EaseMobException(-1015, "user already exists");
        }
        accounts.put(username, password);
    }

    /**
     * The process keeps no accounts from before it started, so an unknown user's account is
     * created at its first login; a known user needs the same password.
     */
    public void login(String username, String password, EMCallBack callBack) {
        boolean ok;
        synchronized (this) {
            ok = !accounts.containsKey(username) || accounts.get(username).equals(password);
            if (ok) {
                accounts.put(username, password);
                currentUser = username;
            }
        }
        if (ok) {
            callBack.onSuccess();
        } else {
            callBack.onError(-1005, "invalid password");
        }
    }

    /** Conversations are kept in this process only, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized void logout() {
        currentUser = null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return of(currentUser);
    }

    public synchronized EMConversation getConversation(String userName) {
        return conversation(currentUser, userName);
    }

    /** Stores the message from the logged-in user in both users' conversations. */
    public synchronized void sendMessage(EMMessage message) {
        message.from = currentUser;
        conversation(currentUser, message.to).getAllMessages().add(message);
        if (!message.to.equals(currentUser)) {
            conversation(message.to, currentUser).getAllMessages().add(message);
            conversation(message.to, currentUser).unread++;
        }
    }

    /** Messages the logged-in user has received and not yet opened. */
    public synchronized int getUnreadMsgsCount() {
        int n = 0;
        for (EMConversation conversation : of(currentUser).values()) {
            n += conversation.getUnreadMsgCount();
        }
        return n;
    }

    private Map<String, EMConversation> of(String owner) {
        Map<String, EMConversation> all = conversations.get(owner);
        if (all == null) {
            all = new LinkedHashMap<>();
            conversations.put(owner, all);
        }
        return all;
    }

    private EMConversation conversation(String owner, String other) {
        Map<String, EMConversation> all = of(owner);
        EMConversation conversation = all.get(other);
        if (conversation == null) {
            conversation = new EMConversation(other);
            all.put(other, conversation);
        }
        return conversation;
    }
}
