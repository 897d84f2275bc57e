/*
 * Factory for in-feed ad views. createAd looks up the placement registered under this factory's ad
 * unit id in the Controller singleton. Only if that placement is an InfeedPlacement does it wrap
 * it, together with the request id and the Ad, in a new InfeedAdView.
 */
package app.discover.adapter;

import android.content.Context;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InfeedPlacement;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.Ad;
import kotlin.jvm.internal.Intrinsics;

public final class InfeedAdFactory extends AdFactory {
    public InfeedAdFactory(int i, String placementId) {
        super(i, placementId);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
    }

    @Override
    public AdComponent createAd(Context context, String str, Ad ad) {
        try {
            Placement placement;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
            // When the id maps to no placement, or to a placement of another kind, the method
            // returns null rather than failing, so callers must handle a null result.
            Placement placement2 = Controller.getInstance().getPlacement(getAdUnitId());
            if (placement2 instanceof InfeedPlacement) {
                placement = placement2;
            } else {
                placement = null;
            }
            if (placement != null) {
                return new InfeedAdView(context, (InfeedPlacement) placement, str, ad);
            }
            return null;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only lets this branch satisfy the
            // return type, and the original throwable, including a null-argument error, reaches
            // the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public PlatformSource getPlatformSource() {
        return BannerAdTypes.dio_if;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
