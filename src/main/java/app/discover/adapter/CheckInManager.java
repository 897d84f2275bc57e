/*
 * Process-wide holder for check-in state that also reports check-in popup analytics events. One
 * instance is created lazily through CheckInManagerFactory and reached via Companion.getInstance
 * or the static getInstance. Callers store the current task item and the last reward dialog data
 * on it and read them back later. trackCheckIn builds a parameter map and hands it to
 * ScreenEventTracker under the event name check_in_popup.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterCheckItem;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CheckInManager {

    public static final Companion Companion = new Companion(null);

    /**
     * Built by CheckInManagerFactory on the first getValue call and reused afterwards, so every
     * getInstance caller gets the same object.
     */
    private static final Lazy<CheckInManager> instanceLazy = LazyKt.lazy(CheckInManagerFactory.INSTANCE);

    /**
     * Starts at 0 and changes only through setCheckInCount, which also accepts null.
     */
    private Integer checkInCount = 0;

    private TaskRewards lastDialog;

    private NTaskCenterCheckItem taskItem;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final CheckInManager getInstance() {
            return CheckInManager.instanceLazy.getValue();
        }
    }

    private CheckInManager() {
    }

    /** The shared manager, for Kotlin callers. */
    public static CheckInManager getInstance() {
        return Companion.getInstance();
    }

    public CheckInManager(DefaultConstructorMarker marker) {
        this();
    }

    public final NTaskCenterCheckItem getTaskItem() {
        return this.taskItem;
    }

    public final void setTaskItem(NTaskCenterCheckItem taskItem) {
        this.taskItem = taskItem;
    }

    public final TaskRewards getLastDialog() {
        return this.lastDialog;
    }

    public final void setLastDialog(TaskRewards taskRewards) {
        this.lastDialog = taskRewards;
    }

    public final void setCheckInCount(Integer num) {
        this.checkInCount = num;
    }

    /**
     * Default-argument bridge: bit 2 of mask marks status as omitted and replaces it with null,
     * which trackCheckIn then leaves out of the map; other mask bits have no effect here.
     */
    public static void trackCheckIn$default(CheckInManager manager, String action, String status, int rcoinAmount, int mask, Object marker) {
        if ((mask & 2) != 0) {
            status = null;
        }
        manager.trackCheckIn(action, status, rcoinAmount);
    }

    public final void trackCheckIn(String action, String status, int rcoinAmount) {
        Intrinsics.checkNotNullParameter(action, "action");
        ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
        HashMap map = new HashMap();
        map.put("action", action);
        // status is added only when it is non-empty; null and "" both leave the key out.
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status == null ? "" : status);
        }
        // Amounts of zero or below are left out; for example trackCheckIn("show", null, 0) sends
        // only {action=show}.
        if (rcoinAmount > 0) {
            map.put("rcoin_amount", Integer.valueOf(rcoinAmount));
        }
        Unit unit = Unit.INSTANCE;
        analytics2.track("check_in_popup", map);
    }
}
