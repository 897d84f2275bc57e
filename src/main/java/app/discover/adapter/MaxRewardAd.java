/*
 * Wraps a single reward-ad loader (a RewardAdBackend, built as a RewardAdRouter) so callers can
 * load, size, show and release it through one object. loadAd records the activity, then creates
 * and initializes the loader with an inner listener. That listener forwards loader events to the
 * listener given to setAdListener, and sends all but the amount and progress events through the
 * stored activity's UI thread when one is known. showAd stores the activity, views and ad type, so
 * later events dispatch on that activity and a close hands the last type back to the loader. Calls
 * that need the loader do nothing while it is null: before a load with a non-null activity, or
 * after release.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import kotlin.jvm.internal.Intrinsics;

public final class MaxRewardAd {
    /**
     * Created lazily by loadMaxAd and set back to null by release; each null check on it turns the
     * matching call into a no-op rather than an error.
     */
    private RewardAdBackend maxLoader;
    private NFullLoadingView loadingView;
    private View doubleRewardView;
    /**
     * Ad type from the last showAd; onRewardUserClosed hands it back to the loader, and while it
     * is still null, as before the first show, no hand-back happens.
     */
    private RewardAdType adTypeSource;
    /**
     * Activity from the latest loadAd or showAd; when non-null, loader events are run through its
     * UI thread, otherwise they are delivered on the thread the loader calls back on.
     */
    private Activity activity;
    /**
     * Read at each event rather than captured, so setAdListener also applies to events already
     * posted, and release silences them.
     */
    private RewardAdListener adListener;
    private final String adUnitId;
    /**
     * Set by loadAd and never cleared, not even by release; isLoadRequested also requires a
     * non-null activity.
     */
    private boolean loadRequested;
    /**
     * Width and height stay at -1 until setSize; they are kept so that a loader built later still
     * receives them.
     */
    private int height;
    private int width;

    public MaxRewardAd(String mAdUnitId) {
        Intrinsics.checkNotNullParameter(mAdUnitId, "mAdUnitId");
        adUnitId = mAdUnitId;
        width = -1;
        height = -1;
    }

    /**
     * Static accessors the inner listener in loadMaxAd uses to read the current field values when
     * each event arrives.
     */
    public static final Activity getActivity(MaxRewardAd maxRewardAd) {
        return maxRewardAd.activity;
    }

    public static final RewardAdListener getAdListener(MaxRewardAd maxRewardAd) {
        return maxRewardAd.adListener;
    }

    public static final RewardAdType getAdType(MaxRewardAd maxRewardAd) {
        return maxRewardAd.adTypeSource;
    }

    public static final RewardAdBackend getMaxLoader(MaxRewardAd maxRewardAd) {
        return maxRewardAd.maxLoader;
    }

    /**
     * True only after loadAd has run and an activity is stored, which a later showAd can also
     * supply; RewardAdPresenter checks it so it does not start a second load.
     */
    public final boolean isLoadRequested() {
        return loadRequested && activity != null;
    }

    /**
     * Both readiness checks delegate to the loader (hasAd here, isLoaded in isMaxAvailable) and
     * return false while no loader exists.
     */
    public final boolean isMaxReady() {
        return maxLoader != null && maxLoader.hasAd();
    }

    public final boolean hasListener() {
        return adListener != null;
    }

    public final boolean isMaxAvailable() {
        return maxLoader != null && maxLoader.isLoaded();
    }

    /**
     * The activity is stored before loading, so even a null one replaces the callback target; with
     * a null activity loadMaxAd returns early, no loader is created and isLoadRequested stays
     * false. The int is passed unchanged to the loader's init.
     */
    public final void loadAd(Activity activity, int timeout) {
        this.activity = activity;
        loadRequested = true;
        loadMaxAd(activity, timeout);
    }

    public final void setAdListener(RewardAdListener listener) {
        adListener = listener;
    }

    /**
     * The size is stored in every case and pushed to the loader at once if it exists, otherwise
     * applied when loadMaxAd creates it. Example: setSize(320, 480) before the first load leaves
     * the fields at 320 and 480, and the new loader then gets setDimensions(320, 480).
     */
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (maxLoader != null) {
            maxLoader.setDimensions(width, height);
        }
    }

    /**
     * Fills in omitted arguments from the bit mask: bit 2 forces z to false and bit 4 forces i to
     * 0, whatever was passed. Example: the mask 6 that RewardAdPresenter uses ends in
     * setAdType(type, false, 0).
     */
    public static void setAdType(MaxRewardAd maxRewardAd, RewardAdType rewardAdType, boolean z, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            z = false;
        }
        if ((i2 & 4) != 0) {
            i = 0;
        }
        maxRewardAd.setAdType(rewardAdType, z, i);
    }

    /**
     * Passes the type and both values to the loader's showAd; before a loader exists nothing
     * happens.
     */
    public final void setAdType(RewardAdType adType, boolean z, int i) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        if (maxLoader != null) {
            maxLoader.showAd(adType, z, i);
        }
    }

    /**
     * The fields are stored before the network check, so a later close can hand adTypeSource back
     * to the loader and events dispatch on this activity. When online but with no loader, only the
     * log line is written and no listener callback follows.
     */
    public final void showAd(Activity activity, NFullLoadingView loadingView, View doubleRewardView, RewardAdType adType, String sceneName) {
        Intrinsics.checkNotNullParameter(doubleRewardView, "doubleRewardView");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(sceneName, "sceneName");
        this.activity = activity;
        this.loadingView = loadingView;
        this.doubleRewardView = doubleRewardView;
        this.adTypeSource = adType;
        // When offline, only onRewardUserClosed is sent; nothing is logged or shown.
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(
                (Context) AppContextHolder.INSTANCE.getContext())) {
            if (this.adListener != null) {
                this.adListener.onRewardUserClosed(adType.getAdType());
            }
            return;
        }
        AppLogger.log("N_APPLOVIN_MAX", Intrinsics.stringPlus("reward ad -> try to show max reward, tu: ", this.maxLoader == null ? -1 : this.maxLoader.getTuId()));
        if (this.maxLoader != null) {
            this.maxLoader.showWithLoading(activity, loadingView, doubleRewardView, adType, sceneName);
        }
    }

    /**
     * Builds the loader once and sizes it with the stored width and height, which are still -1
     * unless setSize ran. init is then called on every invocation, each time with a new inner
     * listener.
     */
    private final void loadMaxAd(Activity activity, int tuId) {
        if (activity == null) {
            return;
        }
        if (this.maxLoader == null) {
            this.maxLoader = new RewardAdRouter(13);
            if (this.maxLoader != null) {
                this.maxLoader.setDimensions(width, height);
            }
        }
        if (this.maxLoader != null) {
            // Callbacks are forwarded on the UI thread while an activity is attached
            this.maxLoader.init(activity, tuId, adUnitId, new RewardAdListener() {
                // Amount and progress events skip the UI-thread step and reach the listener on the
                // loader's calling thread, even when an activity is stored.
                @Override
                public void onRewardAmount(double rewardAmount) {
                    RewardAdListener listener;

                    listener = getAdListener(MaxRewardAd.this);
                    if (listener != null) {
                        listener.onRewardAmount(rewardAmount);
                    }
                }

                // Granted, error, shown, finished and result events all follow this pattern: with
                // a stored activity the call is wrapped in runOnUiThread, which runs it at once
                // when already on the UI thread and posts it otherwise.
                @Override
                public void onRewardGranted(String adType) {
                    Intrinsics.checkNotNullParameter(adType, "adType");
                    if (getActivity(MaxRewardAd.this) != null) {
                        Activity uiActivity = getActivity(MaxRewardAd.this);
                        if (uiActivity != null) {
                            uiActivity.runOnUiThread(() -> dispatchGranted(MaxRewardAd.this, adType));
                        }
                    } else {
                        RewardAdListener listener;

                        listener = getAdListener(MaxRewardAd.this);
                        if (listener != null) {
                            listener.onRewardGranted(adType);
                        }
                    }
                }

                // The posted helpers look the listener up when they run, so a listener cleared by
                // release between posting and running gets no callback.
                private static final void dispatchGranted(MaxRewardAd this$0, String adType) {
                    RewardAdListener listener;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    Intrinsics.checkNotNullParameter(adType, "$adType");
                    listener = getAdListener(this$0);
                    if (listener != null) {
                        listener.onRewardGranted(adType);
                    }
                }

                @Override
                public void onRewardError(String adType) {
                    Intrinsics.checkNotNullParameter(adType, "adType");
                    if (getActivity(MaxRewardAd.this) != null) {
                        Activity uiActivity = getActivity(MaxRewardAd.this);
                        if (uiActivity != null) {
                            uiActivity.runOnUiThread(() -> dispatchError(MaxRewardAd.this, adType));
                        }
                    } else {
                        RewardAdListener listener;

                        listener = getAdListener(MaxRewardAd.this);
                        if (listener != null) {
                            listener.onRewardError(adType);
                        }
                    }
                }

                private static final void dispatchError(MaxRewardAd this$0, String adType) {
                    RewardAdListener listener;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    Intrinsics.checkNotNullParameter(adType, "$adType");
                    listener = getAdListener(this$0);
                    if (listener != null) {
                        listener.onRewardError(adType);
                    }
                }

                // Reports the show end, with false in the flag position, before dispatching the
                // close. The ad id is the ad source of the loader's current type, or an empty
                // string when the loader, its type or the source is null; the tu id falls back to
                // -1 when there is no loader.
                @Override
                public void onRewardUserClosed(String adType) {
                    Intrinsics.checkNotNullParameter(adType, "adType");
                    AdReportTracker tracker = AdReportTracker.INSTANCE;
                    RewardAdBackend controller = getMaxLoader(MaxRewardAd.this);
                    String adId = "";
                    if (controller != null) {
                        RewardAdType currentType = controller.getAdType();
                        if (currentType != null) {
                            String adSource = currentType.getAdSource();
                            if (adSource != null) {
                                adId = adSource;
                            }
                        }
                    }
                    AdReportTracker.reportRewardShowEnd(tracker, adId, false,
                            getMaxLoader(MaxRewardAd.this) == null ? -1 : getMaxLoader(MaxRewardAd.this).getTuId(), false, null,
                            16, null);
                    if (getActivity(MaxRewardAd.this) != null) {
                        Activity uiActivity = getActivity(MaxRewardAd.this);
                        if (uiActivity != null) {
                            uiActivity.runOnUiThread(() -> dispatchClosed(MaxRewardAd.this, adType));
                        }
                    } else {
                        RewardAdListener listener;

                        listener = getAdListener(MaxRewardAd.this);
                        if (listener != null) {
                            listener.onRewardUserClosed(adType);
                        }
                    }
                    // After the close is dispatched, the last shown type goes to the loader's
                    // one-argument showAd. Off the UI thread the close is only posted, so this
                    // call can run before the listener sees the close.
                    RewardAdType lastAdType = getAdType(MaxRewardAd.this);
                    if (lastAdType != null) {
                        RewardAdBackend nextController = getMaxLoader(MaxRewardAd.this);
                        if (nextController != null) {
                            nextController.showAd(lastAdType);
                        }
                    }
                }

                private static final void dispatchClosed(MaxRewardAd this$0, String adType) {
                    RewardAdListener listener;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    Intrinsics.checkNotNullParameter(adType, "$adType");
                    listener = getAdListener(this$0);
                    if (listener != null) {
                        listener.onRewardUserClosed(adType);
                    }
                }

                // Same reporting as on close but with true in the flag position, then the shown
                // event is dispatched.
                @Override
                public void onRewardShown(String adType) {
                    Intrinsics.checkNotNullParameter(adType, "adType");
                    AdReportTracker tracker = AdReportTracker.INSTANCE;
                    RewardAdBackend controller = getMaxLoader(MaxRewardAd.this);
                    String adId = "";
                    if (controller != null) {
                        RewardAdType currentType = controller.getAdType();
                        if (currentType != null) {
                            String adSource = currentType.getAdSource();
                            if (adSource != null) {
                                adId = adSource;
                            }
                        }
                    }
                    AdReportTracker.reportRewardShowEnd(tracker, adId, true,
                            getMaxLoader(MaxRewardAd.this) == null ? -1 : getMaxLoader(MaxRewardAd.this).getTuId(), false, null,
                            16, null);
                    if (getActivity(MaxRewardAd.this) != null) {
                        Activity uiActivity = getActivity(MaxRewardAd.this);
                        if (uiActivity != null) {
                            uiActivity.runOnUiThread(() -> dispatchShown(MaxRewardAd.this, adType));
                        }
                    } else {
                        RewardAdListener listener;

                        listener = getAdListener(MaxRewardAd.this);
                        if (listener != null) {
                            listener.onRewardShown(adType);
                        }
                    }
                }

                private static final void dispatchShown(MaxRewardAd this$0, String adType) {
                    RewardAdListener listener;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    Intrinsics.checkNotNullParameter(adType, "$adType");
                    listener = getAdListener(this$0);
                    if (listener != null) {
                        listener.onRewardShown(adType);
                    }
                }

                @Override
                public void onRewardProgress(String adType, int progress) {
                    Intrinsics.checkNotNullParameter(adType, "adType");
                    RewardAdListener listener = getAdListener(MaxRewardAd.this);
                    if (listener != null) {
                        listener.onRewardProgress(adType, progress);
                    }
                }

                @Override
                public void onRewardFinished(String adType, boolean z, int i) {
                    Intrinsics.checkNotNullParameter(adType, "adType");
                    if (getActivity(MaxRewardAd.this) != null) {
                        Activity uiActivity = getActivity(MaxRewardAd.this);
                        if (uiActivity != null) {
                            uiActivity.runOnUiThread(() -> dispatchFinished(MaxRewardAd.this, adType, z, i));
                        }
                    } else {
                        RewardAdListener listener;

                        listener = getAdListener(MaxRewardAd.this);
                        if (listener != null) {
                            listener.onRewardFinished(adType, z, i);
                        }
                    }
                }

                private static final void dispatchFinished(MaxRewardAd this$0, String adType, boolean z, int i) {
                    RewardAdListener listener;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    Intrinsics.checkNotNullParameter(adType, "$adType");
                    listener = getAdListener(this$0);
                    if (listener != null) {
                        listener.onRewardFinished(adType, z, i);
                    }
                }

                @Override
                public void onRewardResult(String adType, boolean isCache) {
                    Intrinsics.checkNotNullParameter(adType, "adType");
                    if (getActivity(MaxRewardAd.this) != null) {
                        Activity uiActivity = getActivity(MaxRewardAd.this);
                        if (uiActivity != null) {
                            uiActivity.runOnUiThread(() -> dispatchResult(MaxRewardAd.this, adType, isCache));
                        }
                    } else {
                        RewardAdListener listener;

                        listener = getAdListener(MaxRewardAd.this);
                        if (listener != null) {
                            listener.onRewardResult(adType, isCache);
                        }
                    }
                }

                private static final void dispatchResult(MaxRewardAd this$0, String adType, boolean isCache) {
                    RewardAdListener listener;
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    Intrinsics.checkNotNullParameter(adType, "$adType");
                    listener = getAdListener(this$0);
                    if (listener != null) {
                        listener.onRewardResult(adType, isCache);
                    }
                }
            });
        }
    }

    /**
     * Destroys the loader and drops both it and the listener. loadRequested and the stored
     * activity stay, so a later loadAd builds and initializes a new loader, but setAdListener must
     * be called again before events reach anyone.
     */
    public final void release() {
        if (this.maxLoader != null) {
            this.maxLoader.destroy();
            this.maxLoader = null;
        }
        this.adListener = null;
    }
}
