package app.discover.adapter;

/**
 * One ad request's record of the device state around it (network, screen, lock, foreground, charging), its show and
 * click counts and times, and four duration/count pairs (time on wifi, on mobile, with the screen on, with it off).
 * TaskDatabase keeps it in its table until SessionReporter has reported it; id -1 is a record not stored yet.
 */
public final class SessionStats {
    private int id = -1;
    private int networkState;
    private int screenState;
    private int lockState;
    private boolean foreground;
    private boolean charging;
    private boolean interactive;
    private boolean clicked;
    private long startTime;
    private long lastClickTime;
    private long lastShowTime;
    private int showCount;
    private String impHash;
    private int impCount;
    private int clickCount;
    private String screenStateName;
    private TimedValue wifiStats = new TimedValue(0L, 0);
    private TimedValue mobileStats = new TimedValue(0L, 0);
    private TimedValue screenOnStats = new TimedValue(0L, 0);
    private TimedValue screenOffStats = new TimedValue(0L, 0);
    private String sourceHash;
    private int sourceCount;
    private long sourceTime;
    private boolean finished;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNetworkState() {
        return networkState;
    }

    public void setNetworkState(int networkState) {
        this.networkState = networkState;
    }

    public int getScreenState() {
        return screenState;
    }

    public void setScreenState(int screenState) {
        this.screenState = screenState;
    }

    public int getLockState() {
        return lockState;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public String getImpHash() {
        return impHash;
    }

    public void setImpHash(String impHash) {
        this.impHash = impHash;
    }

    public int getImpCount() {
        return impCount;
    }

    public void setImpCount(int impCount) {
        this.impCount = impCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getScreenStateName() {
        return screenStateName;
    }

    public void setScreenStateName(String screenStateName) {
        this.screenStateName = screenStateName;
    }

    public TimedValue getWifiStats() {
        return wifiStats;
    }

    public void setWifiStats(TimedValue wifiStats) {
        this.wifiStats = wifiStats;
    }

    public TimedValue getMobileStats() {
        return mobileStats;
    }

    public void setMobileStats(TimedValue mobileStats) {
        this.mobileStats = mobileStats;
    }

    public TimedValue getScreenOnStats() {
        return screenOnStats;
    }

    public void setScreenOnStats(TimedValue screenOnStats) {
        this.screenOnStats = screenOnStats;
    }

    public TimedValue getScreenOffStats() {
        return screenOffStats;
    }

    public void setScreenOffStats(TimedValue screenOffStats) {
        this.screenOffStats = screenOffStats;
    }

    public String getSourceHash() {
        return sourceHash;
    }

    public void setSourceHash(String sourceHash) {
        this.sourceHash = sourceHash;
    }

    public int getSourceCount() {
        return sourceCount;
    }

    public void setSourceCount(int sourceCount) {
        this.sourceCount = sourceCount;
    }

    public long getSourceTime() {
        return sourceTime;
    }

    public void setSourceTime(long sourceTime) {
        this.sourceTime = sourceTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /** A time span and how many times it was entered. */
    public static final class TimedValue {
        private final long duration;
        private final int count;

        public TimedValue(long duration, int count) {
            this.duration = duration;
            this.count = count;
        }

        public long getDuration() {
            return duration;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Fills an ad request's record from what the ad item sees: the device state as DeviceStateTracker tracks it, the
     * request's SSP report and the activity on screen.
     */
    public static final class Builder {
        public static final Builder INSTANCE = new Builder();

        private Builder() {
        }

        /** The device state now. The show key (the item's show count, or its host's hash) only goes into the caller's log. */
        public void attachBidState(SessionStats stats, DeviceStateTracker.ActivityState state, int showKey) {
            stats.setNetworkState(state.getNetworkState());
            stats.setScreenState(state.getScreenState());
            stats.setLockState(state.getLockState());
            stats.setForeground(state.getResumedHash() != 0);
        }

        /** The request the record belongs to: its search id, and when the record started. */
        public void attachRequest(SessionStats stats, SspStatEvent report) {
            stats.setSourceHash(report.getSearchId());
            if (stats.getStartTime() == 0L) {
                stats.setStartTime(TimeProvider.getTimeMillis());
            }
        }

        /** The activity on screen when the request was made. */
        public void attachSession(SessionStats stats, int resumedHash, String activityName, int destroyedHash) {
            stats.setScreenStateName(activityName);
        }
    }
}
