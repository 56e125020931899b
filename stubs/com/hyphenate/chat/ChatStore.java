// Part of the stand-in for the Hyphenate chat SDK: the in-memory "chat server" (accounts and every account's
// conversations), shared by the whole process.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK has no such class. The other classes here use these static maps in place of the SDK's
 * network server, so all accounts and messages are gone when the process ends.
 */
class ChatStore {
    private static final Map<String, String> accounts = new HashMap<>();
    /** owner account -> (peer account -> conversation) */
    private static final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    static synchronized boolean addAccount(String username, String password) {
        if (accounts.containsKey(username)) {
            return false;
        }
        accounts.put(username, password);
        return true;
    }

    static synchronized boolean hasAccount(String username) {
        return accounts.containsKey(username);
    }

    static synchronized boolean checkPassword(String username, String password) {
        String p = accounts.get(username);
        return p != null && p.equals(password);
    }

    static synchronized void removeAccount(String username) {
        accounts.remove(username);
    }

    static synchronized EMConversation conversation(String owner, String peer) {
        Map<String, EMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        EMConversation c = map.get(peer);
        if (c == null) {
            c = new EMConversation(peer);
            map.put(peer, c);
        }
        return c;
    }

    static synchronized Map<String, EMConversation> conversationsOf(String owner) {
        Map<String, EMConversation> map = conversations.get(owner);
        return map == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(map);
    }

    static synchronized void clear() {
        accounts.clear();
        conversations.clear();
    }
}
