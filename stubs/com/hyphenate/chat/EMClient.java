// Stand-in for the Hyphenate chat SDK's EMClient: a small in-process chat service. Accounts, the login state and all
// conversations live in static memory (ChatStore), so every EMClient user in this process shares one "server".
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** Registers a new account; throws with USER_ALREADY_EXIST when the name is taken. */
    public void createAccount(String username, String password) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "invalid user name");
        }
        if (password == null || password.isEmpty()) {
            throw new HyphenateException(EMError.INVALID_PASSWORD, "invalid password");
        }
        if (!ChatStore.addAccount(username, password)) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exist");
        }
    }

    /** Logs in synchronously and reports through the callback on the calling thread. */
    public void login(String username, String password, EMCallBack callBack) {
        int code;
        String error;
        synchronized (this) {
            if (currentUser != null) {
                code = EMError.USER_ALREADY_LOGIN;
                error = "The user is already logged in";
            } else if (!ChatStore.hasAccount(username)) {
                code = EMError.USER_NOT_FOUND;
                error = "User dosn't exist";
            } else if (!ChatStore.checkPassword(username, password)) {
                code = EMError.USER_AUTHENTICATION_FAILED;
                error = "invalid password";
            } else {
                currentUser = username;
                code = EMError.EM_NO_ERROR;
                error = null;
            }
        }
        if (code == EMError.EM_NO_ERROR) {
            if (callBack != null) {
                callBack.onSuccess();
            }
            for (EMConnectionListener l : listeners()) {
                l.onConnected();
            }
        } else if (callBack != null) {
            callBack.onError(code, error);
        }
    }

    /** Logs out; returns EMError.EM_NO_ERROR (0). */
    public int logout(boolean unbindToken) {
        synchronized (this) {
            currentUser = null;
        }
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        logout(unbindToken);
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        synchronized (connectionListeners) {
            if (listener != null && !connectionListeners.contains(listener)) {
                connectionListeners.add(listener);
            }
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        synchronized (connectionListeners) {
            connectionListeners.remove(listener);
        }
    }

    private List<EMConnectionListener> listeners() {
        synchronized (connectionListeners) {
            return new ArrayList<>(connectionListeners);
        }
    }

    // ---------------------------------------------------------------- test hooks (not in the real SDK)

    /**
     * TEST HOOK: the server drops the connection with the given EMError code. USER_LOGIN_ANOTHER_DEVICE and
     * USER_REMOVED also log the current user out (USER_REMOVED deletes the account too). Every registered
     * connection listener gets onDisconnected(errorCode) on the calling thread.
     */
    public static void testDisconnect(int errorCode) {
        EMClient c = getInstance();
        synchronized (c) {
            if (errorCode == EMError.USER_REMOVED && c.currentUser != null) {
                ChatStore.removeAccount(c.currentUser);
            }
            if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE || errorCode == EMError.USER_REMOVED) {
                c.currentUser = null;
            }
        }
        for (EMConnectionListener l : c.listeners()) {
            l.onDisconnected(errorCode);
        }
    }

    /**
     * TEST HOOK: another account sends a text message (as if from another device). Stored in both accounts'
     * conversations; unread for the receiver; message listeners hear it when the receiver is logged in here.
     */
    public static EMMessage testReceiveText(String from, String to, String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setFrom(from);
        getInstance().chatManager().deliver(message);
        return message;
    }

    /** TEST HOOK: whether an account with this name has been created. */
    public static boolean testAccountExists(String username) {
        return ChatStore.hasAccount(username);
    }

    /** TEST HOOK: forget all accounts, conversations, listeners and the login. */
    public static void testReset() {
        EMClient c = getInstance();
        synchronized (c) {
            c.currentUser = null;
        }
        synchronized (c.connectionListeners) {
            c.connectionListeners.clear();
        }
        c.chatManager.clearListeners();
        ChatStore.clear();
    }
}
