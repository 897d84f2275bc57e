/*
 * Turns a finished touch on the reader into a page-turn command and passes each gesture to a
 * lazily built SlideTracker. The caller must call onDown before onUp. When the release stays
 * within the slop of the press, onUp works out which horizontal zone the tap hit and calls the
 * matching listener method. After each complete press-release pair, the stored coordinates go back
 * to -1.
 */
package app.discover.adapter;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class PageTurnHandler {
    /**
     * The three weights divide the width 11:14:11, out of a total of 36.
     */
    private final float leftWeight = 11.0F;
    private final float centerWeight = 14.0F;
    private final float rightWeight = 11.0F;
    /**
     * A press and release count as a tap only if they differ by at most 5 px on each axis.
     */
    private final float slopTolerance = 5.0F;
    private PageTurnListener listener;
    private final int pageCount;
    /**
     * A value of -1 means no point has been recorded, so onUp skips the gesture.
     */
    private float downX = -1.0F;
    private float downY = -1.0F;
    private float upX = -1.0F;
    private float upY = -1.0F;
    private final Lazy trackerLazy;

    public PageTurnHandler() {
        super();
        // This holds the screen width in pixels, which is the span the zones divide.
        this.pageCount = DensityUtils.getScreenWidth();
        this.trackerLazy = LazyKt.lazy((Function0) TrackerProvider.INSTANCE);
    }

    private final SlideTracker getTracker() {
        return (SlideTracker) this.trackerLazy.getValue();
    }

    public final void setListener(PageTurnListener l) {
        this.listener = l;
    }

    public final void onDown(float downX, float downY) {
        this.downX = downX;
        this.downY = downY;
        // This also sets the tracker's start point, so that its onMove call in onUp can classify
        // the gesture.
        this.getTracker().setStartPoint(downX, downY);
    }

    public final void onUp(float upX, float upY) {
        this.upX = upX;
        this.upY = upY;
        // The gesture goes ahead only if all four coordinates are 0 or more, which means onDown
        // ran since the last reset.
        if (!(this.downX < (double) 0.0F) && !(this.downY < (double) 0.0F) && !(this.upX < (double) 0.0F) && !(this.upY < (double) 0.0F)) {
            this.getTracker().onMove(this.upX, this.upY);
            // A tap is split into left, center and right zones by the weights
            if (this.pageCount > 0 && Math.abs(this.upX - this.downX) <= this.slopTolerance && Math.abs(this.upY - this.downY) <= this.slopTolerance) {
                float clickX = this.upX;
                int span = this.pageCount;
                float w1 = this.leftWeight;
                float w2 = this.centerWeight;
                float w3 = this.rightWeight;
                // With a width of 1080, the left boundary is 1080 * 11 / 36 = 330, so a tap at x =
                // 200 calls onPrevious.
                float leftBoundary = (float) span * w1 / (w1 + w2 + w3);
                if (clickX < leftBoundary) {
                    PageTurnListener previousListener = this.listener;
                    if (previousListener != null) {
                        previousListener.onPrevious();
                    }
                } else {
                    float releaseX = this.upX;
                    int rightSpan = this.pageCount;
                    w1 = this.leftWeight;
                    w2 = this.centerWeight;
                    w3 = this.rightWeight;
                    // With a width of 1080, the right boundary is 1080 * 25 / 36 = 750, so a tap
                    // at x = 800 calls onNext and a tap at x = 500 calls onCenterTap.
                    float rightBoundary = (float) rightSpan * (w1 + w2) / (w1 + w2 + w3);
                    if (releaseX > rightBoundary) {
                        PageTurnListener nextListener = this.listener;
                        if (nextListener != null) {
                            nextListener.onNext();
                        }
                    } else {
                        PageTurnListener centerListener = this.listener;
                        if (centerListener != null) {
                            centerListener.onCenterTap();
                        }
                    }
                }
            }

            // Reset runs only when the gesture passed the check above, so the same press is never
            // used twice.
            this.reset();
        }
    }

    private final void reset() {
        this.downX = -1.0F;
        this.downY = -1.0F;
        this.upX = -1.0F;
        this.upY = -1.0F;
    }

    public interface PageTurnListener {
        void onPrevious();

        void onNext();

        void onCenterTap();
    }
}
