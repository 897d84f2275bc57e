package feature.taskcenter;

import app.discover.adapter.AdEventTracker3;
import app.discover.adapter.AppContextHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the GDPR page event tracker, created by the app factory under the name
 * novel_plus_gdpr_page.
 */
final class GdprPageProvider extends Lambda<AdEventTracker3> implements Function0<AdEventTracker3> {
    public static final GdprPageProvider INSTANCE = new GdprPageProvider();

    @Override
    public final AdEventTracker3 invoke() {
        return AppContextHolder.getAdTrackerFactory().createTracker("novel_plus_gdpr_page");
    }

    GdprPageProvider() {
        super(0);
    }
}
