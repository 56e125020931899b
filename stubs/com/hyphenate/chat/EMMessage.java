// Stand-in for the Hyphenate chat SDK's EMMessage (in-process chat replacement): a text message between two
// accounts. direct() is seen from the logged-in account.
package com.hyphenate.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, CREATE}

    private static final AtomicLong lastTime = new AtomicLong();

    /** The creation time in ms, made strictly increasing so that later messages always sort later. */
    private final long msgTime = nextTime();
    private final EMMessageBody body;
    private String from;
    private final String to;
    private volatile Status status = Status.CREATE;

    private EMMessage(EMMessageBody body, String from, String to) {
        this.body = body;
        this.from = from;
        this.to = to;
    }

    /** A text message from the logged-in account to toUser; send it with chatManager().sendMessage. */
    public static EMMessage createTxtSendMessage(String content, String toUser) {
        return new EMMessage(new EMTextMessageBody(content), EMClient.getInstance().getCurrentUser(), toUser);
    }

    private static long nextTime() {
        while (true) {
            long prev = lastTime.get();
            long t = Math.max(System.currentTimeMillis(), prev + 1);
            if (lastTime.compareAndSet(prev, t)) {
                return t;
            }
        }
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return from != null && from.equals(EMClient.getInstance().getCurrentUser()) ? Direct.SEND : Direct.RECEIVE;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }
}
