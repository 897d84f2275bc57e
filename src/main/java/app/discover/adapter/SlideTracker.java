/*
 * Reports the reader's first ten touch gestures as "reader_action" events to ScreenEventTracker,
 * numbered by order. On its first call, setStartPoint loads two flags from ReadSettings: whether
 * recording is on, and whether it has already finished. onMove then compares the release point
 * with the stored start point. Movement of at most 15 on both axes counts as a click; otherwise
 * the dominant axis names the slide. Once ten gestures are sent, the next call saves completion to
 * ReadSettings, which ends all further reporting.
 */
package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SlideTracker {
    public static final Companion companion = new Companion(null);
    private boolean touchEnabled;
    private boolean finished;
    private boolean initialized;
    /**
     * Counts the gestures reported so far and is sent as the "order" parameter, from 1 to 10.
     */
    private int actionOrder;
    private float startX = -1.0f;
    private float startY = -1.0f;

    public final void setStartPoint(float x, float y) {
        // The settings are read only once, so later changes to them are seen only through the
        // reload in onMove.
        if (!this.initialized) {
            ReadSettings readSettings = ReadSettings.INSTANCE;

            this.touchEnabled = readSettings.isHorizontalGuideShown();

            this.finished = readSettings.isHorizontalScreenActionRecorded();
            this.initialized = true;
        }

        this.startX = x;
        this.startY = y;
    }

    public final void onMove(float x, float y) {
        // While the guide setting is off, each call just reloads it, so reporting can start on a
        // later gesture.
        if (this.touchEnabled) {
            if (!this.finished) {
                if (!(this.startX < 0.0F) && !(this.startY < 0.0F)) {
                    ScreenEventTracker analytics2;
                    Map<String, Object> params;
                    // Only the first ten actions are reported, then recording is marked as done
                    if (this.actionOrder > 9) {
                        this.finished = true;
                        ReadSettings settings = ReadSettings.INSTANCE;
                        settings.markHorizontalScreenActionRecorded();
                    } else {
                        ++this.actionOrder;
                        float dx = Math.abs(this.startX - x);
                        float dy = Math.abs(this.startY - y);
                        // For example, a move of dx 8 and dy 12 is sent as "click".
                        if ((double) dx <= 15.0 && (double) dy <= 15.0) {
                            analytics2 = ScreenEventTracker.INSTANCE;
                            params = new HashMap<>();
                            params.put("action", "click");
                            params.put("order", this.actionOrder);
                            analytics2.track("reader_action", params);
                        } else {
                            // If dx is 40 and dy is 12, the action is "horizontal_slide"; if both
                            // are 20, neither axis wins and the string "null" is sent.
                            if (dx > dy) {
                                analytics2 = ScreenEventTracker.INSTANCE;
                                params = new HashMap<>();
                                params.put("action", "horizontal_slide");
                                params.put("order", this.actionOrder);
                                analytics2.track("reader_action", params);
                            } else if (dy > dx) {
                                analytics2 = ScreenEventTracker.INSTANCE;
                                params = new HashMap<>();
                                params.put("action", "vertical_slide");
                                params.put("order", this.actionOrder);
                                analytics2.track("reader_action", params);
                            } else {
                                analytics2 = ScreenEventTracker.INSTANCE;
                                params = new HashMap<>();
                                params.put("action", "null");
                                params.put("order", this.actionOrder);
                                analytics2.track("reader_action", params);
                            }
                        }
                    }
                }
            }
        } else {
            this.touchEnabled = ReadSettings.INSTANCE.isHorizontalGuideShown();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
