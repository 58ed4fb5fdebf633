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
        // Unread messages sort before read ones. Messages with the same state compare equal, so a
        // stable sort keeps their order.
        return first.unread == second.unread ? 0 : first.unread ? -1 : 1;
    }
}
