package app.discover.adapter;

public interface AdTrackerFactory {
	void init();

	AdEventTracker createTracker(String placement);

	AdStateReporter createShowReporter();
}
