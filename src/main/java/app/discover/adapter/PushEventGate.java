/*
 * Keeps an in-memory pool of push events with their show counters, decides which of them may be
 * shown now, and records impressions. initialize loads stored events through acceptEvent and then
 * overwrites the counters from preferences. processEvents runs fresh events through the same
 * acceptEvent path and persists the accepted ones. collectReadyEvents filters the pool by
 * counters, schedule and device targeting, and drains the queue of events that have no trigger.
 * recordImpression and markShown write their results back to preferences on a background executor.
 * The maps and the queue are shared state guarded by one read-write lock, and nothing is returned
 * as ready until initialize has succeeded.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.fenreto.opa.response.ComparableDimension;
import com.fenreto.opa.response.Dimension;
import com.fenreto.opa.response.PushEvent;
import com.fenreto.opa.response.ShowTarget;
import com.fenreto.opa.response.ShowTrigger;
import com.fenreto.opa.response.TriggerCartesian;
import com.fenreto.opa.response.TriggerSimple;
import com.fenreto.opa.response.TriggerValidity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Decides which push events are shown to the user and tracks their impressions.
 */
class PushEventGate
{

    private static final String logTag = PushEventGate.class.getSimpleName();

    /**
     * Guards eventsByKey, countersByKey and the dirty-cleanup step of collectReadyEvents.
     * acceptEvent relies on its callers holding the write lock.
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Events that arrived without a trigger; they wait here until the next collectReadyEvents
     * call, which offers them once and then clears the list.
     */
    private List<PushEvent> pendingEvents = new CopyOnWriteArrayList<PushEvent>();

    /**
     * Set only after initialize has loaded events and refreshed counters without throwing; while
     * false, collectReadyEvents returns an empty list.
     */
    private volatile boolean ready = false;

    /**
     * Holds only events that have a trigger, because acceptEvent puts into it only after its
     * trigger null check. At most one event is kept per id, the one with the highest version seen.
     */
    private HashMap<String, PushEvent> eventsByKey = new HashMap<String, PushEvent>();
    /**
     * Shares one key space for event ids and content ids. Each accepted triggered event gets one
     * counter under its id and one under its content id, so events with the same content share a
     * counter.
     */
    private HashMap<String, ShowCounter> countersByKey = new HashMap<String, ShowCounter>();

    private PushEventGate()
    {
    }

    //holder for the thread-safe singleton instance
    private static class SingletonHolder
    {
        /**
         * The holder class is loaded, and the instance built, only on the first getInstance call.
         * JVM class initialization makes this creation happen exactly once without explicit
         * locking.
         */
        private static PushEventGate instance = new PushEventGate();
    }


    //Static methods

    /**
     * @return The thread-safe singleton instance of {@link PushEventGate}.
     */
    static PushEventGate getInstance()
    {
        return SingletonHolder.instance;
    }

    /**
     * Activate the singleton by loading previously stored push events and internal counters.
     */
    boolean initialize()
    {
        lock.writeLock().lock();
        try
        {
            // Events must be loaded first, because acceptEvent creates the counters that
            // refreshCounters then fills. In the reverse order the counter map would still be
            // empty and nothing would be refreshed.
            this.loadStoredEvents();
            this.refreshCounters();
            ready = true;

            return true;
        }
        catch (Throwable t)
        {
            // Any failure leaves ready false, so the gate stays inert and collectReadyEvents keeps
            // returning empty lists.
            return false;
        }
        finally
        {
            lock.writeLock().unlock();
        }

    }

    /**
     * Replace cached counters with values from preferences
     */
    private void refreshCounters()
    {
        PrefStore perfStore = PrefStore.getInstance();

        // Counters created by acceptEvent start at zero. This replaces their count, last-show time
        // and provider token with the persisted values stored under the keySuffix1, keySuffix2 and
        // keySuffix16 suffixes.
        for (HashMap.Entry<String, ShowCounter> entry : countersByKey.entrySet())
        {
            ShowCounter counter = entry.getValue();
            counter.setCount(perfStore.getInt(counter.getKey(), PrefStore.keySuffix1));
            counter.setTime(perfStore.getLong(counter.getKey(), PrefStore.keySuffix2));
            counter.setProvider(PrefStore.getInstance().getString(counter.getKey(), PrefStore
              .keySuffix16));
        }
    }

    private void loadStoredEvents()
    {
        // Entries that are null or have an empty id are skipped. The rest go through acceptEvent
        // with fresh set to false, so they can still be dropped as expired or vetoed, but no PASS
        // tracking is sent for them.
        List<PushEvent> events = PushEventStore.getInstance().loadEvents();

        for (PushEvent pushEvent : events)
        {
            if (pushEvent != null)
            {
                if (!TextUtils.isEmpty(pushEvent.getId()))
                {
                    acceptEvent(pushEvent, false);
                }
            }
        }
    }

