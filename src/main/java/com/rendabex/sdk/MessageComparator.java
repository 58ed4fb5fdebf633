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
        // Unread messages sort before read ones. Messages with the same state compare equal, so a
        // stable sort keeps their order.
        return message.unread == message2.unread ? 0 : message.unread ? -1 : 1;
    }
}
