/*
 * Process-wide registry that maps an int id to a Status2 and to a count, using two
 * ConcurrentHashMaps. Each map call is atomic on its own. markConfigured and remove update the two
 * maps in separate steps, though, so a concurrent reader can see one map changed before the other.
 */
package app.discover.adapter;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class StatusRegistry {
    public static final StatusRegistry INSTANCE = new StatusRegistry();
    private static final ConcurrentHashMap<Integer, Integer> counts = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Integer, Status2> statuses = new ConcurrentHashMap<>();

    private StatusRegistry() {
    }

    public final Status2 getStatus(int userId) {
        Status2 mgrStatus = statuses.get(Integer.valueOf(userId));
        // Ids with no stored status report Status2.N, never null.
        return mgrStatus != null ? mgrStatus : Status2.N;
    }

    public final void remove(int userId) {
        statuses.remove(Integer.valueOf(userId));
        counts.remove(Integer.valueOf(userId));
    }

    public final int getCount(int userId) {
        Integer cnt = counts.get(Integer.valueOf(userId));
        // Ids with no stored count report 0.
        return cnt != null ? cnt.intValue() : 0;
    }

    public final void markConfigured(int userId, int amount) {
        statuses.put(Integer.valueOf(userId), Status2.CFG);
        counts.put(Integer.valueOf(userId), Integer.valueOf(amount));
    }

    /**
     * Changes only the status; any stored count is left unchanged.
     */
    public final void setStatus(int userId, Status2 status) {
        Intrinsics.checkNotNullParameter(status, StringDecryptor.decrypt(""));
        statuses.put(Integer.valueOf(userId), status);
    }
}
