// Stand-in for the Hyphenate chat SDK's EMMessageListener (in-process chat replacement). Called on the sending
// thread when a message reaches the logged-in account.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
