/*
 * Turns one loaded native ad held by an AdViewController into on-screen views. It inflates or
 * reuses a layout, fills in the title, icon, description and a call-to-action text cut to 13
 * characters, and hands the views to the controller for click binding. An attach listener walks up
 * the view tree and records the hash of the hosting activity, which getShowLimit returns and
 * shouldUpdateBid compares against activity lifecycle events. registerView adds that listener,
 * which only fires on a later attach. destroy posts impression registration to the main thread and
 * releases a binder before running the base class cleanup.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class NativeAdViewItem extends LoadedAd implements EmbeddedProduct {

    public static final Companion companion = new Companion(null);
    /**
     * Longest call-to-action text bindAdView shows, so "Install the app now" (19 characters)
     * becomes "Install the a".
     */
    private static final int ctaMaxLength = 13;
    /**
     * Set only when the constructor receives an AdViewController; while it is null, every content
     * getter returns null and the binding steps skip the controller.
     */
    private AdViewController adContent;
    private AdBinder adRenderer;
    /**
     * Clickable parts from the latest onAdsLoaded call; it starts as an empty list, so it is not
     * null before the first load.
     */
    private List<? extends ClickableAdPart> items = new ArrayList();
    private boolean forceUpdate;
    /**
     * Hash of the activity hosting the bound view, 0 while unknown; the attach listener resets it
     * and fills it in.
     */
    private int hostHash;

    public NativeAdViewItem(AdPlacementConfig dynamicAdSlot, AdComponent adContentController, long startTime, int caches) {
        super(dynamicAdSlot, adContentController, startTime, caches);
        if (adContentController instanceof AdViewController) {
            this.adContent = (AdViewController) adContentController;
        }
    }

    /**
     * Builds a new AdBinder around the current controller on each call, so registerView and
     * destroy each get their own binder over the same controller; returns null when there is no
     * controller.
     */
    private AdBinder buildStatParams() {
        AdViewController adContent = this.adContent;
        return adContent == null ? null : new AdBinder(adContent);
    }

    private void addAttachListener(View view) {
        view.addOnAttachStateChangeListener(new AddAttachListenerListener(this));
    }

    private static class AddAttachListenerListener implements View.OnAttachStateChangeListener {
        /**
         * Returns the hash for an Activity, or for a ContextWrapper whose direct base is an
         * Activity; only one wrapper layer is unwrapped, and any other context gives 0.
         */
        private final int findActivityHash(Context context) {
            if (context instanceof Activity) {
                return ((Activity) context).hashCode();
            }
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context instanceof Activity ? ((Activity) context).hashCode() : 0;
        }

        private final NativeAdViewItem nativeAdView2;

        public AddAttachListenerListener(NativeAdViewItem nativeAdView) {
            this.nativeAdView2 = nativeAdView;
        }

        @Override
        public void onViewAttachedToWindow(View view) {
            // Cleared first so that a new attach does not keep the hash of an earlier host.
            setHostHash(nativeAdView2, 0);
            View child = view;
            // Walk up the view tree until a hosting activity is found
            for (; nativeAdView2.getShowLimit() == 0; ) {
                Context context = child.getContext();
                if (context != null) {
                    // A result of 0 leaves hostHash at 0, so the loop goes on with the parent
                    // view.
                    int activityHash = findActivityHash(context);
                    if (activityHash != -1) {
                        setHostHash(nativeAdView2, activityHash);
                    }
                }

                ViewParent parent = child.getParent();
                // The walk stops at the top of the hierarchy, where the parent is not a View;
                // hostHash then stays 0.
                if (parent == null || !(child.getParent() instanceof View)) {
                    break;
                }

                child = (View) parent;
            }

            // Removed after one attach so that later re-attachments neither rescan nor report
            // again.
            view.removeOnAttachStateChangeListener(this);
            // The bid result is reported only when a host activity was found and initBidObserver
            // has already created an observer.
            if (nativeAdView2.getShowLimit() != 0 && nativeAdView2.getBidObserver() != null) {
                nativeAdView2.reportBidResult();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }

    }


    /**
     * Static so that the nested listener can write the private field.
     */
    public static final void setHostHash(NativeAdViewItem nativeAdView, int number) {
        nativeAdView.hostHash = number;
    }

    private boolean isCtaLayout() {
        // For CTA layouts, registerView skips the AdBinder binding.
        return getPriority() == ErrorCodes.ViewType.ctaLayout();
    }

    /**
     * Returns the controller's icon URL; loadIcon, buildBaseInfo and logAssetEvents read it.
     */
    public String getTimeout() {
        AdViewController adContent = this.adContent;
        return adContent == null ? null : adContent.getIconUrl();
    }

    public final float getAspectRatio() {
        AdViewController adContent = this.adContent;
        // Fallback ratio used when there is no controller.
        return adContent == null ? 0.8333333F : adContent.getAspectRatio();
    }

    @Override
    public String getSspCode() {
        // Combines the title and the image URL into one code through DeviceInfo.hashPair; both are
        // null when there is no controller.
        DeviceInfo deviceInfo = DeviceInfo.instance;
        String title = this.reportBidEvent();
        String mediaUrl = this.getEcpm();
        return deviceInfo.hashPair(title, mediaUrl);
    }

    public final CacheManager getAnalytics() {
        return CacheManager.companion.getInstance();
    }

    /**
     * Warms the CacheManager with the media image at size Bn and the icon at size Ic, skipping any
     * empty URL.
     */
    public final void logAssetEvents() {
        String mediaUrl = this.getEcpm();
        if (!TextUtils.isEmpty(mediaUrl)) {
            CacheManager analytics = this.getAnalytics();
            analytics.loadWithListener(mediaUrl, AdImageSize.Bn);
        }

        String iconUrl = this.getTimeout();
        if (!TextUtils.isEmpty(iconUrl)) {
            CacheManager analytics = this.getAnalytics();
            analytics.loadWithListener(iconUrl, AdImageSize.Ic);
        }

    }

    public final List<ClickableAdPart> getMediaItems() {
        // When ListConfig is in reverse order, its sort types replace the items stored by
        // onAdsLoaded.
        return ListConfig.INSTANCE.isReverseOrder() ? ListConfig.INSTANCE.getSortTypes() : (List<ClickableAdPart>) this.items;
    }

    @Override
    public String reportShow() {
        AdViewController adContent = this.adContent;
        return adContent == null ? null : adContent.getCallToAction();
    }

    public void loadImage(ImageView imageView) {
        String mediaUrl = this.getEcpm();
        if (mediaUrl != null && !TextUtils.isEmpty(mediaUrl)) {
            ImageLoader.instance.load(this, imageView, mediaUrl, AdImageSize.Bn);
        }
    }

    @Override
    public String getEcpm() {
        AdViewController adContent = this.adContent;
        // Returns the controller's media image URL, which loadImage, logAssetEvents and getSspCode
        // use.
        return adContent == null ? null : adContent.getImageUrl();
    }

    @Override
    public void loadIcon(ImageView imageView) {
        String iconUrl = this.getTimeout();
        if (!TextUtils.isEmpty(iconUrl) && iconUrl != null) {
            ImageLoader.instance.load(this, imageView, iconUrl, AdImageSize.Ic);
        } else {
            // Without an icon URL the icon view is hidden instead of being left blank.
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public String reportLoad() {
        AdViewController adContent = this.adContent;
        return adContent == null ? null : adContent.getDescription();
    }

    @Override
    public String reportBidEvent() {
        AdViewController adContent = this.adContent;
        return adContent == null ? null : adContent.getTitle();
    }

    @Override
    public boolean buildBaseInfo() {
        // True when an icon URL exists; bindAdView uses this to show or hide the ad tag view.
        return !TextUtils.isEmpty(this.getTimeout());
    }

    @Override
    public void destroy() {
        NativeAdViewItem adView2 = this;
        (new Handler(Looper.getMainLooper())).post(() -> registerImpression(adView2));
        this.adRenderer = (AdBinder) null;

        // Release failures are printed and swallowed so that super.destroy still runs.
        try {
            AdBinder binder = this.buildStatParams();
            if (binder != null) {
                binder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.destroy();
    }

    @Override
    public int getShowLimit() {
        // Returns the host activity hash rather than a limit; 0 means no host has been found yet.
        return this.hostHash;
    }

    public int getLayoutId(AdViewBinder binder) {
        return binder.getLayoutId();
    }

    public void registerView(Context context, View view, AdViewFinder viewFinder) {
        // The listener is registered before initBidObserver, so the observer already exists when
        // the view is later attached.
        this.addAttachListener(view);

        if (!this.isCtaLayout()) {
            AdBinder binder = this.buildStatParams();
            if (binder != null) {
                binder.bindAd(context, view, viewFinder, this.getMediaItems());
            }
        }

        this.initBidObserver();
    }

    @Override
    protected boolean shouldUpdateBid(DeviceStateTracker.ActivityState state) {
        BidObserver bidObserver = this.getBidObserver();
        int stateId = state.getResumedHash();
        boolean result = true;
        // When the resumed activity is the host, the bid data is marked interactive and saved; a
        // resumed hash of 0 never matches.
        if (stateId != 0 && state.getResumedHash() == this.getShowLimit() && bidObserver != null) {
            bidObserver.getBidData().setInteractive(true);
            TaskDatabase.companion.getInstance().save(bidObserver.getBidData());
        }

        // True only when the destroyed activity is the host: with host 42, a destroyed hash of 42
        // gives true, while 0 or 17 gives false.
        return state.getDestroyedHash() == 0 || state.getDestroyedHash() != this.getShowLimit() ? false : result;
    }

    public View bindViews(View view, AdViewFinder viewFinder) {
        // Exposure is reported and the timeout task gets the view before the required views are
        // checked, so both happen even when an exception follows.
        this.reportExposure();
        TimeoutTask timeoutTask = this.getTimeoutTask();
        if (timeoutTask != null) {
            timeoutTask.attachView(view);
        }

        // The ad choice, opt icon and brand logo views are all required. A missing one is reported
        // to AppState.statsListener with the slot code, error code and slot id, and then an
        // IllegalStateException is thrown.
        View adChoiceView = viewFinder.getAdChoiceView(view);
        AdViewController controller;
        if (adChoiceView != null) {
            // Of the three marker views, only the one matching getPriority is shown and bound
            // through bindAdChoice; the others are hidden.
            if (this.getPriority() == ErrorCodes.ViewType.adChoice()) {
                adChoiceView.setVisibility(View.VISIBLE);
                controller = this.adContent;
                if (controller != null) {
                    controller.bindAdChoice(adChoiceView);
                }
            } else {
                adChoiceView.setVisibility(View.GONE);
            }

            ImageView optIconView = viewFinder.getOptIconView(view);
            if (optIconView == null) {
                Map params = new HashMap<>();
                Integer slotCode = this.getAdSlot().getSlotCode();
                params.put(StringDecryptor.decrypt(""), slotCode);
                Integer errorCode = Status2.IT.getErrorCode();
                params.put(StringDecryptor.decrypt(""), errorCode);
                params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                String slotIdKey = StringDecryptor.decrypt("");
                String slotId = this.getSlotId();
                params.put(slotIdKey, slotId != null ? slotId : "");
                AdStatsTracker statsListener = AppState.statsListener;
                if (statsListener != null) {
                    statsListener.trackEvent(StringDecryptor.decrypt(""), params);
                }
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }

            if (this.getPriority() == ErrorCodes.ViewType.optIcon()) {
                optIconView.setVisibility(View.VISIBLE);
                controller = this.adContent;
                if (controller != null) {
                    controller.bindAdChoice(optIconView);
                }
            } else {
                optIconView.setVisibility(View.GONE);
            }

            ImageView brandLogoView = viewFinder.getFlurryBrandLogo(view);
            if (brandLogoView == null) {
                Map params = new HashMap<>();
                Integer slotCode = this.getAdSlot().getSlotCode();
                params.put(StringDecryptor.decrypt(""), slotCode);
                Integer errorCode = Status2.IT.getErrorCode();
                params.put(StringDecryptor.decrypt(""), errorCode);
                params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                String slotIdKey = StringDecryptor.decrypt("");
                String slotId = this.getSlotId();
                params.put(slotIdKey, slotId != null ? slotId : "");
                AdStatsTracker statsListener = AppState.statsListener;
                if (statsListener != null) {
                    statsListener.trackEvent(StringDecryptor.decrypt(""), params);
                }
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }

            if (this.getPriority() == ErrorCodes.ViewType.flurryLogo()) {
                brandLogoView.setVisibility(View.VISIBLE);
                controller = this.adContent;
                if (controller != null) {
                    controller.bindAdChoice(brandLogoView);
                }
            } else {
                brandLogoView.setVisibility(View.GONE);
            }

            controller = this.adContent;
            View boundView = null;
            if (controller != null) {
                // The controller binds the container and five content views; a non-null result
                // triggers reportClose and is returned, otherwise null is returned.
                View bound = controller.bindViews(view, viewFinder.getTitleView(view), viewFinder.getIconView(view), viewFinder.getMediaView(view), viewFinder.getDescriptionView(view), viewFinder.getCTAView(view));
                if (bound != null) {
                    this.reportClose();
                    boundView = bound;
                }
            }

            return boundView;
        } else {
            Map params = new HashMap<>();
            Integer slotCode = this.getAdSlot().getSlotCode();
            params.put(StringDecryptor.decrypt(""), slotCode);
            Integer errorCode = Status2.IT.getErrorCode();
            params.put(StringDecryptor.decrypt(""), errorCode);
            params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String slotIdKey = StringDecryptor.decrypt("");
            String slotId = this.getSlotId();
            params.put(slotIdKey, slotId != null ? slotId : "");
            AdStatsTracker statsListener = AppState.statsListener;
            if (statsListener != null) {
                statsListener.trackEvent(StringDecryptor.decrypt(""), params);
            }
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

    public MediaHolder createAdHolder(Context context, int viewType) {
        AdViewController adContent = this.adContent;
        // A media view supplied by the controller wins; otherwise the dual layout type gets a
        // DualLoadingView and any other type gets an ImageAdHolder.
        MediaHolder mediaHolder = adContent == null ? null : adContent.createMediaView(context);
        if (mediaHolder == null) {
            if (viewType == DefaultCodes.Layout.getDualType()) {
                mediaHolder = new DualLoadingView(context, this);
            } else {
                mediaHolder = createMediaHolder(context);
            }
        }
        return mediaHolder;
    }

    protected final MediaHolder createMediaHolder(Context context) {
        return new NativeAdViewItem.ImageAdHolder(context, this);
    }

    public final float getRatio(AdViewBinder abstractAdViewBinder) {
        return abstractAdViewBinder.getMediaRatio();
    }

    public final View inflateAdView(Context context,
                                    AdViewBinder viewProcessor,
                                    View cachedView,
                                    ViewGroup parent) {
        // A cached view is reused as it is; a new one is inflated against parent for its layout
        // params but not attached, which is left to the caller.
        View view = cachedView == null ? LayoutInflater.from(context).inflate(this.getLayoutId(viewProcessor), parent, false) : cachedView;
        this.bindAdView(context, viewProcessor, view);
        return view;
    }

    protected void bindAdView(Context context, AdViewBinder viewProcessor, View view) {
        // registerView runs first so that the attach listener and the click binding are in place
        // before the content is filled in.
        registerView(context, view, viewProcessor);
        TextView titleView = viewProcessor.getTitleView(view);
        if (titleView != null) {
            if (!TextUtils.isEmpty(reportBidEvent())) {
                try {
                    // The title is parsed as HTML; if parsing throws, the raw text is set instead,
                    // and an empty title clears the view.
                    titleView.setText(Html.fromHtml(reportBidEvent()));
                } catch (Exception e) {
                    titleView.setText(reportBidEvent());
                }
            } else {
                titleView.setText(null);
            }
        }

        ImageView iconView = viewProcessor.getIconView(view);
        if (iconView != null) {
            this.loadIcon(iconView);
        }

        // The ad tag view is found by a fixed id rather than through viewProcessor.
        View adTagView = view.findViewById(com.gardavio.android.armada.R.id.keyboard_banner_ad_tag);
        if (adTagView != null) {
            if (this.buildBaseInfo()) {
                adTagView.setVisibility(View.VISIBLE);
            } else {
                adTagView.setVisibility(View.GONE);
            }
        }

        TextView descriptionView = viewProcessor.getDescriptionView(view);
        String description = this.reportLoad();
        if (descriptionView != null) {
            if (TextUtils.isEmpty(description)) {
                // An empty description hides the view; a non-empty one is set from HTML and its
                // visibility is left unchanged.
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setText(Html.fromHtml(description));
            }
        }

        TextView ctaView = viewProcessor.getCTAView(view);
        TextView ctaTextView = viewProcessor.getCTATextView(view);
        String ctaText = this.reportShow();
        if (!TextUtils.isEmpty(ctaText)) {
            if (ctaText.length() > ctaMaxLength) {
                ctaText = ctaText.substring(0, ctaMaxLength);
            }

            // The dedicated CTA text view takes precedence, and the CTA view gets the text only
            // when that text view is absent; nothing is set when the CTA text is empty.
            if (ctaTextView == null) {
                if (ctaView != null) {
                    ctaView.setText(ctaText);
                }
            } else {
                ctaTextView.setText(ctaText);
            }
        }

    }

    @Override
    protected SspStatEvent createReport(int adPosition) {
        SspStatEvent report = super.createReport(adPosition);
        // The title and description are added to the report unless the priority is the ad choice
        // type.
        if (this.getPriority() != ErrorCodes.ViewType.adChoice()) {
            report.setTitle(reportBidEvent());
            report.setDescription(reportLoad());
        }

        return report;
    }

    private static final void registerImpression(NativeAdViewItem nativeAdView) {
        ImageLoader.instance.registerImpression(nativeAdView);
    }

    @Override
    public void onAdsLoaded(List<? extends ClickableAdPart> items, boolean forceUpdate) {
        this.items = items;
        this.forceUpdate = forceUpdate;
    }

    /**
     * Default media holder: a center-cropped ImageView that bindImage fills with the media image;
     * it always reports valid, and recycle does nothing.
     */
    final class ImageAdHolder implements MediaHolder {

        private final ImageView imageView;
        private final NativeAdViewItem adView;

        public ImageAdHolder(Context context, NativeAdViewItem adView) {
            super();
            this.adView = adView;
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.imageView = image;
        }

        @Override
        public View getView() {
            return this.imageView;
        }

        @Override
        public void bindImage() {
            this.adView.loadImage(this.imageView);
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public void recycle() {
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The private constructor is reached only through this marker constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
