/*
 * Drives a splash screen that shows an ad for a short countdown and then tells a SplashListener to
 * dismiss. The caller binds the single shared instance to an activity's lifecycle, sets the slot,
 * and calls getView, which builds the layout and starts loading the ad. The lifecycle events then
 * control the flow. ON_CREATE fetches the countdown length into ConfigStore2, and a loaded ad
 * reads it back from there. ON_RESUME starts a one-second Timer whose ticks are posted to the UI
 * thread, and ON_PAUSE cancels it. The skip button, the countdown reaching zero, or a return to
 * the screen after the ad was shown all end in listener.onDismiss. ON_DESTROY or release removes
 * the view and unhooks everything.
 */
package com.dorvitec.business.func.material.enterskip;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dorvitec.business.R;
import com.dorvitec.business.func.fluyt.SplashBundle;
import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.discover.adapter.AdController;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.Analytics;
import app.discover.adapter.ConfigStore2;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.MrecNativeAd;
import app.discover.adapter.Labeled;
import app.discover.adapter.SplashListener;
import app.discover.adapter.StringDecryptor;
import app.discover.adapter.TrackingStringTable;

import org.json.JSONArray;
import org.json.JSONException;

public final class SplashCounterMaterial implements LifecycleObserver {
    public static final Companion Companion = new Companion();
    private static final int DEFAULT_DURATION = 3;
    /**
     * A single thread, so each duration fetch runs after any earlier one has finished.
     */
    private static final ExecutorService executor;
    /**
     * Key under which FetchDurationTask stores the countdown length and onLoaded reads it back.
     */
    private static final String tag;
    private static volatile SplashCounterMaterial instance;
    private static final SplashCounterMaterial SplashCounterInstance;
    private int adSlot;
    private WKBaseMaterialViewCompat adContainer;
    private boolean finished;
    private SplashListener listener;
    private Lifecycle lifecycle;
    private final Timer timer = new Timer();
    private TimerTask timerTask;
    private TextView timerText;
    /**
     * Volatile because it is reset on the calling thread and changed in ticks posted to the UI
     * thread; CountdownTask reads it.
     */
    private volatile int remainingSeconds = DEFAULT_DURATION;
    /**
     * Set true on the first ON_START after resetState, so only a later ON_START, such as returning
     * from another screen, can end the splash.
     */
    private boolean started;
    /**
     * True only after onLoaded has put the ad into the container; it is reset by each getView.
     */
    private boolean adReady;
    private boolean enabled;
    private View rootView;
    private View vanishContainer;


    static {
        tag = StringDecryptor.decrypt("");
        executor = Executors.newSingleThreadExecutor();
        // Singleton created with double-checked locking.
        SplashCounterMaterial splashCounterMaterial = instance;
        if (splashCounterMaterial == null) {
            synchronized (Companion) {
                splashCounterMaterial = instance;
                if (splashCounterMaterial == null) {
                    splashCounterMaterial = new SplashCounterMaterial();
                    instance = splashCounterMaterial;
                }
            }
        }
        // The instance is built once during class initialisation, so getInstance never returns
        // null.
        SplashCounterInstance = splashCounterMaterial;
    }

    private SplashCounterMaterial() {
    }

