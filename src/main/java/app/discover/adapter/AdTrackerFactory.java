/*
 * Creates consent-page trackers per placement, and show reporters, after init.
 */
package app.discover.adapter;

public interface AdTrackerFactory {
	void init();

	ConsentPageTracker createTracker(String placement);

	AdStateReporter createShowReporter();
}
