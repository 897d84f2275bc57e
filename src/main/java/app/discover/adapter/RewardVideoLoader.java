/*
 * Loads an MBridge rewarded video from a bid, reading the unit id and bid token from the
 * TargetInfo held by the base class. load() creates an MBBidRewardVideoHandler, listens only for
 * video-load success or failure, and starts loadFromBid. On success it posts to the main thread
 * and hands a RewardVideoAdapter to notifyLoaded. A missing config, unit id or token ends in a
 * single reportError, and release() clears the video cache and drops the handler.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RewardVideoLoader extends AdSource {
    public static final Companion COMPANION = new Companion(null);

    /**
     * Static, so one value is shared by every loader instance and set only through setRewarded.
     */
    private static boolean rewarded;
    private MBBidRewardVideoHandler videoHandler;

    public RewardVideoLoader(int typeCode, String adUnitId, TargetInfo adSpec) {
        super(typeCode, adUnitId, adSpec);
        Intrinsics.checkNotNullParameter(adUnitId, StringDecryptor.decrypt(""));
    }

    @Override
    public int getTypeCode() {
        return 87;
    }

    @Override
    public PlatformSource getPlatformSource() {
        return RewardedAdTypes.mtg;
    }

    @Override
    public long getTimeout() {
        return 0L;
    }

    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    @Override
    public void load(Context ctx, int count) {
        Intrinsics.checkNotNullParameter(ctx, StringDecryptor.decrypt(""));
        TargetInfo config = getTargetInfo();
        // All three checks must pass; a null config, an empty unit id or an empty bid token falls
        // through to the reportError at the end.
        if (config != null) {
            boolean shouldLoad = TextUtils.isEmpty(config.getUnitId());
            if (!shouldLoad) {
                config = getTargetInfo();
                if (config != null) {
                    boolean shouldLoad2 = TextUtils.isEmpty(config.getBidToken());
                    if (!shouldLoad2) {
                        config = getTargetInfo();
                        // The base ad unit id serves as the placement, and the config's unit id is
                        // the unit.
                        MBBidRewardVideoHandler handler = new MBBidRewardVideoHandler(ctx, getAdUnitId(), config == null ? null : config.getUnitId());
                        // Stored before the listener is set, because dispatchLoaded reads the
                        // handler back from this field.
                        videoHandler = handler;
                        Intrinsics.checkNotNull(handler);
                        videoHandler.setRewardVideoListener(new RewardVideoListener() {
                            // Empty: only onVideoLoadSuccess counts as a finished load.
                            public void onLoadSuccess(MBridgeIds ids) {
                            }

                            public void onVideoLoadSuccess(final MBridgeIds ids) {
                                // Hand the loaded ad over on the main thread
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(() -> dispatchLoaded(RewardVideoLoader.this));
                            }

                            public void onVideoLoadFail(MBridgeIds ids, String message) {
                                // Failure is forwarded with the SDK message as it arrives.
                                reportLoadError(RewardVideoLoader.this, message);
                            }

                            // Show, close, click and completion callbacks are ignored by this
                            // loader.
                            public void onAdShow(MBridgeIds ids) {
                            }

                            public void onAdClose(MBridgeIds ids, RewardInfo info) {
                            }

                            public void onShowFail(MBridgeIds ids, String message) {
                            }

                            public void onVideoAdClicked(MBridgeIds ids) {
                            }

                            public void onVideoComplete(MBridgeIds ids) {
                            }

                            public void onEndcardShow(MBridgeIds ids) {
                            }
                        });
                        if (videoHandler != null) {
                            config = getTargetInfo();
                            videoHandler.loadFromBid(config == null ? null : config.getBidToken());
                        }
                        // Returning here skips the reportError below, which runs only when a check
                        // failed.
                        return;
                    }
                }
            }
        }
        reportError(StringDecryptor.decrypt(""));
    }

    @Override
    public void release() {
        if (videoHandler != null) {
            videoHandler.clearVideoCache();
        }
        // Cleared so getVideoHandler returns null after release.
        videoHandler = null;
    }

    public final MBBidRewardVideoHandler getVideoHandler() {
        return videoHandler;
    }

    @Override
    public Looper getLooper() {
        // Main looper, matching the thread that onVideoLoadSuccess posts to.
        return Looper.getMainLooper();
    }

    public static final void reportLoadError(RewardVideoLoader loader, String message) {
        loader.reportError(message);
    }

    private static final void dispatchLoaded(RewardVideoLoader loader) {
        Intrinsics.checkNotNullParameter(loader, StringDecryptor.decrypt(""));
        final MBBidRewardVideoHandler handler = loader.getVideoHandler();
        // Throws if the handler is null when the posted task runs.
        Intrinsics.checkNotNull(handler);
        TargetInfo config = loader.getTargetInfo();
        // The token may be null when the config is gone; it is passed to the adapter as it is.
        final String bidToken = config == null ? null : config.getBidToken();
        loader.notifyLoaded(new RewardVideoAdapter(handler, bidToken), null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Forwards to the static setter, so the flag changes for all instances.
         */
        public final void setRewarded(boolean s) {
            RewardVideoLoader.setRewarded(s);
        }
    }

    public static final void setRewarded(boolean s) {
        RewardVideoLoader.rewarded = s;
    }
}
