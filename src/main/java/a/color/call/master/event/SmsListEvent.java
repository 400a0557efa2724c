package a.color.call.master.event;

import O0000O0o.O00000oo.O00000Oo.O0000O0o_2;

import a.color.call.master.bean.MessageItem;

import java.util.ArrayList;

public final class SmsListEvent {
    private final ArrayList<MessageItem> list;

    /**
     * Keeps the caller's list itself, so later edits show through getList.
     */
    public SmsListEvent(ArrayList<MessageItem> list) {
        O0000O0o_2.O00000Oo(list, "list");
        this.list = list;
    }

    public final ArrayList<MessageItem> getList() {
        return this.list;
    }
}
