package app.discover.adapter;

/**
 * Posted on the app's event bus when the reader's genre picks have produced a result list, so
 * screens that show a way into the genres (the library's genres entrance) refresh. state tells
 * what happened: 1 is a non-empty result.
 */
public final class GenresChangedEvent {
    private final int state;

    public GenresChangedEvent(int state) {
        this.state = state;
    }
}
