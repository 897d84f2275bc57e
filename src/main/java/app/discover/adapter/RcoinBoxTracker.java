/*
 * Singleton that turns rcoin box interactions into a rcoin_box event for ScreenEventTracker. A
 * bridge method fills in omitted arguments from a Kotlin default mask.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class RcoinBoxTracker {
    public static final RcoinBoxTracker INSTANCE = new RcoinBoxTracker();

    private RcoinBoxTracker() {
    }

    /**
     * Mask bits 2, 4, 8 and 16 mark showRecord, clickRecord, coin and num as omitted and reset
     * them to null, null, 0 and 0.
     */
    public static void trackRcoinBox$default(RcoinBoxTracker tracker, String action, String showRecord, String clickRecord, int coin, int num, int mask, Object marker) {
        if ((mask & 2) != 0) {
            showRecord = null;
        }
        if ((mask & 4) != 0) {
            clickRecord = null;
        }
        if ((mask & 8) != 0) {
            coin = 0;
        }
        if ((mask & 16) != 0) {
            num = 0;
        }
        tracker.trackRcoinBox(action, showRecord, clickRecord, coin, num);
    }

    public final void trackRcoinBox(String action, String showRecord, String clickRecord, int coin, int num) {
        Intrinsics.checkNotNullParameter(action, "action");
        ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
        HashMap map = new HashMap();
        map.put("action", action);
        // The record strings enter the map only when non-empty; null and "" are both dropped.
        if (!TextUtils.isEmpty(showRecord)) {
            map.put("show_record", showRecord == null ? "" : showRecord);
        }
        if (!TextUtils.isEmpty(clickRecord)) {
            map.put("click_record", clickRecord == null ? "" : clickRecord);
        }
        // coin and num are always sent, even at 0; for example trackRcoinBox("open", null, "", 0,
        // 0) sends {action=open, coin=0, num=0}.
        map.put("coin", Integer.valueOf(coin));
        map.put("num", Integer.valueOf(num));
        Unit unit = Unit.INSTANCE;
        analytics2.track("rcoin_box", map);
    }
}
