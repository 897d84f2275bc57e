package app.discover.adapter;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Follows a collapsing app bar: the state change (fully expanded, fully collapsed, in between) and,
 * on every offset, how far it has collapsed (0 expanded to 1 collapsed).
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State current = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        int offset = Math.abs(verticalOffset);
        State state = offset == 0 ? State.EXPANDED : offset >= range ? State.COLLAPSED : State.IDLE;
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state);
        }
        onStateChanged(state, range == 0 ? 0f : offset / (float) range);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public abstract void onStateChanged(State state, float scrollProgress);
}
