package app.discover.adapter;

/**
 * Posted on the EventBus to close a toast dialog that is on screen.
 */
public final class DismissToastEvent {
}
