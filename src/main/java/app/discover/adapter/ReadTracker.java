package app.discover.adapter;

/**
 * Follows the reader through a chapter for the pop-ad tip: a report of the read window sets the
 * target at the window's end, and scrolling to that target calls the listener once; reset clears it, release also drops the listener.
 */
public final class ReadTracker {

    public interface Listener {
        void onTrigger(int lastPosition, int scrollOffsetY, int targetStartPosition);
    }

    private Listener listener;
    private int targetPosition;
    private int scrollY;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getTargetPosition() {
        return targetPosition;
    }

    /** A target already set is kept until it is reached or reset. */
    public void report(int startPosition, int endPosition, int lastPosition, int scrollY) {
        this.scrollY = scrollY;
        if (targetPosition <= 0 && endPosition > startPosition) {
            targetPosition = endPosition;
        }
    }

    public void onScroll(int lastPosition, int targetStartPosition) {
        if (targetPosition <= 0 || targetStartPosition < targetPosition) {
            return;
        }
        int reached = targetPosition;
        targetPosition = 0;
        Listener current = listener;
        if (current != null) {
            current.onTrigger(lastPosition, scrollY, reached);
        }
    }

    public void reset() {
        targetPosition = 0;
        scrollY = 0;
    }

    /** Clears the target and lets go of the listener. */
    public void release() {
        reset();
        listener = null;
    }
}
