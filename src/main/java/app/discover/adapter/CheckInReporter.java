package app.discover.adapter;

import java.util.HashMap;

/**
 * Reports a check-in made on entering the task center, with the creative id of the push or
 * campaign the page was opened from.
 */
public final class CheckInReporter {

    private static final CheckInReporter instance = new CheckInReporter();

    public static CheckInReporter getInstance() {
        return instance;
    }

    /**
     * A null creative id is sent as "".
     */
    public final void reportCheckIn(String creativeId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("creative_id", creativeId == null ? "" : creativeId);
        ScreenEventTracker.INSTANCE.track("check_in", map);
    }
}
