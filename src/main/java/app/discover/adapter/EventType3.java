package app.discover.adapter;

/** The kinds of page event the page tracker (AnalyticsBackend) records. */
public enum EventType3 {
    activity,
    fragment,
    fluyt,
    count,
    all,
    all_duration
}
