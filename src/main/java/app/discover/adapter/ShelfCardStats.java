package app.discover.adapter;

import java.util.Collections;

/** Show and click events of the library tab's cards: the genres entrance, sign-in and notification cards. */
public final class ShelfCardStats {
    public static final ShelfCardStats GENRES_ENTRANCE = new ShelfCardStats("library_genres_entrance");
    public static final ShelfCardStats LOGIN = new ShelfCardStats("library_login_card");
    public static final ShelfCardStats NOTIFICATION = new ShelfCardStats("library_notification_card");

    private final String card;

    private ShelfCardStats(String card) {
        this.card = card;
    }

    public void onShow() {
        ScreenEventTracker.track(card, Collections.singletonMap("action", "show"));
    }

    public void onClick() {
        ScreenEventTracker.track(card, Collections.singletonMap("action", "click"));
    }
}
