package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NFastEntryItem;

/**
 * The new arrivals red dot: shown on the latest tab until the user has visited it once.
 */
public final class RedDotManager {
    public static final RedDotManager store = new RedDotManager();
    private static final String KEY_SHOW_RED_DOT = "new_arrivals_red_dot";
    /** The discover tile that opens new arrivals, as last bound. */
    private NFastEntryItem entryItem;

    private RedDotManager() {
    }

    public Boolean getShouldShowRedDot() {
        return KeyValueStore.getDefault().getBoolean(KEY_SHOW_RED_DOT, true);
    }

    public void setEntryItem(NFastEntryItem item) {
        entryItem = item;
    }

    public void setShouldShowRedDot(boolean show) {
        KeyValueStore.getDefault().put(KEY_SHOW_RED_DOT, show);
    }
}
