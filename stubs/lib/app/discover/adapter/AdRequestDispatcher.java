// Stand-in for the ad mediation SDK's agent (not in the project, nor its start-up, which would make its event queue
// from the ad store): it holds no event queue, and since no ad ever fills here, no ad type has a last show time.
package app.discover.adapter;

public final class AdRequestDispatcher {
    static final AdRequestDispatcher INSTANCE = new AdRequestDispatcher();

    private AdRequestDispatcher() {
    }

    /** The queue that sums up each request's ad events for the report; none until the SDK starts. */
    public EventQueue getEventQueue() {
        return null;
    }

    /** When an ad of the type last showed; null: none showed. */
    public Long getLastShowTime(int adType) {
        return null;
    }
}
