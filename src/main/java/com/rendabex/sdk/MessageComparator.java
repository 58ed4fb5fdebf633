package com.rendabex.sdk;

import com.norvavel.rendabex.model.Message;
import com.norvavel.rendabex.model.MessageBox;

import java.util.Comparator;

public class MessageComparator implements Comparator {
    final MessageBox messageBox;

    public MessageComparator(MessageBox messageBox) {
        this.messageBox = messageBox;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareMessages((Message) first, (Message) second);
    }

    public int compareMessages(Message first, Message second) {
        // Read messages sort before unread ones. Messages with the same read state compare equal,
        // so a stable sort keeps their order.
        return first.read == second.read ? 0 : first.read ? -1 : 1;
    }
}
