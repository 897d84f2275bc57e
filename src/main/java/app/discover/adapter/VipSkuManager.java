/*
 * Keeps the app's billing product catalogue. It starts the billing service, asks it for SKU
 * details of subscription and in-app products, caches the returned SkuDetails by SKU id and copies
 * prices, units and tokens into the VIP SKU models. Callers run initBilling first, then may supply
 * online id lists through setOnlineSkuList and VIP models through setVipSkusAndRules; queries fall
 * back to built-in id lists when no usable online list exists. Every query result passes through
 * cacheSkuDetails, and "subs" results also through mergeSkuDetails, which rewrites each VIP SKU
 * under the shared lock. One instance is shared, created lazily through VipSkuManagerFactory.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.npurchase.R;
import com.teltavik.fiction.read.story.book.npurchase.billing.NPSkuPrice;
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipExperienceSku;
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipRule;
import com.teltavik.fiction.read.story.book.npurchase.model.NPremiumVipSku;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.SkuDetails;

/**
 * Vip sku 管理 （初始化sku 查询缓存）
 *
 */
public final class VipSkuManager {

    /**
     * Holder for the static accessor; the Companion object exists from class load, but the manager
     * itself is only built when getInstance first reads lazyInstance.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin lazy in its default synchronized mode, so concurrent first calls still receive a
     * single VipSkuManager produced by the factory.
     */
    private static final Lazy<VipSkuManager> lazyInstance = LazyKt.lazy(VipSkuManagerFactory.INSTANCE);

    /**
     * Flags kept only for callers: this class sets and reads them solely through the accessors
     * below and never consults them in its own logic.
     */
    private boolean initialized;
    private boolean syncing;
    /**
     * Online id lists stored by setOnlineSkuList; a null subs list, or a null, empty or short
     * in-app list, makes the queries use the built-in lists instead.
     */
    private List<String> subsSkuIds;
    private List<String> inAppSkuIds;
    /**
     * VIP models from setVipSkusAndRules; the same list object is kept and refilled in place, and
     * both its refill and the merge of store data run while holding lock.
     */
    private ArrayList<NPremiumVipSku> vipSkus;
    private ArrayList<NPremiumVipRule> vipRules;

    /**
     * Monitor taken around refills and merges of vipSkus and around changes to skuDetailCache and
     * purchasedSkus.
     */
    private final Object lock = new Object();
    /**
     * Maps SKU id to the latest SkuDetails from any query, subs and inapp alike; a later result
     * for the same id replaces the earlier one, and insertion order is kept.
     */
    private final Map<String, SkuDetails> skuDetailCache = new LinkedHashMap<>();
    /**
     * Ids of purchased products written by cachePurchasedSkus; being a set, repeated orders for
     * one product keep a single entry.
     */
    private final Set<String> purchasedSkus = new LinkedHashSet<>();

    public static final class Companion {

        private Companion() {
        }

        /**
         * Public constructor taking Kotlin's default-argument marker, which is ignored; it only
         * delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final VipSkuManager getInstance() {
            return lazyInstance.getValue();
        }
    }

    /** The shared manager, for Kotlin callers. */
    public static VipSkuManager getInstance() {
        return Companion.getInstance();
    }

    /**
     * Order matters: BillingKit.init must run before getService is used, then the service is
     * started, owned purchases are logged, and checkOwnedOrders queries again if the service
     * already reports ready and connected. The billing key is read from the app-wide context's
     * string resource, not from ctx; a null ctx throws from the check.
     */
    public final void initBilling(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        String key = AppContextHolder.Companion.getContext()
                .getString(R.string.app_google_billing_key);
        BillingKit.init(
                ctx,
                key,
                new AppInfoProvider()
        );
        BillingKit.getService().init(null);
        BillingKit.getService()
                .queryPurchases((code, orders) -> logOwnedOrders(code, orders));
        checkOwnedOrders();
    }

