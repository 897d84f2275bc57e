/*
 * Base class for ad views that renders once on attach, reports its lifecycle to a ViewLoadListener
 * and records how long the ad stayed attached. A subclass supplies setData and render.
 * onAttachedToWindow calls renderAd, which runs render at most once, and turns exceptions, or an
 * attach after destroy, into onError. Impressions go through onShow, which fires onImpression at
 * most once and, while registerPreDraw is active, waits until a pixel is on screen. On detach,
 * AdTracker receives the display time and whether an impression happened, unless the ad's tracked
 * events rule it out.
 */
package com.android.cms.ads.view.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cms.ads.view.CountdownView;

import java.util.ArrayList;

import com.android.cms.ads.AdData;
import com.android.cms.ads.AdError;
import com.android.cms.ads.AdErrorException;
import com.android.cms.ads.AdTracker;
import com.android.cms.ads.ClickAction;
import app.discover.adapter.AppLogger;
import app.discover.adapter.DensityUtils;
import com.android.cms.ads.PackageUtils;
import com.teltavik.fiction.read.story.book.R;
import app.discover.adapter.StringDecoder;
import com.android.cms.ads.TrackInfo;
import com.android.cms.ads.ViewLoadListener;

public abstract class AdView<T> extends FrameLayout {

    public static final String TAG = StringDecoder.decode("");

    /**
     * Bound to the main looper, so work posted to it runs on the UI thread.
     */
    protected Handler handler;
    protected Context context;
    public AdData adData;
    protected ViewLoadListener viewLoadListener;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * Set only after render returns. A render that throws leaves it false, so the next attach
     * tries again.
     */
    private boolean rendered = false;
    /**
     * Becomes true on the first impression; onShow and the pre-draw listener both stop once it is
     * set.
     */
    private boolean shown = false;
    private long attachTime;
    private int lastTouchX = 0;
    private int lastTouchY = 0;
    protected boolean destroyed = false;
    /**
     * Starts true, so without registerPreDraw onShow reports the impression at once. The pre-draw
     * listener keeps it current.
     */
    private boolean visibleOnScreen = true;
    /**
     * Records that onShow was asked for, so the pre-draw listener can call it again once the view
     * becomes visible.
     */
    private boolean pendingShow = false;
    /**
     * Only ever switched on, by bindClickAction. No code clears it.
     */
    private boolean interceptTouchEnabled;

