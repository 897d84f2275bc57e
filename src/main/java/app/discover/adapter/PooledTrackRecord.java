/*
 * Reusable event record holding a path, a lazily created ordered map of values, a timestamp and a
 * flags word whose bit 1 marks it as recycled. The companion's obtain and obtainWithParams take
 * records from a static free list, and recycle resets a record and pushes it back. Both sides hold
 * poolLock while they change the list head and count. A record must not be used after recycle,
 * because its fields are reset and the next obtain may hand it to another caller.
 */
package app.discover.adapter;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PooledTrackRecord {
    public static final TrackRecordCompanion companion = new TrackRecordCompanion(null);
    // Recycled records form a linked list through next, capped at 50 entries.
    private static PooledTrackRecord pool;
    /**
     * Number of records on the free list. recycle adds a record only while this is below 50, and
     * obtain subtracts one for each record it takes.
     */
    private static int poolSize;
    private static final Object poolLock = new Object();
    private String path;
    /**
     * Bit 1 means recycled. markRecycled and markActive overwrite the whole word rather than just
     * that bit.
     */
    private int flags;
    /**
     * The map is built on first getValues call, kept for the record's whole life and emptied by
     * recycle, so a pooled record reuses the same map instance.
     */
    private final Lazy<Map<String, Object>> valuesHolder = LazyKt.lazy(new Function0<Map<String, Object>>() {
        @Override
        public final Map<String, Object> invoke() {
            return (Map) new LinkedHashMap();
        }
    });

    /**
     * -1 means no time set. obtainWithParams stores System.currentTimeMillis here, and recycle
     * puts -1 back.
     */
    private long time = -1L;
    private PooledTrackRecord next;

    /**
     * These static accessors let TrackRecordCompanion reach the private pool fields. They take no
     * lock themselves; obtain calls them from inside poolLock.
     */
    public static final PooledTrackRecord getNext(PooledTrackRecord trackRecord2) {
        return trackRecord2.next;
    }

    public static final void setPoolSize(int i) {
        poolSize = i;
    }

    public static final void setPool(PooledTrackRecord trackRecord2) {
        pool = trackRecord2;
    }

    public static final void setFlags(
            PooledTrackRecord trackRecord2,
            int i
    ) {
        trackRecord2.flags = i;
    }

    public static final void setNext(
            PooledTrackRecord trackRecord2,
            PooledTrackRecord trackRecord2Var
    ) {
        trackRecord2.next = trackRecord2Var;
    }

    public static final int getPoolSize() {
        return poolSize;
    }

    public static final PooledTrackRecord getPool() {
        return pool;
    }

    public static final Object getPoolLock() {
        return poolLock;
    }

    private PooledTrackRecord() {
    }

    public PooledTrackRecord(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    @Nullable
    public final String getPath() {
        return this.path;
    }

    public final void setPath(@Nullable String str) {
        this.path = str;
    }

    @NotNull
    public final Map<String, Object> getValues() {
        return (Map) this.valuesHolder.getValue();
    }

    public final void setTime(long j) {
        this.time = j;
    }

    public final long getTime() {
        return this.time;
    }

    private final boolean isRecycled() {
        return (this.flags & 1) == 1;
    }

    public final void markRecycled() {
        this.flags = 1;
    }

    public final void markActive() {
        this.flags = 0;
    }

    /**
     * Because the flag is set before the record is linked, a second recycle returns at once;
     * without this guard one record could be pushed twice and handed to two callers.
     */
    public final void recycle() {
        if (isRecycled()) {
            return;
        }

        this.flags = 1;
        this.path = null;
        this.time = -1L;

        synchronized (poolLock) {
            // Values are cleared even when the record is not linked, so a dropped record still
            // holds no values.
            getValues().clear();

            // Example: with poolSize 49 the record becomes the head and the count rises to 50; the
            // next recycled record is reset and flagged but not linked, and is left for garbage
            // collection.
            if (poolSize < 50) {
                this.next = pool;
                pool = this;
                poolSize++;
            }

            Unit unit = Unit.INSTANCE;
        }
    }

    @NotNull
    public String toString() {
        // Values are listed as "{ k=v k2=v2 }" only when the map is non-empty; otherwise nothing
        // follows mValues=. Calling getValues here creates the map if it did not exist yet.
        StringBuilder sb = new StringBuilder();
        sb.append("{ HashCode=");
        sb.append(String.valueOf(hashCode()));
        sb.append("{ Value HashCode=");
        sb.append(String.valueOf(getValues().hashCode()));
        sb.append(" mPath=");
        sb.append(this.path);
        sb.append(" mValues=");

        if (!getValues().isEmpty()) {
            sb.append("{ ");

            for (String str : getValues().keySet()) {
                sb.append(str + "=" + getValues().get(str) + " ");
            }

            sb.append("}");
        }

        sb.append(" mTime=");
        sb.append(String.valueOf(this.time));
        String sb2 = sb.append(" }").toString();
        Intrinsics.checkNotNullExpressionValue(
                sb2,
                "bf.toString()"
        );
        return sb2;
    }

    @NotNull
    public final String describe() {
        // poolSize is read without poolLock, so the count shown may already be out of date.
        String sb = "{ HashCode=" +
                String.valueOf(hashCode()) +
                " mFlags=" +
                this.flags +
                " sPoolSize=" +
                poolSize +
                " }";
        Intrinsics.checkNotNullExpressionValue(
                sb,
                "bf.toString()"
        );
        return sb;
    }

    public static final class TrackRecordCompanion {


        private TrackRecordCompanion() {
        }

        @NotNull
        public final PooledTrackRecord obtain() {
            synchronized (PooledTrackRecord.getPoolLock()) {
                if (PooledTrackRecord.getPool() != null) {
                    PooledTrackRecord trackRecord2 = PooledTrackRecord.getPool();
                    Intrinsics.checkNotNull(trackRecord2);
                    PooledTrackRecord next = PooledTrackRecord.getNext(trackRecord2);
                    TrackRecordCompanion companion = PooledTrackRecord.companion;
                    PooledTrackRecord.setPool(next);
                    PooledTrackRecord.setNext(
                            trackRecord2,
                            null
                    );
                    PooledTrackRecord.setFlags(
                            trackRecord2,
                            0
                    );
                    PooledTrackRecord.setPoolSize(PooledTrackRecord.getPoolSize() - 1);
                    return trackRecord2;
                }

                Unit unit = Unit.INSTANCE;
            }

            return new PooledTrackRecord(null);
        }

        /**
         * Default-argument bridge: bit 2 of i sets map to null; str always passes through and obj
         * is not read.
         */
        public static /* synthetic */ PooledTrackRecord obtainWithParams$default(
                TrackRecordCompanion trackRecordCompanion,
                String str,
                Map map,
                int i,
                Object obj
        ) {
            if ((i & 2) != 0) {
                map = null;
            }

            return trackRecordCompanion.obtainWithParams(
                    str,
                    map
            );
        }

        @NotNull
        public final PooledTrackRecord obtainWithParams(
                @NotNull String str,
                @Nullable Map<String, ? extends Object> map
        ) {
            Intrinsics.checkNotNullParameter(
                    str,
                    "path"
            );
            // A record from the list was emptied by recycle and a new record starts empty, so
            // putAll fills an empty map; a null map leaves it empty.
            PooledTrackRecord obtain = obtain();
            obtain.setPath(str);
            Map<String, Object> values = obtain.getValues();

            if (map != null) {
                values.putAll(map);
            }

            // The timestamp is set after path and values, so each record obtained here carries the
            // time of this call.
            obtain.setTime(System.currentTimeMillis());
            return obtain;
        }

        public TrackRecordCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
