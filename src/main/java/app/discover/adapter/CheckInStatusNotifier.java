package app.discover.adapter;

/**
 * Tells the screens that show the daily check-in state to read it again, after the task center
 * has loaded or made a check-in.
 */
public final class CheckInStatusNotifier {

    private CheckInStatusNotifier() {
    }

    public static void notifyChanged() {
        EventBus.INSTANCE.post(AppEvent.REFRESH_ME_UI);
    }
}
