package host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * What a person sees of a screen on the phone: each shown view's size and place, and the controls and texts that
 * can't be used there (0 px, or off the screen and in no scrolling list). A tap is a real touch at the control's
 * centre, through the window's root.
 */
public final class ScreenCheck {
    private ScreenCheck() {
    }

    /** Each shown view, one a line: depth, class, id name, place and size in px, and its text. */
    public static String dump(View root) {
        StringBuilder out = new StringBuilder();
        dump(root, 0, out);
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect r = place(view);
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(name(view))
                .append(" [").append(r.left).append(',').append(r.top).append(' ')
                .append(r.width()).append('x').append(r.height()).append(']');
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** The faults of the shown controls and texts under root, one a line; empty when the screen can be used. */
    public static List<String> faults(View root) {
        List<View> shown = new ArrayList<>();
        collect(root, shown);
        Rect screen = place(root);
        List<String> faults = new ArrayList<>();
        for (View view : shown) {
            if (!isControlOrText(view)) {
                continue;
            }
            Rect r = place(view);
            String what = view.getClass().getSimpleName() + name(view) + " " + r.toShortString();
            if (r.width() <= 0 || r.height() <= 0) {
                faults.add(what + " is 0 px");
                continue;
            }
            if (scroller(view) == null && !screen.contains(r)) {
                faults.add(what + " is off the screen");
            }
        }
        return faults;
    }

    /**
     * Taps the control with a touch at its centre, through the root of its window, and tells whether the control
     * itself took the click (and not a view above it).
     */
    public static boolean tap(View control) {
        boolean[] clicked = new boolean[1];
        control.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    clicked[0] = true;
                }
                super.sendAccessibilityEvent(host, eventType);
            }
        });
        Rect r = place(control);
        View root = control.getRootView();
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        float x = r.exactCenterX() - origin[0];
        float y = r.exactCenterY() - origin[1];
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(press);
        press.recycle();
        shadowOf(Looper.getMainLooper()).idle();
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(release);
        release.recycle();
        shadowOf(Looper.getMainLooper()).idle();
        control.setAccessibilityDelegate(null);
        return clicked[0];
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static boolean isControlOrText(View view) {
        return view.hasOnClickListeners() || (view instanceof TextView && ((TextView) view).getText().length() > 0);
    }

    /** The nearest scrolling container around the view: what lies outside the screen in it can be scrolled to. */
    private static View scroller(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof RecyclerView || p instanceof ScrollView || p instanceof NestedScrollView
                    || p instanceof HorizontalScrollView || p instanceof AbsListView || p instanceof ViewPager
                    || p.getClass().getName().endsWith("ViewPager2")) {
                return (View) p;
            }
        }
        return null;
    }

    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String name(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return " #" + view.getId();
        }
    }
}
