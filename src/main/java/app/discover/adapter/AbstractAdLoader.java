/*
 * Manages one ad placement: it turns a waterfall config into ordered queues of ad items, loads
 * them on request, decides when enough ads have filled, and hands loaded ads out. A request enters
 * through attachState or loadWithAdState, which store an AdLoadOptions as the shared adState. Once
 * platform sources are set, requestWithLog checks the cached config, loadAds rebuilds adItems and
 * adGroups, and showAdItems starts the queues. The queues call back into markItemDone,
 * loadNextGroup, loadNextGroupDelayed and refreshChoice, which either chain the next queue or run
 * chooseAdGroup to report a fill or a failure. Config refreshes, retry timeouts and source
 * registration run on one shared background Handler. Later, getAds drains the queues either in
 * group order or by highest eCPM.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Abstract ad manager base class. Responsible for ad request lifecycle, load scheduling,
 * result reporting, and state management.
 */
abstract public class AbstractAdLoader {

    /**
     * Used by buildSourceNames to join per-queue source names; it goes between names only, never
     * after the last one.
     */
    private final static String separator = StringDecryptor.decrypt("");

    /**
     * Single shared holder for the static helpers below, so every loader uses the same Handler and
     * the same sort-way mapping.
     */
    public static final Companion companion = new Companion();

    /**
     * The Handler is created on the first getHandler call from BackgroundHandlerProvider and then
     * reused, so work posted by every loader runs in order on one background thread.
     */
    private static final Lazy<Handler> handler$delegate = LazyKt.lazy(
            BackgroundHandlerProvider.instance
    );

    public static final class Companion {

        private Companion() {
        }

        /**
         * All loaders share this one Handler, so tasks posted to it never run in parallel with
         * each other.
         */
        public final Handler getHandler() {
            return AbstractAdLoader.handler$delegate.getValue();
        }

        /**
         * Decides whether a platform entry joins the priority queue while bidding sort is on. It
         * returns true for any entry flagged as other mediation; otherwise it returns true only
         * when the platform name starts with the configured prefix constant.
         */
        public final boolean isAllowed(boolean othersMediation, String platform) {
            if (othersMediation) {
                return true;
            }
            if (platform.startsWith(StringDecryptor.decrypt(""))) {
                return true;
            }
            return false;
        }

        // Maps a configured sort way number to its enum value
        private final SortWay resolveSortWay(int sortWay, boolean followPriority) {
            // Returns the first enum constant whose number matches exactly.
            SortWay[] values = SortWay.values();
            for (SortWay value : values) {
                if (value.getSortWay() == sortWay) {
                    return value;
                }
            }
            // Unknown numbers fall back as follows: any positive value means follow priority, and
            // zero or a negative value defers to the followPriority flag. For example, 7 with no
            // matching constant gives FOLLOW_PRIORITY, and 0 with followPriority false gives
            // DEFAULT.
            return sortWay > 0 ? SortWay.SORT_WAY_FOLLOW_PRIORITY
                    : followPriority ? SortWay.SORT_WAY_FOLLOW_PRIORITY : SortWay.SORT_WAY_DEFAULT;
        }
    }

    /**
     * Custom data attached to request and fill stat events and passed to every queue load.
     * setExtraData ignores null, so once set this value can only be replaced, never cleared.
     */
    private Map<String, ? extends Object> extraData;
    /**
     * True while a config fetch started by requestLoad is outstanding. refreshIfExpired,
     * applyConfig and reportFailure clear it so that a new fetch can begin.
     */
    private boolean refreshing;
    /**
     * Set once by start, so only that first call runs loadFromCache from there. Its value is also
     * passed to the alarm scheduler.
     */
    private boolean started;
    /**
     * Timestamp taken when a request is reported. reportResponse subtracts it to get the response
     * time, and skips that step while it is still zero.
     */
    private long responseStartTime;
    /**
     * Request id shared by the request event, the queue loads and the fill events. It is
     * regenerated only at the start of each request.
     */
    private String cachedKey;
    /** Whether ready groups are served by highest eCPM */
    private boolean sorted;
    /**
     * Platform sources supplied once through setAdSources. While this is null, no new ad items can
     * be created and requests wait.
     */
    private Set<? extends PlatformSource> adSources;
    /** Id of the applied ad config */
    private int adCount;
    /**
     * Options of the current request. Its active flag is what most callbacks check before acting,
     * and it is replaced only when the previous state is no longer active.
     */
    private AdLoadOptions adState;
    /**
     * Set when no usable config was applied, so that shouldReload reports true and display waits
     * for a fresh config.
     */
    private boolean needRefresh;

    /**
     * Placement settings. Its level chooses between the single-pick rule and the fill-count rule
     * when answering a request.
     */
    private AdPlacementConfig config;

    /** Registered ad items */
    private CopyOnWriteArrayList<AdItem> adItems = new CopyOnWriteArrayList<AdItem>();

    /** Generated ad group list */
    private ArrayList<AdQueue> adGroups = new ArrayList<AdQueue>();

    private final ArrayList<AdQueue> pendingGroups = new ArrayList<AdQueue>();

    /**
     * Holds per-item clickable-part settings parsed from the config, and is handed to the queues
     * when ads are collected.
     */
    private final AdUnitRegistry bidResolver = new AdUnitRegistry();

    /**
     * Built lazily through StorageFactory because createStore needs this loader instance.
     */
    private final Lazy<AdConfigLoader> storageLazy = LazyKt.lazy(
            new StorageFactory()
    );

    /** Handler task for unit retry timeout */
    private final Runnable retryTask = () -> onRetryTimeout(this);

    /**
     * Constructed from the placement level. It is cleared when a new request state takes over and
     * passed to collectAds whenever ads are drained.
     */
    private DuplicateFilter rotationTimer;

    /**
     * Adapts createStore to the Kotlin lazy initializer used by storageLazy.
     */
    final class StorageFactory extends Lambda implements Function0<AdConfigLoader> {

        StorageFactory() {
            super(0);
        }

        @Override
        public final AdConfigLoader invoke() {
            return AbstractAdLoader.this.createStore();
        }
    }

    /**
     * Requires a non-null config, because the level is read immediately to build the rotation
     * timer.
     */
    protected AbstractAdLoader(AdPlacementConfig config) {
        this.config = config;
        this.rotationTimer = new DuplicateFilter(this.config.getLevel());
    }

    /**
     * Returns null unless the last applied config uses eCPM-sorted serving. Otherwise it joins
     * each queue's non-empty source names in list order; for example, queues named a, empty and b
     * give a, then the separator, then b. getAds uses the result as the title of every ad it
     * returns.
     */
    private final String buildSourceNames() {
        if (!this.sorted) {
            return null;
        }
        String names = "";
        ArrayList<String> sourceNames = new ArrayList<String>();
        for (AdQueue group : this.adGroups) {
            String name = group.getSourceNames();
            if (!TextUtils.isEmpty(name)) {
                sourceNames.add(name);
            }
        }
        for (int i = 0; i < sourceNames.size(); i++) {
            names = names + sourceNames.get(i);
            if (i < sourceNames.size() - 1) {
                names = names + separator;
            }
        }
        return names;
    }

