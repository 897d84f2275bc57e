/*
 * Keeps two separate tables of millisecond timestamps, A and B, each keyed first by cache type and
 * then by ad slot, behind one lazily created shared instance. The set methods stamp the current
 * time for a slot, creating the inner table on first use. The get methods read one slot, and the
 * max methods scan every slot of a cache type; missing entries read as 0. SparseArray is not
 * synchronized, so access must stay on one thread or be locked by callers.
 */
package app.discover.adapter;

import android.util.SparseArray;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TimestampStore {
     public static final TimestampStore.Companion companion = new TimestampStore.Companion((DefaultConstructorMarker)null);
     /**
      * Built on the first getInstance call through TimestampStoreFactory. The default kotlin lazy
      * mode is synchronized, so only one store is created.
      */
     private static final Lazy<TimestampStore> lazyInstance;
     private final SparseArray<SparseArray<Long>> timestampsA;
     private final SparseArray<SparseArray<Long>> timestampsB;

     private TimestampStore() {
          this.timestampsA = new SparseArray();
          this.timestampsB = new SparseArray();
     }

     public TimestampStore(DefaultConstructorMarker $constructor_marker) {
          this();
     }

     public static final Lazy getLazyInstance() {
          return lazyInstance;
     }

     public final long maxTimeA(int cacheType) {
          SparseArray group;
          if ((group = (SparseArray)this.timestampsA.get(cacheType)) == null) {
               return 0L;
          } else {
               // The scan starts at 0, so an empty inner table yields 0 and negative stamps never
               // win. For example, stamps 5, 9 and 7 yield 9.
               long maxTime = 0L;
               int i = 0;

               for(int count = group.size(); i < count; ++i) {
                    long timeValue = ((Number)group.valueAt(i)).longValue();
                    if (timeValue > maxTime) {
                         maxTime = timeValue;
                    }
               }

               return maxTime;
          }
     }

     public final long maxTimeB(int cacheType) {
          SparseArray group;
          if ((group = (SparseArray)this.timestampsB.get(cacheType)) == null) {
               return 0L;
          } else {
               long maxTime = 0L;
               int i = 0;

               for(int count = group.size(); i < count; ++i) {
                    long timeValue = ((Number)group.valueAt(i)).longValue();
                    if (timeValue > maxTime) {
                         maxTime = timeValue;
                    }
               }

               return maxTime;
          }
     }

     public final long getTimeA(int cacheType, int adSlot) {
          SparseArray group;
          // Returns 0 both when the cache type is absent and when the slot is absent, so a caller
          // cannot tell a missing entry from a stamp of 0.
          return (group = (SparseArray)this.timestampsA.get(cacheType)) == null ? 0L : (group.get(adSlot) != null ? (Long)group.get(adSlot) : 0L);
     }

     public final long getTimeB(int cacheType, int adSlot) {
          SparseArray group;
          return (group = (SparseArray)this.timestampsB.get(cacheType)) == null ? 0L : (group.get(adSlot) != null ? (Long)group.get(adSlot) : 0L);
     }

     public final void setTimeA(int cacheType, int adSlot) {
          SparseArray container;
          // The inner table is created and stored on first use for each cache type, so the later
          // put always has a container.
          if ((container = (SparseArray)this.timestampsA.get(cacheType)) == null) {
               container = new SparseArray();
               this.timestampsA.put(cacheType, container);
          }

          // Overwrites any earlier stamp for this slot, so only the latest time is kept.
          container.put(adSlot, TimeProvider.getTimeMillis());
     }

     public final void setTimeB(int cacheType, int adSlot) {
          SparseArray container;
          if ((container = (SparseArray)this.timestampsB.get(cacheType)) == null) {
               container = new SparseArray();
               this.timestampsB.put(cacheType, container);
          }

          container.put(adSlot, TimeProvider.getTimeMillis());
     }

     static {
          lazyInstance = LazyKt.lazy(TimestampStoreFactory.instance);
     }

     public static final class Companion {
          private Companion() {
          }

          public Companion(DefaultConstructorMarker $constructor_marker) {
               this();
          }

          public final TimestampStore getInstance() {
               return (TimestampStore)TimestampStore.getLazyInstance().getValue();
          }
     }
}
