/*
 * Shows a rewarded video ad, taken from the static pendingData rather than the intent, in a
 * container with a countdown whose close control ends the ad. Video events drive the countdown: it
 * restarts once playback has started and is not paused, and it pauses on pause or completion.
 * Ad-view events ping impression and completion tracking URLs, route clicks, and close the
 * activity on close or error. Closing through the countdown posts a reward request, and a response
 * calls the static callback's onRewarded. onDestroy clears pendingData and reports onClosed.
 */
package com.android.cms.ads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.cms.ads.view.CountdownView;
import com.android.cms.ads.view.ad.VideoAdContainer;

import java.util.Map;

import com.android.cms.ads.AdError;
import com.teltavik.fiction.read.story.book.R;
import com.android.cms.ads.TrackingEvents;
import com.android.cms.ads.IdGenerator;
import app.discover.adapter.AppLogger;
import com.android.cms.ads.AdClickHandler;
import com.android.cms.ads.ViewLoadListener;
import com.android.cms.ads.AdManager;
import com.android.cms.ads.AdConfig;
import app.discover.adapter.StringDecoder;
import com.android.cms.ads.Tracker;
import com.android.cms.ads.AdRequest;
import com.android.cms.ads.AdData;
import com.android.cms.ads.VideoAdListener;

public class RewardedAdActivity extends Activity {
    private String placementId;
    private String adSlot;
    private String adSource;
    private VideoAdContainer videoView;
    private CountdownView countdownView;
    private boolean started;
    private boolean paused;
    private long startTime;

    private AdData adData;

    /**
     * Static hand-off read in onCreate and cleared in onDestroy, so a later showing does not reuse
     * it.
     */
    private static AdData pendingData;
    private static AdManager.RewardedListener callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.__ads__activity_rewaredvideo);
        placementId = getIntent().getStringExtra(StringDecoder.decode(""));
        adSlot = getIntent().getStringExtra(StringDecoder.decode(""));
        adSource = getIntent().getStringExtra(StringDecoder.decode(""));
        // Copied to an instance field so the data stays usable after onDestroy clears the static
        // one.
        adData = pendingData;

        FrameLayout container = (FrameLayout) findViewById(R.id.videoContainer);
        countdownView = (CountdownView) findViewById(R.id.countDownView);
        if (adData != null) {
            videoView = new VideoAdContainer(getApplicationContext());
            videoView.setData(adData);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            container.addView(videoView, lp);
            // The countdown gets the configured duration and the close listener, which later
            // triggers sendRewardRequest and finish.
            countdownView.reset(adData.config.videoInfo.countdown, new CloseClickListener(this));
            bindVideoListeners();
        } else {
            // Nothing to show, so close; onDestroy still runs and reports onClosed.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pendingData = null;
        if (videoView != null) {
            videoView.destroy();
            videoView = null;
        }
        if (callback != null) {
            // Nulled after onClosed so the callback fires at most once per registration.
            callback.onClosed();
            callback = null;
        }
    }

    /**
     * Restart only after onStarted has fired and playback isn't paused; a pause before start also
     * pauses, while a resume before start does nothing.
     */
    private void updateCountdown() {
        if (started && !paused) {
            countdownView.restart();
        } else if (paused) {
            countdownView.pause();
        }
    }

    final void sendRewardRequest() {
        String url = placementId;
        String ss = adSource;
        String buildRequestId = IdGenerator.generate();
        String v = adSlot;
        AdConfig config = adData.config;
        // The request carries placement, source and slot from the intent, a fresh id, the ad and
        // creative ids, and the playback start time in epoch millis, which is zero if playback
        // never began.
        AdRequest request = AdRequest.create(this, url, ss, buildRequestId, v, config.adId, config.creativeId, startTime);
                Tracker.post(TrackingEvents.buildUrl(StringDecoder.decode("")), request.toParams(), new Tracker.Callback() {
                    @Override
                    public void onResponse(int statusCode) {
                        callback.onRewarded();
                    }

                    @Override
                    public void onFailure() {
                    }
        });
    }

    private void bindVideoListeners() {
        videoView.getVideoAdView().setVideoAdListener(new VideoAdListener() {
            @Override
            public void onPausedChanged(boolean paused) {
                super.onPausedChanged(paused);
                String detail = StringDecoder.decode("") + paused;
                AppLogger.d(StringDecoder.decode(""), detail);
                RewardedAdActivity.this.paused = paused;
                updateCountdown();
            }

            @Override
            public void onStarted() {
                super.onStarted();
                started = true;
                updateCountdown();
            }

            @Override
            public void onPlaybackBegin() {
                super.onPlaybackBegin();
                // Recorded when playback begins; sent as the start time in the reward request.
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                countdownView.pause();
            }

            @Override
            public void onError(String err) {
                super.onError(err);
                finish();
            }
        });
        videoView.setViewLoadListener(new ViewLoadListener() {
            @Override
            public void onClosed() {
                finish();
            }

            @Override
            public void onError(AdError adError, String message) {
                callback.onError(adError);
                finish();
            }

            @Override
            public void onImpression() {
                if (adData.config != null && adData.config.impressionUrls != null) {
                    for (String url : adData.config.impressionUrls) {
                        Tracker.ping(url, (Map) null);
                    }
                }
            }

            @Override
            public void onClick(String url) {
                // An empty url falls back to the configured click URL: a click with "" uses
                // videoInfo.clickUrl when config and videoInfo exist; otherwise the given url is
                // used as is.
                String redirectUrl = TextUtils.isEmpty(url) && adData.config != null && adData.config.videoInfo != null ? adData.config.videoInfo.clickUrl : url;
                AdClickHandler.handleClick(redirectUrl, adData);
            }

            @Override
            public void onCompleted() {
                // Two lists are pinged on completion, the config's complete tracking URLs and then
                // the video info's tracking URLs, each skipped when null.
                if (adData.config.completeTrackingUrls != null) {
                    for (String url : adData.config.completeTrackingUrls) {
                        Tracker.ping(url, (Map) null);
                    }
                }
                if (adData.config.videoInfo != null && adData.config.videoInfo.trackingUrls != null) {
                    for (String completeUrl : adData.config.videoInfo.trackingUrls) {
                        Tracker.ping(completeUrl, (Map) null);
                    }
                }
            }
        });
    }
}