    public AdView(Context context) {
        super(context);
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    private void unregisterPreDraw(){
        if(getViewTreeObserver().isAlive()){
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    protected abstract void render();

    /**
     * Waits for the first global layout, then adds a 30dp countdown in the top-end corner with 3dp
     * margins. A video container whose ad data has skipType 1 gets a five-second countdown that is
     * set but not started here. Every other case resets to zero and restarts, which shows the
     * close icon at once.
     */
    protected void addCountdown(AdView adView, AdData adData, OnClickListener listener){
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                CountdownView countdownView = new CountdownView(context);
                int w = DensityUtils.dpToPx(context,30);
                int h = w;
                int m = DensityUtils.dpToPx(context,3);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
                lp.gravity = Gravity.TOP | Gravity.END;
                lp.topMargin = m;
                lp.rightMargin = m;
                countdownView.setTag(StringDecoder.decode(""));
                adView.addView(countdownView,lp);
                if(adView instanceof VideoAdContainer){
                    if(adData.skipType==1){
                        countdownView.reset(5,listener);
                    }else{
                        countdownView.reset(0,listener);
                        countdownView.restart();
                    }
                }else{
                    countdownView.reset(0,listener);
                    countdownView.restart();
                }
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public void onError(AdError error){
        notifyError(error,null);
    }

    public void notifyError(AdError error,String msg){
        // Copies the field into a local so the null check and the call see the same listener.
        ViewLoadListener viewLoadListener = this.viewLoadListener;
        if(viewLoadListener !=null){
            viewLoadListener.onError(error,msg);
        }
    }

    /**
     * Only a non-null, enabled action whose package is installed gets a listener. Touch
     * interception is switched on with it.
     */
    protected void bindClickAction(ClickAction clickAction) {
        if (isClickable(clickAction)) {
            setInterceptTouchEvent();
            setOnClickListener(new AdClickListener(this, clickAction));
        }
    }

    /**
     * Returns false for a null, hidden, detached, off-window or zero-size view. A positive
     * visiblePixel is an absolute area threshold; otherwise visiblePercent is compared with the
     * full area. For example, a 200x100 view showing 200x50 has 10000 of 20000 pixels visible, and
     * 10000*100 >= 50*20000, so 50 percent passes. The areas are longs, so large views cannot
     * overflow the products.
     */
    public boolean isViewVisible(View view, int visiblePixel, int visiblePercent) {
        if (view == null || view.getVisibility() != View.VISIBLE || view.getParent() == null) {
            return false;
        } else {
            boolean attachedToScreen = view.getWindowVisibility() == View.VISIBLE;
            if (!attachedToScreen) {
                return false;
            } else {
                Rect rect = new Rect();
                boolean visible = view.getGlobalVisibleRect(rect);
                if (!visible) {
                    return false;
                } else {
                    long visibleArea = (long) rect.height() * rect.width();
                    long totalArea = (long) view.getHeight() * view.getWidth();
                    if (totalArea <= 0) {
                        return false;
                    } else if (visiblePixel > 0) {
                        return visibleArea >= visiblePixel;
                    } else {
                        return visibleArea * 100 >= visiblePercent * totalArea;
                    }
                }
            }
        }
    }

    /**
     * Notifies onRenderStart before render and logs how many milliseconds render took.
     */
    protected void renderAd() {
        if(rendered){
            return;
        }
        if(viewLoadListener !=null){
            viewLoadListener.onRenderStart();
        }
        long startTime = System.currentTimeMillis();
        render();
        String timed = StringDecoder.decode("") + (System.currentTimeMillis() - startTime);
        AppLogger.d(TAG, timed);
        rendered = true;
    }

    public abstract void setData(T dataSource);

    protected void notifyDisplayed(){
        ViewLoadListener viewLoadListener = this.viewLoadListener;
        if(viewLoadListener !=null){
            viewLoadListener.onDisplayed();
        }
    }

    /**
     * labelType defaults to 0 when there is no data or style. A negative value adds no label, and
     * 1 adds a 15dp image in the top-end corner. Any other value adds a small white text label
     * near the top-left on a translucent background, with margins in raw pixels rather than dp.
     */
    public void addAdLabel(){
        int showAdLabel = 0;
        if (adData != null && adData.style != null) {
            showAdLabel = adData.style.labelType;
        }
        if(showAdLabel >=0){
            if(showAdLabel ==1){
                int w = DensityUtils.dpToPx(getContext(),15);
                int h = w;
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
                lp.gravity = Gravity.TOP | Gravity.END;
                ImageView adLabelImage = new ImageView(getContext());
                adLabelImage.setBackgroundResource(R.drawable.__ads__ad_label);
                addView(adLabelImage,lp);
            }else{
                FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                TextView adLabelText = new TextView(getContext());
                adLabelText.setPadding(2,2,2,2);
                adLabelText.setBackgroundColor(0x66000011);
                adLabelText.setText(StringDecoder.decode(""));
                adLabelText.setTextSize(11f);
                adLabelText.setTextColor(Color.WHITE);
                tlp.leftMargin = 10;
                tlp.topMargin = 10;
                addView(adLabelText,tlp);
            }
        }
    }

    public void onShow(){
        // Set even when the impression cannot fire yet, which lets the pre-draw listener call back
        // here later.
        pendingShow = true;
        if (!shown && visibleOnScreen) {
            if(viewLoadListener !=null){
                viewLoadListener.onImpression();
            }
            shown = true;
        }
    }

    /**
     * Clears nothing else. It only blocks later renders, which onAttachedToWindow then reports as
     * an error.
     */
    public void destroy(){
        destroyed = true;
        // stop the pre-draw visibility check for this view type
        if(this instanceof TrackedAdView){
            unregisterPreDraw();
        }
    }

    public void reportEvent(String url){
        ViewLoadListener viewLoadListener = this.viewLoadListener;
        if(viewLoadListener !=null){
            viewLoadListener.onClick(url);
        }
    }

    protected boolean isClickable(ClickAction clickAction) {
        return clickAction != null
                && clickAction.isEnabled()
                && PackageUtils.isInstalled(getContext(), clickAction.packageName);
    }

    /**
     * One listener instance is reused across calls. Each pre-draw passes 1 as visiblePixel, so a
     * single visible pixel counts as on screen. The listener removes itself after the impression
     * and always returns true, so it never cancels a draw.
     */
    public void registerPreDraw() {
        if(preDrawListener==null) {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (shown) {
                        unregisterPreDraw();
                        return true;
                    }
                    boolean visibleOnScreen1 = isViewVisible(AdView.this, 1, 1);
                    if (AdView.this.visibleOnScreen != visibleOnScreen1) {
                        AdView.this.visibleOnScreen = visibleOnScreen1;
                    }
                    if (pendingShow && visibleOnScreen1) {
                        unregisterPreDraw();
                        AdView.this.onShow();
                    }
                    return true;
                }
            };
        }
        if(getViewTreeObserver().isAlive()){
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastTouchX = (int) ev.getX();
            lastTouchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reset on every attach, so the time tracked on detach covers only the latest attach.
        attachTime = System.currentTimeMillis();
        try{
            if(destroyed){
                throw new AdErrorException(AdError.ERROR_RENDER_UI_AFTRE_DESTROY);
            }
            renderAd();
        }catch(AdErrorException e){
            onError(e.getError());
        }catch(Exception e){
            onError(AdError.ERROR_RENDER_UI_ERROR);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ads without an id are never tracked. Three decoded event names can stop tracking: the
        // first always, the second only after an impression, and the third only without one.
        if (adData != null  && !TextUtils.isEmpty(adData.adId)) {
            TrackInfo trackInfo = adData.trackInfo;
            String name;
            if(trackInfo!=null && trackInfo.events!=null && trackInfo.events.size()>0){
                ArrayList<String> reports = trackInfo.events;
                if(reports.contains(StringDecoder.decode(""))){
                    return;
                }
                if(reports.contains(StringDecoder.decode("")) && shown){
                    return;
                }
                if(reports.contains(StringDecoder.decode("")) && !shown){
                    return;
                }
            }
            name = StringDecoder.decode("") + this;
            AppLogger.d(TAG,name);
            long showTime = System.currentTimeMillis() - attachTime;
            // For example, detaching 3000 ms after attach with an impression sends state 1 and
            // showTime 3000. Without an impression the state is 2.
            final int state = shown ? 1 : 2;
            AdTracker.getInstance().trackDisplay(adData,state,showTime);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once enabled, every touch is taken from the children, so taps anywhere in the ad, even
        // on clickable children, reach this view's own click listener.
        return super.onInterceptTouchEvent(ev) || interceptTouchEnabled;
    }

    public void setInterceptTouchEvent() {
        interceptTouchEnabled = true;
    }

    public void setViewLoadListener(ViewLoadListener viewLoadListener) {
        this.viewLoadListener = viewLoadListener;
    }
}
