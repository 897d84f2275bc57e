/*
 * Ranks the IP addresses measured for each host name by connect success ratio and keeps them in
 * requestDataMap. A KeyValueStore file holds the per-IP success and failure totals as JSON, plus
 * the date of the last save. checkHostReachable is the read path: it returns a host's addresses
 * best first, or (false, null), and sets cdnAvailable or otherAvailable. When data is missing,
 * dates from an earlier day, or needsRefresh is set, SpeedIpManagerService is started to measure
 * again. saveUserRequestIpList takes fresh measurements and clears speedTestStarted.
 * persistRequestData adds the live counters to the stored totals.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teltavik.fiction.read.story.book.pnetwork.speed.NUserNetRequestData;
import com.teltavik.fiction.read.story.book.pnetwork.speed.SpeedIpManagerService;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import com.google.gson.reflect.TypeToken;

/**
 * Core class for IP-based speed testing and request caching.
 * Singleton accessed via Companion.getInstance(). Manages daily-cached IP lists and starts IP latency tests.
 */
public final class SpeedIpManager {
    /**
     * -- GETTER --
     *  Get the request data map.
     */
    @Getter
    private LinkedHashMap<String, ArrayList<NUserNetRequestData>> requestDataMap = new LinkedHashMap();
    /**
     * Set whenever a service start is issued. While it is set, missing data no longer triggers
     * another start. saveUserRequestIpList, a failed foreground start and setSpeedTestStarted
     * clear it.
     */
    @Setter
    private boolean speedTestStarted;
    /**
     * Set through the setter, for example by NetworkStateReceiver after a connectivity change. It
     * makes the next qualifying scheduleSpeedCheck start a test even while speedTestStarted is
     * set, and every start from scheduleSpeedCheck clears it.
     */
    @Setter
    private boolean needsRefresh;
    /**
     * -- GETTER --
     *  Returns true if secondary (other) servers are available.
     */
    @Getter
    private boolean otherAvailable;
    /**
     * -- GETTER --
     *  Returns true if CDN servers are available.
     */
    @Getter
    private boolean cdnAvailable;
    /**
     * When true, or below API 26, the service is started with startService; when false on API 26
     * and up, it is started as a foreground service.
     */
    private boolean preferStartService = true;
    private final String prefsFileName = "user_request_ip_info";
    /**
     * Key under which savedRequestData is stored as JSON in the prefsFileName store.
     */
    private final String requestDataKey = "user_request_data";
    /**
     * Key holding the yyyyMMdd date of the last saveUserRequestIpList. An empty or missing value
     * leaves no day to compare against.
     */
    private final String saveDailyKey = "KEVA_SAVE_USER_DATA_EVERY_DAY";
    /**
     * Last copy parsed from the stored JSON. Each loadRequestList call replaces it, and
     * persistRequestData merges into it and writes it back.
     */
    private LinkedHashMap<String, ArrayList<NUserNetRequestData>> savedRequestData;
    private Gson gson = (new GsonBuilder()).create();
    /**
     * Only saveUserRequestIpList synchronizes on this object.
     */
    private final Object lock = new Object();
    // While set, the next connectivity change only clears this flag
    @Getter
    @Setter
    private boolean enabled = true;
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /** Companion.getInstance, for Kotlin callers (they cannot reach the Java companion). */
    public static SpeedIpManager getInstance() {
        return Companion.getInstance();
    }
    /**
     * Kotlin's lazy in its default mode builds the instance under a lock on first access, so every
     * getInstance returns the same object.
     */
    private static final Lazy<SpeedIpManager> instanceLazy = LazyKt.lazy((Function0)SpeedIpManager.InstanceFactory.INSTANCE);

