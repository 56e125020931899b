// Stand-in for the Hyphenate chat SDK's EMMessageBody (in-process chat replacement; only text bodies exist).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
