/*
 * Drives a loaded banner: it owns an AdAdapter, renders the adapter's view into a container, and
 * receives show and error events from the adapter as its action listener. Rendering records the
 * hash of the hosting activity. shouldUpdateBid later compares that hash with activity lifecycle
 * hashes to mark the bid interactive and to decide its return value. Show outcomes update the
 * visible flag and are forwarded to one ShowCallback.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadedBannerAd extends LoadedAd implements PurchaseView, AdActionListener {
    private final AdAdapter adLoader;
    /**
     * Creates one main-looper Handler on first access. SYNCHRONIZED mode means concurrent first
     * reads share that single instance.
     */
    private final Lazy mainHandler$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, MainHandlerHolder.INSTANCE);
    private ShowCallback listener;
    /**
     * Hash of the activity hosting the last rendered container, returned by getShowLimit. It stays
     * 0 until captureActivityHash finds an activity.
     */
    private int parentHashCode;
    private boolean visible = true;

    @Override
    public int getShowLimit() {
        return parentHashCode;
    }

    @Override
    public void renderInto(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, StringDecryptor.decrypt(""));
        // The given group becomes the container; a null first group, an int of 0 and a null layout
        // spec are passed.
        renderInto((ViewGroup) null, viewGroup, 0, (LayoutSpec) null);
    }

    // Marks the bid data as enabled when the activity state belongs to the hosting activity.
    @Override
    protected boolean shouldUpdateBid(DeviceStateTracker.ActivityState activityState) {
        Intrinsics.checkNotNullParameter(activityState, StringDecryptor.decrypt(""));
        // Runs only when resumedHash is non-zero and equals the captured hash. For example, before
        // any render parentHashCode is 0, so neither this branch nor the return condition can be
        // true.
        if (!(activityState.getResumedHash() == 0 || activityState.getResumedHash() != getShowLimit())) {
            LoadedAd.BidObserver bidObserver = getBidObserver();
            if (bidObserver != null) {
                bidObserver.getBidData().setInteractive(true);
                TaskDatabase.companion.getInstance().save(bidObserver.getBidData());
            }
        }
        // Returns true only when the destroyed activity is the one hosting this banner.
        return activityState.getDestroyedHash() != 0 && activityState.getDestroyedHash() == getShowLimit();
    }

    static final class MainHandlerHolder extends Lambda<Handler> implements Function0<Handler> {
        public static final MainHandlerHolder INSTANCE = new MainHandlerHolder();

        MainHandlerHolder() {
            super(0);
        }

        @Override
        public final Handler invoke() {
            return new Handler(Looper.getMainLooper());
        }
    }

    public LoadedBannerAd(AdPlacementConfig adRequest2, AdComponent adComponent, long j, int i) {
        super(adRequest2, adComponent, j, i);
        Intrinsics.checkNotNullParameter(adRequest2, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(adComponent, StringDecryptor.decrypt(""));
        // The component must be an AdAdapter or the cast throws. Registering this object as its
        // action listener routes the adapter's onShown and onError calls here.
        this.adLoader = (AdAdapter) adComponent;
        this.adLoader.setActionListener(this);
    }

    @Override
    public void onError(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        if (AppState.debugMode) {
            AdLog.INSTANCE.info(getAdSlot(), Intrinsics.stringPlus(StringDecryptor.decrypt(""), str));
        }
        // The visible flag drops to false on error and returns to true in onShown.
        this.visible = false;
        ShowCallback callback = this.listener;
        if (callback != null) {
            callback.onError(str);
        }
    }

    @Override
    public void setShowCallback(ShowCallback callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
        this.listener = callback;
    }

    @Override
    public void onShown() {
        if (AppState.debugMode) {
            AdLog.INSTANCE.info(getAdSlot(), StringDecryptor.decrypt(""));
        }
        this.visible = true;
        ShowCallback callback = this.listener;
        if (callback != null) {
            callback.onShown();
        }
    }

    @Override
    public void stop() {
        this.adLoader.stop();
    }

    @Override
    public void start() {
        this.adLoader.start();
    }

    // Remembers the hash of the activity hosting the view, unwrapping one ContextWrapper level.
    private final void captureActivityHash(View view) {
        Context context = view.getContext();
        if (context instanceof Activity) {
            this.parentHashCode = context.hashCode();
            return;
        }
        if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // The hash is left unchanged when neither the view's context nor its base context is an
        // Activity, so any earlier hash stays in place.
        if (context instanceof Activity) {
            this.parentHashCode = context.hashCode();
        }
    }

    public void renderInto(ViewGroup viewGroup, ViewGroup viewGroup2, int i, LayoutSpec layoutSpec) {
        Intrinsics.checkNotNullParameter(viewGroup2, StringDecryptor.decrypt(""));
        PageSession pageSession = getPageSession();
        if (pageSession != null) {
            pageSession.attachView(this.adLoader.getAdView());
        }
        // Captured before the adapter renders, so shouldUpdateBid can match the host activity even
        // when rendering returns false.
        captureActivityHash(viewGroup2);
        boolean renderInto = this.adLoader.renderInto(viewGroup, viewGroup2, i, layoutSpec);
        setVisible(false);
        reportExposure();
        // A false result builds a failure event holding the slot's event code, the SF error code
        // and the slot id, with an empty string used when the id is null. The event is sent only
        // if AppState.eventTracker is set.
        if (renderInto) {
            reportClose();
        } else {
            HashMap hashMap = new HashMap();
            hashMap.put(StringDecryptor.decrypt(""), getAdSlot().getEventCode());
            hashMap.put(StringDecryptor.decrypt(""), Status2.SF.getErrorCode());
            String decrypt = StringDecryptor.decrypt("");
            String slotId = getSlotId();
            if (slotId == null) {
                slotId = "";
            }
            hashMap.put(decrypt, slotId);
            AdStatsTracker eventTracker = AppState.eventTracker;
            if (eventTracker != null) {
                eventTracker.trackEvent(StringDecryptor.decrypt(""), hashMap);
            }
        }
        initBidObserver();
        trackView((View) viewGroup2);
    }
}
