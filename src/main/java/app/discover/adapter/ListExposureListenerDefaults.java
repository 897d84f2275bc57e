/*
 * Default body for onVisiblePositions: it rejects a null list and otherwise does nothing.
 */
package app.discover.adapter;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ListExposureListenerDefaults {
    public static void onVisiblePositionsDefault(ListExposureListener listener, ArrayList visiblePositions) {
        Intrinsics.checkNotNullParameter(visiblePositions, "visiblePositions");
    }
}
