/*
 * Decides whether content under a key may be shown by counting recent timestamped records per
 * AdEventType and comparing them with the limits in a map of PlatformFrequencyCap objects. Records
 * live in one in-memory list per event type, loaded lazily from a content provider on first use,
 * limited to the last day. recordEvent and removeMatchingEvents change the in-memory lists under
 * the instance lock first, then post the matching provider insert or delete to a background
 * handler thread. The cap map is filled in the constructor from a cached response or built-in
 * defaults, and setCaps can replace it as a whole. The count and lookup methods walk lists
 * newest-first and rely on ascending timestamp order.
 */
package app.discover.adapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Frequency capper for ad and content display limits.
 * Enforces configured session caps, weight-based timing windows, and daily limits.
 */
public final class FrequencyCapper {

    /**
     * Limits keyed by the key string passed to canShow and canShowVerbose; a key absent from this
     * map has no limits at all. LinkedHashMap keeps keys in insertion order.
     */
    private final Map<String, PlatformFrequencyCap> caps = new LinkedHashMap<>();
    private final Context context;
    private final AdPreferenceStore config;
    /**
     * Runs on the first getEvents() call, possibly on the caller's thread, doing provider I/O
     * there. It puts one list into the map for every AdEventType value, so get(eventType) finds a
     * list for each constant even when its query fails.
     */
    private final Lazy events = LazyKt.lazy(new Function0<HashMap<AdEventType, LinkedList<CacheRecord>>>() {
        @Override
        public final HashMap<AdEventType, LinkedList<CacheRecord>> invoke() {
            HashMap<AdEventType, LinkedList<CacheRecord>> eventMap = new HashMap<>();
            for (final AdEventType eventType : AdEventType.values()) {
                final LinkedList<CacheRecord> eventList = new LinkedList<>();
                eventMap.put(eventType, eventList);

                // A failure while querying one type is printed and leaves that type's list empty
                // or partly filled, and the loop moves on to the next type.
                try {
                    final String[] proj = new String[]{
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("")
                    };
                    // Cutoff is one day (86,400,000 ms) before now. For example, now =
                    // 1,000,000,000,000 gives 999,913,600,000, which is appended to the fixed
                    // where pattern.
                    final long maxLifetime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1L);
                    final String pattern = StringDecryptor.decrypt("");
                    final String whereClause = Intrinsics.stringPlus(pattern, Long.valueOf(maxLifetime));
                    final String sortOrder = StringDecryptor.decrypt("");
                    Cursor cursor = getContext().getContentResolver().query(eventType.getUri$venice(getContext()), proj, whereClause, null, sortOrder);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                // Columns are read by position 0 to 4 in the projection's order
                                // and passed to CacheRecord as key, value, priority, tag,
                                // timestamp. Later additions through insertSorted keep ascending
                                // timestamp order.
                                String key = cursor.getString(0);
                                String value = cursor.getString(1);
                                int priority = cursor.getInt(2);
                                String tag = cursor.getString(3);
                                long timestamp = cursor.getLong(4);
                                CacheRecord record = new CacheRecord(key, value, priority, tag, timestamp);
                                eventList.add(record);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return eventMap;
        }
    });
    /**
     * Background handler for provider writes, created only when the first insert or delete is
     * posted.
     */
    private final Lazy workerHandler = LazyKt.lazy(WorkerHandlerFactory.INSTANCE);

    public FrequencyCapper(Context context, AdPreferenceStore config) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(config, StringDecryptor.decrypt(""));
        this.context = context;
        this.config = config;
        String cached = config.getCachedResponse();

        // A cached response is used only when it is non-empty and isResponseOk accepts it. In that
        // case a stats event carrying the cached text is reported and the caps come from
        // parseConfigMap.
        if (cached != null && !TextUtils.isEmpty(cached) && AdConfigFetcher.INSTANCE.isResponseOk(cached)) {
            Map map = new HashMap();
            map.put(StringDecryptor.decrypt(""), cached);
            AdStatsTracker statsListener = AppState.statsListener;
            if (statsListener != null) {
                statsListener.trackEvent(StringDecryptor.decrypt(""), map);
            }
            this.caps.putAll(AdConfigFetcher.INSTANCE.parseConfigMap(cached));
        } else {
            Map map = new HashMap();
            map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            AdStatsTracker statsListener = AppState.statsListener;
            if (statsListener != null) {
                statsListener.trackEvent(StringDecryptor.decrypt(""), map);
            }
            // Built-in defaults for the first key. startTime 1 with hits 2 blocks at 2 FastClick
            // records in 24 h. The single window entry (weight 1800 s, index 25) blocks at the
            // 25th Request in 30 minutes. endTime 15 needs 15 s since the last matching Request.
            // misses 40 and errors 20 cap Impressions and Clicks per day.
            PlatformFrequencyCap stats = new PlatformFrequencyCap();
            stats.setStartTime(1L);
            stats.setHits(2);
            PlatformFrequencyCap.Entry entry = new PlatformFrequencyCap.Entry();
            entry.setWeight(1800L);
            entry.setIndex(25);
            stats.getEntries().add(entry);
            stats.setEndTime(15L);
            stats.setMisses(40);
            stats.setErrors(20);
            this.caps.put(StringDecryptor.decrypt(""), stats);
            // The second default key only caps Impressions, at 60 per day; all other fields keep
            // their defaults.
            PlatformFrequencyCap fallbackStats = new PlatformFrequencyCap();
            fallbackStats.setMisses(60);
            this.caps.put(StringDecryptor.decrypt(""), fallbackStats);
        }

        SdkConfig abTestConfig = AppState.abConfig;
        String variant = abTestConfig == null ? null : abTestConfig.getAbId();

        // fetchConfig is called only when AppState.abConfig exists and has a non-null AbId.
        // Otherwise the caps chosen above stay until setCaps replaces them.
        if (variant != null) {
            AdConfigFetcher.INSTANCE.fetchConfig(this.context, config);
        }
    }