    public final boolean isAdReady() {
        return this.adReady;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Each call discards the previous countdown and view state and builds a fresh layout, which
     * also starts a new ad load.
     */
    public final View getView() {
        resetState();
        createView();
        return this.rootView;
    }

    /**
     * The task is nulled after cancel because a cancelled TimerTask cannot be scheduled again;
     * startTimer then makes a new one.
     */
    private final void cancelTimer() {
        TimerTask timerTask = this.timerTask;
        if (timerTask != null) {
            timerTask.cancel();
            this.timerTask = null;
        }
    }

    /**
     * Registers the shared instance as the observer, so the lifecycle callbacks below fire on it
     * for this activity until onActivityDestroy removes it.
     */
    public final void bindToActivity(AppCompatActivity appCompatActivity, SplashListener splashListener) {
        SplashCounterMaterial splashCounterMaterial = instance;
        splashCounterMaterial.setListener(splashListener);
        this.lifecycle = appCompatActivity.getLifecycle();
        Lifecycle lifecycle2 = this.lifecycle;
        splashCounterMaterial = instance;
        lifecycle2.addObserver(splashCounterMaterial);
    }

    private final void resetState() {
        this.remainingSeconds = DEFAULT_DURATION;
        // A fresh task is created because the previous one may have been cancelled and could not
        // be scheduled again.
        this.timerTask = new CountdownTask();
        this.adReady = false;
        this.started = false;
    }

    private final void dismissAd() {
        if (this.listener != null) {
            SplashListener splashListener = this.listener;
            splashListener.onDismiss();
        }
    }

    /**
     * The first tick comes one second after scheduling, then one comes each second; resuming
     * continues from the current remainingSeconds rather than restarting at 3.
     */
    private final void startTimer() {
        if (this.timerTask == null) {
            this.timerTask = new CountdownTask();
        }
        this.timer.schedule(this.timerTask, 1000L, 1000L);
    }

    private final void onCountdownFinished() {
        dismissAd();
    }

    private final void createView() {
        this.remainingSeconds = DEFAULT_DURATION;
        // Inflated without a parent: the caller must attach rootView, because onActivityDestroy
        // removes it from its parent.
        this.rootView = LayoutInflater.from(AppContextHolder.appContextHolder.getContext()).inflate(R.layout.item_enterskip, null);
        View view = this.rootView;
        this.timerText = (TextView) view.findViewById(R.id.tv_launch_timer);
        this.timerText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), this.remainingSeconds).toString());
        // shouldShowTimer always returns true, so the timer text is always visible.
        this.timerText.setVisibility(!shouldShowTimer() ? View.GONE : View.VISIBLE);
        view = this.rootView;
        this.adContainer = (WKBaseMaterialViewCompat) view.findViewById(R.id.av_launch_ad_container);
        view = this.rootView;
        this.vanishContainer = view.findViewById(R.id.tv_aut_vanish_container);
        view = this.rootView;
        // Keeps a 360:480 aspect from the screen width; for a 1080 px wide screen the minimum
        // height is 1080 * 480 / 360 = 1440 px.
        view.findViewById(R.id.rl_ad_container).setMinimumHeight((AppContextHolder.appContextHolder.getContext().getResources().getDisplayMetrics().widthPixels * 480) / 360);
        view = this.rootView;
        SplashCounterMaterial material = this;
        view.findViewById(R.id.btn_launch_skip).setOnClickListener(v -> onSkipClicked(material, v));
        // The request id is a digest of app id, separator and current time, so each load gets its
        // own id that the show, skip and fill reports share.
        StringBuilder requestIdBuilder = new StringBuilder();
        requestIdBuilder.append(AppContextHolder.appContextHolder.getAppId());
        requestIdBuilder.append(StringDecryptor.decrypt(""));
        requestIdBuilder.append(System.currentTimeMillis());
        String requestId = DeviceUtils.INSTANCE.digestHex(requestIdBuilder.toString());
        final int slot = this.adSlot;
        AppContextHolder.appContextHolder.getAnalytics().prepare(slot);
        // Loads only when the network is up and init status is set and not NONE; otherwise no ad
        // appears and the countdown alone ends the splash.
        if (isAdEnabled()) {
            AppContextHolder.appContextHolder.getAnalytics().prepare(slot, requestId);
            AppContextHolder.appContextHolder.getAdController().load(slot, new AdController.LoadListener() {
                @Override
                public void onFailed() {
                }

                @Override
                public void onLoaded(MrecNativeAd embeddedProduct) {
                    // If the view was released before the ad arrived, the ad is dropped and
                    // adReady stays false.
                    if (SplashCounterMaterial.this.rootView != null) {
                        SplashCounterMaterial splashCounterMaterial = SplashCounterMaterial.this;
                        // Replaces the countdown with the length stored by FetchDurationTask, or 3
                        // if nothing was stored yet.
                        splashCounterMaterial.remainingSeconds = ConfigStore2.FACTORY.getInstance().getInt(SplashCounterMaterial.tag, SplashCounterMaterial.DEFAULT_DURATION);
                        splashCounterMaterial.vanishContainer.setVisibility(View.VISIBLE);
                        splashCounterMaterial.timerText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), splashCounterMaterial.remainingSeconds).toString());
                        ShowAdCallback showCallback = new ShowAdCallback(slot, requestId);
                        SkipAdCallback skipCallback = new SkipAdCallback(slot, requestId);
                        // The callbacks are attached before showMaterial so a show or skip during
                        // display is already reported with this load's id.
                        embeddedProduct.setShowCallback(showCallback);
                        embeddedProduct.setSkipCallback(skipCallback);
                        splashCounterMaterial.adContainer.showMaterial(new SplashBundle(), embeddedProduct);
                        AppContextHolder.appContextHolder.getAnalytics().reportFill(slot, requestId);
                        splashCounterMaterial.adReady = true;
                    }
                }
            });
        }
    }

    /**
     * The skip button dismisses at once and logs the skip click; the timer keeps running until
     * pause or destroy cancels it.
     */
    private static final void onSkipClicked(SplashCounterMaterial splashCounterMaterial, View view) {
        splashCounterMaterial.dismissAd();
        Analytics analytics = AppContextHolder.appContextHolder.getAnalytics();
        TrackingStringTable stringTable = TrackingStringTable.INSTANCE;
        String skipEvent = stringTable.getSkipClickEvent();
        analytics.log(skipEvent);
    }

    // Reads the countdown length from the slot's settings JSON, falling back to the default.
    final class FetchDurationTask extends AsyncTask<Object, Integer, Integer> {
        /**
         * Holds the adSlot passed by startFetchDuration: a slot of 0 or less skips the lookup and
         * yields the default.
         */
        private final int duration;

        public FetchDurationTask(int n) {
            this.duration = n;
        }

        /**
         * The slot's label is read as a JSON array: the first object's named field is parsed as an
         * integer. For example, a field holding "5" yields 5. A missing label, an empty array, an
         * empty field, bad JSON or a non-number all fall through to 3.
         */
        protected Integer fetchDuration(Object... objArr) {
            if (this.duration > 0 && AppContextHolder.appContextHolder.getAdController().getSettings() != null) {
                Labeled slotData = AppContextHolder.appContextHolder.getAdController().getSettings().getLabel(adSlot);
                if (!(slotData == null || TextUtils.isEmpty(slotData.getLabel()))) {
                    try {
                        JSONArray jSONArray = new JSONArray(slotData.getLabel());
                        if (jSONArray.length() > 0) {
                            String text = jSONArray.getJSONObject(0).optString(StringDecryptor.decrypt(""));
                            if (!TextUtils.isEmpty(text)) {
                                try {
                                    return Integer.valueOf(Integer.parseInt(text));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            return SplashCounterMaterial.DEFAULT_DURATION;
        }

        /**
         * Runs on the main thread after the fetch and overwrites the stored length, including with
         * 3 when the lookup fell back.
         */
        protected void saveDuration(Integer num) {
            ConfigStore2.FACTORY.getInstance().putInt(tag, num.intValue());
            AppContextHolder.appContextHolder.log(StringDecryptor.decrypt("") + num);
        }

        @Override
        public Integer doInBackground(Object... objArr) {
            return fetchDuration(objArr);
        }

        @Override
        public void onPostExecute(Integer integer) {
            saveDuration(integer);
        }
    }

    private final void startFetchDuration() {
        // Runs on the shared single-thread executor instead of the default AsyncTask executor.
        new FetchDurationTask(adSlot).executeOnExecutor(executor);
    }

    private final boolean isAdEnabled() {
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context applicationContext = AppContextHolder.appContextHolder.getContext().getApplicationContext();
        boolean networkAvailable = deviceUtils.isNetworkAvailable(applicationContext);
        // Init status is checked after the network so that a null or NONE status wins regardless
        // of connectivity.
        if (AppContextHolder.appContextHolder.getInitStatus() == null || AppContextHolder.appContextHolder.getInitStatus() == AppContextHolder.InitStatus.NONE) {
            return false;
        }
        return networkAvailable;
    }

    private final boolean shouldShowTimer() {
        return true;
    }

    public final void setAdSlot(int n) {
        this.adSlot = n;
    }

    public final void setListener(SplashListener splashListener) {
        this.listener = splashListener;
    }

    /** Whether the splash shows this counter at all: the splash sets it as it starts. */
    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Lets go of the splash it was shown on: the same as when that screen is destroyed. */
    public final void release() {
        onActivityDestroy();
    }

    public final void ensureAdCached() {
        if (!AppContextHolder.appContextHolder.getAdController().isReady(this.adSlot)) {
            AppContextHolder.appContextHolder.getAdController().show(this.adSlot);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onActivityCreate() {
        startFetchDuration();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onActivityResume() {
        // isResumable always returns true, so every resume restarts ticking from the current
        // remaining seconds.
        if (isResumable()) {
            startTimer();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onActivitySTART() {
        // On a second start after the ad was shown, the splash ends immediately instead of
        // resuming the countdown.
        if (this.adReady && this.started) {
            cancelTimer();
            dismissAd();
        }
        this.started = true;
    }

    private final boolean isResumable() {
        return true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onActivityPause() {
        // Stops ticks while paused; the count is kept so resume continues from it.
        cancelTimer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onActivityDestroy() {
        // A view that was never attached to a parent makes this throw, so callers must add
        // rootView before release or destroy.
        if (this.rootView != null) {
            View view = this.rootView;
            ViewParent parent = view.getParent();
            if (parent == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            ((ViewGroup) parent).removeView(this.rootView);
            this.rootView = null;
        }
        this.listener = null;
        // The ad slot is hidden and the listener cleared before the observer is removed, so no
        // later lifecycle event or tick reaches the old screen.
        AppContextHolder.appContextHolder.getAdController().hide(this.adSlot);
        if (this.lifecycle != null) {
            Lifecycle lifecycle = this.lifecycle;
            lifecycle.removeObserver(instance);
            this.lifecycle = null;
        }
        cancelTimer();
    }

    /**
     * Runs on the Timer thread but only posts tick to the view, so all view and count changes
     * happen on the UI thread.
     */
    public final class CountdownTask extends TimerTask {
        public CountdownTask() {
        }

        /**
         * From 3, successive ticks show 2, 1, then 0; the tick that reaches 0 dismisses and
         * cancels, about three seconds after resume.
         */
        private final void tick() {
            AppContextHolder.appContextHolder.log(StringDecryptor.decrypt(""), remainingSeconds + StringDecryptor.decrypt(""));
            if (remainingSeconds > 0) {
                TextView textView = timerText;
                if (textView != null) {
                    Locale locale = Locale.getDefault();
                    String pattern = StringDecryptor.decrypt("");
                    remainingSeconds = remainingSeconds - 1;
                    String format = String.format(locale, pattern, remainingSeconds);
                    textView.setText(format);
                }
            }
            // Checked outside the decrement branch so that a count already at 0, such as a stored
            // length of 0, still ends the splash on the first tick.
            if (remainingSeconds <= 0) {
                onCountdownFinished();
                cancelTimer();
            }
        }

        @Override
        public void run() {
            TextView textView = timerText;
            if (textView != null) {
                // Skipped when no view was built yet, so ticks before getView do nothing and the
                // count does not change.
                textView.post(this::tick);
            }
        }
    }


    public static final SplashCounterMaterial getInstance() {
        return SplashCounterInstance;
    }


    /**
     * Serves as the lock object in the static initialiser and offers getInstance as an instance
     * method.
     */
    public static final class Companion {

        private Companion() {
        }

        public final SplashCounterMaterial getInstance() {
            return SplashCounterMaterial.getInstance();
        }
    }
}
