package app.discover.adapter;

public interface AdTrackerFactory {
	void init();

	AdEventTracker3 createTracker(String placement);

	AdStateReporter createShowReporter();
}