    private boolean isUnderLimit(PushEvent pushEvent)
    {
        String key = pushEvent.getId();
        ShowTrigger trigger = pushEvent.getTrigger();
        // A missing trigger or a show limit of 0 both mean one show. For example, a limit of 0
        // with a stored count of 0 gives 0 < 1, so the event is still under its limit.
        int limit = (trigger == null || trigger.getShowLimit() == 0) ? 1 : trigger.getShowLimit();

        PrefStore prefStore = PrefStore.getInstance();
        // Reads the persisted count, not the in-memory counter, so this works even for events that
        // have no counter yet.
        int count = prefStore.getInt(key, PrefStore.keySuffix1);

        return count < limit;
    }

    /**
     * Check and enqueue an event. Do not process expired push events.
     * <p/>
     * UNTHREADSAFE
     *
     * @param pushEvent the event
     * @param fresh     true when the event has just been received, false when it was loaded
     *                  from storage
     * @return true if the event was added as new or replaced an older one
     */
    private boolean acceptEvent(PushEvent pushEvent, boolean fresh)
    {
        // Built up front because the same record goes to tracking on the expire path, the pass
        // path and the reporting path.
        PushRecord record = new PushRecord(pushEvent);

        // A true result here means the trigger's validity has ended or is absent, not that the
        // event is still valid.
        if (isInValidityWindow(pushEvent))
        {
            //useless event
            if (fresh)
            {
                AnalyticsEventSink.track(EventAction.BLOCK, EventAction.Reason.BLOCK_EXPIRE, record);
            }
            else if (isUnderLimit(pushEvent))
            {
                //report only if the event had not yet reached its show limit
                EventReporter2.report(EventLogCode.BLOCK, EventLogCode.Detail.ED_BLOCK_EXPIRE,
                  record);
            }

            // An expired event is purged from storage and from both preference key sets, then from
            // the in-memory maps. This way it is not reloaded on the next initialize.
            PushEventStore.getInstance().deleteEvent(pushEvent.getId());
            PrefStore.getInstance().removeAll(pushEvent.getId());
            PrefStore.getInstance().removeAll(pushEvent.getContentId());
            removeEvent(pushEvent);

            return false;
        }

        // let the remote side veto the event
        PushService remote = RemoteSystem.getInstance().getRemote();

        // With no remote service bound, no veto is asked for. A RemoteException is only printed,
        // and the event continues as if it had been accepted.
        if (remote != null)
        {
            try
            {
                // A veto drops the event before tracking and before it enters any map; it is not
                // deleted from storage here.
                if (!remote.dispatchEvent(pushEvent, fresh))
                {
                    PushLogger.w(logTag, StringDecryptor.decrypt(""));
                    return false;
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }

        //notify tracker
        if (fresh)
        {
            AnalyticsEventSink.track(EventAction.PASS, null, record);
        }

        // events without a trigger are queued
        if (pushEvent.getTrigger() == null)
        {
            // Compared against eventsByKey, which only holds triggered events. A trigger-less
            // event with a higher version therefore replaces a stored triggered event of the same
            // id, and queueEvent removes the old one. A trigger-less event whose id is unknown is
            // always queued, even if the same id is already pending.
            if (eventsByKey.containsKey(pushEvent.getId()))
            {
                PushEvent existing = eventsByKey.get(pushEvent.getId());
                // replace an existing event only by one with a higher version
                if (pushEvent.getVersion() > existing.getVersion())
                {
                    queueEvent(pushEvent);
                }
            }
            else
            {
                queueEvent(pushEvent);
            }

            // Returns false so processEvents does not persist trigger-less events; they live only
            // in pendingEvents.
            return false;
        }

        // An existing counter is kept as is, so a newer version of an event inherits the count
        // already recorded for its id and content.
        if (!countersByKey.containsKey(pushEvent.getId()))
        {
            ShowCounter showCounter = new ShowCounter(pushEvent.getId(), 0);
            countersByKey.put(pushEvent.getId(), showCounter);
        }

        if (!countersByKey.containsKey(pushEvent.getContentId()))
        {
            ShowCounter showCounter = new ShowCounter(pushEvent.getContentId(), 0);
            countersByKey.put(pushEvent.getContentId(), showCounter);
        }


        // Equal or lower versions are ignored and return false, which also keeps processEvents
        // from saving them again. For example, version 3 arriving while version 3 is stored
        // changes nothing.
        if (eventsByKey.containsKey(pushEvent.getId()))
        {
            PushEvent existing = eventsByKey.get(pushEvent.getId());
            // replace an existing event only by one with a higher version
            if (pushEvent.getVersion() > existing.getVersion())
            {
                eventsByKey.put(pushEvent.getId(), pushEvent);

                return true;
            }
        }
        else
        {
            eventsByKey.put(pushEvent.getId(), pushEvent);

            return true;
        }

        return false;
    }

    /**
     * Store an event until conditions are met to show it
     */
    private void queueEvent(PushEvent pushEvent)
    {
        // The event is queued before the stored version is purged, so the pending entry is the
        // only copy left when the id was known.
        pendingEvents.add(pushEvent);

        if (eventsByKey.containsKey(pushEvent.getId()))
        {
            PushEventStore.getInstance().deleteEvent(pushEvent.getId());
            removeEvent(pushEvent);
        }
    }

    private void removeEvent(PushEvent pushEvent)
    {
        // Removes the content-id counter too, even if another event still shares that content id.
        // The cleanup in collectReadyEvents is the place that checks for such sharing.
        eventsByKey.remove(pushEvent.getId());
        countersByKey.remove(pushEvent.getId());
        countersByKey.remove(pushEvent.getContentId());
    }

    /**
     * @return true if the event has a trigger whose validity is missing or has ended,
     * false if it has no trigger or is still valid
     */
    boolean isInValidityWindow(PushEvent pushEvent)
    {
        ShowTrigger trigger = pushEvent.getTrigger();

        // Events without a trigger never count as expired here, which lets them reach the queueing
        // branch of acceptEvent.
        if (trigger == null)
        {
            return false;
        }

        TriggerValidity validity = trigger.getValidity();
        if (validity == null)
        {
            // A trigger with no validity data is treated as already ended.
            return true;
        }

        TriggerSimple[] ranges = validity.getRanges();

        TriggerCartesian cartesian = validity.getCartesian();

        long now = System.currentTimeMillis();

        // The cartesian end is the end date joined with the end time. If now is before that
        // moment, the event is still valid, and the ranges are not checked.
        if (cartesian != null)
        {
            Date endDate = ScheduleAlarm.parseDate(cartesian.getEndDate() + " " + cartesian
              .getEndTime());

            if (now < endDate.getTime())
            {
                PushLogger.d(logTag, StringDecryptor.decrypt(
                  "") + now + StringDecryptor.decrypt("") + endDate.getTime());
                PushLogger.d(logTag, StringDecryptor.decrypt(""));

                return false;
            }
        }

        // One range ending in the future is enough to keep the event. For example, two ranges, one
        // ended yesterday and one ending tomorrow, give false.
        if (ranges != null)
        {
            for (TriggerSimple range : ranges)
            {
                Date endDate = ScheduleAlarm.parseDate(range.getEnd());

                if (now < endDate.getTime())
                {
                    PushLogger.d(logTag, StringDecryptor.decrypt(
                      "") + now + StringDecryptor.decrypt("") + endDate.getTime());
                    PushLogger.d(logTag, StringDecryptor.decrypt(""));

                    return false;
                }
            }
        }

        PushLogger.d(logTag, StringDecryptor.decrypt(""));

        // Reached only when the cartesian end and every range end, where present, are already in
        // the past.
        return true;
    }

    //Mutators

    /**
     * Add pushEvents to the pool of available events.
     */
    public void processEvents(PushEvent[] pushEvents)
    {
        lock.writeLock().lock();
        try
        {
            // Each accepted event is saved on its own. A failure in acceptEvent or in saving stops
            // the loop, but the finally block still releases the lock.
            for (PushEvent pushEvent : pushEvents)
            {
                if (acceptEvent(pushEvent, true))
                {
                    PushEventStore.getInstance().saveEvents(new PushEvent[]{pushEvent});
                }

                //store the current token on the counter if it changed

                final ShowCounter counter = countersByKey.get(pushEvent.getId());

                if (counter != null)
                {
                    final String oldToken = counter.getProvider();
                    final String newToken = ServiceRegistry.getProvider().getToken();

                    // The counter's provider token is compared with the current one, treating null
                    // and empty as equal. isEligible rejects events whose stored token differs, so
                    // keeping it in step here lets them become eligible again.
                    if (!isSameValue(oldToken, newToken))
                    {
                        PushLogger.d(logTag, StringDecryptor.decrypt("") + oldToken + StringDecryptor
                          .decrypt("") + newToken);
                        counter.setProvider(newToken);

                        // Copied into a final local because the anonymous Runnable can only
                        // capture effectively final values. The write runs later on
                        // PrefStore.executor, after the lock has been released.
                        final String counterName = pushEvent.getId();

                        PrefStore.executor.execute(new Runnable()
                        {
                            @Override public void run()
                            {
                                final String suffix = PrefStore.keySuffix16;
                                PrefStore.getInstance().put(counterName, suffix, newToken);
                            }
                        });
                    }
                }

            }
        }
        finally
        {
            lock.writeLock().unlock();
        }
    }

    /**
     * Record the impression of an event, thereby updating counters, into preferences and back
     *
     * @param creative   key of the event's own counter
     * @param docCounter key of the counter shared by events with the same content
     * @param listener   to inform about the end of preference edit
     */
    void recordImpression(String creative, String docCounter, WakeListener listener)
    {
        lock.writeLock().lock();
        try
        {
            PushLogger.d(logTag, StringDecryptor.decrypt("") + creative);

            //init state

            final PrefStore prefStore = PrefStore.getInstance();

            //update state
            final long now = System.currentTimeMillis();

            //update counters
            ShowCounter creativeCounter = countersByKey.get(creative);

            // The count before incrementing is captured now, under the write lock. The background
            // task writes this value plus one, so a later in-memory change cannot alter what this
            // impression persists.
            final int before1 = creativeCounter != null ? creativeCounter.getCount() : 0;

            // A missing event counter is not created, yet the preference write below still stores
            // before1 + 1, which is 1, under the creative key.
            if (creativeCounter != null)
            {
                creativeCounter.increment();
                creativeCounter.setTime(now);
            }

            ShowCounter docCounterObj = countersByKey.get(docCounter);

            final int before2 = docCounterObj != null ? docCounterObj
              .getCount() : 0;

            if (docCounterObj != null)
            {
                docCounterObj.increment();
                docCounterObj.setTime(now);
            }
            else
            {
                // Unlike the event counter, a missing content counter is created on the spot,
                // starting at one show with the current time.
                ShowCounter newCounter = new ShowCounter(docCounter, 1);
                newCounter.setTime(now);
                countersByKey.put(docCounter, newCounter);
            }

            //persist; the task fails if either write fails
            new TargetTask(new Runnable()
            {
                @Override public void run()
                {
                    // The same three suffixes are written for both keys: the new count, the
                    // timestamp and a true flag under keySuffix5.
                    String[] suffixes = {PrefStore.keySuffix1, PrefStore
                      .keySuffix2, PrefStore.keySuffix5};

                    Object[] values = {before1 + 1, now, true};

                    // success ends up true when the first putAll returned false. The check below
                    // throws if that happened or if the second putAll returned false, and the
                    // throw makes TargetTask report failure.
                    boolean success = !prefStore.putAll(creative, suffixes, values);

                    Object[] values2 = {before2 + 1, now, true};

                    if (!prefStore.putAll(docCounter, suffixes, values2) || success)
                    {
                        throw new RuntimeException();
                    }
                }
            }, listener).executeOnExecutor(PrefStore.executor);

        }
        finally
        {
            lock.writeLock().unlock();
        }

    }

    /**
     * Mark an event as shown in the preferences
     *
     * @param creativeKey PushEvent.getId()
     */
    void markShown(final String creativeKey)
    {
        lock.writeLock().lock();

        try
        {
            PushLogger.d(logTag, StringDecryptor.decrypt("") + creativeKey);

            //update counters

            PrefStore.executor.execute(new Runnable()
            {
                @Override public void run()
                {
                    final PrefStore prefStore = PrefStore.getInstance();
                    String[] suffixes = {PrefStore.keySuffix6, PrefStore
                      .keySuffix4};
                    Object[] values = {true, System.currentTimeMillis()};
                    prefStore.putAll(creativeKey, suffixes, values);
                }
            });
        }
        finally
        {
            lock.writeLock().unlock();
        }
    }

    //Reads

    /**
     * @param target ShowTarget data for any push event
     * @return does the device environment fulfill every cohort condition
     */
    boolean matchesTarget(ShowTarget target)
    {
        if (target == null)
        {
            // A missing target imposes no conditions, so the event matches every device.
            return true;
        }


        // context evaluation

        Context context = PushManager.getInstance().getContext();

        // Without an application context the package name cannot be checked, so the whole target
        // fails rather than being partly evaluated.
        if (context == null)
        {
            return false;
        }


        // Each present dimension is checked in turn, and the first mismatch returns false; absent
        // dimensions are skipped. The language and SDK checks use matchesComparable instead of
        // matchesDimension.
        Dimension dimension = target.getCountry();
        if (dimension != null)
        {
            if (!DimensionMatcher.matchesDimension(dimension,
              ServiceRegistry.getProvider().getCountry()))
            {
                return false;
            }
        }

        ComparableDimension version = target.getLanguage();

        if (version != null)
        {
            if (!DimensionMatcher.matchesComparable(version,
              ServiceRegistry.getProvider().getLanguage()))
            {
                return false;
            }
        }

        // The target's package dimension is matched against the running application's own package
        // name from the context.
        dimension = target.getPackageName();

        if (dimension != null)
        {
            if (!DimensionMatcher.matchesDimension(dimension, context.getPackageName()))
            {
                return false;
            }
        }

        dimension = target.getOperator();
        if (dimension != null)
        {
            if (!DimensionMatcher.matchesDimension(dimension,
              ServiceRegistry.getProvider().getOperatorCodes()))
            {
                return false;
            }
        }

        dimension = target.getModel();
        if (dimension != null)
        {
            // Build.MODEL and Build.MANUFACTURER are the platform's device model and manufacturer
            // strings.
            if (!DimensionMatcher.matchesDimension(dimension, Build.MODEL))
            {
                return false;
            }
        }

        dimension = target.getLocale();
        if (dimension != null)
        {
            // Matches against the language of the JVM default locale, which is separate from the
            // provider language checked earlier.
            if (!DimensionMatcher.matchesDimension(dimension, Locale
              .getDefault().getLanguage()))
            {
                return false;
            }
        }

        dimension = target.getManufacturer();
        if (dimension != null)
        {
            if (!DimensionMatcher.matchesDimension(dimension, Build.MANUFACTURER))
            {
                return false;
            }
        }

        dimension = target.getSimOperator();
        if (dimension != null)
        {
            if (!DimensionMatcher.matchesDimension(dimension, ServiceRegistry.getProvider()
              .getSimCodes()))
            {
                return false;
            }
        }

        dimension = target.getAppVersion();
        if (dimension != null)
        {
            if (!DimensionMatcher.matchesDimension(dimension,
              ServiceRegistry.getProvider().getAppVersion()))
            {
                return false;
            }
        }

        version = target.getSdkVersion();
        if (version != null)
        {
            if (!DimensionMatcher.matchesComparable(version,
              String.valueOf(Build.VERSION.SDK_INT)))
            {
                // The SDK level is turned into a decimal string before the comparison, for example
                // 28 becomes "28".
                return false;
            }
        }

        // The operator code string is split only when at least one of its three sub-code
        // dimensions is set. Index 0 of the split is never matched; indexes 1 to 3 feed the three
        // checks.
        if (target.getOperatorFirstCode() != null || target.getOperatorSecondCode() != null
          || target.getOperatorThirdCode() != null)
        {
            String[] fields = splitFields(ServiceRegistry.getProvider().getOperatorCodes());
            // A code string that does not split into the expected shape is replaced by an array of
            // length four with null at indexes 1 to 3. Any sub-code dimension that is set is then
            // matched against null.
            if (fields == null)
            {
                fields = new String[]{StringDecryptor.decrypt(
                  ""), null, null, null};
            }

            dimension = target.getOperatorFirstCode();
            if (dimension != null)
            {
                if (!DimensionMatcher.matchesDimension(dimension, fields[1]))
                {
                    return false;
                }
            }

            dimension = target.getOperatorSecondCode();
            if (dimension != null)
            {
                if (!DimensionMatcher.matchesDimension(dimension, fields[2]))
                {
                    return false;
                }
            }

            version = target.getOperatorThirdCode();
            if (version != null)
            {
                if (!DimensionMatcher.matchesComparable(version, fields[3]))
                {
                    return false;
                }
            }
        }

        // The SIM codes follow the same split-and-fallback scheme as the operator codes above.
        if (target.getSimFirstCode() != null || target.getSimSecondCode() != null
          || target.getSimThirdCode() != null)
        {
            String[] fields = splitFields(ServiceRegistry.getProvider().getSimCodes());
            if (fields == null)
            {
                fields = new String[]{StringDecryptor.decrypt(
                  ""), null, null, null};
            }

            dimension = target.getSimFirstCode();
            if (dimension != null)
            {
                if (!DimensionMatcher.matchesDimension(dimension, fields[1]))
                {
                    return false;
                }
            }

            dimension = target.getSimSecondCode();
            if (dimension != null)
            {
                if (!DimensionMatcher.matchesDimension(dimension, fields[2]))
                {
                    return false;
                }
            }

            version = target.getSimThirdCode();
            if (version != null)
            {
                if (!DimensionMatcher.matchesComparable(version, fields[3]))
                {
                    return false;
                }
            }
        }

        dimension = target.getDebugMode();
        if (dimension != null)
        {
            // The debug flag is turned into one of two fixed strings before being matched as an
            // ordinary dimension.
            if (!DimensionMatcher.matchesDimension(dimension,
              StringDecryptor.decrypt(ServiceRegistry.getProvider
                ().isDebug() ? "" :
                "")))
            {
                return false;
            }
        }

        version = target.getChannel();
        if (version != null)
        {
            // The channel and platform version are the only checks that use matchesExtended.
            if (!DimensionMatcher.matchesExtended(version,
              ServiceRegistry.getProvider().getChannel()))
            {
                return false;
            }
        }

        version = target.getPlatformVersion();
        if (version != null)
        {
            if (!DimensionMatcher.matchesExtended(version,
              Platform.getPlatformVersion
                ()))
            {
                return false;
            }
        }

        return true;
    }

    boolean isSameValue(String obj1, String obj2)
    {
        // null and empty strings count as the same value; otherwise TextUtils.equals is used. For
        // example, null against "" gives true, while "a" against "" gives false.
        return (TextUtils.isEmpty(obj1) && TextUtils.isEmpty(obj2)) || TextUtils.equals(obj1, obj2);
    }

    /**
     * @return the four space-separated parts of str if parts 1 to 3 have three characters each,
     * else null
     */
    private String[] splitFields(String str)
    {
        // Splits on single spaces, so double spaces produce empty parts and fail the length
        // checks. For example, "AAA 123 456 789" is returned as four parts, while "A 12 345 678"
        // gives null because its second part has two characters.
        String[] fields = str.split(" ");

        if ((fields.length != 4) || (fields[1].length() != 3) || (fields[2].length() != 3)
          || (fields[3].length() != 3))
        {
            return null;
        }

        return fields;
    }


    //Scheduler

    /**
     * @return the list of non-redundant events that can be shown to user now
     */
    List<PushEvent> collectReadyEvents()
    {
        //init accumulator
        List<PushEvent> readyPushEvents = new ArrayList<PushEvent>();

        // keys of events whose content counter clashes with an already selected event
        List<String> redundantEventKeys = new ArrayList<String>();
        // Used after the read lock is released to decide which content counters may be dropped.
        List<String> redundantEventCounterKeys = new ArrayList<String>();

        // Set when a content clash was found or the pending queue was non-empty; only then is the
        // write lock taken for cleanup.
        boolean dirty = false;

        lock.readLock().lock();

        try
        {
            if (!ready)
            {
                return readyPushEvents;
            }

            //remember to show only these
            List<String> addedEventKeys = new ArrayList<String>();
            // Enforces at most one returned event per content id, across both the counter pass and
            // the pending pass.
            List<String> addedEventCounterKeys = new ArrayList<String>();

            //For each counter,


            for (Iterator<Map.Entry<String, ShowCounter>> it = countersByKey.entrySet().iterator();
                 it.hasNext(); )
            {
                //init state
                String counterKey = it.next().getKey();

                PushLogger.i(logTag, StringDecryptor.decrypt("") + counterKey);

                // The loop walks counter keys, and content-id keys usually have no event.
                // eventsByKey then yields null, and isEligible rejects it.
                PushEvent pushEvent = eventsByKey.get(counterKey);

                // Events that are not eligible or do not match the target are skipped silently.
                // Only a content clash is reported and scheduled for deletion.
                if (!isEligible(pushEvent))
                {
                    continue;
                }

                if (!matchesTarget(pushEvent.getTarget()))
                {
                    continue;
                }

                //if not already added
                if (!addedEventCounterKeys.contains(pushEvent.getContentId()))
                {
                    //add use case with no content clashes

                    readyPushEvents.add(pushEvent);

                    // The first eligible event seen for a content id wins. Which one that is
                    // depends on HashMap iteration order, not on version or arrival.
                    addedEventKeys.add(counterKey);
                    addedEventCounterKeys.add(pushEvent.getContentId());
                }
                else
                {
                    //block use case impression counter clashes
                    EventReporter2.report(EventLogCode.BLOCK, EventLogCode.Detail
                      .ED_BLOCK_CONTENT, new PushRecord(
                      pushEvent));

                    // A clashing event is deleted later for good, not just skipped for this round.
                    dirty = true;

                    redundantEventKeys.add(counterKey);
                    redundantEventCounterKeys.add(pushEvent.getContentId());

                }
            }


            // Pending events come after the counter pass, so a triggered event takes precedence
            // over a queued one with the same id or content id.
            if (!pendingEvents.isEmpty())
            {
                PrefStore prefStore = PrefStore.getInstance();

                for (PushEvent pushEvent : pendingEvents)
                {
                    //if event not yet shown

                    if (prefStore.getInt(pushEvent.getId(), PrefStore
                      .keySuffix1) <= 0)
                    {

                        //if not already added

                        if (!addedEventKeys.contains(pushEvent.getId()) && !addedEventCounterKeys
                          .contains(pushEvent.getContentId()))
                        {
                            if (matchesTarget(pushEvent.getTarget()))
                            {
                                //add use case target matches
                                readyPushEvents.add(pushEvent);
                                addedEventKeys.add(pushEvent.getId());
                                addedEventCounterKeys.add(pushEvent.getContentId());

                            }
                            else
                            {
                                // A queued event that fails targeting is reported and then dropped
                                // by the clear below; it is not retried.
                                EventReporter2.report(EventLogCode.BLOCK, EventLogCode.Detail
                                  .ED_BLOCK_TARGET, new PushRecord(
                                  pushEvent));
                            }
                        }
                    }
                }

                // Any non-empty queue forces the cleanup, so every queued event is offered to the
                // caller at most once.
                dirty = true;
            }


        }
        finally
        {
            lock.readLock().unlock();
        }


        if (dirty)
        {
            // The write lock is taken separately after the read lock is released, because a
            // ReentrantReadWriteLock cannot upgrade a read lock to a write lock.
            lock.writeLock().lock();

            try
            {
                //drop the queued events
                pendingEvents.clear();

                //delete events with clashing content counters
                for (String eventKey : redundantEventKeys)
                {

                    // The clashing event is removed from storage and from both in-memory maps by
                    // its own id.
                    PushEventStore.getInstance().deleteEvent(eventKey);
                    eventsByKey.remove(eventKey);
                    countersByKey.remove(eventKey);
                }
                for (String eventCounterKey : redundantEventCounterKeys)
                {
                    //the content counter stays while a kept event still shares it
                    boolean shared = false;
                    // A content counter is kept if any remaining event still uses that content id.
                    // For example, events A and B share content C, A is kept and B is removed, so
                    // C's counter survives because A still refers to it.
                    for (PushEvent keptEvent : eventsByKey.values())
                    {
                        shared |= TextUtils.equals(keptEvent.getContentId(), eventCounterKey);
                    }
                    if (!shared)
                    {
                        countersByKey.remove(eventCounterKey);
                    }
                }
            }
            finally
            {
                lock.writeLock().unlock();
            }

        }

        return readyPushEvents;
    }

    /**
     * @param pushEvent the candidate event to be shown
     * @return eligibility according to scheduling data
     */
    private boolean isEligible(PushEvent pushEvent)
    {
        //null event
        if (pushEvent == null)
        {
            return false;
        }

        //checked now
        long now = System.currentTimeMillis();

        final PrefStore prefStore = PrefStore.getInstance();

        // The event's own counter must exist. The content counter may be absent, in which case a
        // throwaway zero counter stands in and is not stored.
        ShowCounter creativeCounter = countersByKey.get(pushEvent.getId());

        ShowCounter docCounter = countersByKey.get(pushEvent.getContentId());

        if (creativeCounter == null)
        {
            return false;
        }

        if (docCounter == null)
        {
            docCounter = new ShowCounter(pushEvent.getContentId(), 0);
        }

        String serverId = ServiceRegistry.getProvider().getToken();
        String deviceId = creativeCounter.getProvider();

        // An event whose stored provider token differs from the current token is held back.
        // processEvents updates that stored token when the event is received again.
        if (!isSameValue(serverId, deviceId))
        {
            PushLogger.d(logTag, StringDecryptor.decrypt("") + serverId + StringDecryptor.decrypt
              ("") + deviceId);

            return false;
        }

        // getTrigger is not null here, because only triggered events enter eventsByKey.
        if (!isActiveNow(pushEvent.getTrigger().getValidity()))
        {
            return false;
        }


        //validate impression counter limit
        int count = Math.max(creativeCounter.getCount(), docCounter.getCount());

        int limit = pushEvent.getTrigger().getShowLimit();
        if (limit == 0)
        {
            limit = 1;
        }

        //the minimum interval between shows is given in seconds
        long last = Math.max(creativeCounter.getTime(), docCounter.getTime());
        // The interval is in seconds and is compared against milliseconds, hence the factor of
        // 1000 below.
        long expected = pushEvent.getTrigger().getInterval();

        PushLogger.i(logTag,
          StringDecryptor.decrypt("") + count + StringDecryptor.decrypt("")
            + limit + StringDecryptor.decrypt("") + expected + StringDecryptor
            .decrypt("") + now + StringDecryptor.decrypt("") + last);

        // A count of -1 bypasses the limit. When the count is allowed, an interval of zero or less
        // means no spacing is required.
        if ((count == -1) || (count < limit))
        {
            if (expected <= 0)
            {
                return true;
            }

            // Math.abs also lets the event through when the clock is far behind the last show. For
            // example, an interval of 3600 needs more than 3,600,000 ms since the last show, so a
            // show 30 minutes ago gives 1,800,000 and returns false.
            if (Math.abs(now - last) > expected * 1000)
            {
                PushLogger.d(logTag, StringDecryptor.decrypt(""));

                return true;
            }


        }

        return false;
    }

    /**
     * @param triggerValidity the validity of the candidate event's show trigger
     * @return if the trigger is active now for the application
     */
    boolean isActiveNow(TriggerValidity triggerValidity)
    {

        // The caller must pass a non-null validity. isEligible passes it straight from the
        // trigger, and parseDate results are used without a null check.
        TriggerCartesian cartesian = triggerValidity.getCartesian();
        TriggerSimple[] ranges = triggerValidity.getRanges();

        long now = System.currentTimeMillis();

        //daily time window, repeated from the start date up to the end date
        if (cartesian != null)
        {

            // Starts as the start date at the start time, while repetitionStart starts as the
            // start date at the end time. Each loop pass covers one day's window from start time
            // to end time until the end date at the end time.
            long daysSinceScheduleStart = ScheduleAlarm.parseDate(cartesian.getStartDate() + " " +
              cartesian.getStartTime())
            .getTime();
            long repetitionStart = ScheduleAlarm.parseDate(cartesian.getStartDate() + " " + cartesian
              .getEndTime()).getTime();
            long repetitionStop = ScheduleAlarm.parseDate(cartesian.getEndDate() + " " + cartesian
              .getEndTime())
            .getTime();

            //test each trigger periode repetition
            while (repetitionStart <= repetitionStop)
            {
                // test each day since start until expire
                if (now > daysSinceScheduleStart && now < repetitionStart)
                {
                    {
                        return true;
                    }
                }

                // 86400000 ms is one day; both bounds move together, so the window keeps its daily
                // start and end times.
                repetitionStart += 86400000;
                daysSinceScheduleStart += 86400000;
            }

        }

        //if a simple range matches now
        if (ranges != null)
        {


            for (TriggerSimple range : ranges)
            {
                Date beginDate = ScheduleAlarm.parseDate(range
                .getStart());
                Date endDate = ScheduleAlarm.parseDate(range
                .getEnd());

                PushLogger.i(logTag, StringDecryptor.decrypt("") + beginDate.getTime
                  () / 1000 + StringDecryptor.decrypt("") + now / 1000 + StringDecryptor
                  .decrypt("") + endDate.getTime() / 1000);

                // Checked only when no daily window matched. Any range that strictly contains now
                // activates the trigger, with both bounds exclusive.
                if (now > beginDate.getTime() && now < endDate.getTime())
                {
                    return true;
                }
            }
        }

        return false;
    }

    // Event lifecycle hooks, currently without effect

    void onEventShown(String eventId)
    {
    }

    void onEventDismissed(String eventId, String value)
    {
    }

    void onEventClicked(String eventId)
    {
    }


    /**
     * Runs a Runnable in the background and reports the outcome to a WakeListener. A normal return
     * counts as success, and any thrown Exception counts as failure.
     */
    static class TargetTask extends AsyncTask<Void, Void, Boolean>
    {
        private Runnable task;
        private WakeListener callback;

        /**
         * @param task     work to run in the background; an exception marks failure
         * @param callback to inform about the end of preference edit
         */
        public TargetTask(Runnable task, WakeListener callback)
        {
            this.task = task;
            this.callback = callback;
        }

        /**
         * AsyncTask calls this on the main thread. onTick is called only on success, and onReset
         * is called in every case.
         */
        @Override protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);

            if (callback != null)
            {
                try
                {
                    if (Boolean.TRUE.equals(result))
                    {
                        callback.onTick();
                    }

                    callback.onReset();
                }
                catch (RemoteException e)
                {
                }
            }
        }

        /**
         * After a cancel, onPostExecute is not called, so only onReset is sent here and onTick
         * never fires.
         */
        @Override protected void onCancelled()
        {
            if (callback != null)
            {
                try
                {
                    callback.onReset();
                }
                catch (RemoteException e)
                {
                }
            }
        }

        @Override protected Boolean doInBackground(Void... params)
        {
            try
            {
                task.run();
            }
            catch (Exception e)
            {
                // Only Exception is caught here, so an Error thrown by the task is not turned into
                // a false result.
                return false;
            }

            return true;
        }
    }
}
