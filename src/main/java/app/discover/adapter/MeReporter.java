package app.discover.adapter;

import java.util.Collections;

/** The me tab's events: its sign-in card, notification entry and gift entries. */
public final class MeReporter {
    public static final MeReporter INSTANCE = new MeReporter();

    private MeReporter() {
    }

    public void reportLoginShow() {
        ScreenEventTracker.trackEvent("me_login_card", "action", "show");
    }

    /** loggedIn: the card opened the account page rather than sign-in. */
    public void reportLoginClick(boolean loggedIn) {
        ScreenEventTracker.track("me_login_card", Collections.singletonMap("logged_in", loggedIn));
    }

    public void reportNotificationShow() {
        ScreenEventTracker.trackEvent("me_notification", "action", "show");
    }

    public void reportNotificationClick() {
        ScreenEventTracker.trackEvent("me_notification", "action", "click");
    }

    public void reportGiftEntry(String event, String source) {
        ScreenEventTracker.trackEvent(event, "source", source);
    }
}