    /**
     * Merges freshly measured IP data for a host with the cached records, ranks it by
     * connection level and keeps the result in memory. Records today's date as the save date.
     */
    public final void saveUserRequestIpList(String hostName, ArrayList<NUserNetRequestData> userRequestIpList) {
        Intrinsics.checkNotNullParameter(hostName, "hostName");
        Intrinsics.checkNotNullParameter(userRequestIpList, "userRequestIpList");
        // Fresh results end the running test, so the flag is cleared first, which lets a later
        // check start another test.
        this.speedTestStarted = false;
        Object lockObject = this.lock;
        synchronized(lockObject) {
            ArrayList sortList = new ArrayList();
            // Re-reads the stored JSON; as a side effect, this also replaces savedRequestData.
            List cacheList = this.loadRequestList(hostName);
            if (cacheList != null && cacheList.size() > 0) {
                Iterator requestApiIterator = userRequestIpList.iterator();

                while(requestApiIterator.hasNext()) {
                    NUserNetRequestData userRequestData = (NUserNetRequestData)requestApiIterator.next();
                    boolean found = false;

                    // Each stored record with the same host and IP adds the new record once, so
                    // duplicates in the stored list add it more than once.
                    for (NUserNetRequestData netRequestData : (Iterable<NUserNetRequestData>)cacheList) {
                        if(!TextUtils.equals(netRequestData.getRequestHostName(), userRequestData.getRequestHostName()) || !TextUtils.equals(netRequestData.getRequestIp(), userRequestData.getRequestIp())) {
                            continue;
                        }

                        found = true;
                        // A record with no local IP, or one measured from a local IP other than
                        // the stored one, gets level 1.0, the top possible level.
                        if(userRequestData.getUserLocalIp() == null || !TextUtils.equals(userRequestData.getUserLocalIp(), netRequestData.getUserLocalIp())) {
                            userRequestData.setIpConnectLevel(1.0D);
                            sortList.add(userRequestData);
                            continue;
                        }

                        if(netRequestData.getIpConnectSuccessNum() == 0 && netRequestData.getIpConnectFailNum() == 0) {
                            userRequestData.setIpConnectLevel(0.0D);
                        } else {
                            // The level is the stored success ratio: 3 successes and 1 failure
                            // give 3 / 4 = 0.75.
                            userRequestData.setIpConnectLevel((double)netRequestData.getIpConnectSuccessNum() * 1.0D / (double)(netRequestData.getIpConnectSuccessNum() + netRequestData.getIpConnectFailNum()));
                        }

                        sortList.add(userRequestData);
                    }

                    // IPs absent from storage get level 0.0 and sink to the end.
                    if(!found) {
                        userRequestData.setIpConnectLevel(0.0D);
                        sortList.add(userRequestData);
                    }
                }

                // An ascending sort followed by reverse leaves the highest level first, for
                // example 1.0, 0.75, 0.0.
                CollectionsKt.sortWith(sortList, new SpeedIpManager.PingOrderComparator());
                CollectionsKt.reverse(sortList);
            } else {
                // With no stored history, the new list is kept in its given order and its levels
                // are left untouched.
                sortList.addAll(userRequestIpList);
            }

            // Removing before putting moves the host to the end of the LinkedHashMap's insertion
            // order; a plain put on an existing key would keep its old position.
            if(this.requestDataMap.containsKey(hostName)) {
                this.requestDataMap.remove(hostName);
                this.requestDataMap.put(hostName, sortList);
            } else {
                this.requestDataMap.put(hostName, sortList);
            }
            // Marks today as saved, so isRequestDataChanged stays false until the date changes.
            KeyValueStore.Companion.get(this.prefsFileName).put(this.saveDailyKey, this.getTodayDate());
            Log.d("N_USER_REQUEST_IP", "saveUserRequestIpList: end result " + this.requestDataMap.get(hostName));
        }
    }

    /**
     * Stale only when a date was saved and it differs from today; an empty or missing value counts
     * as not stale.
     */
    private boolean isRequestDataChanged() {
        String cacheDate = KeyValueStore.Companion.get(this.prefsFileName).getString(this.saveDailyKey, "");
        return !TextUtils.equals(cacheDate, this.getTodayDate()) && !TextUtils.isEmpty(cacheDate);
    }