    private final Handler getWorkerHandler() {
        return (Handler) workerHandler.getValue();
    }

    /**
     * The first call triggers the lazy provider load described at the events field.
     */
    private final HashMap<AdEventType, LinkedList<CacheRecord>> getEvents() {
        return (HashMap) events.getValue();
    }

    /**
     * Returns the live map itself, so a caller's changes affect later checks.
     */
    public final Map<String, PlatformFrequencyCap> getCaps() {
        return caps;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Runs up to five checks in a fixed order and returns false at the first limit reached: daily
     * FastClick count, each window entry's Request count, gap since the last matching Request,
     * daily Impression count, daily Click count. The caller's map is filled with the cap's
     * settings, each computed count and, on refusal, a reason entry. This map is the only
     * explanation the caller receives.
     */
    public final boolean canShowVerbose(String key, int priority, String value, String tag, HashMap<String, Object> map) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(map, StringDecryptor.decrypt(""));
        PlatformFrequencyCap contentDelay = this.caps.get(key);

        // With no cap for the key, content is always allowed, and the map records only a false
        // flag.
        if (contentDelay == null) {
            map.put(StringDecryptor.decrypt(""), false);
            return true;
        }

        map.put(StringDecryptor.decrypt(""), true);
        map.put(StringDecryptor.decrypt(""), contentDelay.getMisses());
        map.put(StringDecryptor.decrypt(""), contentDelay.getErrors());
        map.put(StringDecryptor.decrypt(""), contentDelay.getHits());
        map.put(StringDecryptor.decrypt(""), contentDelay.getStartTime());
        map.put(StringDecryptor.decrypt(""), contentDelay.getEndTime());
        map.put(StringDecryptor.decrypt(""), contentDelay.getEntries().toString());
        if (AppState.debugMode) {
            AdLog.INSTANCE.warn(StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""));
        }
        int count;