    /**
     * Only a code of 0 produces output; any other code is ignored without a log line. Each order
     * is cast to SkuQuery, so the list must hold only that type.
     */
    private final static void logOwnedOrders(int code, List orders) {
        if (code == 0) {
            boolean noOrders = true;
            if (orders != null && !orders.isEmpty()) {
                noOrders = false;
            }
            if (noOrders) {
                AppLogger.d("NP_PURCHASE_TAG", "global found no owned billing orders");
            } else {
                AppLogger.d("NP_PURCHASE_TAG", "global found owned billing orders: " + orders.size());
                for (Iterator it = orders.iterator(); it.hasNext(); ) {
                    SkuQuery order = (SkuQuery) it.next();
                    AppLogger.d("NP_PURCHASE_TAG", "global billing order detail : " + order.getOriginalJson());
                }
            }
        }
    }

    /**
     * Does nothing unless the service is both ready and connected; no retry is scheduled here.
     */
    private final void checkOwnedOrders() {
        if (BillingKit.getService().isReady() && BillingKit.getService().isConnected()) {
            addPurchaseListener(null);
        }
    }

    /**
     * A sync is needed when a given list holds an id the stored list lacks, or the stored list is
     * null; a null argument never triggers one. Example: stored in-app [a,b] and new [a,b,c] gives
     * true, new [b] gives false. For subs the expression reduces to "not contained, or already
     * true". Both stored lists are then replaced, even by null.
     */
    public final void setOnlineSkuList(List<String> inAppSkuIds, List<String> subsSkuIds) {
        boolean needSync = false;
        if (inAppSkuIds != null) {
            List<String> list = this.inAppSkuIds;
            if (!(list != null && list.containsAll(inAppSkuIds))) {
                needSync = true;
            }
        }

        if (subsSkuIds != null) {
            List<String> list2 = this.subsSkuIds;
            needSync = !((list2 != null && list2.containsAll(subsSkuIds)) && !needSync);
        }

        AppLogger.d("NP_PURCHASE_TAG", "preSetOnlineSkuList -- needSync: " + needSync);
        this.inAppSkuIds = inAppSkuIds;
        this.subsSkuIds = subsSkuIds;
        if (needSync) {
            // Only the in-app query is started, even when the subs list changed; its callback
            // caches the results but does not merge them into the VIP SKUs.
            queryInAppSkuDetailsAsync(null);
        }
    }

    public final boolean getInitialized() {
        return initialized;
    }

    public final boolean getSyncing() {
        return syncing;
    }

    public final void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public final void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    /**
     * A null argument leaves that list untouched; otherwise the existing list is cleared and
     * refilled, so a reference handed out by getVipSkus stays current. The SKU refill runs under
     * lock so mergeSkuDetails never works on a half-filled list.
     */
    public final void setVipSkusAndRules(ArrayList<NPremiumVipSku> vipSkus, ArrayList<NPremiumVipRule> vipRules) {
        if (vipSkus != null) {
            if (this.vipSkus == null) {
                this.vipSkus = new ArrayList<>();
            }
            synchronized (lock) {
                ArrayList<NPremiumVipSku> currentSkus = this.vipSkus;
                if (currentSkus != null) {
                    currentSkus.clear();
                }
                ArrayList<NPremiumVipSku> targetSkus = this.vipSkus;
                if (targetSkus != null) {
                    targetSkus.addAll(vipSkus);
                }
            }
        }

        if (vipRules != null) {
            if (this.vipRules == null) {
                this.vipRules = new ArrayList<>();
            }
            ArrayList<NPremiumVipRule> currentRules = this.vipRules;
            if (currentRules != null) {
                currentRules.clear();
            }
            ArrayList<NPremiumVipRule> targetRules = this.vipRules;
            if (targetRules != null) {
                targetRules.addAll(vipRules);
            }
        }
    }

