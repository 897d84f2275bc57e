package app.discover.adapter;

import android.content.Context;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One network's ad loader for one ad unit (made by its PlatformSource): it loads the network's ad and hands the
 * loaded ads (AdComponent), or the failure, to the ad item that holds it (its Listener).
 */
public abstract class AdSource {

    /** The ad item that receives what the loader gets. */
    public interface Listener {
        void onBidsLoaded(List<? extends AdComponent> bids, Map<String, ?> extra);

        void failWithMessage(int code);

        void failWithMessage(int code, String message);

        void failWithMessage(String message);

        void reportEvent(String eventKey, int errCode);
    }

    private final int adTypeId;
    private final String adUnitId;
    private TargetInfo targetInfo;
    private Listener listener;

    public AdSource(int adTypeId, String adUnitId, TargetInfo targetInfo) {
        this.adTypeId = adTypeId;
        this.adUnitId = adUnitId;
        this.targetInfo = targetInfo;
    }

    /** The Kotlin default-argument form: bit 4 of mask leaves the target out. */
    public AdSource(int adTypeId, String adUnitId, TargetInfo targetInfo, int mask, DefaultConstructorMarker marker) {
        this(adTypeId, adUnitId, (mask & 4) != 0 ? null : targetInfo);
    }

    /** Starts loading count ads. */
    public abstract void load(Context context, int count);

    /** The network and format this loader belongs to. */
    public abstract PlatformSource getPlatformSource();

    /** The ad source's type code (one per network and format). */
    public int getTypeCode() {
        return 0;
    }

    /** How long a load may take, in ms; 0: the ad item's own timeout. */
    public long getTimeout() {
        return 0L;
    }

    /** Whether the network refreshes the loaded ad by itself. */
    public boolean isAutoRefresh() {
        return false;
    }

    /** Frees what the loader holds. */
    public void release() {
    }

    /** The looper the network calls back on; null: the ad item picks one. */
    public Looper getLooper() {
        return null;
    }

    /** Where the network puts its AdChoices mark on a native ad: the top right corner, the network's own default. */
    public AdChoicesPlacement getAdChoicesPlacement() {
        return AdChoicesPlacement.TR;
    }

    public final int getAdTypeId() {
        return this.adTypeId;
    }

    public final String getAdUnitId() {
        return this.adUnitId;
    }

    public final TargetInfo getTargetInfo() {
        return this.targetInfo;
    }

    public final void setTargetInfo(TargetInfo targetInfo) {
        this.targetInfo = targetInfo;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    protected final void notifyLoaded(AdComponent ad, Map<String, ?> extra) {
        notifyLoaded(Collections.singletonList(ad), extra);
    }

    protected final void notifyLoaded(List<? extends AdComponent> ads, Map<String, ?> extra) {
        Listener target = this.listener;
        if (target != null) {
            target.onBidsLoaded(ads, extra);
        }
    }

    protected final void notifyLoadFailed(int code) {
        Listener target = this.listener;
        if (target != null) {
            target.failWithMessage(code);
        }
    }

    protected final void notifyLoadFailed(int code, String message) {
        Listener target = this.listener;
        if (target != null) {
            target.failWithMessage(code, message);
        }
    }

    protected final void reportError(String message) {
        Listener target = this.listener;
        if (target != null) {
            target.failWithMessage(message);
        }
    }

    protected final void reportEvent(String eventKey, int code) {
        Listener target = this.listener;
        if (target != null) {
            target.reportEvent(eventKey, code);
        }
    }
}