        // Skipped unless both startTime and hits are positive. With hits 2, two FastClick records
        // for this key in the last 24 h give count 2 >= 2, so the result is false.
        if (contentDelay.getStartTime() > 0 && contentDelay.getHits() > 0) {
            count = countEventsSince(AdEventType.FastClick, key, TimeUnit.DAYS.toMillis(1L));
            if (AppState.debugMode) {
                AdLog.INSTANCE.warn(key + StringDecryptor.decrypt("") + count + StringDecryptor.decrypt(""));
            }
            map.put(StringDecryptor.decrypt(""), count);
            if (count >= contentDelay.getHits()) {
                map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return false;
            }
        }

        if (!contentDelay.getEntries().isEmpty()) {
            for (PlatformFrequencyCap.Entry e : contentDelay.getEntries()) {
                // Entries whose weight or index is not positive are ignored. Weight is in seconds:
                // 1800 becomes a 1,800,000 ms window, and with index 25 the 25th Request for the
                // key inside it blocks.
                if (e.getWeight() > 0 && e.getIndex() > 0) {
                    int requestCount = countEventsSince(AdEventType.Request, key, e.getWeight() * 1000L);
                    if (AppState.debugMode) {
                        AdLog.INSTANCE.warn(key + StringDecryptor.decrypt("") + requestCount + StringDecryptor.decrypt("") + e.getWeight() + "");
                    }
                    map.put(StringDecryptor.decrypt(""), requestCount);
                    if (requestCount >= e.getIndex()) {
                        map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        return false;
                    }
                }
            }
        }

        if (contentDelay.getEndTime() > 0) {
            // The gap is measured against the newest Request matching priority, value and tag, not
            // the key. If none exists, lastEventTime is 0, and the guard below skips the block
            // even though the difference equals the current time.
            long lastEventTime = lastEventTime(AdEventType.Request, priority, value, tag);
            long lastEventTimeDiff = System.currentTimeMillis() - lastEventTime;
            if (AppState.debugMode) {
                AdLog.INSTANCE.warn(key + " " + tag + StringDecryptor.decrypt("") + lastEventTimeDiff + StringDecryptor.decrypt(""));
            }
            map.put(StringDecryptor.decrypt(""), Long.valueOf(lastEventTimeDiff));

            // endTime is in seconds. With endTime 15 and a matching Request 10,000 ms ago, 10,000
            // < 15,000 gives false.
            if (lastEventTime > 0 && lastEventTimeDiff < contentDelay.getEndTime() * 1000) {
                map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return false;
            }
        }

        // Daily Impression cap: with misses 40, the 40th Impression for this key in the last 24 h
        // blocks.
        if (contentDelay.getMisses() > 0) {
            count = countEventsSince(AdEventType.Impression, key, TimeUnit.DAYS.toMillis(1L));
            if (AppState.debugMode) {
                AdLog.INSTANCE.warn(key + StringDecryptor.decrypt("") + count + StringDecryptor.decrypt(""));
            }
            map.put(StringDecryptor.decrypt(""), count);

            if (count >= contentDelay.getMisses()) {
                map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return false;
            }
        }

        // Daily Click cap: the count is compared with errors, so with errors 20 the 20th Click
        // blocks.
        if (contentDelay.getErrors() > 0) {
            count = countEventsSince(AdEventType.Click, key, TimeUnit.DAYS.toMillis(1L));
            if (AppState.debugMode) {
                AdLog.INSTANCE.warn(key + StringDecryptor.decrypt("") + count + StringDecryptor.decrypt(""));
            }
            map.put(StringDecryptor.decrypt(""), count);

            if (count >= contentDelay.getErrors()) {
                map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return false;
            }
        }

