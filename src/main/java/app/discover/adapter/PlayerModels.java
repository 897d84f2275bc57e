package app.discover.adapter;

/**
 * The audio book player's speeds and states.
 */
public final class PlayerModels {
    private PlayerModels() {
    }

    /** Playback speeds, slowest first, with the rate the player runs at and the text it shows. */
    public enum PlaySpeed {
        SLOW2(0.5f, "0.5x"),
        SLOW1(0.75f, "0.75x"),
        NORMAL(1.0f, "1.0x"),
        FAST1(1.25f, "1.25x"),
        FAST2(1.5f, "1.5x"),
        FAST3(1.75f, "1.75x"),
        FAST4(2.0f, "2.0x");

        private final float speed;
        private final String text;

        PlaySpeed(float speed, String text) {
            this.speed = speed;
            this.text = text;
        }

        public final float getSpeed() {
            return speed;
        }

        public final String getText() {
            return text;
        }
    }

    /** Where a chapter's playback stands. */
    public enum PlayState {
        IDLE,
        /** The chapter is handed to the player and loading. */
        INITIALIZED,
        PREPARED,
        STARTED,
        PAUSED,
        STOPPED,
        /** The chapter played to its end. */
        COMPLETED,
        ERROR
    }
}
