/*
 * Sends reading-gift analytics events. Each event is tagged with the join count, upgrade flag,
 * eCPM rate and upgrade SKU id taken from the shared ReadTimeTaskHandler's gift info. Nothing is
 * sent while no gift info is held.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftInfo;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ReadingGiftTracker {

    public static final ReadingGiftTracker INSTANCE = new ReadingGiftTracker();

    private ReadingGiftTracker() {
    }

    /**
     * Bit 2 of i means the property map was left out; it becomes null, so only the base tags are
     * sent.
     */
    public static void trackReadingGiftEvent(ReadingGiftTracker readingGiftTracker, String event, Map map, int i, Object object) {
        if ((i & 2) != 0) {
            map = null;
        }
        readingGiftTracker.trackReadingGiftEvent(event, map);
    }

    public final void trackReadingGiftEvent(String event, Map<String, Object> properties) {
        Intrinsics.checkNotNullParameter(event, "path");
        NPReadingGiftInfo giftInfo = ReadTimeTaskHandler.Companion.getInstance().getReadingGiftInfo();
        if (giftInfo == null) {
            return;
        }
        NPPurchaseSkuRCoins upgradeSku = giftInfo.getUpgradeSku();
        String skuId = upgradeSku == null ? null : upgradeSku.getSkuId();
        // A missing upgrade SKU or SKU id is sent as an empty string under "skuid".
        Map<String, Object> props = MapsKt.mapOf(
                TuplesKt.to("type", giftInfo.getJoinTimes()),
                TuplesKt.to("type2", giftInfo.getHasUpgrade()),
                TuplesKt.to("ecpm", giftInfo.getEcpmRate()),
                TuplesKt.to("skuid", skuId == null ? "" : skuId)
        );
        if (properties != null) {
            // Caller properties are copied after the base tags, so a caller key such as "type"
            // replaces the base value.
            props.putAll(properties);
        }
        ScreenEventTracker.INSTANCE.track(event, props);
    }
}
