/*
 * Supplies the consent page tracker through one shared no-argument function. The tracker is made
 * by the app context's ad tracker factory under a fixed page key, and GenresTagActivity uses this
 * function as the initializer of its lazy tracker.
 */
package feature.taskcenter;

import app.discover.adapter.ConsentPageTracker;
import app.discover.adapter.AppContextHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GdprPageProvider extends Lambda<ConsentPageTracker> implements Function0<ConsentPageTracker> {
    public static final GdprPageProvider INSTANCE = new GdprPageProvider();

    @Override
    public final ConsentPageTracker invoke() {
        return AppContextHolder.getAdTrackerFactory().createTracker("novel_plus_gdpr_page");
    }

    GdprPageProvider() {
        super(0);
    }
}
