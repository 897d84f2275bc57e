package app.discover.adapter;

public final class EarlybirdEventReporter {
    public static final EarlybirdEventReporter INSTANCE = new EarlybirdEventReporter();

    private EarlybirdEventReporter() {
    }

    public final void trackEarlybirdJoin(String action) {
        ParamChecks.checkNotNullParameter(action, "action");
        // The event carries only the single action key.
        Analytics2.INSTANCE.track("earlybird_join", MapUtils.toMap(PairUtils.of("action", action)));
    }
}