        return true;
    }

    /**
     * Replaces every entry in one step while holding the instance lock, the same lock the
     * event-list methods use.
     */
    public final void setCaps(Map<String, PlatformFrequencyCap> map) {
        Intrinsics.checkNotNullParameter(map, StringDecryptor.decrypt(""));
        synchronized (this) {
            getCaps().clear();
            getCaps().putAll(map);
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Returns the cap's startTime, or 0 when the key has no cap.
     */
    public final long getCapValue(String key) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        PlatformFrequencyCap contentDelay = this.caps.get(key);

        if (contentDelay == null) {
            return 0;
        }
        return contentDelay.getStartTime();
    }

    /**
     * Shorter variant of canShowVerbose: fills the map the same way but applies only the three
     * daily caps (FastClick, Impression, Click). It skips the window entries and the minimum gap,
     * and writes no debug log.
     */
    public final boolean canShow(String key, int priority, String value, String tag, HashMap<String, Object> map) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(map, StringDecryptor.decrypt(""));
        PlatformFrequencyCap contentDelay = this.caps.get(key);
        if (contentDelay == null) {
            map.put(StringDecryptor.decrypt(""), false);
            return true;
        }
        map.put(StringDecryptor.decrypt(""), true);
        map.put(StringDecryptor.decrypt(""), contentDelay.getMisses());
        map.put(StringDecryptor.decrypt(""), contentDelay.getErrors());
        map.put(StringDecryptor.decrypt(""), contentDelay.getHits());
        map.put(StringDecryptor.decrypt(""), contentDelay.getStartTime());
        map.put(StringDecryptor.decrypt(""), contentDelay.getEndTime());
        map.put(StringDecryptor.decrypt(""), contentDelay.getEntries().toString());
        if (contentDelay.getStartTime() > 0 && contentDelay.getHits() > 0) {
            int countEventsSince = countEventsSince(AdEventType.FastClick, key, TimeUnit.DAYS.toMillis(1L));
            map.put(StringDecryptor.decrypt(""), countEventsSince);
            if (countEventsSince >= contentDelay.getHits()) {
                map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return false;
            }
        }

        if (contentDelay.getMisses() > 0) {
            int countEventsSince = countEventsSince(AdEventType.Impression, key, TimeUnit.DAYS.toMillis(1L));
            map.put(StringDecryptor.decrypt(""), countEventsSince);
            if (countEventsSince >= contentDelay.getMisses()) {
                map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return false;
            }
        }

        if (contentDelay.getErrors() > 0) {
            int countEventsSince = countEventsSince(AdEventType.Click, key, TimeUnit.DAYS.toMillis(1L));
            map.put(StringDecryptor.decrypt(""), countEventsSince);
            if (countEventsSince >= contentDelay.getErrors()) {
                map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return false;
            }
        }
        return true;
    }

    /**
     * Counts records for this key with timestamp strictly after now minus lifetimeMs. For example,
     * records (100,a), (200,b), (300,a) with threshold 150 and key a: 300 counts, 200 is skipped
     * for its key, 100 ends the walk, giving 1.
     */
    public final int countEventsSince(AdEventType eventType, String key, long lifetimeMs) {
        Intrinsics.checkNotNullParameter(eventType, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        synchronized (this) {
            int count = 0;
            long threshold = System.currentTimeMillis() - lifetimeMs;
            LinkedList<CacheRecord> eventList = getEvents().get(eventType);

            if (eventList != null) {
                Iterator<CacheRecord> it = eventList.descendingIterator();

                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    CacheRecord record = it.next();

                    // A record inside the window with a different key is skipped. The first record
                    // at or before the threshold ends the walk, because everything older in an
                    // ascending list is outside the window too.
                    if (record.getTimestamp() <= threshold || !Intrinsics.areEqual(record.getKey(), key)) {
                        if (record.getTimestamp() > threshold) {
                            continue;
                        }
                    } else {
                        count++;
                        continue;
                    }
                    break;
                }
            }

            return count;
        }
    }

    /**
     * Same newest-first walk and early stop as countEventsSince, but a record counts only when
     * priority, value and tag all match.
     */
    public final int countMatchingEvents(AdEventType eventType, int priority, String value, String tag, long lifetimeMs) {
        Intrinsics.checkNotNullParameter(eventType, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
        synchronized (this) {
            int count = 0;
            long threshold = System.currentTimeMillis() - lifetimeMs;
            LinkedList<CacheRecord> eventList = getEvents().get(eventType);

            if (eventList != null) {
                Iterator<CacheRecord> it = eventList.descendingIterator();

                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    CacheRecord record = it.next();

                    if (record.getTimestamp() <= threshold || record.getPriority() != priority || !Intrinsics.areEqual(record.getValue(), value)
                            || !Intrinsics.areEqual(record.getTag(), tag)) {
                        if (record.getTimestamp() > threshold) {
                            continue;
                        }
                    } else {
                        count++;
                        continue;
                    }
                    break;
                }
            }

            return count;
        }
    }

    /**
     * Drops every matching record of this type from memory regardless of age. Deleting is
     * collected first and done with removeAll so the list isn't changed while the for-each
     * iterates it. The provider delete then runs later on the worker thread.
     */
    public final void removeMatchingEvents(AdEventType eventType, int priority, String value, String tag) {
        Intrinsics.checkNotNullParameter(eventType, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
        synchronized (this) {
            LinkedList<CacheRecord> eventList = getEvents().get(eventType);

            if (eventList != null) {
                ArrayList toDelete = new ArrayList();

                for (CacheRecord record : eventList) {
                    if (record.getPriority() == priority && Intrinsics.areEqual(record.getValue(), value) && Intrinsics.areEqual(record.getTag(), tag)) {
                        toDelete.add(record);
                    }
                }

                eventList.removeAll(toDelete);
            }
        }
        getWorkerHandler().post(() -> deleteEvent(priority, value, tag, FrequencyCapper.this, eventType));
    }

    /**
     * Returns the timestamp of the newest record matching priority, value and tag, or 0 when none
     * matches or the type has no list. Unlike the count methods it has no age limit.
     */
    public final long lastEventTime(AdEventType eventType, int priority, String value, String tag) {
        Intrinsics.checkNotNullParameter(eventType, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
        synchronized (this) {
            LinkedList<CacheRecord> eventList = getEvents().get(eventType);

            if (eventList != null) {
                Iterator<CacheRecord> it = eventList.descendingIterator();

                while (it.hasNext()) {
                    CacheRecord record = it.next();
                    if (record.getPriority() == priority && Intrinsics.areEqual(record.getValue(), value) && Intrinsics.areEqual(record.getTag(), tag)) {
                        return record.getTimestamp();
                    }
                }

                return 0;
            }
            return 0;
        }
    }

    /**
     * Runs on the worker thread. Selection arguments go in the order priority as text, value, tag.
     */
    private static final void deleteEvent(int i, String str, String str2, FrequencyCapper frequencyCapper, AdEventType adEventType) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str2, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(frequencyCapper, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(adEventType, StringDecryptor.decrypt(""));
        String[] selectionArgs = {String.valueOf(i), str, str2};
        String selection = StringDecryptor.decrypt("");
        frequencyCapper.getContext().getContentResolver().delete(adEventType.getUri$venice(frequencyCapper.getContext()), selection, selectionArgs);
    }

    /**
     * The timestamp is taken before locking. Under the lock, records older than a day are trimmed
     * from the list head and the new record is placed in order. Persisting happens afterwards on
     * the worker thread, so memory is updated before storage.
     */
    public final void recordEvent(AdEventType eventType, String key, String value, int priority, String tag) {
        Intrinsics.checkNotNullParameter(eventType, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
        long timestamp = System.currentTimeMillis();
        CacheRecord record = new CacheRecord(key, value, priority, tag, timestamp);
        synchronized (this) {
            LinkedList<CacheRecord> eventList = getEvents().get(eventType);

            trimOldEvents(eventList);
            insertSorted(eventList, record);
            Unit unit = Unit.INSTANCE;
        }
        getWorkerHandler().post(() -> insertEvent(FrequencyCapper.this, eventType, record));
    }

    /**
     * Runs on the worker thread. It inserts the record's ContentValues, then deletes this type's
     * rows older than one day, keeping storage bounded the same way the in-memory lists are
     * trimmed.
     */
    private static final void insertEvent(FrequencyCapper frequencyCapper, AdEventType adEventType, CacheRecord cacheRecord) {
        Intrinsics.checkNotNullParameter(frequencyCapper, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(adEventType, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(cacheRecord, StringDecryptor.decrypt(""));
        
        ContentValues values = cacheRecord.toContentValues();
        ContentResolver resolver = frequencyCapper.getContext().getContentResolver();
        Uri insertUri = adEventType.getUri$venice(frequencyCapper.getContext());
        resolver.insert(insertUri, values);
        
        Long oneDayAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1L);
        String deleteFormat = StringDecryptor.decrypt("");
        String whereClause = Intrinsics.stringPlus(deleteFormat, oneDayAgo);
        ContentResolver deleteResolver = frequencyCapper.getContext().getContentResolver();
        Uri deleteUri = adEventType.getUri$venice(frequencyCapper.getContext());
        deleteResolver.delete(deleteUri, whereClause, null);
    }

    /**
     * Counts leading records older than one day, stopping at the first that isn't, then removes
     * that many from the head. For example, timestamps cutoff-5, cutoff-1, cutoff+3 give count 2,
     * and the first two are removed. This relies on ascending order; an old record after a newer
     * one stays.
     */
    private final void trimOldEvents(LinkedList<CacheRecord> linkedList) {
        if (linkedList == null) {
            return;
        }

        long limit = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1L);
        int count = 0;
        Iterator<CacheRecord> it = linkedList.iterator();
        while (it.hasNext() && it.next().getTimestamp() < limit) {
            count++;
        }

        if (count <= 0) {
            return;
        }

        // Removes the head count times, with i running from 1 to count.
        int i = 1;
        if (1 > count) {
            return;
        }

        while (true) {
            int next = i + 1;
            linkedList.remove();
            if (i != count) {
                i = next;
            } else {
                return;
            }
        }
    }

    /**
     * Keeps the list in ascending timestamp order. A record at least as new as the last is
     * appended, which is the usual case for a fresh timestamp. One at most as old as the first is
     * prepended. Otherwise it goes before the first strictly newer record, so equal timestamps
     * land after existing ones.
     */
    private final void insertSorted(LinkedList<CacheRecord> linkedList, CacheRecord cacheRecord) {
        if (linkedList == null) {
            return;
        }

        long timestamp = cacheRecord.getTimestamp();

        if (linkedList.isEmpty()) {
            linkedList.add(cacheRecord);
        } else if (linkedList.getLast().getTimestamp() <= timestamp) {
            linkedList.add(cacheRecord);
        } else if (linkedList.getFirst().getTimestamp() >= timestamp) {
            linkedList.addFirst(cacheRecord);
        } else {
            // size is the last index, and the scan covers indices 0 to size. Because the last
            // element is newer here, a slot is always found. For example, 250 into 100, 200, 300
            // goes in at index 2.
            int size = linkedList.size() - 1;

            if (size <= 0) {
                return;
            }

            int i = 0;
            while (true) {
                int next = i + 1;

                if (linkedList.get(i).getTimestamp() > timestamp) {
                    linkedList.add(i, cacheRecord);
                    break;
                } else if (next > size) {
                    break;
                } else {
                    i = next;
                }
            }

        }
    }
}
