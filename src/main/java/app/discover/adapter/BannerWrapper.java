/*
 * Holds one MBBannerView for the shared banner lifecycle. show attaches it to a host ViewGroup at
 * full width and wrapped height. release detaches and frees it in a task posted to the UI handler.
 * It reports type 55, a default timeout of 10,800,000 ms (3 h) and a limit of 1,800,000 ms (30
 * min). start and stop do nothing.
 */
package app.discover.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.mbridge.msdk.out.MBBannerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class BannerWrapper extends AdAdapter {
    private final MBBannerView bannerView;

    @Override
    public int getTypeCode() {
        return 55;
    }

    public BannerWrapper(MBBannerView bannerView) {
        super();
        Intrinsics.checkNotNullParameter(bannerView, StringDecryptor.decrypt(""));
        this.bannerView = bannerView;
    }

    /**
     * Runs from the UI handler, since view-tree changes belong on the main thread. The view is
     * detached before the SDK release, and the parent is assumed to be a ViewGroup. Any exception
     * from the SDK release is printed and swallowed.
     */
    private static final void destroyBanner(BannerWrapper wrapper) {
        Intrinsics.checkNotNullParameter(wrapper, StringDecryptor.decrypt(""));
        ViewParent parent = wrapper.bannerView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView((View) wrapper.bannerView);
        }

        try {
            wrapper.bannerView.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void release() {
        BannerWrapper wrapper = this;
        // Teardown is deferred, so the banner stays attached until the posted task runs.
        getUiHandler().post(() -> destroyBanner(wrapper));
    }

    @Override
    public boolean show(@NotNull ViewGroup adView) {
        Intrinsics.checkNotNullParameter(adView, StringDecryptor.decrypt(""));
        this.bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // addView throws IllegalStateException if the banner still has a parent. show can
        // therefore succeed only while the view is detached.
        adView.addView((View) this.bannerView);
        return true;
    }

    @Override
    @Nullable
    public View getAdView() {
        return (View) this.bannerView;
    }

    @Override
    public long getDefaultTimeoutMs() {
        return 10800000L;
    }

    @Override
    public long getLimitMillis() {
        return 1800000L;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
