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
    public int compare(Object obj, Object obj2) {
        return compareMessages((Message) obj, (Message) obj2);
    }

    public int compareMessages(Message message, Message message2) {
        // Read messages sort before unread ones. Messages with the same read state compare equal,
        // so a stable sort keeps their order.
        return message.read == message2.read ? 0 : message.read ? -1 : 1;
    }
}
