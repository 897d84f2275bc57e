/*
 * Presents one MBridge bid-native Campaign as an AdViewController. Title, description, call to
 * action, icon and image come straight from the Campaign, and clicks and impressions are wired by
 * registering the caller's view with the MBBidNativeHandler it shares with other items. The inner
 * MediaViewHolder is created lazily once per item and binds the campaign into an MBMediaView.
 * bindAdChoice makes a view open the icon URL through an intent, started by the SafeDK-wrapped
 * startActivity, when a foreground activity exists.
 */
package app.discover.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdItem extends AdViewController {
    private MediaViewHolder mediaViewHolder;
    private final MBBidNativeHandler handler;
    private final Campaign campaign;

    public NativeAdItem(MBBidNativeHandler handler, Campaign campaign) {
        super();
        Intrinsics.checkNotNullParameter(handler, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(campaign, StringDecryptor.decrypt(""));
        this.handler = handler;
        this.campaign = campaign;
    }

    public static final Campaign getCampaign(NativeAdItem item) {
        return item.campaign;
    }

    @Override
    public int getTypeCode() {
        // Fixed type code 53 for every item.
        return 53;
    }

    @Override
    public void release() {
        // A NullPointerException from the SDK is printed and swallowed, so release never throws
        // it.
        try {
            this.handler.clearVideoCache();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return this.campaign.getAppName();
    }

    @Override
    public String getDescription() {
        String description = this.campaign.getAppDesc();
        // Unlike getTitle, this throws when the SDK returns a null description.
        Intrinsics.checkNotNullExpressionValue(description, StringDecryptor.decrypt(""));
        return description;
    }

    @Override
    public float getStarRating() {
        // The campaign supplies no rating here, so the base default is returned.
        return super.getStarRating();
    }

    @Override
    public String getCallToAction() {
        return this.campaign.adCall;
    }

    @Override
    public String getIconUrl() {
        return this.campaign.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return campaign.getImageUrl();
    }

    @Override
    public MediaHolder createMediaView(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, StringDecryptor.decrypt(""));
        // Created once and reused, so later calls with another Context get the holder built with
        // the first one.
        if (this.mediaViewHolder == null)
            this.mediaViewHolder = new MediaViewHolder(ctx);
        return this.mediaViewHolder;
    }

    @Override
    public boolean registerView(Context ctx, View view) {
        Intrinsics.checkNotNullParameter(ctx, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        try {
            // Returns true when registration succeeds and false when the SDK throws a
            // NullPointerException.
            this.handler.registerView(view, this.campaign);
            return true;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void unregisterView() {
        try {
            // Unregisters with a null view; any exception is printed and ignored.
            this.handler.unregisterView(null, this.campaign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindAdChoice(View view) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        String url = this.getIconUrl();
        // The activity is captured when bindAdChoice runs, and the click later uses that same
        // activity.
        Context ctx = ForegroundActivityTracker.INSTANCE.getCurrentActivity();
        // With an empty URL or no foreground activity, no listener is set and the view keeps
        // whatever click handler it had.
        if (!TextUtils.isEmpty(url) && ctx != null)
            view.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    NativeAdItem.openLink(url, ctx, v);
                }
            });
    }

    final class MediaViewHolder implements MediaHolder {
        private final MBMediaView mediaView;

        public MediaViewHolder(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, StringDecryptor.decrypt(""));
            this.mediaView = new MBMediaView(ctx);
        }

                /**
                 * Always false, so callers treat this media as non-video.
                 */
                public boolean isVideo() {
            return false;
        }

        @Override
        public View getView() {
            return this.mediaView;
        }

                public void bindAd() {
            // Binds the outer item's campaign into the media view.
            this.mediaView.setNativeAd(NativeAdItem.getCampaign(NativeAdItem.this));
        }

                public void destroy() {
            this.mediaView.destory();
        }
    }

    private static final void openLink(String url, Context ctx, View v) {
        Intent it = new Intent();
        it.setAction(StringDecryptor.decrypt(""));
        it.setData(Uri.parse(url));
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no app able to handle the intent, the exception is printed and the click does
        // nothing.
        try {
            startActivityTracked(ctx, it);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // SafeDK instrumentation wrapped around Context.startActivity
    public static void startActivityTracked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns silently without reporting a click.
        if (intent == null) {
            return;
        }
        // The click is reported to BrandSafetyUtils before the activity starts.
        BrandSafetyUtils.detectAdClick(intent, "");
        context.startActivity(intent);
    }
}
