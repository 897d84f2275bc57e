package app.discover.adapter;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

/**
 * Implementation of {@link BaseDecorator} that keeps a {@link PositionListener} per adapter position
 * and forwards the exposure updates of the items to it.
 */
public final class ExposureStateTracker extends BaseDecorator<Parcelable> {

    // listeners of the items keyed by their adapter position
    private final SparseArray<PositionListener> viewStates;
    private final int slotId;

    public ExposureStateTracker() {
        this(0);
    }

    public ExposureStateTracker(int slotId) {
        this.slotId = slotId;
        viewStates = new SparseArray<>();
    }

    @Override
    public void decorate(PositionListenerProvider viewItem, int position, int bottom, BaseDecorator.Placement2 location) {
        // The listener is looked up once per adapter position and cached. Later calls reuse it
        // even when another view now shows that position, until clearStates().
        PositionListener viewState = this.viewStates.get(position);
        if (viewState == null) {
            viewState = viewItem.getPositionListener();
            // A null listener is cached too, so that position is never asked again until
            // clearStates().
            this.viewStates.put(position, viewState);
        }
        if (viewState != null) {
            viewState.onPositionChanged(bottom, location);
        }
    }

    @Override
    public int getBottomPadding() {
        // The slot id doubles as the bottom padding that trims each visible height.
        return slotId;
    }

    @Override
    public int getHeadCount() {
        return 0;
    }

    @Override
    public int getTailCount() {
        return 0;
    }

    @Override
    public boolean isHeadItem(View view) {
        return false;
    }

    @Override
    public boolean isTailItem(View view) {
        return false;
    }

    @Override
    public void onExposeFinished() {

    }

    @Override
    public void onError(Exception e) {

    }

    /**
     * Clears the listeners tracked internally.
     */
    public void clearStates() {
        this.viewStates.clear();
    }

}
