/*
 * Loads a bid-based MBridge banner from the unit ID and bid token given at construction. Each load
 * releases the previous MBBannerView and builds a new one sized from AdSpec, then wraps it in a
 * BannerWrapper. The listener it installs forwards click, close and impression to that wrapper,
 * and load success or failure to this source. Only after that does load call loadFromBid. The view
 * field is the only mutable state, and release frees it. The source reports type 87, a 10 s
 * timeout and auto refresh.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MBridgeBannerSource extends AdSource {
    public static final Companion COMPANION = new Companion((DefaultConstructorMarker) null);
    private final String unitId;
    private final String bidToken;
    private final AdSpec adSpec;
    private final int bannerHeight;
    private final int bannerWidth;
    private MBBannerView bannerView;

    @Override
    public int getTypeCode() {
        return 87;
    }

    @Override
    @Nullable
    public PlatformSource getPlatformSource() {
        return BannerAdTypes.mtg;
    }

    @Override
    public long getTimeout() {
        return 10000L;
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    public MBridgeBannerSource(int priority, @NotNull String placementId, @Nullable String unitId, @Nullable String bidToken, @Nullable AdSpec adSpec) {
        super(priority, placementId, (TargetInfo) null, 4, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
        this.unitId = unitId;
        this.bidToken = bidToken;
        this.adSpec = adSpec;
        // Both fixed sizes are passed to BannerSize in load, height first and width second.
        this.bannerHeight = 50;
        this.bannerWidth = 320;
    }

    @Override
    public void load(@NotNull Context context, int flags) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // If either the unit ID or the bid token is empty or null, no view is created and only
        // reportError runs.
        if (!TextUtils.isEmpty(this.unitId) && !TextUtils.isEmpty(this.bidToken)) {
            // The previous view is released before the new one replaces it in the field.
            MBBannerView oldView = this.bannerView;
            if (oldView != null) {
                oldView.release();
            }

            AdSpec spec = this.adSpec;
            // Rectangle gives 2. Banner, null or any other spec gives 3.
            int adType = spec != null && spec != AdSpec.Banner && spec == AdSpec.Rectangle ? 2 : 3;
            MBBannerView view = new MBBannerView(context);
            this.bannerView = view;
            view.init(new BannerSize(adType, this.bannerHeight, this.bannerWidth), getAdUnitId(), this.unitId);
            view.setAllowShowCloseBtn(false);
            view.setRefreshTime(10);
            // The wrapper is created before the listener so that every callback can reach this one
            // wrapper.
            final BannerWrapper adWrapper = new BannerWrapper(view);
            view.setBannerAdListener(new BannerAdListener() {
                @Override
                public void onClick(@Nullable MBridgeIds ids) {
                    adWrapper.onClick();
                }

                @Override
                public void onCloseBanner(@Nullable MBridgeIds ids) {
                    adWrapper.onClose();
                }

                @Override
                public void onLoadFailed(@Nullable MBridgeIds ids, @Nullable String s) {
                    // Both branches use reportError, never notifyLoadFailed. A non-empty message
                    // is passed on, and an empty or null message becomes empty text.
                    if (!TextUtils.isEmpty(s)) {
                        MBridgeBannerSource.this.reportError(s);
                    } else {
                        MBridgeBannerSource.this.reportError("");
                    }
                }

                @Override
                public void onLoadSuccessed(@Nullable MBridgeIds ids) {
                    // A success callback with null ids is treated as an error, not as a load.
                    if (ids != null) {
                        MBridgeBannerSource.this.notifyLoaded(adWrapper, null);
                    } else {
                        MBridgeBannerSource.this.reportError(StringDecryptor.decrypt(""));
                    }
                }

                @Override
                public void onLogImpression(@Nullable MBridgeIds ids) {
                    adWrapper.onImpression();
                }

                @Override
                public void closeFullScreen(@Nullable MBridgeIds ids) {
                }

                @Override
                public void onLeaveApp(@Nullable MBridgeIds ids) {
                }

                @Override
                public void showFullScreen(@Nullable MBridgeIds ids) {
                }
            });
            // Loading starts only after the listener is set, so no load callback is missed.
            view.loadFromBid(this.bidToken);
            return;
        }

        reportError(StringDecryptor.decrypt(""));
    }

    @Override
    public void release() {
        MBBannerView view = this.bannerView;
        if (view != null) {
            if (view != null) {
                view.release();
            }
            // Nulling the field makes a later release do nothing.
            this.bannerView = null;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
