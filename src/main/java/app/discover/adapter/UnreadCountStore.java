package app.discover.adapter;

/** The number of unread inbox messages, as the last count from the server left it (never below 0). */
public final class UnreadCountStore {
    public static final UnreadCountStore INSTANCE = new UnreadCountStore();
    private static final String KEY_UNREAD_COUNT = "INBOX_UNREAD_COUNT";

    private UnreadCountStore() {
    }

    public final int getUnreadCount() {
        return KeyValueStore.Companion.getDefault().getInt(KEY_UNREAD_COUNT, 0);
    }

    public final void setUnreadCount(int count) {
        KeyValueStore.Companion.getDefault().put(KEY_UNREAD_COUNT, Math.max(count, 0));
    }
}
