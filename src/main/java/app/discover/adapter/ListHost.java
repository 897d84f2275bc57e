package app.discover.adapter;

import java.util.List;

/**
 * A list row that reports its own exposure: PositionTracker tells it once the row has been shown.
 */
public interface ListHost {
    void onExpose(List<Integer> scrollState);

    final class Companion {
        private Companion() {
        }

        /** Bit 1 of mask leaves out the scroll state (null). */
        public static void notifyChanged(ListHost host, List<Integer> scrollState, int mask, Object marker) {
            host.onExpose((mask & 1) != 0 ? null : scrollState);
        }
    }
}
