package app.discover.adapter;

import android.content.Context;

import com.calsavex.ads.Controller;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.request.AdRequest;

import kotlin.Unit;

/**
 * The display network's loader for one placement: once the network has started it requests an ad for the
 * placement and hands it to the subclass, which wraps it for its format (createAd).
 */
public abstract class AdFactory extends AdSource {

    public AdFactory(int adTypeId, String placementId) {
        super(adTypeId, placementId, null);
    }

    /** Wraps the network's ad for this format; null where the placement is not of this format. */
    public abstract AdComponent createAd(Context context, String adRequestId, Ad ad);

    @Override
    public void load(Context context, int count) {
        SdkInitManager.instance.runWhenInitialized(error -> {
            if (error != null) {
                reportError(error.getMessage());
            } else {
                requestAd(context);
            }
            return Unit.INSTANCE;
        });
    }

    private void requestAd(Context context) {
        try {
            Placement placement = Controller.getInstance().getPlacement(getAdUnitId());
            AdRequest request = placement.newAdRequest();
            request.setAdRequestListener(new AdRequest.Listener() {
                @Override
                public void onAdReceived(Ad ad) {
                    AdComponent component = createAd(context, request.getId(), ad);
                    if (component != null) {
                        notifyLoaded(component, null);
                    } else {
                        reportError(getAdUnitId());
                    }
                }

                @Override
                public void onNoAds(String message) {
                    reportError(message);
                }
            });
            request.requestAd();
        } catch (DioSdkException e) {
            reportError(e.getMessage());
        }
    }
}
