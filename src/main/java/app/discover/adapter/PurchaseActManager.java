/*
 * Holds the one current purchase activity in static state, turns its relative countdown into an
 * absolute end time, and mirrors a small summary of it into the key-value store. That summary lets
 * the activity type be resolved when nothing is held in memory. isActive both answers and expires:
 * once the end time has passed, it drops the activity and posts a forced SKU refresh. The
 * guide-pop flag is kept in memory and in the store, and it is cleared whenever the ad limit
 * manager's daily reset check returns true. The tracking methods tag events with the activity type
 * and pick a show or click event by whether an action string is given.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseAct;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseActSplash;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class PurchaseActManager {

    public static final PurchaseActManager INSTANCE = new PurchaseActManager();
    /**
     * Read from the store once, when the class is initialised; after that, setGuidePopShown keeps
     * this field and the stored value in step.
     */
    private static boolean guidePopShown = KeyValueStore.Companion.getDefault().getBoolean("PURCHASE_ACT_GUIDE_POP_SHOW", false);

    private PurchaseActManager() {
    }

    public final void setGuidePopShown(boolean shown) {
        KeyValueStore.Companion.getDefault().put("PURCHASE_ACT_GUIDE_POP_SHOW", shown);
        PurchaseActManager.guidePopShown = shown;
    }

    private static NPPurchaseAct purchaseAct;

    /**
     * Runs initState on every SKU before storing the activity, and overwrites the activity's end
     * time in place. End time is in seconds: with the clock at 1,000,000 s and getCountDown 3600,
     * endTime becomes 1,003,600. Passing null clears the activity and makes saveLaunchInfo store
     * an empty string.
     */
    public final void setPurchaseAct(NPPurchaseAct act) {
        if (act != null) {
            ArrayList<NPPurchaseSkuRCoins> list = act.getSkuList();
            if (list != null) {
                for (NPPurchaseSkuRCoins sku : list)
                    sku.initState();
            }
        }
        purchaseAct = act;
        if (purchaseAct != null) {
            purchaseAct.setEndTime((System.currentTimeMillis() / 1000) + purchaseAct.getCountDown());
        }
        saveLaunchInfo(purchaseAct);
    }

    public final ArrayList<NPPurchaseSkuRCoins> getSkuList() {
        return purchaseAct == null ? null : purchaseAct.getSkuList();
    }

    public final boolean isActive() {
        // endTime is in seconds, so it is scaled to milliseconds before comparing with the wall
        // clock; a missing activity counts as end time 0, which gives false.
        boolean v = (purchaseAct == null ? 0 : purchaseAct.getEndTime()) * 1000 > System.currentTimeMillis();
        if (purchaseAct != null && !v) {
            purchaseAct = null;
            EventBus.instance.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH);
        }
        return v;
    }

    public final long getRemainingSeconds() {
        // For example, endTime 1,003,600 at a clock of 1,003,000 s gives 600. A past end time, or
        // no activity (0 minus now), is clamped to 0.
        return RangesKt.coerceAtLeast((purchaseAct == null ? 0 : purchaseAct.getEndTime()) - System.currentTimeMillis() / 1000, 0);
    }

    /**
     * Prefers the in-memory activity's type and falls back to the stored summary. Any value other
     * than "weekend_sun", including null, maps to the Saturday style.
     */
    public final PurchaseActStyle getActivityType() {
        String type = purchaseAct == null ? null : purchaseAct.getActivityType();
        if (type == null) {
            NPPurchaseActSplash launchInfo = getLaunchInfo();
            type = launchInfo == null ? null : launchInfo.getActivityType();
        }
        if (Intrinsics.areEqual((Object) type, (Object) "weekend_sat"))
            return PurchaseActStyle.NPPurchaseActSaturday;
        else if (Intrinsics.areEqual((Object) type, (Object) "weekend_sun"))
            return PurchaseActStyle.NPPurchaseActSunday;
        else
            return PurchaseActStyle.NPPurchaseActSaturday;
    }

    private void saveLaunchInfo(NPPurchaseAct info) {
        String json = info == null ? null :
                JsonUtils.INSTANCE.toJson(new NPPurchaseActSplash(info.getEndTime(), info.getActivityType(), info.getMaxDiscount()));
        // The summary keeps only end time, type and maximum discount; with no activity an empty
        // string is stored in its place.
        KeyValueStore.Companion.getDefault().put("LAUNCH_PURCHASE_ACT_INFO", json == null ? "" : json);
    }

    public final NPPurchaseActSplash getLaunchInfo() {
        String json = KeyValueStore.Companion.getDefault().getString("LAUNCH_PURCHASE_ACT_INFO", "");
        return JsonUtils.INSTANCE.fromJson(json == null ? "" : json, NPPurchaseActSplash.class);
    }

    /**
     * The daily reset check runs first, so a reset clears the flag before it is read. isActive
     * runs only when the flag is unset, and it may expire the activity as a side effect.
     */
    public final boolean shouldShowGuidePop() {
        if (AdLimitManager.instance.resetDailyIfNeeded())
            setGuidePopShown(false);
        return !guidePopShown && isActive();
    }

    /**
     * Linear scan that returns the first SKU whose id equals skuId. It returns null when there is
     * no activity, no SKU list or no match.
     */
    public final NPPurchaseSkuRCoins findSkuById(String skuId) {
        if (purchaseAct == null)
            return null;
        ArrayList<NPPurchaseSkuRCoins> list = purchaseAct.getSkuList();
        if (list == null)
            return null;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object element1 = it.next();
            NPPurchaseSkuRCoins sku = (NPPurchaseSkuRCoins) element1;
            if (Intrinsics.areEqual((Object) sku.getSkuId(), (Object) skuId))
                return (NPPurchaseSkuRCoins) element1;
        }
        return null;
    }

    /**
     * 购买活动入口
     */
    public static void trackRechargeEntrance(PurchaseActManager purchaseActManager, String type, String action, int mask, Object object) {
        // Bit 2 of mask means action was left out; it becomes null, which turns the call into a
        // show event.
        if ((mask & 2) != 0)
            action = null;
        purchaseActManager.trackRechargeEntrance(type, action);
    }

    public final void trackRechargeEntrance(String type, String action) {
        Intrinsics.checkNotNullParameter(type, "type");
        Pair[] pairs = new Pair[2];
        pairs[0] = TuplesKt.to("type", type);
        // Falls back from the in-memory type to the stored summary, then to an empty string, so
        // the "activity" key always has a value.
        String activity = purchaseAct == null ? null : purchaseAct.getActivityType();
        if (activity == null) {
            NPPurchaseActSplash launchInfo = getLaunchInfo();
            activity = launchInfo == null ? null : launchInfo.getActivityType();
            if (activity == null)
                activity = "";
        }
        pairs[1] = TuplesKt.to("activity", activity);
        Map<String, Object> map = MapsKt.mapOf(pairs);
        CharSequence charSequence = action;
        // A null or empty action sends recharge_entrance_show with only type and activity. Any
        // other action sends recharge_entrance_click and adds the action to the map.
        String event = charSequence == null || charSequence.length() == 0 ? "recharge_entrance_show" : "recharge_entrance_click";
        if (event == "recharge_entrance_click")
            map.put("action", action);
        ScreenEventTracker.INSTANCE.track(event, map);
    }

    /**
     * 购买活动落地页
     */
    public static void trackRechargePage(PurchaseActManager purchaseActManager, String source, String action, int mask, Object object) {
        // Same mask rule as the entrance variant: bit 2 set drops action and yields a show event.
        if ((mask & 2) != 0)
            action = null;
        purchaseActManager.trackRechargePage(source, action);
    }

    public final void trackRechargePage(String source, String action) {
        Intrinsics.checkNotNullParameter(source, "type");
        Pair[] pairs = new Pair[2];
        pairs[0] = TuplesKt.to("source", source);
        // Unlike the entrance event, this does not consult the stored summary, so with no activity
        // in memory the value is an empty string.
        String name = purchaseAct == null ? null : purchaseAct.getActivityType();
        pairs[1] = TuplesKt.to("activity", name == null ? "" : name);
        Map<String, Object> map = MapsKt.mapOf(pairs);
        CharSequence charSequence = action;
        // Null or empty action gives recharge_page_show; otherwise recharge_page_click carries the
        // action as an extra key.
        String event = charSequence == null || charSequence.length() == 0 ? "recharge_page_show" : "recharge_page_click";
        if (event == "recharge_page_click")
            map.put("action", action);
        ScreenEventTracker.INSTANCE.track(event, map);
    }

}
