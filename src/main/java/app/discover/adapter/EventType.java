package app.discover.adapter;

/**
 * Kinds of the ad service's events that a page reports (JsBridge's SSP show and click).
 */
public final class EventType {
    private EventType() {
    }

    /** What the user met: an ad shown or an ad clicked. */
    public enum ClickTarget {
        AD_SHOWN,
        AD_CLICK
    }
}
