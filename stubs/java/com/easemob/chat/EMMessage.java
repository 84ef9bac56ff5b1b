// Stand-in for the Easemob chat SDK's message: a text message between two users.
package com.easemob.chat;

public class EMMessage {
    String from;
    final String to;
    private final String text;
    private final long msgTime = System.currentTimeMillis();

    private EMMessage(String text, String to) {
        this.text = text;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(content, to);
    }

    public String getFrom() {
        return from;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
