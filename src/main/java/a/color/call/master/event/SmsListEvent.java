/*
 * Event that carries a list of MessageItem. It stores the caller's list itself, not a copy, and
 * getList returns that same list.
 */
package a.color.call.master.event;

import kotlin.jvm.internal.Intrinsics;

import a.color.call.master.bean.MessageItem;

import java.util.ArrayList;

public final class SmsListEvent {
    private final ArrayList<MessageItem> list;

    public SmsListEvent(ArrayList<MessageItem> list) {
        // Throws at once if the list is null, and the message names the parameter "list".
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.list = list;
    }

    public final ArrayList<MessageItem> getList() {
        return this.list;
    }
}
