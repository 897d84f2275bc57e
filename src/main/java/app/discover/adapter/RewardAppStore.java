/*
 * Keeps a JSON list of reward apps in KeyValueStore under APP_AD_REWARD, key APP_AD_REWARD_RECORD.
 * loadApps parses it, filterRecent puts the newest start time first, drops entries started over a
 * day ago and caps the rest at ten, and getFirstValidApp takes the head. removeApp writes the list
 * back without one matching entry, and isRewardAppInstalled checks the first valid app's package.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nmerization.facade.reward.NAdRewardTrdApps;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RewardAppStore {
    public static final Companion Companion = new Companion(null);

    /**
     * Empty; only the static instance exists.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final NAdRewardTrdApps getFirstValidApp() {
        List<NAdRewardTrdApps> listFilterRecent = filterRecent(loadApps());
        if (listFilterRecent == null) {
            return null;
        }
        // Null when nothing is stored; an empty filtered list also gives null from firstOrNull.
        return CollectionsKt.firstOrNull(listFilterRecent);
    }

    public final void removeApp(String rewardAppPkg) {
        Intrinsics.checkNotNullParameter(rewardAppPkg, "rewardAppPkg");
        ArrayList<NAdRewardTrdApps> arrayListLoadApps = loadApps();
        NAdRewardTrdApps nAdRewardTrdApps = null;
        if (arrayListLoadApps != null) {
            Iterator<NAdRewardTrdApps> it = arrayListLoadApps.iterator();
            while (it.hasNext()) {
                NAdRewardTrdApps next = it.next();
                // TextUtils.equals accepts nulls; the loop keeps only the last match, so one entry
                // is removed per call.
                if (TextUtils.equals(rewardAppPkg, next.getTrdAppPkg())) {
                    nAdRewardTrdApps = next;
                }
            }
        }
        // The list is saved only when a match was found; otherwise the store is untouched.
        if (nAdRewardTrdApps != null) {
            if (arrayListLoadApps != null) {
                arrayListLoadApps.remove(nAdRewardTrdApps);
            }
            if (arrayListLoadApps == null) {
                return;
            }
            JsonUtils jsonUtils = JsonUtils.INSTANCE;
            String json = jsonUtils.toJson(arrayListLoadApps);
            KeyValueStore.Companion.get("APP_AD_REWARD").put("APP_AD_REWARD_RECORD", json);
        }
    }

    private final ArrayList<NAdRewardTrdApps> loadApps() {
        KeyValueStore keyValueStore = KeyValueStore.Companion.get("APP_AD_REWARD");
        String string = keyValueStore.getString("APP_AD_REWARD_RECORD", "");
        // A missing or empty record yields null, not an empty list.
        if (!TextUtils.isEmpty(string)) {
            Type type = new RewardAppListType().getType();
            JsonUtils jsonUtils = JsonUtils.INSTANCE;
            return (ArrayList) jsonUtils.fromJson(string == null ? "" : string, type);
        }
        return null;
    }

    /**
     * Example: start times 0, now−1h and now−30h sort to 0, now−30h, now−1h, reverse to now−1h,
     * now−30h, 0, and filtering leaves now−1h then 0.
     */
    private final List<NAdRewardTrdApps> filterRecent(ArrayList<NAdRewardTrdApps> apps) {
        if (apps == null) {
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        List listMutableList = apps;
        // Sorts in place by ascending start time, then reverses, so the newest time comes first
        // and zero or negative times go last.
        if (listMutableList.size() > 1) {
            CollectionsKt.sortWith(listMutableList, new RewardAppTimeComparator());
        }
        CollectionsKt.reverse(listMutableList);
        Iterable<NAdRewardTrdApps> iterable = apps;
        Collection arrayList = new ArrayList();
        Iterator<NAdRewardTrdApps> it = iterable.iterator();
        while (it.hasNext()) {
            NAdRewardTrdApps next = it.next();
            NAdRewardTrdApps nAdRewardTrdApps = next;
            boolean z = false;
            // keep apps without a start time or started within the last 24 hours
            if (nAdRewardTrdApps.getStartTime() <= 0 ? true : nAdRewardTrdApps.getStartTime() > 0 && currentTimeMillis - nAdRewardTrdApps.getStartTime() <= 86400000) {
                z = true;
            }
            if (z) {
                arrayList.add(next);
            }
        }
        List listMutableList2 = (List) arrayList;
        // subList returns a view of the first ten filtered entries.
        if (listMutableList2.size() > 10) {
            listMutableList2 = listMutableList2.subList(0, 10);
        }
        return listMutableList2;
    }

    public final boolean isRewardAppInstalled() {
        NAdRewardTrdApps firstValidApp = getFirstValidApp();
        if (firstValidApp == null) {
            return false;
        }
        // Only the first valid app is checked, using the Context from AppContextHolder.
        return UrlUtils.isPackageInstalled((Context) AppContextHolder.INSTANCE.getContext(), firstValidApp.getTrdAppPkg());
    }
}
