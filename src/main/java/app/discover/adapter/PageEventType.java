package app.discover.adapter;

/** The kinds of page event the page tracker (AnalyticsBackend) records. */
public enum PageEventType {
    activity,
    fragment,
    fluyt,
    count,
    all,
    all_duration;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The page's event type: the one registered for it with the page tracker (PageDurationTracker.getEventTypes), else the given one. */
        public String resolve(String page, PageEventType fallback) {
            PageDurationTracker tracker = PageDurationTracker.getInstance();
            PageEventType type = tracker == null ? null : tracker.getEventTypes().get(page);
            return (type != null ? type : fallback).name();
        }
    }
}
