/*
 * Immutable chat message value holding an id, a sender and a receiver each given as a long with a
 * display name, the text content and a long time. The four string fields may be null. The long ids
 * are never checked.
 */
package com.belrozo.videobox.conference.model.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChatMessage {

    @Nullable
    private final String msgId;
    /**
     * Sender id is stored beside senderDisplayName; nothing checks that the name belongs to this
     * id, and the same holds for receiver.
     */
    private final long sender;
    @Nullable
    private final String senderDisplayName;
    private final long receiver;
    @Nullable
    private final String receiverDisplayName;
    @Nullable
    private final String content;
    private final long time;

    /**
     * Two long ids and several nullable strings sit side by side, so swapped arguments of the same
     * type still compile; call sites must keep this exact order.
     */
    public ChatMessage(@Nullable String msgId, long sender, @Nullable String senderDisplayName, long receiver,
                       @Nullable String receiverDisplayName, @Nullable String content, long time) {
        this.msgId = msgId;
        this.sender = sender;
        this.senderDisplayName = senderDisplayName;
        this.receiver = receiver;
        this.receiverDisplayName = receiverDisplayName;
        this.content = content;
        this.time = time;
    }

    @Nullable
    public String getContent() {
        return content;
    }

    @Nullable
    public String getMsgId() {
        return msgId;
    }

    public long getReceiver() {
        return receiver;
    }

    @Nullable
    public String getReceiverDisplayName() {
        return receiverDisplayName;
    }

    public long getSender() {
        return sender;
    }

    @Nullable
    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public long getTime() {
        return time;
    }

    @NonNull
    @Override
    public String toString() {
        // String fields are quoted, so a null display name or content prints as 'null' inside
        // quotes.
        return "ZmChatMessage{" +
                "mMsgID='" + msgId + '\'' +
                ", mSender=" + sender +
                ", mSenderDisplayName='" + senderDisplayName + '\'' +
                ", mReceiver=" + receiver +
                ", mReceiverDisplayName='" + receiverDisplayName + '\'' +
                ", mContent='" + content + '\'' +
                ", mTime=" + time +
                '}';
    }
}