    /**
     * Rebuilds adItems and adGroups from one of two config sources. When storage reports separate
     * mode, column lists from ListConfig sort options define the queues; otherwise the cached JSON
     * waterfall, or its backup, is parsed. Items are reused by placement match rather than
     * recreated, and items missing from the new config are cleared. The final queue order is main
     * queues, then distinct or backup queues, then at most one priority queue.
     */
    private final void loadAds() {
        AdConfigLoader storage = this.getStorage();
        boolean separateMode = storage.isEnabled();

        if (separateMode) {
            List<ListConfig.SortOptions> sortItems = ListConfig.INSTANCE.getSortItems(this.config.getAdType());
            ArrayList<AdQueue> normalGroups = new ArrayList<AdQueue>();
            ArrayList<AdQueue> distinctGroups = new ArrayList<AdQueue>();
            ArrayList<AdItem> new_ad_items = new ArrayList<AdItem>();
            // Without sort options nothing is rebuilt, and the current queues stay in place.
            if (sortItems == null) {
                return;
            }

            // A single priority queue collects key-listed units across all sort options.
            AdQueue priority_group = null;
            boolean biddingSort = false;

            // Create item groups from sort configs and build combined list
            for (ListConfig.SortOptions sortOpt : sortItems) {
                ArrayList<AdItem> column_list = new ArrayList<AdItem>();
                ArrayList<AdItem> robot_priority_list = new ArrayList<AdItem>();
                String[] columns = sortOpt.getColumns();
                // An option without columns adds no queue.
                if (columns == null) {
                    continue;
                }

                for (int columnIndex = 0; columnIndex < columns.length; columnIndex++) {
                    String platformName = columns[columnIndex];
                    // Each column holds a platform name, and its id comes from the ListConfig
                    // lookup.
                    String idValue = ListConfig.INSTANCE.lookupValue(platformName);
                    AdItem unit = this.findOrCreateAd(platformName, idValue, 0, null);
                    if (unit != null) {
                        // biddingSort follows the sort way of the option that owns this unit.
                        // After the loop it therefore reflects the last option that produced a
                        // unit, and that value becomes this.sorted.
                        if (sortOpt.getSortWay() != SortWay.SORT_WAY_FOLLOW_PRICE
                                && sortOpt.getSortWay() != SortWay.SORT_WAY_HEADER_BIDDING) {
                            biddingSort = false;
                        } else {
                            biddingSort = true;
                        }

                        // Units in distinct options are never sorted by eCPM, even under price or
                        // header-bidding order.
                        unit.setSortByEcpm(biddingSort && !sortOpt.isDistinct());
                        double[] weights = sortOpt.getWeights();
                        if (weights != null) {
                            // Weights are read by column index, so they must line up with the
                            // columns array.
                            unit.setPresetEcpm(weights[columnIndex]);
                        }

                        ItemInfo itemInfo = (ItemInfo) ListConfig.INSTANCE.getItemMap().get(this.config.getAdType());
                        if (itemInfo != null) {
                            // The flag is set when the item info for this ad type lists the unit's
                            // platform among its placements.
                            unit.setFlag(itemInfo.getPlacements().contains(unit.getPlatform2()));
                        }

                        // Under bidding sort, units whose id is among the ListConfig key names go
                        // to the shared priority queue instead of this option's queue.
                        if (biddingSort && ListConfig.INSTANCE.getKeyNames().contains(idValue)) {
                            robot_priority_list.add(unit);
                        } else {
                            column_list.add(unit);
                        }
                    }
                }

                // Only column units are added here; priority units are added below, so each unit
                // appears once in the new list.
                new_ad_items.addAll(column_list);

                AdQueue group;
                AdLoadOptions state = this.adState;
                // A price-ordered queue is used only when this ad type is sorted in ListConfig and
                // the request policy is PRL. A missing state never matches.
                if (ListConfig.INSTANCE.isSorted(this.config.getAdType())
                        && (state == null ? null : state.getPolicy()) == AdTypes.PRL) {
                    group = new PriceAdGroup(this.config, sortOpt.isAscending(), sortOpt.getLimit(), this,
                            column_list, this.getAdLimit());
                } else {
                    group = new AdQueue(this.config, sortOpt.getSortWay(), sortOpt.isAscending(), sortOpt.getLimit(),
                            this, column_list, this.getAdLimit(), biddingSort && !sortOpt.isDistinct());
                }

                if (!robot_priority_list.isEmpty()) {
                    new_ad_items.addAll(robot_priority_list);
                    if (priority_group == null) {
                        // The first option that has priority units creates the queue, marked ready
                        // so that showAdItems loads it up front. Later options append to it.
                        priority_group = new AdQueue(this.config, sortOpt.getSortWay(), sortOpt.isAscending(),
                                sortOpt.getLimit(), this, robot_priority_list, this.getAdLimit(), biddingSort);
                        priority_group.setReady(true);
                    } else {
                        priority_group.getItems().addAll(robot_priority_list);
                    }
                }

                // The enabled flag marks distinct queues. showAdItems loads these eagerly, and
                // chooseAdGroup uses them only as a last resort.
                group.setEnabled(sortOpt.isDistinct());
                if (!sortOpt.isDistinct()) {
                    normalGroups.add(group);
                } else {
                    distinctGroups.add(group);
                }
            }

            // Release old ad groups
            for (AdQueue oldGroup : this.adGroups) {
                oldGroup.release();
            }

            // Build updated groups sequence
            this.adGroups = new ArrayList<AdQueue>();
            // Main queues come first, so the sequential chain in showAdItems and loadNextGroup
            // starts with them.
            this.adGroups.addAll(normalGroups);
            this.adGroups.addAll(distinctGroups);
            if (priority_group != null) {
                this.adGroups.add(priority_group);
            }

            // Release ad items no longer in config
            this.adItems.removeAll(new_ad_items);
            // Reused items are the same objects as in the new list. After removeAll, adItems
            // therefore holds only the items the new config dropped, and their ads are cleared.
            for (AdItem unit2 : this.adItems) {
                unit2.clearAds();
            }

            // The list is replaced rather than edited, so iterations already under way keep their
            // own snapshot.
            this.adItems = new CopyOnWriteArrayList<AdItem>(new_ad_items);
            // Subclasses are notified with null in this mode because no waterfall object exists.
            this.onConfigLoaded((AdWaterfallConfig) null);
            this.sorted = biddingSort;
        } else {
            // Attempt to read cached config
            AdPreferenceStore store = storage.getConfigStore();
            // Main and backup configs are read per ad type; a missing store leaves both null.
            String configJson = store != null ? store.getConfig(this.config.getAdType()) : null;
            AdPreferenceStore store2 = storage.getConfigStore();
            String backupJson = store2 != null ? store2.getBackup(this.config.getAdType()) : null;

            // Fall back to the backup config when there is no main config
            if (TextUtils.isEmpty(configJson) && !TextUtils.isEmpty(backupJson)) {
                // The use of the backup config is reported as an event before parsing.
                reportAdEvent(StringDecryptor.decrypt(""));
                configJson = backupJson;
            }

            ArrayList<AdQueue> normalGroups = new ArrayList<AdQueue>();
            ArrayList<AdQueue> backupGroups = new ArrayList<AdQueue>();
            ArrayList<AdItem> allItems = new ArrayList<AdItem>();

            if (!TextUtils.isEmpty(configJson)) {
                // A non-zero code found in the JSON is recorded for this ad type before parsing.
                int configCode = DeviceInfo.instance.parseCodeFromJson(configJson);
                if (configCode != 0) {
                    StatusRegistry.INSTANCE.markConfigured(this.config.getAdType(), configCode);
                }

                // Any exception from here to the end of the rebuild is caught below. It clears all
                // ads and reports an event instead of propagating.
                try {
                    Gson gson = new Gson();
                    AdWaterfallConfig adConfig = gson.fromJson(configJson, AdWaterfallConfig.class);
                    String extraTag = adConfig != null ? adConfig.getExpTag() : null;
                    // Encrypted configs carry the real waterfall in data. That payload is
                    // decrypted and parsed again, replacing the outer object, while extraTag keeps
                    // the outer value.
                    if (adConfig != null && adConfig.isEncrypted()) {
                        String data = adConfig.getData();
                        if (!TextUtils.isEmpty(data)) {
                            CharSequence decrypted = CipherHelper.decrypt(data);
                            if (decrypted != null) {
                                // Trim leading and trailing whitespace before parsing the decrypted config
                                int end = decrypted.length() - 1;
                                boolean startFound = false;
                                int start = 0;
                                while (start <= end) {
                                    boolean blank = decrypted.charAt(!startFound ? start : end) <= ' ';
                                    if (!startFound) {
                                        if (!blank) {
                                            startFound = true;
                                            continue;
                                        }
                                        start++;
                                        continue;
                                    }
                                    if (!blank) {
                                        break;
                                    }
                                    end--;
                                }
                                adConfig = gson.fromJson(decrypted.subSequence(start, end + 1).toString(),
                                        AdWaterfallConfig.class);
                            }
                        }
                    }

                    // When a single RTB group with a platform list is present, it takes precedence
                    // and the waterfall lists are not used.
                    AdWaterfallConfig.AdInfoGroup rtbGroup = adConfig == null ? null : adConfig.getInfoGroup();
                    AdWaterfallConfig.AdInfoGroup[] infoList = adConfig == null ? null : adConfig.getInfoList();
                    AdWaterfallConfig.AdInfoGroup[] backupInfoList = adConfig == null ? null : adConfig.getBackupInfoList();
                    ArrayList<AdItem> reservedItems = new ArrayList<AdItem>();
                    AdQueue priorityGroup;

                    if (adConfig != null && rtbGroup != null && rtbGroup.getPlatformList() != null) {
                        if (AppState.debugMode) {
                            AdWaterfallConfig.PlatformConfig[] platforms = rtbGroup.getPlatformList();
                            AdLog.INSTANCE.verbose(StringDecryptor.decrypt("")
                                    + (platforms == null ? null : Integer.valueOf(platforms.length)));
                        }

                        try {
                            // extraTag is parsed as the numeric config id. A missing or
                            // non-numeric tag throws NumberFormatException, which is printed, and
                            // the id keeps its parsed value.
                            adConfig.setAdConfigId(Integer.parseInt(extraTag != null ? extraTag : ""));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        AdWaterfallConfig.PlatformConfig[] platformList = rtbGroup.getPlatformList();
                        // Every RTB piece uses follow-priority order, whatever sort way the group
                        // itself names.
                        SortWay sortWay = SortWay.SORT_WAY_FOLLOW_PRIORITY;
                        boolean autoRefill = rtbGroup.getAutoRefill();
                        int interval = rtbGroup.getTimeout();
                        ArrayList<AdItem> rtbItems = new ArrayList<AdItem>();
                        if (platformList != null) {
                            for (AdWaterfallConfig.PlatformConfig platform : platformList) {
                                String platformName = platform.getPlatform();
                                if (platformName == null) {
                                    continue;
                                }

                                String instId = platform.getPlatformId();
                                // Duplicate platform and id pairs within the group are skipped,
                                // keeping the first entry.
                                boolean exists = false;
                                for (AdItem existing : rtbItems) {
                                    if (existing.matchesPlacement(platformName, instId)) {
                                        exists = true;
                                        break;
                                    }
                                }

                                if (!exists) {
                                    AdWaterfallConfig.RtbBid rtbBid = platform.getRtbInfo();
                                    // The RTB unit id and price, either of which may be null,
                                    // reach the source as target info.
                                    String postId = rtbBid == null ? null : rtbBid.getUnitId();
                                    AdWaterfallConfig.RtbBid rtbBid2 = platform.getRtbInfo();
                                    String rawPrice = rtbBid2 == null ? null : rtbBid2.getPrice();
                                    TargetInfo target = new TargetInfo(postId, rawPrice);
                                    // Uses the RTB-aware lookup, so reused items receive the new
                                    // target info as well.
                                    AdItem unit = this.findOrCreateAdFor(platformName, instId,
                                            adConfig.getAdConfigId(), extraTag, target);
                                    if (unit != null) {
                                        // A cache time of zero or less keeps the item's existing
                                        // timeout.
                                        if (platform.getCacheTime() > 0) {
                                            unit.setTimeoutMinutes(platform.getCacheTime());
                                        }
                                        unit.setImpressionLimit(platform.getInterval(), platform.getFrequency());
                                        unit.setClickLimit(platform.getClickInterval(), platform.getClickFrequency());
                                        unit.setNoFillLimit(platform.getNoFillForbidTimes(),
                                                platform.getNoFillForbidHours());

                                        ArrayList<ClickableAdPart> clickViews = new ArrayList<ClickableAdPart>();
                                        String[] clickViewNames = platform.getClickViews();
                                        Boolean alwaysClickView;
                                        // With an empty or absent click-view list, the bidResolver
                                        // is not touched. If the list contains the all-views name
                                        // (compared ignoring case), the collected parts are
                                        // dropped and every view counts as clickable. Otherwise
                                        // each recognised name adds its part, and unknown names
                                        // are skipped.
                                        if (clickViewNames != null && clickViewNames.length > 0) {
                                            alwaysClickView = false;
                                            for (String name : clickViewNames) {
                                                String allViews = AdWaterfallConfig.PlatformConfig.Companion.getAllViews();
                                                if (allViews == null ? name == null : allViews.equalsIgnoreCase(name)) {
                                                    clickViews.clear();
                                                    alwaysClickView = true;
                                                    break;
                                                }
                                                ClickableAdPart format = this.parseAdType(name);
                                                if (format != null) {
                                                    clickViews.add(format);
                                                }
                                            }
                                        } else {
                                            alwaysClickView = null;
                                        }

                                        if (alwaysClickView != null) {
                                            bidResolver.setConfigForUnit(unit, clickViews,
                                                    alwaysClickView.booleanValue());
                                        }

                                        // RTB items are never sorted by eCPM within their queue;
                                        // the flag copies the participator setting.
                                        unit.setSortByEcpm(false);
                                        unit.setFlag(platform.getRbParticipator());
                                        rtbItems.add(unit);
                                    }
                                }
                            }
                        }

                        allItems.addAll(rtbItems);
                        if (rtbItems.size() > 0) {
                            int size = rtbGroup.getPieceCount();
                            // This is ceiling division: 7 items with a piece count of 3 give (6 /
                            // 3) + 1 = 3 pieces, holding 3, 3 and 1 items. A piece count of zero
                            // throws ArithmeticException, which the outer catch turns into a
                            // cleared state.
                            int pieceCount = (rtbItems.size() - 1) / size + 1;
                            // Split the items into pieces of the configured size; the last piece takes the rest
                            for (int pieceIndex = 0; pieceIndex < pieceCount; pieceIndex++) {
                                List<AdItem> pieceList;
                                if (pieceIndex < pieceCount - 1) {
                                    int from = pieceIndex * size;
                                    // subList returns views that share rtbItems as their backing
                                    // list.
                                    pieceList = rtbItems.subList(from, from + size);
                                } else {
                                    pieceList = rtbItems.subList(pieceIndex * size, rtbItems.size());
                                }

                                AdQueue pieceQueue;
                                AdLoadOptions state = this.adState;
                                // Serial load combined with the PRL policy selects a price-ordered
                                // queue.
                                if (adConfig.getSerialLoad()
                                        && (state == null ? null : state.getPolicy()) == AdTypes.PRL) {
                                    pieceQueue = new PriceAdGroup(this.config, autoRefill, interval, this, pieceList,
                                            this.getAdLimit());
                                } else {
                                    pieceQueue = new AdQueue(this.config, sortWay, autoRefill, interval, this,
                                            pieceList, this.getAdLimit(), false);
                                }

                                normalGroups.add(pieceQueue);
                            }
                        }

                        if (!reservedItems.isEmpty()) {
                            allItems.addAll(reservedItems);
                            priorityGroup = new AdQueue(this.config, sortWay, autoRefill, interval, this,
                                    reservedItems, this.getAdLimit(), false);
                            priorityGroup.setReady(true);
                        } else {
                            priorityGroup = null;
                        }

                        // The applied id is stored so that shouldReload and getAds can detect a
                        // newer stored config. RTB configs turn off sorted serving.
                        this.adCount = adConfig.getAdConfigId();
                        this.sorted = false;
                        this.reportAdEvent(StringDecryptor.decrypt(""));
                    } else {
                        // If the JSON parsed to null, or the config has no waterfall list,
                        // everything is cleared and an event reports which of the two happened.
                        if (adConfig == null || infoList == null) {
                            if (adConfig != null) {
                                this.reportAdEvent(StringDecryptor.decrypt(""));
                            } else {
                                this.reportAdEvent(StringDecryptor.decrypt(""));
                            }
                            this.clearAds();
                            // Returning here skips the rebuild below, so needRefresh stays true as
                            // clearAds set it.
                            return;
                        }

                        if (AppState.debugMode) {
                            AdLog.INSTANCE.verbose(StringDecryptor.decrypt("") + infoList.length);
                        }

                        try {
                            adConfig.setAdConfigId(Integer.parseInt(extraTag != null ? extraTag : ""));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // Backup groups follow the main list and are walked in the same loop by
                        // index. For example, 3 main and 2 backup groups give i from 0 to 4, where
                        // i values 3 and 4 read backup entries 0 and 1.
                        int length = infoList.length;
                        if (backupInfoList != null) {
                            length += backupInfoList.length;
                        }

                        boolean biddingSort = false;
                        priorityGroup = null;
                        for (int i = 0; i < length; i++) {
                            boolean isBackup = i >= infoList.length;
                            AdWaterfallConfig.AdInfoGroup infoGroup;
                            if (!isBackup || backupInfoList == null) {
                                infoGroup = infoList[i];
                            } else {
                                infoGroup = backupInfoList[i - infoList.length];
                            }

                            SortWay sortWay = companion.resolveSortWay(infoGroup.getSortWay(),
                                    infoGroup.isFollowPriority());
                            // biddingSort turns on at the first main group with price or
                            // header-bidding order. It then stays on for every later group,
                            // backups included.
                            if (!isBackup) {
                                if (sortWay == SortWay.SORT_WAY_FOLLOW_PRICE
                                        || sortWay == SortWay.SORT_WAY_HEADER_BIDDING) {
                                    biddingSort = true;
                                }
                            }

                            boolean autoRefill = infoGroup.getAutoRefill();
                            int interval = infoGroup.getTimeout();
                            ArrayList<AdItem> groupItems = new ArrayList<AdItem>();
                            ArrayList<AdItem> priorityItems = new ArrayList<AdItem>();
                            AdWaterfallConfig.PlatformConfig[] platformList = infoGroup.getPlatformList();
                            if (platformList != null) {
                                for (AdWaterfallConfig.PlatformConfig platform : platformList) {
                                    String platformName = platform.getPlatform();
                                    if (platformName == null) {
                                        continue;
                                    }

                                    String instId = platform.getPlatformId();
                                    boolean exists = false;
                                    for (AdItem existing : groupItems) {
                                        if (existing.matchesPlacement(platformName, instId)) {
                                            exists = true;
                                            break;
                                        }
                                    }

                                    if (exists) {
                                        continue;
                                    }

                                    AdItem unit = this.findOrCreateAd(platformName, instId,
                                            adConfig.getAdConfigId(), extraTag);
                                    if (unit == null) {
                                        continue;
                                    }

                                    if (platform.getCacheTime() > 0) {
                                        unit.setTimeoutMinutes(platform.getCacheTime());
                                    }
                                    unit.setImpressionLimit(platform.getInterval(), platform.getFrequency());
                                    unit.setClickLimit(platform.getClickInterval(), platform.getClickFrequency());
                                    unit.setNoFillLimit(platform.getNoFillForbidTimes(),
                                            platform.getNoFillForbidHours());

                                    ArrayList<ClickableAdPart> clickViewsList = new ArrayList<ClickableAdPart>();
                                    String[] clickViewNames = platform.getClickViews();
                                    Boolean alwaysClickView;
                                    if (clickViewNames != null && clickViewNames.length > 0) {
                                        alwaysClickView = false;
                                        for (String name : clickViewNames) {
                                            String allViews = AdWaterfallConfig.PlatformConfig.Companion.getAllViews();
                                            if (allViews == null ? name == null : allViews.equalsIgnoreCase(name)) {
                                                clickViewsList.clear();
                                                alwaysClickView = true;
                                                break;
                                            }
                                            ClickableAdPart format = this.parseAdType(name);
                                            if (format != null) {
                                                clickViewsList.add(format);
                                            }
                                        }
                                    } else {
                                        alwaysClickView = null;
                                    }

                                    if (alwaysClickView != null) {
                                        bidResolver.setConfigForUnit(unit, clickViewsList,
                                                alwaysClickView.booleanValue());
                                    }

                                    // Only main groups under bidding sort order their items by
                                    // eCPM and receive a preset price.
                                    unit.setSortByEcpm(biddingSort && !isBackup);
                                    if (biddingSort && !isBackup) {
                                        unit.setPresetEcpm(platform.getPresetPrice());
                                    }

                                    unit.setFlag(platform.getRbParticipator());
                                    // While bidding sort is on, entries that pass isAllowed,
                                    // backups included, skip their own group and join the shared
                                    // priority queue.
                                    if (biddingSort) {
                                        String platformName2 = platform.getPlatform();
                                        if (platformName2 == null) {
                                            // A missing platform name is tested as an empty
                                            // string.
                                            platformName2 = "";
                                        }
                                        if (companion.isAllowed(platform.getOthersMediation(), platformName2)) {
                                            priorityItems.add(unit);
                                            continue;
                                        }
                                    }

                                    groupItems.add(unit);
                                }
                            }

                            allItems.addAll(groupItems);

                            AdQueue group;
                            AdLoadOptions state = this.adState;
                            if (adConfig.getSerialLoad()
                                    && (state == null ? null : state.getPolicy()) == AdTypes.PRL) {
                                group = new PriceAdGroup(this.config, autoRefill, interval, this, groupItems,
                                        this.getAdLimit());
                            } else {
                                // Only main queues get eCPM sorting.
                                group = new AdQueue(this.config, sortWay, autoRefill, interval, this, groupItems,
                                        this.getAdLimit(), biddingSort && !isBackup);
                            }

                            if (!priorityItems.isEmpty()) {
                                allItems.addAll(priorityItems);
                                // The priority queue takes its sort way, refill flag and timeout
                                // from the first group that feeds it.
                                if (priorityGroup == null) {
                                    priorityGroup = new AdQueue(this.config, sortWay, autoRefill, interval, this,
                                            priorityItems, this.getAdLimit(), biddingSort);
                                    priorityGroup.setReady(true);
                                } else {
                                    priorityGroup.getItems().addAll(priorityItems);
                                }
                            }

                            // Backup queues are flagged enabled. showAdItems loads them at once,
                            // and chooseAdGroup uses them last.
                            group.setEnabled(isBackup);
                            if (!isBackup) {
                                normalGroups.add(group);
                            } else {
                                backupGroups.add(group);
                            }
                        }

                        this.adCount = adConfig.getAdConfigId();
                        this.sorted = biddingSort;
                        this.reportAdEvent(StringDecryptor.decrypt(""));
                    }

                    // Release old ad groups
                    for (AdQueue oldGroup : this.adGroups) {
                        oldGroup.release();
                    }

                    // The ordering matches separate mode: main queues, then backup queues, then
                    // the priority queue.
                    this.adGroups = new ArrayList<AdQueue>();
                    this.adGroups.addAll(normalGroups);
                    this.adGroups.addAll(backupGroups);
                    if (priorityGroup != null) {
                        this.adGroups.add(priorityGroup);
                    }

                    // Release ad items no longer in config
                    this.adItems.removeAll(allItems);
                    for (AdItem unit2 : this.adItems) {
                        unit2.clearAds();
                    }

                    this.adItems = new CopyOnWriteArrayList<AdItem>(allItems);
                    // Subclasses receive the parsed and decrypted config after the new queues are
                    // in place.
                    this.onConfigLoaded(adConfig);
                    // A successful rebuild clears needRefresh, so shouldReload falls back to the
                    // stored-id check alone.
                    this.needRefresh = false;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    if (AppState.debugMode) {
                        String message = throwable.getMessage();
                        AdLog.INSTANCE.warn(this.config, StringDecryptor.decrypt("") + message);
                    }

                    this.clearAds();
                    this.reportAdEvent(StringDecryptor.decrypt(""));
                }
            } else {
                // With no config at all nothing is rebuilt, and needRefresh keeps display waiting
                // for a fetched config.
                this.needRefresh = true;
                this.reportAdEvent(StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * True when the last rebuild left no usable config, or when storage holds a positive config id
     * that differs from the applied one. For example, a stored 12 against an applied 10 means a
     * newer config is waiting. A stored id of zero or less matters only through needRefresh.
     */
    private final boolean shouldReload() {
        int storedConfigId = this.getStorage().readIntSetting(this.config.getAdType());
        return this.needRefresh || storedConfigId > 0 && storedConfigId != this.adCount;
    }

    /**
     * Drops every item and queue and resets the applied id to 0. Setting needRefresh keeps
     * shouldReload true until a config is rebuilt.
     */
    private final void clearAds() {
        for (AdItem unit : adItems) {
            unit.clearAds();
        }
        adItems.clear();

        for (AdQueue group : adGroups) {
            group.release();
        }
        adGroups.clear();
        this.adCount = 0;
        this.needRefresh = true;
    }

    /**
     * Starts a request: it stamps the time, regenerates the request key and sends a request stat
     * event carrying the level and any extra data.
     */
    private final void reportRequestStart() {
        this.responseStartTime = TimeProvider.getTimeMillis();

        SspStatEvent statEvent = new SspStatEvent(
                SspStatEvent.SSP_STAT_TYPE_REQUEST,
                this.config.getAdType(),
                0,
                this.getCachedKey(true),
                StringDecryptor.decrypt(""),
                (String) null,
                (String) null
        );
        // The request event sends the level as adn, while fill events send the number of ads
        // answered.
        statEvent.setAdn(this.config.getLevel());
        Map<String, ? extends Object> customData = this.extraData;
        if (customData != null) {
            statEvent.setSspExtraData(customData);
        }

        statEvent.sendSSP();
    }

    private final boolean isActive() {
        AdLoadOptions state = this.adState;
        return state != null && state.isActive();
    }

    /**
     * Runs from retryTask after a queue's timeout. If the request is still active, one more choice
     * is made. If that choice did not end the request, it is failed as no-fill, deactivated, and
     * the monitor's end time and message are recorded and tracked when stats are enabled.
     */
    private static final void onRetryTimeout(AbstractAdLoader adm) {
        AdLoadOptions state = adm.adState;
        if (state != null && state.isActive()) {
            if (AppState.debugMode) {
                AdLog.INSTANCE.warn(adm.getConfig(), StringDecryptor.decrypt(""));
            }

            adm.chooseAdGroup(false);
            AdLoadOptions state2 = adm.adState;
            if (state2 != null && state2.isActive()) {
                StatusRegistry.INSTANCE.markConfigured(adm.getConfig().getAdType(), ErrorCode.NF);
                AdLoadOptions state3 = adm.adState;
                if (state3 != null) {
                    state3.setActive(false);
                }

                ProductRegistry monitor = ProductRegistry.DEFAULT_REGISTRY.findProduct(adm.getConfig().getAdType());
                if (monitor != null) {
                    monitor.setEndTime(System.currentTimeMillis());
                    monitor.setMessage(StringDecryptor.decrypt(""));
                    SdkConfig abConfig = AppState.abConfig;
                    if (abConfig != null && abConfig.isStatEnabled()) {
                        AdStatsTracker statEvent = AppState.eventTracker;
                        if (statEvent != null) {
                            statEvent.trackEvent(monitor.getEventTag(), monitor.getErrorMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first call schedules work from the cached config; later calls do nothing.
     */
    public final void start() {
        if (!started) {
            started = true;
            loadFromCache();
        }
    }

    /**
     * Returns false while a load is active, even if a queue already holds a ready ad, so getAds
     * never drains during a request.
     */
    public final boolean hasReadyAd() {
        if (this.isActive()) {
            if (AppState.debugMode) {
                AdLog.INSTANCE.error(this.config, StringDecryptor.decrypt(""));
            }
            return false;
        }

        for (AdQueue group : this.adGroups) {
            if (group.hasReadyItem()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first ready ad found in queue order. Unlike hasReadyAd, it does not check the
     * active state.
     */
    public final LoadedAd getFirstReadyAd() {
        for (AdQueue group : this.adGroups) {
            LoadedAd result = group.getReadyAd();
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * With no state this does nothing. Otherwise the state is cancelled and every item's listener
     * is detached.
     */
    public final void cancelLoad() {
        AdLoadOptions state = this.adState;
        if (state != null) {
            state.cancel();
            for (AdItem unit : adItems) {
                unit.setListener((AdItem.Listener) null);
            }
        }
    }

    /**
     * Sums the bid priority of every item, giving 0 when there are none.
     */
    public final int getTotalAdCount() {
        int totalBid = 0;
        for (AdItem unit : adItems) {
            totalBid += unit.getBidPriority();
        }
        return totalBid;
    }

    /**
     * Returns the id of the applied config, which is 0 after clearAds.
     */
    public final int getLoadedCount() {
        return adCount;
    }

    public final AdPlacementConfig getConfig() {
        return config;
    }

    public final AdUnitRegistry getBidResolver() {
        return bidResolver;
    }

    public final AdConfigLoader getStorage() {
        return storageLazy.getValue();
    }

    /**
     * Returns the live list. loadAds swaps in a new list, so callers holding an old reference do
     * not see a rebuild.
     */
    public final CopyOnWriteArrayList<AdItem> getAdItems() {
        return adItems;
    }

    /**
     * Returns the highest getMaxEcpm across items, floored at 0, so an empty list or all
     * non-positive values give 0.
     */
    public final long getHighestPrice() {
        long highest = 0L;
        for (AdItem unit : adItems) {
            long value = unit.getMaxEcpm();
            if (value > highest) {
                highest = value;
            }
        }
        return highest;
    }

    /**
     * Returns the type names of the registered sources, or an empty array when none are set.
     */
    public final JSONArray getSourceTypeNames() {
        JSONArray names = new JSONArray();
        Set<? extends PlatformSource> sources = this.adSources;
        if (sources != null) {
            for (PlatformSource source : sources) {
                names.put(source.getTypeName());
            }
        }
        return names;
    }

    /**
     * Starts a remote config fetch unless separate mode is on or a fetch is already outstanding.
     * The refreshing flag is cleared once the result is handled by applyConfig or reportFailure,
     * and refreshIfExpired also clears it.
     */
    protected final void requestLoad() {
        if (getStorage().isEnabled()) {
            return;
        }
        if (refreshing) {
            return;
        }

        refreshing = true;
        getStorage().fetchConfig();
    }

    /**
     * Queues refreshIfExpired on the shared background handler.
     */
    public final void scheduleCheck() {
        companion.getHandler().post(() -> refreshIfExpired(this));
    }

    /**
     * Called once through storageLazy, so the remote-config switch is read at that moment only.
     */
    public final AdConfigLoader createStore() {
        return new AdConfigLoader(this, AppState.useRemoteConfig);
    }

    /**
     * Rebuilds and displays only for an active request whose config is stale. If the rebuild still
     * leaves needRefresh set, or no context exists, the request fails with code 8001 and is
     * deactivated. refreshing is cleared in every case.
     */
    private static final void refreshIfExpired(AbstractAdLoader adm) {
        if (adm.isActive() && adm.shouldReload()) {
            adm.loadAds();
            Context context = AppState.context;

            if (!adm.needRefresh && context != null) {
                adm.showAdItems(context);
            } else {
                StatusRegistry.INSTANCE.markConfigured(adm.getConfig().getAdType(), 8001);
                AdLoadOptions state = adm.adState;
                if (state != null) {
                    state.setActive(false);
                }

                ProductRegistry monitor = ProductRegistry.DEFAULT_REGISTRY.findProduct(adm.getConfig().getAdType());
                if (monitor != null) {
                    monitor.setEndTime(System.currentTimeMillis());
                    monitor.setMessage(StringDecryptor.decrypt(""));
                    SdkConfig abConfig = AppState.abConfig;
                    if (abConfig != null && abConfig.isStatEnabled()) {
                        AdStatsTracker statEvent = AppState.eventTracker;
                        if (statEvent != null) {
                            statEvent.trackEvent(monitor.getEventTag(), monitor.getErrorMessage());
                        }
                    }
                }
            }
        }

        adm.refreshing = false;
    }

    /**
     * Sources are accepted once, and only when a context exists; later calls are ignored. Source
     * initialisation is posted to the handler, and an active request that was waiting for sources
     * starts now.
     */
    public final void setAdSources(Set<? extends PlatformSource> sources) {
        Context context = AppState.context;
        if (this.adSources == null && context != null) {
            this.adSources = sources;
            AbstractAdLoader loader = this;
            companion.getHandler().post(() -> registerSources(context, loader, sources));

            AdLoadOptions state = this.adState;
            if (state != null && state.isActive()) {
                this.requestWithLog(context);
            }
            // Clearing needRefresh makes shouldReload depend on the stored id until the next
            // rebuild.
            this.needRefresh = false;
        }
    }

    /**
     * Matches the known view names exactly and case-sensitively. Anything else gives null, and the
     * caller then skips that name.
     */
    private final ClickableAdPart parseAdType(String value) {
        return Objects.equals(value, AdWaterfallConfig.PlatformConfig.Companion.getCtaView()) ? ClickableAdPart.CTA
                : Objects.equals(value, AdWaterfallConfig.PlatformConfig.Companion.getMvView()) ? ClickableAdPart.MV
                : Objects.equals(value, AdWaterfallConfig.PlatformConfig.Companion.getTtView()) ? ClickableAdPart.TT
                : Objects.equals(value, AdWaterfallConfig.PlatformConfig.Companion.getDcrtView()) ? ClickableAdPart.DCRT
                : Objects.equals(value, AdWaterfallConfig.PlatformConfig.Companion.getIcView()) ? ClickableAdPart.IC : null;
    }

    private static final void registerSources(Context context, AbstractAdLoader loader, Set sources) {
        PlatformInitializer.instance.initializeFromConfig(context, loader, sources);
    }

    // Loads through the storage only when the cached config uses S2S bidding
    private final void checkBiddingConfig(ConfigCheckCallback callback) {
        // A missing cached config, or one without data, also goes to requestConfig. Only a cached
        // config with data whose RTB group and first waterfall group are both not S2S answers
        // false at once.
        Gson gson = new Gson();
        AdPreferenceStore store = getStorage().getConfigStore();
        AdWaterfallConfig.AdInfoGroup[] infoList = null;
        String json = store == null ? null : store.getConfig(this.config.getAdType());
        AdWaterfallConfig adConfig;
        if (!TextUtils.isEmpty(json)) {
            adConfig = gson.fromJson(json, AdWaterfallConfig.class);
        } else {
            adConfig = null;
        }

        if (adConfig != null && !TextUtils.isEmpty(adConfig.getData())) {
            // Decryption mirrors loadAds: the trimmed inner payload replaces the outer object.
            if (adConfig.isEncrypted()) {
                String data = adConfig.getData();
                if (!TextUtils.isEmpty(data)) {
                    CharSequence decrypted = CipherHelper.decrypt(data);
                    if (decrypted != null) {
                        // Trim leading and trailing whitespace before parsing the decrypted config
                        int end = decrypted.length() - 1;
                        int start = 0;
                        boolean startFound = false;
                        while (start <= end) {
                            boolean blank = decrypted.charAt(!startFound ? start : end) <= ' ';
                            if (!startFound) {
                                if (!blank) {
                                    startFound = true;
                                    continue;
                                }
                                start++;
                                continue;
                            }
                            if (!blank) {
                                break;
                            }
                            end--;
                        }
                        adConfig = gson.fromJson(decrypted.subSequence(start, end + 1).toString(), AdWaterfallConfig.class);
                    }
                }
            }

            AdWaterfallConfig.AdInfoGroup rtbGroup = adConfig == null ? null : adConfig.getInfoGroup();
            if (adConfig != null) {
                infoList = adConfig.getInfoList();
            }

            if (rtbGroup != null && SortWay.SORT_WAY_S2S_BIDDING.getSortWay() == rtbGroup.getSortWay()
                    || infoList != null && infoList.length != 0
                    && infoList[0].getSortWay() == SortWay.SORT_WAY_S2S_BIDDING.getSortWay()) {
                getStorage().requestConfig(callback);
            } else {
                callback.onChecked(false);
            }
        } else {
            getStorage().requestConfig(callback);
        }
    }

    /**
     * A null payload is stored as an empty JSON object, and the alarm schedule is then refreshed
     * from the saved config.
     */
    private final void saveConfig(String json) {
        if (json == null) {
            json = new JSONObject().toString();
        }
        AdPreferenceStore store = getStorage().getConfigStore();
        if (store != null) {
            store.saveConfig(this.config.getAdType(), json);
        }
        loadFromCache();
        if (AppState.debugMode) {
            AdLog.INSTANCE.debug(this.config, StringDecryptor.decrypt("") + json);
        }
    }

    /**
     * Rebuilds from the cached config and starts a config fetch. Display begins only if the
     * rebuild leaves nothing stale; otherwise the fetch result decides through applyConfig or
     * reportFailure.
     */
    private static final void loadOrShow(AbstractAdLoader adm, Context context) {
        adm.loadAds();
        adm.requestLoad();

        if (adm.shouldReload()) {
            if (AppState.debugMode) {
                AdLog.INSTANCE.info(adm.getConfig(), StringDecryptor.decrypt(""));
            }
        } else {
            adm.showAdItems(context);
        }
    }

    /**
     * An active request blocks the new one entirely, and unlike attachState there is no start time
     * or timer reset. Otherwise the old state is cancelled and replaced. Loading begins only if
     * sources are already known; if not, setAdSources starts it.
     */
    public final void loadWithAdState(Context context, AdLoadOptions state) {
        AdLoadOptions current = this.adState;
        if (current != null) {
            if (current.isActive()) {
                if (AppState.debugMode) {
                    AdLog.INSTANCE.info(this.config, StringDecryptor.decrypt(""));
                }
                return;
            }
            current.cancel();
            this.adState = state;
        } else {
            this.adState = state;
        }

        if (this.adSources != null) {
            this.requestWithLog(context);
        }
    }

    /**
     * Starts loading the current queues. The state's count is set to the number of queues. Enabled
     * and ready queues are all loaded up front, then the first queue is loaded, which chains to
     * later plain queues through loadNextGroup. With no queues the request fails and is
     * deactivated.
     */
    private final void showAdItems(Context context) {
        if (AppState.debugMode) {
            AdLog.INSTANCE.info(this.config, StringDecryptor.decrypt(""));
        }
        AdLoadOptions state = this.adState;
        if (state != null) {
            state.setCount(this.adGroups.size());
        }

        if (!this.adGroups.isEmpty()) {
            // The request key is regenerated here, so the loads below and the later fill reports
            // share it.
            reportRequestStart();
            for (AdQueue group : this.adGroups) {
                if (group.isEnabled()) {
                    AdLoadOptions current = this.adState;
                    // Enabled and ready queues start with the same immediate flag, policy, scene,
                    // extra data and key as the first queue.
                    boolean immediate = current != null && current.isImmediate();
                    AdTypes policy = current == null ? null : current.getPolicy();
                    // A missing policy defaults to RT.
                    if (policy == null) {
                        policy = AdTypes.RT;
                    }
                    group.load(context, immediate, policy, current == null ? null : current.getScene(),
                            this.extraData, getCachedKey(false));
                }
                if (group.isReady()) {
                    AdLoadOptions current = this.adState;
                    boolean immediate = current != null && current.isImmediate();
                    AdTypes policy = current == null ? null : current.getPolicy();
                    if (policy == null) {
                        policy = AdTypes.RT;
                    }
                    group.load(context, immediate, policy, current == null ? null : current.getScene(),
                            this.extraData, getCachedKey(false));
                }
            }

            // The first queue starts the sequential chain of plain queues.
            AdQueue first = this.adGroups.get(0);
            AdLoadOptions current = this.adState;
            boolean immediate = current != null && current.isImmediate();
            AdTypes policy = current == null ? null : current.getPolicy();
            if (policy == null) {
                policy = AdTypes.RT;
            }
            first.load(context, immediate, policy, current == null ? null : current.getScene(),
                    this.extraData, getCachedKey(false));
            AdLoadOptions started = this.adState;
            if (started != null) {
                started.onLoadStarted();
            }

            // The event is tracked only when the first queue has items.
            if (first.getItemCount() > 0) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(StringDecryptor.decrypt(""), this.config.getAdType());
                AdStatsTracker statEvent = AppState.eventTracker;
                if (statEvent != null) {
                    statEvent.trackEvent(StringDecryptor.decrypt(""), params);
                }
            }
        } else {
            if (AppState.debugMode) {
                AdLog.INSTANCE.error(this.config, StringDecryptor.decrypt(""));
            }
            // Code 8003 is recorded only if no status code exists yet for this ad type.
            if (StatusRegistry.INSTANCE.getCode(this.config.getAdType()) == 0) {
                StatusRegistry.INSTANCE.markConfigured(this.config.getAdType(), 8003);
            }
            AdLoadOptions current = this.adState;
            if (current != null) {
                current.setActive(false);
            }

            ProductRegistry monitor = ProductRegistry.DEFAULT_REGISTRY.findProduct(this.config.getAdType());
            if (monitor != null) {
                monitor.setEndTime(System.currentTimeMillis());
                monitor.setMessage(StringDecryptor.decrypt(""));
                SdkConfig abConfig = AppState.abConfig;
                if (abConfig != null && abConfig.isStatEnabled()) {
                    AdStatsTracker statEvent = AppState.eventTracker;
                    if (statEvent != null) {
                        statEvent.trackEvent(monitor.getEventTag(), monitor.getErrorMessage());
                    }
                }
            }
        }
    }

    private final void postDisplay(Context context) {
        AbstractAdLoader loader = this;
        companion.getHandler().post(() -> loadOrShow(loader, context));
    }

    /**
     * Decides whether the request can be answered. Queues are classified as backup (enabled),
     * ready price or header-bidding, and plain. A ready bidding queue wins first. A ready plain
     * queue wins once no bidding queue is still loading. A ready backup queue is used only when no
     * bidding or plain queue is loading. If nothing is ready or loading, the request fails;
     * otherwise it keeps waiting.
     */
    private final void chooseAdGroup(boolean shouldCancel) {
        // Cancel any pending retry timeout
        companion.getHandler().removeCallbacks(retryTask);
        // Placements asking for more than one ad use the fill-count rule instead.
        if (this.config.getLevel() > 1) {
            this.chooseByFilledCount(shouldCancel);
            return;
        }

        AdQueue biddingGroup = null;
        AdQueue normalGroup = null;
        AdQueue enabledGroup = null;
        boolean biddingReady = false;
        boolean normalReady = false;
        boolean biddingLoading = false;
        boolean normalLoading = false;
        boolean enabledReady = false;
        boolean enabledLoading = false;

        // When several queues of one kind are ready, the last one in list order is the one
        // reported.
        for (AdQueue item : this.adGroups) {
            if (item.isEnabled()) {
                if (item.hasReadyItem()) {
                    enabledGroup = item;
                    enabledReady = true;
                    continue;
                }
                if (item.isLoading()) {
                    enabledLoading = true;
                }
                continue;
            }
            if (item.isReady() && (item.getSortWay() == SortWay.SORT_WAY_FOLLOW_PRICE
                    || item.getSortWay() == SortWay.SORT_WAY_HEADER_BIDDING)) {
                if (item.hasReadyItem()) {
                    biddingGroup = item;
                    biddingReady = true;
                    continue;
                }
                if (item.isLoading()) {
                    biddingLoading = true;
                }
                continue;
            }
            if (item.hasReadyItem()) {
                normalGroup = item;
                normalReady = true;
                continue;
            }
            if (item.isLoading()) {
                normalLoading = true;
            }
        }

        if (biddingReady) {
            if (AppState.debugMode) {
                AdLog.INSTANCE.error(this.config, StringDecryptor.decrypt(""));
            }
            AdLoadOptions state = this.adState;
            if (state != null) {
                state.setSlot(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            AdLoadOptions state2 = this.adState;
            if (state2 != null) {
                int groupIndex = this.adGroups.indexOf(biddingGroup);
                int itemCount = biddingGroup == null ? 0 : biddingGroup.getItemCount();
                int selectedIndex = biddingGroup == null ? -1 : biddingGroup.getSelectedIndex();
                String selectedName;
                // Missing selection data falls back to index -1 and an empty name.
                if (biddingGroup == null || (selectedName = biddingGroup.getSelectedName()) == null) {
                    selectedName = "";
                }
                state2.reportChoice(shouldCancel, false, groupIndex, itemCount, selectedIndex, selectedName);
            }
            // Single-pick answers always report a count of 1.
            this.reportResponse(1);
        } else if (normalReady && !biddingLoading) {
            if (AppState.debugMode) {
                AdLog.INSTANCE.error(this.config, StringDecryptor.decrypt(""));
            }
            AdLoadOptions state = this.adState;
            if (state != null) {
                state.setSlot(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            AdLoadOptions state2 = this.adState;
            if (state2 != null) {
                int groupIndex = this.adGroups.indexOf(normalGroup);
                int itemCount = normalGroup == null ? 0 : normalGroup.getItemCount();
                int selectedIndex = normalGroup == null ? -1 : normalGroup.getSelectedIndex();
                String selectedName;
                if (normalGroup == null || (selectedName = normalGroup.getSelectedName()) == null) {
                    selectedName = "";
                }
                state2.reportChoice(shouldCancel, false, groupIndex, itemCount, selectedIndex, selectedName);
            }
            this.reportResponse(1);
        } else if (!normalLoading && !biddingLoading && enabledReady) {
            if (AppState.debugMode) {
                AdLog.INSTANCE.error(this.config, StringDecryptor.decrypt(""));
            }
            AdLoadOptions state = this.adState;
            if (state != null) {
                state.setSlot(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            AdLoadOptions state2 = this.adState;
            if (state2 != null) {
                int groupIndex = this.adGroups.indexOf(enabledGroup);
                int itemCount = enabledGroup == null ? 0 : enabledGroup.getItemCount();
                int selectedIndex = enabledGroup == null ? -1 : enabledGroup.getSelectedIndex();
                String selectedName;
                if (enabledGroup == null || (selectedName = enabledGroup.getSelectedName()) == null) {
                    selectedName = "";
                }
                // The second argument is true only on this backup path.
                state2.reportChoice(shouldCancel, true, groupIndex, itemCount, selectedIndex, selectedName);
            }
            this.reportResponse(1);
        } else if (!normalLoading && !biddingLoading && !enabledLoading) {
            if (AppState.debugMode) {
                AdLog.INSTANCE.error(this.config, StringDecryptor.decrypt(""));
            }

            // The failure is FBD when every item is executing, including when there are no items,
            // and NF as soon as one item is not executing.
            boolean forbidden = true;
            for (AdItem item : this.adItems) {
                if (!item.isExecuting()) {
                    forbidden = false;
                    break;
                }
            }

            if (!forbidden) {
                StatusRegistry.INSTANCE.markConfigured(this.config.getAdType(), ErrorCode.NF);
            } else {
                StatusRegistry.INSTANCE.markConfigured(this.config.getAdType(), ErrorCode.FBD);
            }

            AdLoadOptions state = this.adState;
            if (state != null) {
                // The active flag takes the shouldCancel value rather than simply false.
                state.setActive(shouldCancel);
            }

            ProductRegistry monitor = ProductRegistry.DEFAULT_REGISTRY.findProduct(this.config.getAdType());
            if (monitor == null) {
                return;
            }
            monitor.setEndTime(System.currentTimeMillis());
            monitor.setMessage(StringDecryptor.decrypt(""));
            SdkConfig abConfig = AppState.abConfig;
            if (abConfig != null && abConfig.isStatEnabled()) {
                AdStatsTracker statEvent = AppState.eventTracker;
                if (statEvent == null) {
                    return;
                }
                statEvent.trackEvent(monitor.getEventTag(), monitor.getErrorMessage());
            }
        } else {
            if (AppState.debugMode) {
                AdLog.INSTANCE.error(this.config, StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * Reuses the stored key unless none exists yet or regeneration is asked for; only
     * reportRequestStart asks for it.
     */
    private final String getCachedKey(boolean regenerate) {
        String key = this.cachedKey;
        if (key == null || regenerate) {
            key = DeviceInfo.instance.generateRequestId(this.config.getAdType());
            this.cachedKey = key;
        }
        return key;
    }

    /**
     * Sends the fill event with the given count as adn and the shared request key. It includes the
     * time elapsed since reportRequestStart when a start time was recorded.
     */
    private final void reportResponse(int adn) {
        SspStatEvent statEvent = new SspStatEvent(
                SspStatEvent.SSP_STAT_TYPE_FILLED,
                this.config.getAdType(),
                0,
                this.getCachedKey(false),
                StringDecryptor.decrypt(""),
                (String) null,
                (String) null
        );
        statEvent.setAdn(adn);

        if (this.responseStartTime > 0L) {
            statEvent.setResponseTime(TimeProvider.getTimeMillis() - this.responseStartTime);
        }

        Map<String, ? extends Object> data = this.extraData;
        if (data != null) {
            statEvent.setSspExtraData(data);
        }

        statEvent.sendSSP();
    }

    /**
     * Ignores queues no longer in the list and inactive requests. A backup queue that finishes
     * without immediate display ends the show only when no plain or ready queue is still loading;
     * any other queue ends it at once.
     */
    public final void markItemDone(AdQueue group, boolean immediate) {
        int index = adGroups.indexOf(group);
        AdLoadOptions state = this.adState;
        if (index >= 0 && state != null && state.isActive()) {
            if (group.isEnabled() && !immediate) {
                boolean otherLoading = false;
                for (AdQueue item : this.adGroups) {
                    if (!item.isEnabled() && item.isLoading()) {
                        otherLoading = true;
                        break;
                    }
                }
                if (!otherLoading) {
                    state.finishShow();
                }
                return;
            }
            state.finishShow();
        }
    }

    /**
     * Re-runs the choice for a queue still in the list while the request is active, passing the
     * flag on as shouldCancel.
     */
    public final void refreshChoice(AdQueue group, boolean isHeaderBidding) {
        if (adGroups.indexOf(group) >= 0) {
            AdLoadOptions state = this.adState;
            if (state != null && state.isActive()) {
                chooseAdGroup(isHeaderBidding);
            }
        }
    }

    /**
     * Variant of loadNextGroup for plain queues only. When no next queue can start, it makes a
     * choice and arms retryTask. The retry fires after the finished queue's timeout in seconds;
     * for example, a timeout of 5 gives 5000 ms.
     */
    public final void loadNextGroupDelayed(AdQueue group) {
        int index = adGroups.indexOf(group);
        Context context = AppState.context;
        AdLoadOptions state = this.adState;
        if (index >= 0 && state != null && state.isActive() && !group.isEnabled() && !group.isReady()
                && context != null) {
            boolean loadedNext = true;
            if (index < adGroups.size() - 1) {
                AdQueue next = adGroups.get(index + 1);
                if (!next.isEnabled() && !next.isReady() && !next.hasStarted()) {
                    if (AppState.debugMode) {
                        AdLog.INSTANCE.info(this.config, StringDecryptor.decrypt(""));
                    }
                    next.load(context, state.isImmediate(), state.getPolicy(), state.getScene(), this.extraData,
                            getCachedKey(false));
                    state.onLoadStarted();
                } else {
                    loadedNext = false;
                }
            } else {
                loadedNext = false;
            }
            if (!loadedNext) {
                chooseAdGroup(false);
                // chooseAdGroup removes any pending retryTask first, so at most one retry is
                // pending at a time.
                companion.getHandler().postDelayed(retryTask, group.getTimeout() * 1000L);
            }
        }
    }

    /**
     * Entry point for a fetched config. The work is posted so it runs in order with other handler
     * tasks.
     */
    public final void onConfigUpdated(String json, ConfigCheckCallback callback) {
        AbstractAdLoader loader = this;
        companion.getHandler().post(() -> applyConfig(loader, json, callback));
    }

    /**
     * Saves the config and reports success before deciding anything. Then, like refreshIfExpired,
     * it rebuilds and shows only for an active stale request, failing with 8001 if the rebuild
     * leaves needRefresh set.
     */
    private static final void applyConfig(AbstractAdLoader adm, String json, ConfigCheckCallback callback) {
        adm.saveConfig(json);
        if (callback != null) {
            callback.onChecked(true);
        }
        if (adm.isActive() && adm.shouldReload()) {
            adm.loadAds();
            Context context = AppState.context;
            if (!adm.needRefresh && context != null) {
                adm.showAdItems(context);
            } else {
                StatusRegistry.INSTANCE.markConfigured(adm.getConfig().getAdType(), 8001);
                AdLoadOptions state = adm.adState;
                if (state != null) {
                    state.setActive(false);
                }

                ProductRegistry monitor = ProductRegistry.DEFAULT_REGISTRY.findProduct(adm.getConfig().getAdType());
                if (monitor != null) {
                    monitor.setEndTime(System.currentTimeMillis());
                    monitor.setMessage(StringDecryptor.decrypt(""));
                    SdkConfig abConfig = AppState.abConfig;
                    if (abConfig != null && abConfig.isStatEnabled()) {
                        AdStatsTracker statEvent = AppState.eventTracker;
                        if (statEvent != null) {
                            statEvent.trackEvent(monitor.getEventTag(), monitor.getErrorMessage());
                        }
                    }
                }
            }
        }
        adm.refreshing = false;
    }

    /**
     * Entry point for a failed fetch; it posts reportFailure with the given code.
     */
    public final void loadWithCode(int errorCode) {
        AbstractAdLoader loader = this;
        companion.getHandler().post(() -> reportFailure(loader, errorCode));
    }

    /**
     * Fails the request with the fetch error code only when it is active and waiting on a newer
     * config. An active request that already has a current config keeps running.
     */
    private static final void reportFailure(AbstractAdLoader loader, int code) {
        if (AppState.debugMode) {
            AdLog.INSTANCE.info(loader.getConfig(), StringDecryptor.decrypt(""));
        }

        if (loader.isActive() && loader.shouldReload()) {
            StatusRegistry.INSTANCE.markConfigured(loader.getConfig().getAdType(), code);
            AdLoadOptions state = loader.adState;
            if (state != null) {
                state.setActive(false);
            }

            ProductRegistry monitor = ProductRegistry.DEFAULT_REGISTRY.findProduct(loader.getConfig().getAdType());
            if (monitor != null) {
                monitor.setEndTime(System.currentTimeMillis());
                monitor.setMessage(StringDecryptor.decrypt(""));
                SdkConfig abConfig = AppState.abConfig;
                if (abConfig != null && abConfig.isStatEnabled()) {
                    AdStatsTracker statEvent = AppState.eventTracker;
                    if (statEvent != null) {
                        statEvent.trackEvent(monitor.getEventTag(), monitor.getErrorMessage());
                    }
                }
            }
        }

        loader.refreshing = false;
    }

    /**
     * Find matching ad request by source and instance ID; if not found, create new.
     *
     * @param source Source type name
     * @param instId Source-specific instance ID
     */
    private final AdItem findOrCreateAd(String source, String instId, int cycle, String tag) {
        // Non-RTB lookups pass null target info, which a reused item's source also receives.
        return findOrCreateAdFor(source, instId, cycle, tag, null);
    }

    /**
     * Find existing matching ad request item, or create a new one.
     *
     * @param target Target info (for RTB bidding)
     */
    private final AdItem findOrCreateAdFor(String source, String instId, int cycle, String tag, TargetInfo target) {
        // Search existing ad list for a match
        for (AdItem item : this.adItems) {
            // A match updates the reused item's bid level, placement tag and target info instead
            // of creating a new item.
            if (item.matchesPlacement(source, instId)) {
                item.setBidLevel(cycle);
                item.setPlacement(tag);
                item.getSource().setTargetInfo(target);
                return item;
            }
        }

        // Creating a new item needs both sources and a context. Without either, null is returned
        // and the caller skips the entry.
        Set<? extends PlatformSource> sources = this.adSources;
        if (sources == null) {
            return null;
        }
        Context context = AppState.context;
        if (context == null) {
            return null;
        }

        // Discover matching source category
        for (PlatformSource platformSource : sources) {
            // The first working source with this type name is used. A source that needs a
            // placement id is passed over when the id is empty, and the search continues.
            if (Objects.equals(platformSource.getTypeName(), source) && platformSource.canWork()) {
                if (platformSource.needPlacement() && TextUtils.isEmpty(instId)) {
                    continue;
                }

                PlatformInitializer.instance.initialize(context, platformSource);
                // A null id is passed on as an empty string.
                AdSource loadImpl = platformSource.createLoadImpl(this.config.getAdType(),
                        instId == null ? "" : instId, this.config.getAdSpec(), target);
                AdItem item = createAdItem(platformSource.getSourceType(), this.config, loadImpl, instId, cycle);
                if (item != null) {
                    item.setPlacement(tag);
                }
                return item;
            }
            // Each non-working source is logged together with the requested type name.
            if (!platformSource.canWork()) {
                AdLog.INSTANCE.warn(this.config, StringDecryptor.decrypt("") + source + StringDecryptor.decrypt(""));
            }
        }
        return null;
    }

    /**
     * Maps source type 1 to native, 2 to banner, 3 to splash, 4 to interstitial and 5 to reward.
     * Any other value yields null.
     */
    public final AdItem createAdItem(int srcId, AdPlacementConfig config, AdSource source, String instId, int bidPrice) {
        switch (srcId) {
            case 1:
                return new NativeAdItem(config, source, instId, bidPrice);
            case 2:
                return new BannerAdItem(config, source, instId, bidPrice);
            case 3:
                return new SplashAdItem(config, source, instId, bidPrice);
            case 4:
                return new InterstitialAdItem(config, source, instId, bidPrice);
            case 5:
                return new RewardAdItem(config, source, instId, bidPrice);
            default:
                return null;
        }
    }

    /**
     * Sends the given value and the ad type as one event. It is buffered when the placement config
     * is enabled and tracked at once otherwise; nothing is sent without a tracker.
     */
    private final void reportAdEvent(String cta) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(StringDecryptor.decrypt(""), cta);
        Integer adType = this.config.getAdType();
        params.put(StringDecryptor.decrypt(""), adType);
        if (this.config.isEnabled()) {
            AdStatsTracker statEvent = AppState.eventTracker;
            if (statEvent != null) {
                statEvent.reportBuffered(StringDecryptor.decrypt(""), params);
            }
        } else {
            AdStatsTracker statEvent = AppState.eventTracker;
            if (statEvent != null) {
                statEvent.trackEvent(StringDecryptor.decrypt(""), params);
            }
        }
    }

    /**
     * Refreshes the alarm schedule for this ad type. It uses the ListConfig item when sort mode
     * covers the type, and the cached JSON otherwise. A missing context does nothing, and parse
     * errors are only printed.
     */
    public final void loadFromCache() {
        Context context = AppState.context;
        if (context == null) {
            return;
        }

        if (ListConfig.INSTANCE.isSortEnabled() && ListConfig.INSTANCE.getItemMap().containsKey(this.config.getAdType())) {
            ItemInfo item = (ItemInfo) ListConfig.INSTANCE.getItemMap().get(this.config.getAdType());
            if (item != null) {
                TimeWindowSet slotSchedule = new TimeWindowSet(item);
                AlarmScheduler.holder.getInstance().update(context, this.config.getAdType(), slotSchedule, started);
            }
        } else {
            AdPreferenceStore store = this.getStorage().getConfigStore();
            String configJson = store != null ? store.getConfig(this.config.getAdType()) : null;
            if (!TextUtils.isEmpty(configJson)) {
                try {
                    AdWaterfallConfig info = new Gson().fromJson(configJson, AdWaterfallConfig.class);
                    TimeWindowSet schedule = new TimeWindowSet(info);
                    AlarmScheduler.holder.getInstance().update(context, this.config.getAdType(), schedule, started);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the state actually in use. An active current state takes the new count and is
     * returned instead of newState, whose start time stays unset. Otherwise newState gets the
     * start time, becomes current, and the rotation timer is cleared. A request starts whenever
     * sources are known, including in the merged case.
     */
    public final AdLoadOptions attachState(Context ctx, AdLoadOptions newState, long startTime) {
        AdLoadOptions current = this.adState;
        if (current != null) {
            if (current.isActive()) {
                current.setCount(newState.getCount());
                if (AppState.debugMode) {
                    AdLog.INSTANCE.info(this.config, StringDecryptor.decrypt(""));
                }
                newState = current;
            } else {
                // Cancel old state and switch to the new one
                current.cancel();
                newState.setStartTime(startTime);
                this.adState = newState;
                rotationTimer.clear();
            }
        } else {
            newState.setStartTime(startTime);
            this.adState = newState;
            rotationTimer.clear();
        }

        if (this.adSources != null) {
            this.requestWithLog(ctx);
        }

        return newState;
    }

    /**
     * A true check rebuilds and shows directly inside the callback. A false result or a failure
     * defers through postDisplay, which also starts a fresh fetch.
     */
    private final void requestWithLog(Context context) {
        checkBiddingConfig(new ConfigCheckCallback() {
            @Override
            public void onChecked(boolean success) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + success);
                if (success) {
                    loadAds();
                    showAdItems(context);
                } else {
                    postDisplay(context);
                }
            }

            @Override
            public void onFailed() {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                postDisplay(context);
            }
        });
    }

    /**
     * Only the current, active state with queues forwards completion to each queue; other states
     * are ignored.
     */
    public final void onStateChanged(AdLoadOptions state) {
        AdLoadOptions current = this.adState;
        if (state == current && current != null && current.isActive() && !adGroups.isEmpty()) {
            for (AdQueue group : this.adGroups) {
                group.postCompletion();
            }
        }
    }

    // Used when more than one ad is requested: responds once enough ads are filled
    private final void chooseByFilledCount(boolean shouldCancel) {
        // Filled counts are summed per kind. For example, with level 3, four filled ads answer at
        // once with 3. Two filled ads answer with 2 only after no queue is loading. Exactly 3 also
        // waits for loading to end, because the test is strictly greater than.
        int normalCount = 0;
        int readyCount = 0;
        int enabledCount = 0;
        boolean enabledLoading = false;
        boolean normalLoading = false;
        boolean readyLoading = false;
        for (AdQueue group : this.adGroups) {
            if (group.isEnabled()) {
                enabledCount += group.getFilledCount();
                enabledLoading |= group.isLoading();
                continue;
            }
            if (group.isReady()) {
                readyCount += group.getFilledCount();
                readyLoading |= group.isLoading();
                continue;
            }
            normalCount += group.getFilledCount();
            normalLoading |= group.isLoading();
        }

        int total = normalCount + readyCount + enabledCount;
        if (total > this.config.getLevel()) {
            AdLoadOptions state = this.adState;
            if (state != null) {
                state.onFilled();
            }
            reportResponse(this.config.getLevel());
        } else if (total > 0) {
            if (!normalLoading && !readyLoading && !enabledLoading) {
                AdLoadOptions state = this.adState;
                if (state != null) {
                    state.onFilled();
                }
                reportResponse(total);
            }
        } else if (!normalLoading && !readyLoading && !enabledLoading) {
            // With nothing filled and nothing loading, the request ends with the active flag set
            // to shouldCancel and no status code recorded.
            AdLoadOptions state = this.adState;
            if (state != null) {
                state.setActive(shouldCancel);
            }
            ProductRegistry monitor = ProductRegistry.DEFAULT_REGISTRY.findProduct(this.config.getAdType());
            if (monitor != null) {
                monitor.setEndTime(System.currentTimeMillis());
                monitor.setMessage(StringDecryptor.decrypt(""));
                SdkConfig abConfig = AppState.abConfig;
                if (abConfig != null && abConfig.isStatEnabled()) {
                    AdStatsTracker statEvent = AppState.eventTracker;
                    if (statEvent != null) {
                        statEvent.trackEvent(monitor.getEventTag(), monitor.getErrorMessage());
                    }
                }
            }
        }
    }

    /**
     * Reports the shown item of a queue still in the list, for the active request only.
     */
    public final void reportItemShown(AdQueue group) {
        int groupIndex = adGroups.indexOf(group);
        if (groupIndex >= 0) {
            AdLoadOptions state = this.adState;
            if (state != null && state.isActive()) {
                AdLoadOptions state2 = this.adState;
                if (state2 != null) {
                    state2.reportItem(group.isEnabled(), groupIndex, group.getItemCount(), group.getShownIndex(),
                            group.getShownName());
                }
            }
        }
    }

    /**
     * Chains the waterfall: after a queue finishes, the next queue in the list is loaded if it is
     * plain and not yet started. Otherwise, including after the last queue, chooseAdGroup decides.
     */
    public final void loadNextGroup(AdQueue group, boolean shouldCancel) {
        int index = adGroups.indexOf(group);
        Context context = AppState.context;
        AdLoadOptions state = this.adState;
        if (index >= 0 && state != null && state.isActive() && context != null) {
            boolean loadedNext = true;
            if (index < adGroups.size() - 1) {
                AdQueue next = adGroups.get(index + 1);
                if (!next.isEnabled() && !next.isReady() && !next.hasStarted()) {
                    if (AppState.debugMode) {
                        AdLog.INSTANCE.info(this.config, StringDecryptor.decrypt(""));
                    }
                    next.load(context, state.isImmediate(), state.getPolicy(), state.getScene(), this.extraData,
                            getCachedKey(false));
                    state.onLoadStarted();
                } else {
                    loadedNext = false;
                }
            } else {
                loadedNext = false;
            }
            if (!loadedNext) {
                chooseAdGroup(shouldCancel);
            }
        }
    }

    /**
     * Drains up to count ready ads. It returns nothing while a request is active, when no queue
     * has a ready ad, or when storage holds a different non-zero config id. Each returned ad is
     * tagged with its backup flag, the queue count and its queue index.
     */
    protected final List<LoadedAd> getAds(Context context, int count) {
        // Check if any ads are ready; otherwise return empty list
        if (!this.hasReadyAd()) {
            return Collections.emptyList();
        }

        // Build source identifiers string for ad display
        String sourceIdentifiers = buildSourceNames();
        ArrayList<LoadedAd> listRef = new ArrayList<LoadedAd>();

        // Check if a new config was fetched and reload is needed
        int storedConfigId = this.getStorage().readIntSetting(this.config.getAdType());
        // A newer stored config only logs here and yields an empty list; the rebuild happens
        // elsewhere.
        if (storedConfigId != 0 && storedConfigId != this.adCount) {
            if (AppState.debugMode) {
                AdLog.INSTANCE.error(this.config, StringDecryptor.decrypt("") + this.adCount
                        + StringDecryptor.decrypt("") + storedConfigId + StringDecryptor.decrypt(""));
            }
        } else if (!this.sorted) {
            // Collect ads group by group in order
            ArrayList<AdQueue> groups = new ArrayList<AdQueue>(this.adGroups);
            int size = groups.size();
            for (int index = 0; index < size; index++) {
                AdQueue item = groups.get(index);
                // Each queue is asked only for the shortfall; for example, count 3 with 1 already
                // collected asks for 2.
                List<LoadedAd> ads = item.collectAds(context, count - listRef.size(), this.bidResolver, this.rotationTimer);
                for (LoadedAd ad : ads) {
                    ad.setBiddingFlag(item.isEnabled());
                    ad.setEventType(size);
                    ad.setCode(index);
                }
                listRef.addAll(ads);
                if (listRef.size() >= count) {
                    break;
                }
            }
        } else {
            // Take one ad at a time from the ready group with the highest eCPM
            ArrayList<AdQueue> groups = new ArrayList<AdQueue>(this.adGroups);
            if (count > 0) {
                int loopCounter = 0;
                // Each pass picks the ready queue whose next ad has the highest eCPM, with ties
                // going to the earlier queue, and takes one ad from it. loopCounter caps the
                // passes at count, so a pass that yields nothing still uses up one attempt.
                do {
                    loopCounter++;
                    ArrayList<AdQueue> fillGroups = new ArrayList<AdQueue>();
                    for (AdQueue group : groups) {
                        if (group.hasReadyItem()) {
                            fillGroups.add(group);
                        }
                    }

                    AdQueue bestGroup = null;
                    if (!fillGroups.isEmpty()) {
                        bestGroup = fillGroups.get(0);
                        LoadedAd bestAd = bestGroup.getReadyAd();
                        // A queue with no ready ad scores Double.MIN_VALUE, the smallest positive
                        // double, so any higher eCPM beats it.
                        double maxValue = bestAd == null ? Double.MIN_VALUE : bestAd.getEcpm();
                        for (int i = 1; i < fillGroups.size(); i++) {
                            AdQueue candidate = fillGroups.get(i);
                            LoadedAd ad = candidate.getReadyAd();
                            double fillPrice = ad == null ? Double.MIN_VALUE : ad.getEcpm();
                            if (Double.compare(maxValue, fillPrice) < 0) {
                                bestGroup = candidate;
                                maxValue = fillPrice;
                            }
                        }
                    }

                    if (bestGroup == null) {
                        break;
                    }

                    List<LoadedAd> addedItems = bestGroup.collectAds(context, 1, this.bidResolver, this.rotationTimer);
                    for (LoadedAd ad : addedItems) {
                        ad.setBiddingFlag(bestGroup.isEnabled());
                        ad.setEventType(groups.size());
                        ad.setCode(groups.indexOf(bestGroup));
                    }
                    listRef.addAll(addedItems);
                } while (listRef.size() < count && loopCounter < count);
            }

            if (!listRef.isEmpty()) {
                for (AdQueue group : groups) {
                    // Every queue is told which ads were handed out.
                    group.markByHistory(listRef);
                }
            }
        }

        // Every returned ad gets the same title, which is null when serving is unsorted.
        for (LoadedAd ad : listRef) {
            ad.setTitle(sourceIdentifiers);
        }

        return listRef;
    }

    /**
     * Adds available counts into the caller's array: index 0 native, 1 splash, 2 banner, 3
     * interstitial. Reward items are not counted, and the array needs at least four slots.
     */
    public final void countAdTypes(int[] countsRef) {
        for (AdItem item : this.adItems) {
            int available = item.getAvailableCount();
            if (item instanceof NativeAdItem) {
                countsRef[0] += available;
                continue;
            }
            if (item instanceof SplashAdItem) {
                countsRef[1] += available;
                continue;
            }
            if (item instanceof BannerAdItem) {
                countsRef[2] += available;
                continue;
            }
            if (item instanceof InterstitialAdItem) {
                countsRef[3] += available;
            }
        }
    }

    /**
     * Null is ignored, so the previous data stays in place.
     */
    public final void setExtraData(Map<String, ? extends Object> data) {
        if (data != null) {
            this.extraData = data;
        }
    }

    /**
     * Per-queue ad limit passed to every queue built in loadAds; subclasses may override it, and
     * the base value is 1.
     */
    protected int getAdLimit() {
        return 1;
    }

    /**
     * Hook called after each rebuild with the parsed config, or with null in separate mode; the
     * base version does nothing.
     */
    public void onConfigLoaded(AdWaterfallConfig info) {
    }
}
