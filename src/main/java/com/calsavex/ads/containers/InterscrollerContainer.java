/*
 * Places an interscroller ad view inside a RecyclerView item container and controls how the list
 * scrolls around it. bindTo gets the ad for the request ID from the placement, renders it once,
 * sizes it to the device width and a chosen height, and attaches a scroll listener. A non-sticky
 * ad caps fling speed until it is impressed. A sticky ad registers a viewability listener that
 * scrolls the list to the ad's position, blocks drags during a hold period or until a click, and
 * then unlocks the ad. The fields position, stickyActive, boundToParent, scrollListener and
 * flingLimitMeasurer carry this state between binds and callbacks.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InterscrollerPlacement;
import com.calsavex.ads.ads.AdUnit;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.ads.supers.InterscrollerAdInterface;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.listeners.InterScrollListener;

public class InterscrollerContainer {
    public static final String TAG = "InterscrollerContainer";
    private View adView;
    private int interscrollerHeight;
    /**
     * Vertical velocity, in pixels per second, of the one-time fling issued when a non-sticky ad
     * first becomes visible.
     */
    public static final int CATCH_SMOOTH_FACTOR = 1000;
    public static final String MESSAGE_BINDING_ERROR = "Set parent RecyclerView before binding Interscroller";
    private InterscrollerAdInterface adInterface;
    private Context context;
    /**
     * May be null until the fallback scroll listener finds the item's layout position; the sticky
     * behaviour needs a non-null position.
     */
    private Integer position;
    private String adRequestId;
    private InterscrollerPlacement placement;
    /**
     * True from a sticky bind until the viewability trigger has run, so the trigger and the
     * non-sticky setup do not run twice.
     */
    private boolean stickyActive;
    /**
     * Set only when the sticky trigger completes, after which bindTo returns at once; unbindFrom
     * clears it.
     */
    private boolean boundToParent;
    private CountDownTimer holdTimer;
    private RecyclerView.OnScrollListener scrollListener;
    private ViewabilityMeasurer flingLimitMeasurer;

    /**
     * Last percentage reported to the fling-limit listener, read later by the fling listener it
     * installs.
     */
    private int viewabilityPercent = 0;

    /**
     * Returns a full-width, wrap-content RelativeLayout that callers can use as the container
     * passed to bindTo.
     */
    public static RelativeLayout getAdView(Context context) {
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout wrapper = new RelativeLayout(context);
        wrapper.setLayoutParams(params);

        return wrapper;
    }

    public InterscrollerContainer(Context context, InterscrollerPlacement p, String adRequestId, Integer pos) {
        this.context = context;
        this.adRequestId = adRequestId;
        this.placement = p;
        this.position = pos;
        boundToParent = false;
    }


    /**
     * The placement's parent RecyclerView must be set before this overload is called, or it
     * throws.
     */
    public void bindTo(ViewGroup container) throws DioSdkException {
        if(placement.getParentRecyclerView() == null) {
            throw new DioSdkException(MESSAGE_BINDING_ERROR);
        }

        bindTo(container, placement.getParentRecyclerView());
    }

    public boolean isBoundToParent() {
        return boundToParent;
    }

    public void setInterscrollerHeight(int interscrollerHeight) {
        this.interscrollerHeight = interscrollerHeight;
    }

    public void setPosition(Integer pos) {
        this.position = pos;
    }

    /**
     * Clearing boundToParent lets a later bindTo render into a new container.
     */
    public void unbindFrom(ViewGroup container) {
        if(container != null) {
            container.removeAllViews();
        }
        boundToParent = false;
    }

    public void updateContext(Context context) {
        this.context = context;
    }

    public void bindTo(final ViewGroup container, final ViewGroup interscrollerParentView) {
        if(boundToParent) {
            return;
        }
        try {
            // If this lookup throws, the exception is logged and adInterface keeps whatever value
            // it held before.
            this.adInterface = (InterscrollerAdInterface) placement.getAdRequestById(adRequestId).getAdProvider().getAd();
        } catch (DioSdkException e) {
            Log.i("com.calsavex.ads.ads", e.getLocalizedMessage());
        }

        if(adInterface == null || !adInterface.isReadyToPlay(interscrollerParentView.getContext())) {
            return;
        }

        // A height of 0 means no height was set, so the parent's height is used; for example, a
        // list 1800 px tall gives an ad 1800 px tall.
        int height = interscrollerHeight != 0 ? interscrollerHeight : interscrollerParentView.getHeight();

        try {
            // Rendering and size adjustment happen only on the first bind, while later binds reuse
            // the rendered view.
            if(!adInterface.hasBeenRendered()) {
                adInterface.render(this.context);
                adInterface.adjustLayoutSize(height);
            }
            this.adView = adInterface.getView();
        } catch (AdViewException e) {
            Log.e(this.getClass().getSimpleName(), "Player is not defined");
        } catch (DioSdkInternalException e) {
            e.printStackTrace();
        }

        if(this.adView == null) {
            return;
        }

        int width = Controller.getInstance().deviceDescriptor.getPxWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);

        this.adView.setLayoutParams(layoutParams);

        // An Android view can have only one parent, so the view is detached from its previous
        // container before addView.
        ViewGroup parentLayout = (ViewGroup) this.adView.getParent();
        if(parentLayout != null) {
            parentLayout.removeView(this.adView);
        }

        if(container.getChildCount() > 0) {
            container.removeAllViews();
        }

        container.addView(this.adView, 0);

        // The cast requires the parent view to be a RecyclerView.
        final RecyclerView parentRecyclerView = (RecyclerView) interscrollerParentView;

        attachScrollListener(container, parentRecyclerView);

        if(!adInterface.isSticky()) {
            if(!stickyActive) {
                //Not sticky: show the header and remove the footer
                adInterface.showHeaderAndRemoveFooter();

                // Once the ad is impressed, clearing the fling listener restores default flinging;
                // before that, fling speed is capped.
                if(((AdUnit) adInterface).isImpressed()) {
                    parentRecyclerView.setOnFlingListener(null);
                } else {
                    attachFlingLimit(parentRecyclerView, adInterface.getMaxAcceleration());
                }
            }


            return;
        }

        stickyActive = true;

        ViewabilityMeasurer viewabilityMeasurer = adInterface.getViewablityMeasurer();

        ViewabilityMeasurer.OnViewabilityChangeListener onViewabilityChangeListener = new ViewabilityMeasurer.OnViewabilityChangeListener() {
            @Override
            public void onViewabilityChange(int viewabilityPercentage, ViewabilityMeasurer.POSISTION posistion) {

                // Acts only when the ad is fully visible or its bottom is visible.
                if (viewabilityPercentage < 100 && posistion != ViewabilityMeasurer.POSISTION.BOTTOM_IS_VISIBLE) {
                    return;
                }

                if (!adInterface.isSticky() || !stickyActive || position == null) {
                    return;
                }

                // Intercepts every touch, snaps the list back to the ad and consumes move events,
                // so the user cannot drag the list away while the ad is held.
                RecyclerView.SimpleOnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        rv.scrollToPosition(position);
                        return e.getAction() == MotionEvent.ACTION_MOVE;
                    }
                };

                parentRecyclerView.smoothScrollToPosition(position);
                parentRecyclerView.addOnItemTouchListener(touchListener);

                //With a hold period the impression is registered and the ad is held until the timer ends,
                //otherwise it is marked impressed right away
                if (adInterface.getHoldPeriod() > 0) {
                    startHoldTimer(adInterface.getHoldPeriod());

                    ProgressBar progressBar = adInterface.addProgressBar();

                    progressBar.setVisibility(View.VISIBLE);
                    // Progress counts elapsed milliseconds; with a hold of 5 seconds the maximum
                    // is 5000, and a tick with 3200 ms left shows 1800.
                    progressBar.setMax(adInterface.getHoldPeriod() * 1000);

                    holdTimer = new CountDownTimer(adInterface.getHoldPeriod() * 1000, 10) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            progressBar.setProgress((int)(adInterface.getHoldPeriod()*1000 - millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            ((AdUnit) adInterface).removeOnClickListener();
                            parentRecyclerView.removeOnItemTouchListener(touchListener);
                            progressBar.setVisibility(View.GONE);
                            adInterface.releaseDwell();
                            unlockAd();
                            cancel();
                        }
                    };

                    ((AdUnit) adInterface).setOnClickListener(new AdUnit.OnClickListener() {
                        @Override
                        public void onClick() {
                            // A click ends the hold early by running the timer's finish steps
                            // directly and then stopping the timer.
                            if(holdTimer != null) {
                                holdTimer.onFinish();
                                holdTimer.cancel();
                            }

                            ((AdUnit) adInterface).removeOnClickListener();
                            unlockAd();
                        }
                    });
                    holdTimer.start();
                } else {
                    ((AdUnit) adInterface).markImpressed();
                    unlockAd();
                    parentRecyclerView.removeOnItemTouchListener(touchListener);
                    ((AdUnit) adInterface).registerMRCImpression(adInterface.getViewablityMeasurer(), ((AdUnit) adInterface).getFormat().equals("video") ? 2000 : 1000);
                    adInterface.lockFooter(false);
                    adInterface.setSticky(false);
                    ((RecyclerView) interscrollerParentView).removeOnItemTouchListener(touchListener);
                }

                // Clearing stickyActive makes any later viewability change return early, and
                // boundToParent makes later bindTo calls return early.
                stickyActive = false;
                boundToParent = true;
            }
        };
        viewabilityMeasurer.addOnViewabilityChangeListener(onViewabilityChangeListener);
    }

    /**
     * Any previous listener is removed first, so repeated binds do not stack scroll listeners on
     * the same list.
     */
    private void attachScrollListener(final ViewGroup finalContainer, RecyclerView parentRecyclerView) {
        if(((AdUnit) adInterface).isImpressed()) {
            //No need to do anything.
            //The impression has been counted.
            //Default RecyclerView behaviour will be used
            return;
        }

        if(scrollListener != null) {
            parentRecyclerView.removeOnScrollListener(scrollListener);
        }

        if(position != null) {
            parentRecyclerView.addOnScrollListener(scrollListener = new InterScrollListener(position, adInterface));
        } else {
            /**
             * In case position is not set
             * we need to attach scroll listener to the container
             * and calculate correct ad position in order to
             * properly init dwell\reveal features
             */
            parentRecyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    try {
                        ViewGroup viewGroup = finalContainer;
                        ViewGroup findLayoutParent = (ViewGroup) viewGroup.getParent();
                        if (findLayoutParent == null) {
                            return;
                        }

                        // Walks up from the container until the next parent is the RecyclerView,
                        // so viewGroup ends as the list item view; if a parent is null first, the
                        // walk stops at the null check on the next pass.
                        while (!(findLayoutParent instanceof RecyclerView)) {
                            viewGroup = findLayoutParent;

                            if (findLayoutParent == null) {
                                return;
                            }
                            findLayoutParent = (ViewGroup) findLayoutParent.getParent();
                        }

                        final ViewGroup child = viewGroup;
                        int pos = recyclerView.getChildLayoutPosition(child);
                        // Once the position is known, this one-time discovery listener replaces
                        // itself with an InterScrollListener for that position.
                        if (pos != RecyclerView.NO_POSITION && position == null) {
                            position = pos;

                            recyclerView.removeOnScrollListener(this);
                            recyclerView.addOnScrollListener(scrollListener = new InterScrollListener(position, adInterface));
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                        recyclerView.removeOnScrollListener(this);
                        Log.i(TAG, "Cannot get ad position, dwell and reveal options not available for Interscroller ad.");
                    }
                }
            });
        }

    }

    /**
     * A limit of 0 or less turns off fling capping.
     */
    private void attachFlingLimit(RecyclerView parentRecyclerView, final int limit) {
        if(limit <= 0) return;

        final RecyclerView recyclerView = parentRecyclerView;
        // The listener is registered once per measurer; later binds reuse it.
        if(flingLimitMeasurer == adInterface.getViewablityMeasurer()) return;
        flingLimitMeasurer = adInterface.getViewablityMeasurer();
        flingLimitMeasurer.addOnViewabilityChangeListener(new ViewabilityMeasurer.OnViewabilityChangeListener() {
            // Each listener issues its catch fling at most once.
            boolean flinged = false;
            @Override
            public void onViewabilityChange(int viewabilityPercentage, ViewabilityMeasurer.POSISTION posistion) {
                viewabilityPercent = viewabilityPercentage;

                if (viewabilityPercentage > 0 && !flinged) {
                    recyclerView.stopScroll();
                    recyclerView.fling(0, CATCH_SMOOTH_FACTOR);
                    flinged = true;

                    recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
                        @Override
                        public boolean onFling(int velocityX, int velocityY) {
                            if(viewabilityPercent > 0 && ViewabilityMeasurer.isVisible(adView)) {
                                if(Math.abs(velocityY) > limit) {
                                    // The fling speed keeps its direction but is capped at the
                                    // limit; with a limit of 3000, a velocity of -8000 becomes
                                    // -3000. The reissued fling comes back through this listener
                                    // with a speed equal to the limit, which is not above it, so
                                    // the listener returns false and the default fling runs.
                                    velocityY = Math.abs(limit)*(int) Math.signum(velocityY);
                                    recyclerView.fling(velocityX, velocityY);

                                    return true;
                                }
                            }

                            return false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Used at the end of a hold, on click and in the no-hold path to release the sticky state and
     * the footer lock.
     */
    private void unlockAd() {
        adInterface.setSticky(false);
        adInterface.lockFooter(false);
    }

    private void startHoldTimer(final int holdPeriod) {
        ((AdUnit) adInterface).registerMRCImpression(adInterface.getViewablityMeasurer(), ((AdUnit) adInterface).getFormat().equals("video") ? 2000 : 1000);

        // Integer division in seconds, capped at 2: a hold of 1 gives 0 and marks the ad impressed
        // at once, 3 gives 1 second, and 10 gives 2 seconds.
        int markImpressionPeriod = Math.min(holdPeriod/2, 2);

        if(markImpressionPeriod <= 0) {
            ((AdUnit) adInterface).markImpressed();
        } else {
            new CountDownTimer(markImpressionPeriod * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    ((AdUnit) adInterface).markImpressed();
                    // Only the sticky flag is cleared here; the touch blocking and the footer lock
                    // stay until the hold timer ends.
                    adInterface.setSticky(false);
                    cancel();
                }
            }.start();
        }
    }

}
