package app.discover.adapter;

import java.util.Map;

/**
 * One load asked of an ad loader (AbstractAdLoader.loadWithAdState): what the loader reads (load at once, the
 * request mode, the scene parameters handed to each ad group) and what it writes back while the load runs (the
 * number of groups, the start, the group it chose, the end). The load is active from its start until the loader
 * ends or cancels it.
 */
public final class AdLoadOptions {
    private final boolean immediate;
    private final AdTypes policy;
    private final Map<String, ?> scene;
    private boolean active = true;
    private int count;
    private long startTime;
    private String slotKey;
    private String slotValue;
    private boolean chosen;
    private int chosenGroup = -1;
    private int chosenItemCount;
    private int chosenIndex = -1;
    private String chosenName;

    public AdLoadOptions(boolean immediate, AdTypes policy, Map<String, ?> scene) {
        this.immediate = immediate;
        this.policy = policy;
        this.scene = scene;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public AdTypes getPolicy() {
        return policy;
    }

    public Map<String, ?> getScene() {
        return scene;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Ends the load; the loader starts no more work for it. */
    public void cancel() {
        active = false;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** The loader has asked its first group. */
    public void onLoadStarted() {
        startTime = System.currentTimeMillis();
    }

    public void setSlot(String key, String value) {
        slotKey = key;
        slotValue = value;
    }

    /**
     * The loader has an ad ready in group {@code groupIndex} (of {@code itemCount} items, the chosen one at
     * {@code selectedIndex} named {@code selectedName}).
     */
    public void reportChoice(boolean cancelled, boolean fallback, int groupIndex, int itemCount, int selectedIndex,
            String selectedName) {
        chosen = true;
        chosenGroup = groupIndex;
        chosenItemCount = itemCount;
        chosenIndex = selectedIndex;
        chosenName = selectedName;
    }

    /** Every group the load asked has finished; the load ends. */
    public void finishShow() {
        active = false;
    }
}
