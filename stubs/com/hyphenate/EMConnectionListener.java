// Stand-in for the Hyphenate chat SDK's EMConnectionListener (in-process chat replacement).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
