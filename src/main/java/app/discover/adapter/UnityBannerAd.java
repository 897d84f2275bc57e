/*
 * Loads a Unity Ads banner for one placement and reports the outcome to the AdSource base class.
 * load takes the foreground activity from ForegroundActivityTracker and sets the banner width and
 * height from the AdSpec. When no activity is alive, it reports an error and loads nothing. The
 * BannerView listener stores a UnityBannerWrapper through setBannerWrapper before calling
 * notifyLoaded, and it forwards clicks to that stored wrapper. The source reports a fixed 6000 ms
 * timeout and auto refresh.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class UnityBannerAd extends AdSource {
    /**
     * Set by the load listener and read through getBannerWrapper, which throws while this is still
     * null.
     */
    public UnityBannerWrapper bannerWrapper;
    private final long timeoutMillis;
    private AdSpec size;
    /**
     * Width and height start at 320 by 50 and are recomputed from the size on every load.
     */
    private int width;
    private int height;


    public static final void onFailed(UnityBannerAd source, String message){
        source.reportError(message);
    }


    public UnityBannerAd(int order, String adUnitId, AdSpec size) {
        super(order, adUnitId, null, 4, null);
        Intrinsics.checkNotNullParameter(adUnitId, StringDecryptor.decrypt(""));
        this.size=size;
        this.height= 50;
        this.width= 320;
        // Returned by getTimeout: 6000 milliseconds.
        this.timeoutMillis = 6000 ;
    }

    @Override
    public void load(Context context, int timeout)
    {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        WeakReference<Activity> reference = ForegroundActivityTracker.INSTANCE.getActivityReference();
        // The tracker holds only a weak reference, so the activity may already be collected, and
        // then this yields null.
        Activity activity = reference == null ? null : reference.get();
        AdSpec adSpec =this.size;
        // Only AdSpec.Rectangle selects 728x90; any other spec, including null, gives 320x50. The
        // size is set before the activity check, so it changes even when loading then stops.
        if (adSpec == AdSpec.Rectangle) {
            this.height = 90;
            this.width = 728;
        } else {
            this.height = 50;
            this.width = 320;
        }
        if(activity==null) {
            reportError(StringDecryptor.decrypt(""));
            return;
        }
        BannerView bannerView = new BannerView(activity,getAdUnitId() , new UnityBannerSize(width, height));
        bannerView.setListener(new BannerView.IListener() {
                                   @Override
                                   public void onBannerLoaded(BannerView bannerAdView) {
                                       // A null view is ignored, so no wrapper is created and no
                                       // load is reported.
                                       if (bannerAdView!= null) {
                                           UnityBannerAd source = UnityBannerAd.this;
                                           source.setBannerWrapper(new UnityBannerWrapper(bannerAdView));
                                           source.notifyLoaded(source.getBannerWrapper(), null);
                                       }
                                   }

                                   @Override
                                   public void onBannerClick(BannerView bannerAdView) {
                                       // Goes through getBannerWrapper, which throws if a click
                                       // arrives before a banner has been stored.
                                       getBannerWrapper().onClick();
                                   }
                                   @Override
                                   public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                                       // A null errorInfo is reported with a null message.
                                       UnityBannerAd.onFailed(UnityBannerAd.this, errorInfo == null ? null : errorInfo.errorMessage);
                                   }

                                   @Override
                                   public void onBannerLeftApplication(BannerView bannerAdView) {
                                   }
                               }
        );

        bannerView.load();

    }

    /**
     * Reading this before setBannerWrapper has run throws an uninitialized property exception
     * instead of returning null.
     */
    public final UnityBannerWrapper getBannerWrapper() {
        UnityBannerWrapper wrapper = this.bannerWrapper;
        if (wrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }

        return wrapper;
    }

    public final void setBannerWrapper(UnityBannerWrapper wrapper) {
        Intrinsics.checkNotNullParameter(wrapper, StringDecryptor.decrypt(""));
        this.bannerWrapper = wrapper;
    }
    @Override
    public void release() {

    }

    @Override
    public int getTypeCode() {
        return  22;
    }

    @Override
    public PlatformSource getPlatformSource() {
        return BannerAdTypes.unity;
    }

    @Override
    public long getTimeout() {
        return this.timeoutMillis;
    }



    @Override
    public boolean isAutoRefresh() {
        return true;
    }


}