    /**
     * Returns the live field, not a copy, or null before any setVipSkusAndRules. If the first SKU
     * lacks a price or token, cached details are merged again; otherwise the last SKU is checked
     * the same way, and SKUs between them are not inspected.
     */
    public final ArrayList<NPremiumVipSku> getVipSkus() {
        NPremiumVipSku lastSku = null;
        NPremiumVipSku premium = vipSkus == null ? null : (NPremiumVipSku) CollectionsKt.firstOrNull((List) vipSkus);

        // re-apply cached sku details when the first or last sku still lacks its price or token
        if (premium != null && (premium.getPremiumPrice() == null || TextUtils.isEmpty(premium.getSkuToken()))) {
            // The cache values are copied into a list before the merge walks them.
            List<? extends SkuDetails> list = CollectionsKt.toList(skuDetailCache.values());
            mergeSkuDetails(list);
        } else {
            ArrayList<NPremiumVipSku> skus = vipSkus;
            if (skus != null) {
                lastSku = (NPremiumVipSku) CollectionsKt.lastOrNull((List) skus);
            }
            if (lastSku != null && (lastSku.getPremiumPrice() == null || TextUtils.isEmpty(lastSku.getSkuToken()))) {
                List<? extends SkuDetails> list = CollectionsKt.toList(skuDetailCache.values());
                mergeSkuDetails(list);
            }
        }
        return vipSkus;
    }

    public final ArrayList<NPremiumVipRule> getVipRules() {
        return vipRules;
    }

    public final void querySubscribeSkus() {
        querySubscribeSkuDetailsAsync(null);
    }

    /**
     * Default-argument entry point: bit 1 of the mask replaces the callback with null, and the
     * trailing Object is ignored.
     */
    public static void querySubscribeSkuDetailsAsync(VipSkuManager vipSkuManager, SkuDetailsCallback skuDetailsCallback, int i, Object obj) {
        if ((i & 1) != 0) {
            skuDetailsCallback = null;
        }
        vipSkuManager.querySubscribeSkuDetailsAsync(skuDetailsCallback);
    }

    /**
     * The online subs list wins whenever it is non-empty, with no minimum size unlike the in-app
     * rule; otherwise the built-in subscription ids are queried.
     */
    public final void querySubscribeSkuDetailsAsync(SkuDetailsCallback skuDetailsCallback) {
        AppLogger.d("NP_PURCHASE_TAG", "querySubscribeSkuDetailsAsync");
        List localSubs = getSubscribeSkuIds();
        List onlineSubs = subsSkuIds;
        if (onlineSubs != null && !onlineSubs.isEmpty()) {
            localSubs = subsSkuIds;
        }
        querySkuDetails("subs", localSubs, skuDetailsCallback);
    }

    public final void queryInAppSkus() {
        queryInAppSkuDetailsAsync(null);
    }

    /**
     * Default-argument entry point: bit 1 of the mask replaces the callback with null.
     */
    public static void queryInAppSkuDetailsAsync(VipSkuManager vipSkuManager, SkuDetailsCallback skuDetailsCallback, int i, Object obj) {
        if ((i & 1) != 0) {
            skuDetailsCallback = null;
        }
        vipSkuManager.queryInAppSkuDetailsAsync(skuDetailsCallback);
    }

    /**
     * Example: an online list of three ids falls through to the built-in in-app list, while one of
     * four or more ids is queried as given. A null or empty online list also uses the built-in
     * list.
     */
    public final void queryInAppSkuDetailsAsync(SkuDetailsCallback skuDetailsCallback) {
        AppLogger.d("NP_PURCHASE_TAG", "queryInAppSkuDetailsAsync");
        List localInApp = getInAppSkuIds();
        List onlineInApp = this.inAppSkuIds;
        if (onlineInApp != null) {
            // onlineInApp is already known to be non-null, so this is just a non-empty check.
            boolean z =  onlineInApp == null || !onlineInApp.isEmpty();
            int size = 0;
            if (z) {
                List list2 = inAppSkuIds;
                if (list2 != null) {
                    size = list2.size();
                }
                // the online list is only used once it holds at least 4 ids
                if (size >= 4) {
                    List localInApp2 = inAppSkuIds;
                    if (localInApp2 != null) {
                        localInApp = localInApp2;
                    }
                    querySkuDetails("inapp", localInApp, skuDetailsCallback);
                    return;
                }
            }
        }
        querySkuDetails("inapp", localInApp, skuDetailsCallback);
    }