    /**
     * Merges the in-memory request data into the stored records, writes them back as JSON
     * and resets the live counters. Skipped when an API config exists and is not secure.
     */
    public final void persistRequestData() {
        RequestConfig apiConfig = ServerConfigHolder.getApiConfig();
        if (apiConfig == null || apiConfig.isSecure()) {
            try {
                Iterator iterator = ((Map)this.requestDataMap).entrySet().iterator();

                Map.Entry entry;
                // Parses the stored JSON into savedRequestData once, so each host's merge is kept.
                this.loadRequestList("");
                while(iterator.hasNext()) {
                    entry = (Map.Entry)iterator.next();
                    // Reads this host's stored records from the map parsed above.
                    List nuserIpList = this.savedRequestData != null ? (List)this.savedRequestData.get(entry.getKey()) : null;
                    // When stored records exist for this host, each live record is matched by IP
                    // and host name. A match takes the live local IP and address and adds the live
                    // counts to its totals; for example, 5 stored successes plus 2 live ones
                    // become 7.
                    if(nuserIpList != null && nuserIpList.size() > 0) {
                        Iterator saveData = ((Iterable)entry.getValue()).iterator();

                        while(saveData.hasNext()) {
                            NUserNetRequestData nuserRequestData = (NUserNetRequestData)saveData.next();
                            boolean foundSameIp = false;
                            Iterator localIterator = nuserIpList.iterator();

                            while(localIterator.hasNext()) {
                                NUserNetRequestData localData = (NUserNetRequestData)localIterator.next();
                                if(TextUtils.equals(localData.getRequestIp(), nuserRequestData.getRequestIp()) && TextUtils.equals(localData.getRequestHostName(), nuserRequestData.getRequestHostName())) {
                                    foundSameIp = true;
                                    localData.setUserLocalIp(nuserRequestData.getUserLocalIp());
                                    localData.setIpConnectSuccessNum(localData.getIpConnectSuccessNum() + nuserRequestData.getIpConnectSuccessNumOfLive());
                                    localData.setInetAddress(nuserRequestData.getInetAddress());
                                    localData.setIpConnectFailNum(localData.getIpConnectFailNum() + nuserRequestData.getIpConnectFailNumOfLive());
                                }
                            }

                            // IPs seen only in memory are appended with their current fields.
                            if(!foundSameIp) {
                                nuserIpList.add(nuserRequestData);
                            }
                        }

                        LinkedHashMap savedData = this.savedRequestData;
                        if(savedData != null) {
                            if(savedData.containsKey(entry.getKey())) {
                                savedData.remove(entry.getKey());
                            }

                            ((Map)savedData).put(entry.getKey(), nuserIpList);
                        }
                    } else {
                        // When nothing is stored for this host, or no stored data exists at all,
                        // the in-memory list object itself goes into savedRequestData.
                        if(this.savedRequestData == null) {
                            this.savedRequestData = new LinkedHashMap();
                        }

                        LinkedHashMap savedData = this.savedRequestData;
                        ((Map)savedData).put(entry.getKey(), entry.getValue());
                    }
                }

                // The map for every host is written back under this single key.
                KeyValueStore.Companion.get(this.prefsFileName).remove(this.requestDataKey);
                String jsonStr = this.gson.toJson(this.savedRequestData);
                KeyValueStore.Companion.get(this.prefsFileName).put(this.requestDataKey, jsonStr);
                // Live counters are zeroed only after the write, so the next persist adds only
                // what was counted since. An exception earlier in the method skips this reset.
                iterator = ((Map)this.requestDataMap).entrySet().iterator();

                while(iterator.hasNext()) {
                    entry = (Map.Entry)iterator.next();
                    Iterator dataIterator = ((Iterable)entry.getValue()).iterator();

                    while(dataIterator.hasNext()) {
                        NUserNetRequestData requestData = (NUserNetRequestData)dataIterator.next();
                        requestData.setIpConnectSuccessNumOfLive(0);
                        requestData.setIpConnectFailNumOfLive(0);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Parses the whole stored JSON on each call and returns the host's list, which is the same
     * object held in savedRequestData. Returns null when nothing is stored, the host is absent or
     * parsing throws. When nothing is stored or parsing throws, savedRequestData keeps its
     * previous value.
     */
    private ArrayList<NUserNetRequestData> loadRequestList(String hostName) {
        try {
            // The TypeToken subclass carries the full generic type, so Gson builds a LinkedHashMap
            // of ArrayLists of NUserNetRequestData rather than raw maps.
            Type type = (new RequestDataTypeToken()).getType();
            String localString = KeyValueStore.Companion.get(this.prefsFileName).getString(this.requestDataKey, "");
            if (type != null && !TextUtils.isEmpty(localString)) {
                this.savedRequestData = (LinkedHashMap)this.gson.fromJson(localString, type);
                return this.savedRequestData != null ? (ArrayList)this.savedRequestData.get(hostName) : null;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Picks usable addresses for a host from the in-memory records, best success ratio first.
     * Returns (false, null) when there is no in-memory list or the network type is none or
     * unknown; otherwise returns (true, list), unless no record qualifies.
     */
    private Pair<Boolean, List<InetAddress>> selectAddresses(String hostName) {
        ArrayList dataList = this.requestDataMap.get(hostName);
        if(dataList == null) {
            return new Pair<>(false, null);
        } else {
            List<InetAddress> needList = new ArrayList<>();
            ArrayList sortList = new ArrayList();
            if(!Intrinsics.areEqual(NetworkInfoHelper.INSTANCE.getNetworkType(), "none") && !Intrinsics.areEqual(NetworkInfoHelper.INSTANCE.getNetworkType(), "unknown")) {
                // A null local IP accepts every record; otherwise only records measured from this
                // same local IP qualify.
                String localIp = NetworkInfoHelper.INSTANCE.getLocalIp();
                Iterator it = dataList.iterator();

                while(true) {
                    while(true) {
                        NUserNetRequestData data;
                        do {
                            do {
                                if (!it.hasNext()) {
                                    if (sortList.isEmpty()) {
                                        // The host must be removed first: the nested
                                        // scheduleSpeedCheck calls back into selectAddresses,
                                        // which then returns at the null-list check instead of
                                        // reaching this point again. The default form passes cid
                                        // -1.
                                        this.requestDataMap.remove(hostName);
                                        scheduleSpeedCheckDefault(this, (Context) AppContextHolder.INSTANCE.getContext(), hostName, 0, 4, (Object)null);
                                        return new Pair<>(false, null);
                                    }

                                    CollectionsKt.sortWith(sortList, new PingComparator());
                                    CollectionsKt.reverse(sortList);

                                    Iterator iterator = sortList.iterator();
                                    while (iterator.hasNext()) {
                                        NUserNetRequestData sortedData = (NUserNetRequestData) iterator.next();
                                        InetAddress address = sortedData.getInetAddress();
                                        if (address != null) {
                                            needList.add(address);
                                        }
                                    }

                                    return new Pair<>(true, needList);
                                }

                                // The two enclosing do-while loops skip records for other host
                                // names and records without an address.
                                data = (NUserNetRequestData) it.next();
                            } while (!TextUtils.equals(hostName, data.getRequestHostName()));
                        } while (data.getInetAddress() == null);

                        // The level is recomputed from the stored totals rather than kept from
                        // saveUserRequestIpList: 0 successes and 0 failures give 0.0, and 2 and 2
                        // give 0.5.
                        if (data.getIpConnectSuccessNum() <= 0 && data.getIpConnectFailNum() <= 0) {
                            data.setIpConnectLevel(0.0D);
                        } else {
                            int total = data.getIpConnectSuccessNum() + data.getIpConnectFailNum();
                            data.setIpConnectLevel((double) data.getIpConnectSuccessNum() * 1.0D / (double) total);
                        }

                        if (localIp == null) {
                            sortList.add(data);
                        } else if (TextUtils.equals(localIp, data.getUserLocalIp())) {
                            sortList.add(data);
                        }
                    }
                }
            } else {
                return new Pair<>(false, null);
            }
        }
    }

    public final void setPreferStartService(boolean preferService) {
        this.preferStartService = preferService;
    }

    /** SpeedIpManagerService clears it when its test ends, so a later test can start. */
    public final void setSpeedTestStarted(boolean started) {
        this.speedTestStarted = started;
    }

    /**
     * Case-sensitive prefix test, so a name starting with CDN in capitals is not a CDN host.
     */
    public final boolean isCdnHost(String hostName) {
        Intrinsics.checkNotNullParameter(hostName, "hostNome");
        return StringsKt.startsWith(hostName, "cdn", false);
    }

    /**
     * Bit 4 of i2 replaces i with the default cid -1; object is ignored.
     */
    public static void scheduleSpeedCheckDefault(SpeedIpManager speedIpManager, Context context, String hostName, int i, int i2, Object object) {
        if ((i2 & 4) != 0) {
            i = -1;
        }
        speedIpManager.scheduleSpeedCheck(context, hostName, i);
    }

    /**
     * Acts only for hosts starting with cdn, ap, eu or us, and only when no API config exists or
     * the config is secure. cid is forwarded as the SPEED_HOST_PORT extra.
     */
    public final void scheduleSpeedCheck(Context context, String hostName, int cid) {
        Intrinsics.checkNotNullParameter(hostName, "hostName");
        RequestConfig apiConfig = ServerConfigHolder.getApiConfig();
        if ((apiConfig == null || apiConfig.isSecure()) && (StringsKt.startsWith(hostName, "cdn", false) || StringsKt.startsWith(hostName, "ap", false) || StringsKt.startsWith(hostName, "eu", false) || StringsKt.startsWith(hostName, "us", false))) {
            // When selectAddresses itself starts a test, it leaves speedTestStarted set and
            // needsRefresh cleared, so nothing below starts a second one.
            Pair<Boolean, List<InetAddress>> result = this.selectAddresses(hostName);
            if (!this.speedTestStarted) {
                // With no test running and no addresses (no data, no network or no matching
                // record), a test starts.
                if (result.getSecond() == null) {
                    this.needsRefresh = false;
                    this.speedTestStarted = true;
                    this.startSpeedService(context, hostName, cid);
                    return;
                }

                List<InetAddress> addresses = result.getSecond();
                int addressCount = addresses != null ? addresses.size() : 0;
                if (addressCount <= 0) {
                    this.needsRefresh = false;
                    this.speedTestStarted = true;
                    this.startSpeedService(context, hostName, cid);
                    return;
                }
            }

            // A pending refresh starts a test even when one is already marked as running.
            if (this.needsRefresh) {
                this.needsRefresh = false;
                this.speedTestStarted = true;
                this.startSpeedService(context, hostName, cid);
            }
        }
    }

    /**
     * The checks run in order: null host, insecure config, a save date from an earlier day, then
     * the host prefix; only the last case calls selectAddresses. Any exception clears both
     * availability flags and yields (false, null).
     */
    public final Pair<Boolean, List<InetAddress>> checkHostReachable(String hostName) {
        try {
            if (hostName == null) {
                return new Pair<>(false, null);
            }
            RequestConfig apiConfig = ServerConfigHolder.getApiConfig();
            if (apiConfig != null && !apiConfig.isSecure()) {
                this.otherAvailable = false;
                this.cdnAvailable = false;
                return new Pair<>(false, null);
            } else if (this.isRequestDataChanged()) {
                this.otherAvailable = false;
                this.cdnAvailable = false;
                // Removing the saved date keeps isRequestDataChanged false until the next save, so
                // only this first call after the day changes starts the refresh test. The
                // in-memory records are kept.
                KeyValueStore.Companion.get(this.prefsFileName).remove(this.saveDailyKey);
                if (!this.speedTestStarted) {
                    this.speedTestStarted = true;
                    this.startSpeedService((Context) AppContextHolder.INSTANCE.getContext(), hostName, -1);
                }

                return new Pair<>(false, null);
            } else if (!StringsKt.startsWith(hostName, "cdn", false) && !StringsKt.startsWith(hostName, "ap", false) && !StringsKt.startsWith(hostName, "eu", false) && !StringsKt.startsWith(hostName, "us", false)) {
                // Other hosts return without touching the availability flags.
                return new Pair<>(false, null);
            } else {
                Pair<Boolean, List<InetAddress>> attr = this.selectAddresses(hostName);
                // Hosts starting with cdn update cdnAvailable, and those starting with ap, eu or
                // us update otherAvailable. Each flag is true only for a non-empty address list.
                if (this.isCdnHost(hostName)) {
                    this.cdnAvailable = attr.getFirst() && attr.getSecond() != null && !attr.getSecond().isEmpty();
                } else {
                    this.otherAvailable = attr.getFirst() && attr.getSecond() != null && !attr.getSecond().isEmpty();
                }

                return attr;
            }
        } catch (Exception e) {
            this.otherAvailable = false;
            this.cdnAvailable = false;
            return new Pair<>(false, null);
        }
    }

    /**
     * A null context starts nothing. On either path, the host name and cid travel as the
     * SPEED_HOST_NAME and SPEED_HOST_PORT extras.
     */
    private void startSpeedService(Context context, String hostName, int cid) {
        if (context != null) {
            try {
                Intent intent;
                // VERSION_CODES.O is API 26, where startForegroundService appears. Below it, or
                // when preferStartService is set, a plain startService is used, and its exceptions
                // are printed by the outer catch.
                if (this.preferStartService || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    intent = new Intent(context, SpeedIpManagerService.class);
                    intent.putExtra("SPEED_HOST_NAME", hostName);
                    intent.putExtra("SPEED_HOST_PORT", cid);
                    context.startService(intent);
                    return;
                }

                intent = new Intent(context, SpeedIpManagerService.class);
                intent.putExtra("SPEED_SYNC_FOREGROUND_KEY", true);
                intent.putExtra("SPEED_HOST_NAME", hostName);
                intent.putExtra("SPEED_HOST_PORT", cid);

                // Failures of the foreground start are not logged; they clear speedTestStarted so a
                // later test can start.
                try {
                    context.startForegroundService(intent);
                } catch (Exception e) {
                    this.speedTestStarted = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats the current time as yyyyMMdd in the device's default time zone. Locale.US keeps the
     * digits ASCII, so stored and fresh values compare equal as strings.
     */
    private String getTodayDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String formatted = sdf.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "sdf.format(date)");
        return formatted;
    }

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    public static final class RequestDataTypeToken extends TypeToken<LinkedHashMap<String, ArrayList<NUserNetRequestData>>> {
        RequestDataTypeToken() {
        }
    }

    /**
     * Comparator for sorting IPs by connection level (ascending; callers reverse the result).
     */
    public static final class PingComparator<T> implements Comparator {
        public final int compare(Object first, Object second) {
            return ComparisonsKt.compareValues((Comparable) Double.valueOf(((NUserNetRequestData) first).getIpConnectLevel()), (Comparable) Double.valueOf(((NUserNetRequestData) second).getIpConnectLevel()));
        }
    }

    /**
     * Same ascending level order as PingComparator; saveUserRequestIpList uses this one and
     * reverses the result afterwards.
     */
    public static final class PingOrderComparator<T> implements Comparator {
        public final int compare(Object first, Object second) {
            return ComparisonsKt.compareValues((Comparable) Double.valueOf(((NUserNetRequestData) first).getIpConnectLevel()), (Comparable) Double.valueOf(((NUserNetRequestData) second).getIpConnectLevel()));
        }
    }

    /**
     * Companion object providing singleton access.
     */
    public static final class Companion {
        private Companion() {
        }

        public final SpeedIpManager getInstance() {
            return (SpeedIpManager) SpeedIpManager.getInstanceLazy().getValue();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Initializer passed to lazy; invoke creates the one manager instance on first access.
     */
    static final class InstanceFactory extends Lambda<SpeedIpManager> implements Function0<SpeedIpManager> {
        public static final SpeedIpManager.InstanceFactory INSTANCE = new SpeedIpManager.InstanceFactory();

        InstanceFactory() {
            super(0);
        }

        public final SpeedIpManager invoke() {
            return new SpeedIpManager();
        }
    }
}
