package app.discover.adapter;

import android.graphics.Rect;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The on-screen rectangle of a view that may cover an ad: DeviceInfo collects these for the views
 * drawn over an ad view, and ViewImpressionTracker takes the covered share off its visibility
 * and reports the rectangles.
 */
public final class ViewInfo {
    public static final Builder BUILDER = new Builder();

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public ViewInfo(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static final class Builder {
        private Builder() {
        }

        /** The part of the view visible on screen, in the same coordinates as View.getGlobalVisibleRect. */
        public ViewInfo fromView(View view) {
            Rect rect = new Rect();
            if (!view.getGlobalVisibleRect(rect)) {
                return new ViewInfo(0, 0, 0, 0);
            }
            return new ViewInfo(rect.left, rect.top, rect.width(), rect.height());
        }
    }
}
