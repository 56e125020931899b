// Stand-in for the Hyphenate chat SDK's chat manager (in-process chat replacement): conversations and text
// messages between accounts are kept in static memory (ChatStore).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final List<EMMessageListener> messageListeners = new ArrayList<>();

    EMChatManager() {
    }

    /**
     * Sends from the logged-in account to message.getTo(): the message lands in the sender's conversation with
     * the receiver and, unread, in the receiver's conversation with the sender. Not logged in: the message fails
     * (status FAIL) and is stored nowhere.
     */
    public void sendMessage(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            message.setStatus(EMMessage.Status.FAIL);
            return;
        }
        message.setFrom(me);
        deliver(message);
    }

    void deliver(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        ChatStore.conversation(from, to).add(message, false);
        if (!to.equals(from)) {
            ChatStore.conversation(to, from).add(message, true);
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (to.equals(EMClient.getInstance().getCurrentUser())) {
            List<EMMessageListener> ls;
            synchronized (messageListeners) {
                ls = new ArrayList<>(messageListeners);
            }
            for (EMMessageListener l : ls) {
                l.onMessageReceived(Collections.singletonList(message));
            }
        }
    }

    /** The logged-in account's conversation with this user (created empty if new); null when nobody is logged in. */
    public EMConversation getConversation(String username) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            return null;
        }
        return ChatStore.conversation(me, username);
    }

    /** The logged-in account's conversations keyed by the other user's id (empty when nobody is logged in). */
    public Map<String, EMConversation> getAllConversations() {
        return ChatStore.conversationsOf(EMClient.getInstance().getCurrentUser());
    }

    /** Total unread messages over the logged-in account's conversations. */
    public int getUnreadMsgsCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values()) {
            n += c.getUnreadMsgCount();
        }
        return n;
    }

    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        synchronized (messageListeners) {
            if (listener != null && !messageListeners.contains(listener)) {
                messageListeners.add(listener);
            }
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        synchronized (messageListeners) {
            messageListeners.remove(listener);
        }
    }

    void clearListeners() {
        synchronized (messageListeners) {
            messageListeners.clear();
        }
    }
}
