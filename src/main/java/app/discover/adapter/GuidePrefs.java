package app.discover.adapter;

/** The guide's stored answers: the preference tags the reader picked, as a JSON list. */
public final class GuidePrefs {
    public static final GuidePrefs INSTANCE = new GuidePrefs();

    private static final String KEY_SELECTED_TAGS = "guide_selected_tags";

    private GuidePrefs() {
    }

    public final String getSelectedTags() {
        return KeyValueStore.Companion.getDefault().getString(KEY_SELECTED_TAGS, null);
    }

    public final void setSelectedTags(String tags) {
        KeyValueStore.Companion.getDefault().put(KEY_SELECTED_TAGS, tags);
    }
}
