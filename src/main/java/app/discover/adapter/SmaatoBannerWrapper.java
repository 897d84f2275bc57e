/*
 * Holds a loaded Smaato BannerView, places it into a caller's container on show and destroys the
 * view on release.
 */
package app.discover.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.smaato.sdk.banner.widget.BannerView;

import kotlin.jvm.internal.Intrinsics;

public final class SmaatoBannerWrapper extends AdAdapter {
    private final int priority;
    private final BannerView bannerView;

    @Override
    public void release() {
        // Release destroys the SDK view itself instead of only detaching it from its parent.
        this.bannerView.destroy();
    }

    @Override
    public boolean show(ViewGroup container) {
        Intrinsics.checkNotNullParameter(container, StringDecryptor.decrypt(""));
        // A View can have only one parent, so the banner is first removed from any earlier
        // container; this lets show move the banner between containers, and it always returns
        // true.
        ViewParent parent =bannerView.getParent();
        ViewGroup viewGroup  =null;
        if(parent instanceof ViewGroup)
            viewGroup = (ViewGroup)parent;
        if(viewGroup!=null)
            viewGroup.removeView(bannerView);
        container.addView(bannerView);
        return true;
    }

    @Override
    public void stop() {

    }

    @Override
    public void start() {

    }

    @Override
    public int getTypeCode() {
        return this.priority;
    }

    @Override
    public View getAdView()
    {
        return this.bannerView;
    }
    public SmaatoBannerWrapper(BannerView bannerView) {
        Intrinsics.checkNotNullParameter(bannerView, StringDecryptor.decrypt(""));
        this.bannerView = bannerView;
        this.priority= 55;
    }

}