    /**
     * Shared path for list queries: the callback caches every returned SkuDetails, merges them
     * into the VIP SKUs only for "subs", then forwards code and list to the optional callback. A
     * Throwable while starting the query is printed and swallowed, and the callback then never
     * runs.
     */
    private final void querySkuDetails(final String skuType, List<String> skuIds, final SkuDetailsCallback skuDetailsCallback) {
        try {
            BillingKit.getService()
                    .querySkuDetailsList(skuType, skuIds, (code, skus) -> {
                        AppLogger.d("NP_PURCHASE_TAG", "querySkuDetailsAndCache: code: " + code + ", sku size: " + (skus == null ? 0 : skus.size()));
                        cacheSkuDetails(skus);
                        if (TextUtils.equals(skuType, "subs")) {
                            mergeSkuDetails(skus);
                        }
                        if (skuDetailsCallback != null) {
                            skuDetailsCallback.onBillingSkuDetailsResponse(code, skus);
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-id lookup used by getSkuDetail on cache misses; same cache, merge and forward steps
     * as querySkuDetails, but without its exception guard.
     */
    private void querySkuDetailsById(final String skuType, String skuId, final SkuDetailsCallback skuDetailsCallback) {
        AppLogger.d("NP_PURCHASE_TAG", "querySkuDetailsAndCacheById: skuType: " + skuType + ", skuId: " + skuId);
        BillingKit.getService().querySkuDetailsById(skuType, skuId, (code, skus) -> {
            AppLogger.d("NP_PURCHASE_TAG", "querySkuDetailsAndCacheById: code: " + code + ", sku size: " + (skus == null ? 0 : skus.size()));
            cacheSkuDetails(skus);
            if (TextUtils.equals(skuType, "subs")) {
                mergeSkuDetails(skus);
            }
            if (skuDetailsCallback != null) {
                skuDetailsCallback.onBillingSkuDetailsResponse(code, skus);
            }
        });
    }


    /**
     * Returns at once when no VIP SKUs are set. Each SKU first gets a price from getSkuPrice with
     * its configured US price and origin 0, which may start a lookup for an uncached id; a
     * matching SkuDetails then overrides price, token, period unit and count, and trial data. With
     * a null list only the first step runs.
     */
    private void mergeSkuDetails(List<? extends SkuDetails> skuDetails) {
        if (vipSkus == null) {
            return;
        }
        synchronized (lock) {
            ArrayList<NPremiumVipSku> skus = vipSkus;
            if (skus != null) {

                for (NPremiumVipSku vipSku : skus) {

                    // Without cached details this is the configured price in dollars with an
                    // origin of 0.00.
                    vipSku.setPremiumPrice(getSkuPrice(vipSku.getSkuId(), vipSku.getPrice(), 0.0f));

                    NPremiumVipExperienceSku expSku = vipSku.getExperienceSku();
                    if (expSku != null) {
                        // A null id becomes empty, which getSkuDetail answers with null, so the
                        // trial price set here is always the dollar fallback.
                        expSku.setSkuPrice(getSkuPrice(null, expSku.getPrice(), 0.0f));
                    }

                    if (skuDetails == null) {
                        continue;
                    }

                    // If several details share the SKU id, each match is applied in turn and the
                    // last one wins.
                    for (SkuDetails gpSku : skuDetails) {
                        if (!TextUtils.equals(vipSku.getSkuId(), gpSku.getSku())) {
                            continue;
                        }
                        // 查到当前的 sku details
                        String sku = gpSku.getSku();
                        Intrinsics.checkNotNullExpressionValue(sku, "gpSku.sku");
                        NPSkuSubsInfo gpSubs = new NPSkuSubsInfo(sku);
                        // NPSkuSubsInfo reads the store details against the configured sale and
                        // trial prices; a missing trial is passed as price 0.
                        gpSubs.applySkuDetail(gpSku, vipSku.getPrice(), vipSku.getExperienceSku() == null ? 0.0F : vipSku.getExperienceSku().getPrice());
                        // Token comes from the detail's raw JSON; a missing key gives an empty
                        // token, which getVipSkus treats as not yet merged.
                        vipSku.setSkuToken(parseSkuDetailsToken(gpSku.getOriginalJson()));
                        vipSku.setPremiumPrice(gpSubs.getGpPrice());
                        // A negative unit or a non-positive count from the parse keeps the
                        // configured value.
                        if (gpSubs.getSubsUnit() >= 0) {
                            vipSku.setUnit(gpSubs.getSubsUnit());
                        }
                        if (gpSubs.getSubsUnitNum() > 0) {
                            vipSku.setNumberOfUnits(gpSubs.getSubsUnitNum());
                        }
                        // Trial data is written only when the store offers a priced trial with a
                        // valid unit and count; a missing experience model is created for it,
                        // otherwise the existing one keeps its configured values.
                        if (gpSubs.getExpGPPrice() != null && gpSubs.getExpSubsUnit() >= 0 && gpSubs.getExpSubsUnitNum() > 0) {

                            if (vipSku.getExperienceSku() == null) {
                                vipSku.setExperienceSku(new NPremiumVipExperienceSku());
                            }
                            NPremiumVipExperienceSku experienceSku = vipSku.getExperienceSku();
                            if (experienceSku != null) {
                                experienceSku.setExpCycles(gpSubs.getExpSubsCycles());
                            }
                            NPremiumVipExperienceSku experienceSku2 = vipSku.getExperienceSku();
                            if (experienceSku2 != null) {
                                experienceSku2.setNumberOfUnit(gpSubs.getExpSubsUnitNum());
                            }
                            NPremiumVipExperienceSku experienceSku3 = vipSku.getExperienceSku();
                            if (experienceSku3 != null) {
                                experienceSku3.setSkuPrice(gpSubs.getExpGPPrice());
                            }
                            NPremiumVipExperienceSku experienceSku4 = vipSku.getExperienceSku();
                            if (experienceSku4 != null) {
                                experienceSku4.setUnit(gpSubs.getExpSubsUnit());
                            }
                        }
                        AppLogger.d("NP_PURCHASE_TAG", "sync subs sku info : " + vipSku);
                    }
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * Passes the listener straight to queryPurchases; checkOwnedOrders calls this with null.
     */
    public final void addPurchaseListener(PurchaseQueryListener purchaseQueryListener) {
        BillingKit.getService().queryPurchases(purchaseQueryListener);
    }

    /**
     * Clears the service's client query listener by setting it to null, whatever listener is
     * passed in.
     */
    public final void removePurchaseListener(PurchaseQueryListener purchaseQueryListener) {
        BillingKit.getService().setClientQueryListener(null);
    }

    /**
     * Bit 2 of the mask selects clear = true, so the default replaces the set instead of adding to
     * it.
     */
    public static void cachePurchasedSkus(VipSkuManager vipSkuManager, List orders, boolean clear, int i, Object obj) {
        if ((i & 2) != 0) {
            clear = true;
        }
        vipSkuManager.cachePurchasedSkus(orders, clear);
    }

    /**
     * Takes only the first SKU id of each order; an order with an empty id list makes get(0)
     * throw. Ids are gathered outside the lock and applied inside it. A null list with clear true
     * empties the set.
     */
    public final void cachePurchasedSkus(List<? extends SkuQuery> orders, boolean clear) {
        List<String> ids = new ArrayList<String>();
        if (orders != null) {
            Iterator<? extends SkuQuery> it = orders.iterator();
            while (it.hasNext()) {
                SkuQuery order = it.next();
                String skuId = order.getSkus().get(0);
                Intrinsics.checkNotNullExpressionValue(skuId, "it.skus[0]");
                ids.add(skuId);
            }
        }
        synchronized (lock) {
            if (clear) {
                purchasedSkus.clear();
            }
            purchasedSkus.addAll(ids);
        }
    }

    /**
     * True when at least one cached detail has type "inapp"; an empty cache returns false without
     * scanning.
     */
    public final boolean hasInAppSkuDetails() {
        synchronized (lock) {
            boolean found = false;
            if (!skuDetailCache.isEmpty()) {
                Iterator it = skuDetailCache.keySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String skuId = (String) it.next();
                    SkuDetails localSkuDetail = skuDetailCache.get(skuId);
                    if (localSkuDetail != null && TextUtils.equals(localSkuDetail.getType(), "inapp")) {
                        found = true;
                        break;
                    }
                }
            }
            Unit unit = Unit.INSTANCE;
            return found;
        }
    }

    public static SkuDetails getSkuDetail(VipSkuManager vipSkuManager, String skuId, String skuType, int i, Object obj) {
        if ((i & 2) != 0) {
            skuType = "inapp";
        }
        return vipSkuManager.getSkuDetail(skuId, skuType);
    }

    /**
     * Null arguments throw from the checks, and an empty id returns null without a query. A cache
     * miss starts an asynchronous lookup by id and still returns null now, so a repeat call after
     * the callback finds the cached detail.
     */
    public final SkuDetails getSkuDetail(String skuId, String skuType) {
        Intrinsics.checkNotNullParameter(skuId, "skuId");
        Intrinsics.checkNotNullParameter(skuType, "skuType");
        if (TextUtils.isEmpty(skuId)) {
            return null;
        }
        Object localSkuDetail = null;
        synchronized (lock) {
            if (skuDetailCache.containsKey(skuId)) {
                localSkuDetail = skuDetailCache.get(skuId);
            }
            Unit unit = Unit.INSTANCE;
        }
        if (localSkuDetail == null) {
            // The lookup's result is cached; VIP SKUs are merged as well only when skuType is
            // "subs".
            querySkuDetailsById(skuType, skuId, null);
        }
        return (SkuDetails) localSkuDetail;
    }

    /**
     * Looks the SKU up as type "inapp"; a null id becomes empty and so always yields the dollar
     * fallback.
     */
    public final NPSkuPrice getSkuPrice(String skuId, float usSalePrice, float usOriginPrice) {
        return toSkuPrice(getSkuDetail(this, skuId == null ? "" : skuId, (String) null, 2, (Object) null), usSalePrice, usOriginPrice);
    }

    /**
     * Both US prices are rounded half-up to two places. A USD store price equal to the sale price
     * times a million keeps the configured prices with "$". Otherwise the local price is micros
     * over a million, and the origin is scaled by local/usSale: EUR 4590000 micros with sale 4.99
     * and origin 9.99 gives 4.59 and 4.59/4.99*9.99 = 9.189, rounded to 9.19, symbol EUR. No
     * details, or any Exception, gives the US prices with "$".
     */
    public final NPSkuPrice toSkuPrice(SkuDetails skuDetails, float usSalePrice, float usOriginPrice) {
        Object ret = null;
        BigDecimal scaleDecimal = new BigDecimal(usSalePrice * 1.0d).setScale(2, BigDecimal.ROUND_HALF_UP);
        Intrinsics.checkNotNullExpressionValue(scaleDecimal, "BigDecimal(usSalePrice *\u2026BigDecimal.ROUND_HALF_UP)");
        BigDecimal originDecimal = new BigDecimal(usOriginPrice * 1.0d).setScale(2, BigDecimal.ROUND_HALF_UP);
        Intrinsics.checkNotNullExpressionValue(originDecimal, "BigDecimal(usOriginPrice\u2026BigDecimal.ROUND_HALF_UP)");
        boolean isDebug = AppContextHolder.Companion.isDebug();
        if (isDebug) {
            String skuText = skuDetails == null ? "" : skuDetails.toString();
            if (skuText == null) {
                skuText = "";
            }
            AppLogger.d("NP_PURCHASE_SKU", "sku price transform: salePrice:" + usSalePrice + ", originPrice:" + usOriginPrice + ", sku:" + skuText);
        }
        if (skuDetails != null) {
            try {
                long priceMicros = skuDetails.getPriceAmountMicros();
                String currency = skuDetails.getPriceCurrencyCode();
                Intrinsics.checkNotNullExpressionValue(currency, "details.priceCurrencyCode");
                if (TextUtils.equals("USD", currency) && priceMicros == scaleDecimal.floatValue() * 1000000) {
                    ret = new NPSkuPrice(originDecimal.floatValue(), scaleDecimal.floatValue(), "$");
                } else {
                    BigDecimal priceDecimal = new BigDecimal((((double) priceMicros) * 1.0d) / 1000000).setScale(2, BigDecimal.ROUND_HALF_UP);
                    Intrinsics.checkNotNullExpressionValue(priceDecimal, "BigDecimal(priceMicros *\u2026                        )");
                    // A sale price of 0 makes this value non-finite, so new BigDecimal throws
                    // NumberFormatException and the catch returns the dollar fallback; an origin
                    // of 0, as passed by mergeSkuDetails, yields 0.00.
                    BigDecimal scaleDecimal2 = new BigDecimal((((((double) priceDecimal.floatValue()) * 1.0d) / ((double) usSalePrice)) * ((double) usOriginPrice))).setScale(2, BigDecimal.ROUND_HALF_UP);
                    Intrinsics.checkNotNullExpressionValue(scaleDecimal2, "BigDecimal(scaleDecimal.\u2026                        )");
                    // Non-USD currencies show their currency code as the symbol.
                    String symbol = TextUtils.equals("USD", currency) ? "$" : currency;
                    ret = new NPSkuPrice(scaleDecimal2.floatValue(), priceDecimal.floatValue(), symbol);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ret = new NPSkuPrice(originDecimal.floatValue(), scaleDecimal.floatValue(), "$");
            }
        } else {
            ret = new NPSkuPrice(originDecimal.floatValue(), scaleDecimal.floatValue(), "$");
        }
        return (NPSkuPrice) ret;
    }


    /**
     * Same conversion as toSkuPrice, without the debug log line.
     */
    public final NPSkuPrice toSkuPriceQuiet(SkuDetails skuDetails, float usSalePrice, float usOriginPrice) {
        Object ret = null;
        BigDecimal scaleDecimal = new BigDecimal(usSalePrice * 1.0d).setScale(2, BigDecimal.ROUND_HALF_UP);
        Intrinsics.checkNotNullExpressionValue(scaleDecimal, "BigDecimal(usSalePrice *\u2026BigDecimal.ROUND_HALF_UP)");
        BigDecimal originDecimal = new BigDecimal(usOriginPrice * 1.0d).setScale(2, BigDecimal.ROUND_HALF_UP);
        Intrinsics.checkNotNullExpressionValue(originDecimal, "BigDecimal(usOriginPrice\u2026BigDecimal.ROUND_HALF_UP)");
        if (skuDetails != null) {
            try {
                long priceMicros = skuDetails.getPriceAmountMicros();
                String currency = skuDetails.getPriceCurrencyCode();
                Intrinsics.checkNotNullExpressionValue(currency, "details.priceCurrencyCode");
                if (TextUtils.equals("USD", currency) && priceMicros == scaleDecimal.floatValue() * 1000000) {
                    ret = new NPSkuPrice(originDecimal.floatValue(), scaleDecimal.floatValue(), "$");
                } else {
                    BigDecimal priceDecimal = new BigDecimal((((double) priceMicros) * 1.0d) / 1000000).setScale(2, BigDecimal.ROUND_HALF_UP);
                    Intrinsics.checkNotNullExpressionValue(priceDecimal, "BigDecimal(priceMicros *\u2026                        )");
                    BigDecimal scaleDecimal2 = new BigDecimal((((((double) priceDecimal.floatValue()) * 1.0d) / ((double) usSalePrice)) * ((double) usOriginPrice))).setScale(2, BigDecimal.ROUND_HALF_UP);
                    Intrinsics.checkNotNullExpressionValue(scaleDecimal2, "BigDecimal(scaleDecimal.\u2026                        )");
                    String symbol = TextUtils.equals("USD", currency) ? "$" : currency;
                    ret = new NPSkuPrice(scaleDecimal2.floatValue(), priceDecimal.floatValue(), symbol);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ret = new NPSkuPrice(originDecimal.floatValue(), scaleDecimal.floatValue(), "$");
            }
        } else {
            ret = new NPSkuPrice(originDecimal.floatValue(), scaleDecimal.floatValue(), "$");
        }
        return (NPSkuPrice) ret;
    }


    /**
     * Returns empty for null, empty text or JSON without "skuDetailsToken"; malformed JSON raises
     * JSONException, which is rethrown unchecked through rethrow.
     */
    public final String parseSkuDetailsToken(String originJson) {
        try {
            if (originJson == null) {
                return "";
            }

            String token;
            JSONObject json = null;
            if (!TextUtils.isEmpty(originJson)) {
                json = new JSONObject(originJson);
            }
            if (json != null && json.has("skuDetailsToken")) {
                token = json.getString("skuDetailsToken");
            } else {
                token = "";
            }

            return token;
        } catch (Throwable thrown) {
            // parse errors propagate unchecked
            throw rethrow(thrown);
        }
    }

    /**
     * Reads the cache only and starts no query, so an uncached id reports false until some other
     * lookup has cached it.
     */
    public final boolean isSubscriptionSku(String skuId) {
        Intrinsics.checkNotNullParameter(skuId, "skuId");
        boolean isSubs = false;
        if (skuDetailCache.containsKey(skuId)) {
            SkuDetails localSkuDetail = skuDetailCache.get(skuId);
            if (TextUtils.equals(localSkuDetail != null ? localSkuDetail.getType() : null, "subs")) {
                isSubs = true;
            }

        }

        return isSubs;
    }

    /**
     * Entries are keyed by their SKU id, so a newer result replaces an older one; a null list
     * changes nothing but still logs the current count.
     */
    private final void cacheSkuDetails(List<? extends SkuDetails> skuDetails) {
        synchronized (lock) {
            if (skuDetails != null) {
                for (SkuDetails it : skuDetails) {
                    Map<String, SkuDetails> map = skuDetailCache;
                    String sku = it.getSku();
                    Intrinsics.checkNotNullExpressionValue(sku, "it.sku");
                    map.put(sku, it);
                }
            }
            Integer count = Integer.valueOf(skuDetailCache.size());
            AppLogger.d("NP_PURCHASE_TAG", "addSkuDetail: cached sku count: " + count);
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Built-in subscription ids, queried when the online subs list is null or empty.
     */
    private final List<String> getSubscribeSkuIds() {
        List<String> listOf = CollectionsKt.listOf(
                PurchaseSku.MONTHLY_VIP_SUBSCRIBE_PURCHASE.getSku(),
                PurchaseSku.QUARTERLY_VIP_SUBSCRIBE_PURCHASE.getSku(),
                PurchaseSku.HALF_YEARLY_VIP_SUBSCRIBE_PURCHASE.getSku(),
                PurchaseSku.YEARLY_VIP_SUBSCRIBE_PURCHASE.getSku()
        );
        return listOf;
    }

    /**
     * Built-in in-app ids, queried when the online in-app list is null, empty or holds fewer than
     * four ids.
     */
    private final List<String> getInAppSkuIds() {
        List<String> listOf = CollectionsKt.listOf(
                PurchaseSku.RCOINS_1000_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_100_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_1100_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_1200_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_500_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_1000_2_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_2000_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_1250_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_2800_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_500_2_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_2000_2_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_600_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_800_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_1000_3_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_1800_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_3250_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_5000_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_600_2_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_1800_2_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_3250_2_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_5000_2_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_599_600_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_299_600_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_259_600_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_199_600_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_549_900_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_899_900_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_059_200_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_099_200_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_129_200_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_099_140_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_399_620_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_999_1810_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_1999_3900_INAPP_PURCHASE.getSku(),
                PurchaseSku.RCOINS_2499_5800_INAPP_PURCHASE.getSku(),
                PurchaseSku.ACTIVITY_199_INAPP_UPGRADE.getSku(),
                PurchaseSku.ACTIVITY_599_INAPP_UPGRADE.getSku(),
                PurchaseSku.ACTIVITY_999_INAPP_UPGRADE.getSku(),
                PurchaseSku.EXPAND_CARD_099.getSku(),
                PurchaseSku.EXPAND_CARD_499.getSku(),
                PurchaseSku.EXPAND_CARD_999.getSku()
        );
        return listOf;
    }

    /**
     * The cast to T is erased at run time, so any Throwable, checked or not, leaves without a
     * throws clause; the RuntimeException return type lets callers write throw rethrow(...) to end
     * that path.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
