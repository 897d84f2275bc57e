/*
 * A process-wide AdTrackerFactory created once by Companion.ensureInstance, with the same
 * double-checked locking, and registered with AppContextHolder. init copies the holder's enabled
 * state into ConsentFlag and initializes ConsentManager with an AnalyticsBridge. The two factory
 * methods build trackers and reporters on the application context, so they hold no activity.
 */
package app.discover.adapter;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultAdTrackerFactory implements AdTrackerFactory {
	
	private static volatile DefaultAdTrackerFactory instance;

	public static final Companion companion = new Companion();

	private DefaultAdTrackerFactory() {
	}
	
	public static final class Companion {
		private Companion() {}

		// Creates the shared instance once and registers it with the holder.
		public final void ensureInstance() {
			AppContextHolder holder = AppContextHolder.INSTANCE;
			// The unlocked read skips the lock once the instance exists; the read inside the lock
			// decides whether to create it.
			DefaultAdTrackerFactory factory = getInstance();
			if (factory == null) {
				synchronized (this) {
					factory = getInstance();
					if (factory == null) {
						factory = new DefaultAdTrackerFactory();
						setInstance(factory);
					}
				}
			}
			holder.setTrackerFactory(factory);
		}
	}
	
	public static final DefaultAdTrackerFactory getInstance() {
		return instance;
	}
	
	public static final void setInstance(
			DefaultAdTrackerFactory instance) {
		DefaultAdTrackerFactory.instance = instance;
	}

	@Override
	public void init() {
		ConsentFlag.instance.setEnabled(AppContextHolder.INSTANCE.isEnabled());
		ConsentManager.Companion.init(
			AppContextHolder.INSTANCE.getContext(),
			new AnalyticsBridge()
		);
    }

	@Override
    public ConsentPageTracker createTracker(String placement) {
		Intrinsics.checkNotNullParameter(placement, StringDecryptor.decrypt(""));

		// The reserved placement is reported under a prefixed name.
		boolean isReservedPage = Intrinsics.areEqual(EventNames.INSTANCE.getReservedPlacement(), placement);
		// For example, a placement equal to the reserved name is reported as a fixed prefix plus
		// that name; any other placement passes through unchanged.
		String normalized = isReservedPage ? 
			Intrinsics.stringPlus(StringDecryptor.decrypt(""), EventNames.INSTANCE.getReservedPlacement()) : placement;

        // Uses the application context, so a tracker kept longer than an activity does not keep
        // that activity alive.
        Context context = AppContextHolder.INSTANCE.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        return new ConsentPageTracker(
			context,
			normalized
		);
    }

	@Override
    public AdStateReporter createShowReporter() {
        Context context = AppContextHolder.INSTANCE.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        return new AdStateReporter(context);
    }

}
