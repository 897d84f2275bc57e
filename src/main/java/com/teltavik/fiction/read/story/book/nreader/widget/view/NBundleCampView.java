/*
 * A list panel that shows a bundle of books with a header whose look depends on whether the
 * ad-free period is active. showBundle reads the current books and flags from BundleManager, picks
 * the ad-free or normal header, background and flag text, resets each book's exposure state and
 * hands the list to a BundleBookAdapter. start() re-reads the remaining ad-free time and starts or
 * stops a TickTimer; each tick counts that time down in the header, and when it reaches zero the
 * timer ends the ad-free period and redraws the panel in normal mode. Item clicks go through
 * BookClickListener to the host's BundleListener and to the reporting helpers, and release() must
 * be called when the host is done so the timer and listener are dropped.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoItalicTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.discover.adapter.AppEvent;
import app.discover.adapter.AppEventBus;
import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.AppConfig;
import app.discover.adapter.BundleBook;
import app.discover.adapter.BundleBookAdapter;
import app.discover.adapter.BundleInfo;
import app.discover.adapter.BundleManager;
import java.lang.NullPointerException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.teltavik.fiction.read.story.book.R;
import app.discover.adapter.Reporter;
import app.discover.adapter.DensityUtils;
import kotlin.jvm.internal.StringCompanionObject;
import app.discover.adapter.StringDecoder;
import app.discover.adapter.TickTimer;

public final class NBundleCampView extends LinearLayout {

    /**
     * Maps view ids to the views found for them, built on first use by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Read once from BundleManager in the constructor; showBundle and start do not re-read it, so
     * later changes to the manager's bundle info are not picked up here.
     */
    private BundleInfo bundleInfo;
    private BundleBookAdapter adapter;
    /**
     * Created lazily by startCountdown and set back to null by stopCountdown, so a stopped timer
     * is never reused.
     */
    private TickTimer countDownTimer;
    /**
     * Remaining ad-free time in milliseconds, loaded in start or onAttachedToWindow and reduced by
     * 1000 on each tick; showBundle shows the ad-free strip only while it is above zero.
     */
    private long countdownMillis;
    private int campId;
    private String campTag = "";
    /**
     * Fallback flag text, used whenever the bundle info is missing or has an empty flag; the
     * constructor may replace it based on the variant id.
     */
    private String bundleFlag;
    /**
     * Drawable ids used as the top background, or as the placeholder while the bundle image loads,
     * in ad-free and normal mode; the constructor may swap both.
     */
    private int bgResNoAds;
    private int bgRes;
    private BundleListener listener;
    /**
     * True until the first showBundle call finishes; it keeps that first call from scheduling a
     * visibility check and keeps onAttachedToWindow from touching the timer before the panel has
     * been shown.
     */
    private boolean firstAttach;

    /**
     * Looks a view up once and keeps it in viewCache. A missing id is stored as null, which the
     * next get cannot tell apart from an absent key, so that lookup repeats on every call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cachedView = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (cachedView == null) {
            cachedView = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), cachedView);
        }
        return cachedView;
    }

    /**
     * Bit 4 of mask means the caller left defStyleAttr out, so 0 is used in its place; the
     * two-argument constructor passes mask 4 for this reason.
     */
    public NBundleCampView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public NBundleCampView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        this.campTag = "";
        this.bundleFlag = context.getString(R.string.camp_bundle_flag_hitwerewolf);
        this.bgResNoAds = R.drawable.pic_bundle_view_bg_up_noads_common;
        this.bgRes = R.drawable.pic_bundle_view_bg_up_common;
        this.firstAttach = true;
        // The layout must be inflated into this view before any findCachedView call below, or
        // every lookup would return null and be cached that way.
        LayoutInflater.from(context).inflate(R.layout.layout_bundle_camp_view, (ViewGroup) this);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_book_list);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rv_book_list);
        if (recyclerView2 != null) {
            recyclerView2.setHasFixedSize(true);
        }
        this.bundleInfo = BundleManager.Companion.getInstance().getBundleInfo();
        Integer variantId = AppConfig.INSTANCE.getVariantId();
        // Three listed variant ids take the non-common artwork and the first flag string. Two
        // other ids keep the common artwork and choose between two other flag strings, and any
        // other id, including null, keeps the defaults set above.
        if ((variantId == null || variantId.intValue() != 88990) && ((variantId == null || variantId.intValue() != 92853) && (variantId == null || variantId.intValue() != 91117))) {
            if ((variantId != null && variantId.intValue() == 92675) || (variantId != null && variantId.intValue() == 91698)) {
                this.bgResNoAds = R.drawable.pic_bundle_view_bg_up_noads_common;
                this.bgRes = R.drawable.pic_bundle_view_bg_up_common;
                ImageView imageView = (ImageView) findCachedView(R.id.iv_bg_bottom);
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.pic_camp_bundle_normal_bottom_bg);
                }
                // The variant id is read again here instead of reusing variantId; 92675 gets one
                // flag string and the other id in this branch gets the other.
                Integer currentVariantId = AppConfig.INSTANCE.getVariantId();
                if (currentVariantId == null || 92675 != currentVariantId.intValue()) {
                    this.bundleFlag = getContext().getString(R.string.camp_bundle_flag_hitbillionaire);
                } else {
                    this.bundleFlag = getContext().getString(R.string.camp_bundle_flag_hitpreganancy);
                }
            }
        } else {
            this.bgResNoAds = R.drawable.pic_bundle_view_bg_up_noads;
            this.bgRes = R.drawable.pic_bundle_view_bg_up;
            ImageView imageView2 = (ImageView) findCachedView(R.id.iv_bg_bottom);
            if (imageView2 != null) {
                imageView2.setImageResource(R.drawable.pic_camp_bundle_page_bottom_bg);
            }
            this.bundleFlag = getContext().getString(R.string.camp_bundle_flag_hitwerewolf);
        }
    }

    public NBundleCampView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Bit 4 of mask means the third argument was left out, and it then defaults to false.
     */
    public static void showBundle$default(NBundleCampView nBundleCampView, int newCampId, String newCampTag, boolean z, int mask, Object obj) {
        if ((mask & 4) != 0) {
            z = false;
        }
        nBundleCampView.showBundle(newCampId, newCampTag, z);
    }

    /**
     * Fills the panel for the given camp. It only runs while the host Activity is neither
     * destroyed nor finishing, and otherwise calls release(). The Context is cast to Activity, so
     * the view must be created from an Activity.
     */
    public final void showBundle(final int newCampId, final String newCampTag, boolean z) {
        Intrinsics.checkNotNullParameter(newCampTag, StringDecoder.decode(""));
        if (getContext() != null) {
            Context context = getContext();
            if (context == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            if (!((Activity) context).isDestroyed()) {
                Context context2 = getContext();
                if (context2 == null) {
                    throw new NullPointerException(StringDecoder.decode(""));
                }
                if (!((Activity) context2).isFinishing()) {
                    // Campaign id and tag are kept so later calls from start, the timer and the
                    // reporting methods reuse them.
                    this.campId = newCampId;
                    this.campTag = newCampTag;
                    // The adapter is built only on the first call; its type code is 2 when the tag
                    // equals a fixed string and 3 otherwise, the same rule reportItemExposure
                    // uses, and later tag changes do not rebuild it.
                    if (this.adapter == null) {
                        int i2 = TextUtils.equals(newCampTag, StringDecoder.decode("")) ? 2 : 3;
                        Context context3 = getContext();
                        Intrinsics.checkNotNullExpressionValue(context3, StringDecoder.decode(""));
                        BundleBookAdapter newAdapter = new BundleBookAdapter(context3, StringDecoder.decode(""), i2);
                        this.adapter = newAdapter;
                        if (newAdapter != null) {
                            newAdapter.setListener((BundleBookAdapter.OnItemClickListener) new BookClickListener());
                        }
                        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_book_list);
                        if (recyclerView != null) {
                            recyclerView.setAdapter(this.adapter);
                        }
                    }
                    applyTitleGradient();
                    // The ad-free strip is hidden first and shown again below only in ad-free mode
                    // with bundle info present and time left.
                    LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.lv_bundle_ad_free_bg);
                    if (linearLayout != null) {
                        linearLayout.setVisibility(View.GONE);
                    }
                    ArrayList<BundleBook> books = BundleManager.Companion.getInstance().getBooks();
                    // In ad-free mode the ad-free title replaces the normal one, the ad-free
                    // background is used and every book is marked ad-free; the else branch does
                    // the reverse with the normal title, background and flag view.
                    if (BundleManager.Companion.getInstance().isAdFree()) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.view_normal_title);
                        if (constraintLayout != null) {
                            constraintLayout.setVisibility(View.INVISIBLE);
                        }
                        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.rl_ads_free_title);
                        if (relativeLayout != null) {
                            relativeLayout.setVisibility(View.VISIBLE);
                        }
                        if (this.bundleInfo != null) {
                            if (this.countdownMillis > 0) {
                                LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.lv_bundle_ad_free_bg);
                                if (linearLayout2 != null) {
                                    linearLayout2.setVisibility(View.VISIBLE);
                                }
                            }
                            Context context4 = getContext();
                            if (context4 == null) {
                                throw new NullPointerException(StringDecoder.decode(""));
                            }
                            Activity activity = (Activity) context4;
                            RequestManager with = Glide.with(activity);
                            BundleInfo info = this.bundleInfo;
                            // Glide loads the bundle image into the top background, showing the
                            // no-ads drawable until it arrives; a null URL leaves the placeholder
                            // in place.
                            with.load(info != null ? info.getImageUrl() : null).placeholder(this.bgResNoAds).into((ImageView) findCachedView(R.id.iv_bg_top));
                            BundleInfo info2 = this.bundleInfo;
                            String flag = this.bundleFlag;
                            // The flag from the bundle info wins when it is non-empty; otherwise
                            // the default bundleFlag is kept.
                            if (true ^ TextUtils.isEmpty(info2 != null ? info2.getFlag() : null)) {
                                BundleInfo info3 = this.bundleInfo;
                                flag = info3 != null ? info3.getFlag() : null;
                            }
                            LatoItalicTextView latoItalicTextView = (LatoItalicTextView) findCachedView(R.id.tv_add_free_bundle_tags);
                            if (latoItalicTextView != null) {
                                latoItalicTextView.setText(getContext().getString(R.string.camp_bundle_flag, new Object[]{flag}));
                            }
                        } else {
                            LatoItalicTextView latoItalicTextView2 = (LatoItalicTextView) findCachedView(R.id.tv_add_free_bundle_tags);
                            if (latoItalicTextView2 != null) {
                                latoItalicTextView2.setText(getContext().getString(R.string.camp_bundle_flag, new Object[]{this.bundleFlag}));
                            }
                            ImageView imageView = (ImageView) findCachedView(R.id.iv_bg_top);
                            if (imageView != null) {
                                imageView.setImageResource(this.bgResNoAds);
                            }
                        }
                        if (books != null) {
                            Iterator<BundleBook> it = books.iterator();
                            while (it.hasNext()) {
                                it.next().setAdFree(true);
                            }
                        }
                    } else {
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedView(R.id.view_normal_title);
                        if (constraintLayout2 != null) {
                            constraintLayout2.setVisibility(View.VISIBLE);
                        }
                        RelativeLayout relativeLayout2 = (RelativeLayout) findCachedView(R.id.rl_ads_free_title);
                        if (relativeLayout2 != null) {
                            relativeLayout2.setVisibility(View.INVISIBLE);
                        }
                        if (this.bundleInfo != null) {
                            Context context5 = getContext();
                            if (context5 == null) {
                                throw new NullPointerException(StringDecoder.decode(""));
                            }
                            Activity activity2 = (Activity) context5;
                            RequestManager with2 = Glide.with(activity2);
                            BundleInfo info4 = this.bundleInfo;
                            // Same image and flag rule as the ad-free branch, but with the normal
                            // placeholder and the normal flag view.
                            with2.load(info4 != null ? info4.getImageUrl() : null).placeholder(this.bgRes).into((ImageView) findCachedView(R.id.iv_bg_top));
                            BundleInfo info5 = this.bundleInfo;
                            String flag = this.bundleFlag;
                            if (true ^ TextUtils.isEmpty(info5 != null ? info5.getFlag() : null)) {
                                BundleInfo info6 = this.bundleInfo;
                                flag = info6 != null ? info6.getFlag() : null;
                            }
                            LatoItalicTextView latoItalicTextView3 = (LatoItalicTextView) findCachedView(R.id.tv_normal_bundle_tags);
                            if (latoItalicTextView3 != null) {
                                latoItalicTextView3.setText(getContext().getString(R.string.camp_bundle_flag, new Object[]{flag}));
                            }
                        } else {
                            LatoItalicTextView latoItalicTextView4 = (LatoItalicTextView) findCachedView(R.id.tv_normal_bundle_tags);
                            if (latoItalicTextView4 != null) {
                                latoItalicTextView4.setText(getContext().getString(R.string.camp_bundle_flag, new Object[]{this.bundleFlag}));
                            }
                            ImageView imageView2 = (ImageView) findCachedView(R.id.iv_bg_top);
                            if (imageView2 != null) {
                                imageView2.setImageResource(this.bgRes);
                            }
                        }
                        if (books != null) {
                            Iterator<BundleBook> it2 = books.iterator();
                            while (it2.hasNext()) {
                                it2.next().setAdFree(false);
                            }
                        }
                    }
                    // Every book is marked unexposed so the next refreshVisibility reports each
                    // visible item again for this display.
                    if (books != null) {
                        Iterator<BundleBook> it3 = books.iterator();
                        while (it3.hasNext()) {
                            it3.next().setExposed(false);
                        }
                    }
                    BundleBookAdapter currentAdapter = this.adapter;
                    if (currentAdapter != null) {
                        currentAdapter.setData((List) books);
                    }
                    BundleBookAdapter currentAdapter2 = this.adapter;
                    if (currentAdapter2 != null) {
                        currentAdapter2.notifyDataSetChanged();
                    }
                    // The first call only clears the flag and returns, so the first display gets
                    // no delayed visibility check.
                    if (this.firstAttach) {
                        this.firstAttach = false;
                        return;
                    }
                    RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rv_book_list);
                    if (recyclerView2 != null) {
                        // The 500 ms delay gives the RecyclerView time to lay out its children
                        // before refreshVisibility looks at them.
                        recyclerView2.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                NBundleCampView.this.refreshVisibility();
                            }
                        }, 500L);
                        return;
                    }
                    return;
                }
            }
        }
        release();
    }

    /**
     * Re-reads the ad-free state, starts the countdown when the remaining time is zero or more and
     * stops it when negative, then redraws with the stored camp and sends one event with no book
     * id.
     */
    public final void start() {
        BundleManager.Companion.getInstance().refresh();
        this.countdownMillis = BundleManager.Companion.getInstance().getAdFreeRemaining();
        if (this.countdownMillis >= 0) {
            startCountdown();
        } else {
            stopCountdown();
        }
        showBundle(this.campId, this.campTag, true);
        reportEvent$default(this, StringDecoder.decode(""), null, 2, null);
    }

    /**
     * Cancels any running countdown before starting again, so repeated calls do not stack timers.
     * The listener's onDismissed is called each time a countdown starts.
     */
    private final void startCountdown() {
        if (this.countDownTimer == null) {
            this.countDownTimer = new TickTimer();
        }
        TickTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        TickTimer timer2 = this.countDownTimer;
        if (timer2 != null) {
            timer2.setCallback((TickTimer.Callback) new CountdownCallback());
        }
        BundleListener bundleListener = this.listener;
        if (bundleListener != null) {
            bundleListener.onDismissed();
        }
        TickTimer timer3 = this.countDownTimer;
        if (timer3 != null) {
            // The countdown arithmetic in onTick takes 1000 ms off per tick, so it is only correct
            // when ticks arrive one second apart.
            timer3.start(0, 1000);
        }
    }

    private final void stopCountdown() {
        TickTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.stop();
        }
        TickTimer timer2 = this.countDownTimer;
        if (timer2 != null) {
            timer2.cancel();
        }
        this.countDownTimer = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once the panel has been shown, being attached again (for example after scrolling back
        // into view) reloads the remaining time and restarts or stops the countdown. The list
        // itself is not redrawn here.
        if (!this.firstAttach) {
            BundleManager.Companion.getInstance().refresh();
            this.countdownMillis = BundleManager.Companion.getInstance().getAdFreeRemaining();
            if (this.countdownMillis >= 0) {
                startCountdown();
            } else {
                stopCountdown();
            }
        }
    }

    public final void setListener(BundleListener bundleListener) {
        Intrinsics.checkNotNullParameter(bundleListener, StringDecoder.decode(""));
        this.listener = bundleListener;
    }

    /**
     * Drops the listener and stops the timer so no callback reaches the host after it is done;
     * showBundle also calls this when the Activity is finishing or gone.
     */
    public final void release() {
        this.listener = null;
        stopCountdown();
    }

    // Reports exposure for every list item that is currently visible on screen.
    public final void refreshVisibility() {
        List<BundleBook> books;
        BundleBookAdapter currentAdapter = this.adapter;
        if (currentAdapter == null || (books = currentAdapter.getData()) == null) {
            return;
        }
        // The loop matches each book to the layout manager child with the same index, and
        // getLocalVisibleRect counts a child as visible when any part of it is on screen.
        synchronized (books) {
            int i = 0;
            for (BundleBook book : books) {
                boolean localVisibleRect = (((RecyclerView) findCachedView(R.id.rv_book_list)) == null || ((RecyclerView) findCachedView(R.id.rv_book_list)).getLayoutManager() == null || ((RecyclerView) findCachedView(R.id.rv_book_list)).getLayoutManager().getChildAt(i) == null) ? false : ((RecyclerView) findCachedView(R.id.rv_book_list)).getLayoutManager().getChildAt(i).getLocalVisibleRect(new Rect());
                if (i >= 0 && i < books.size()) {
                    // A visible book is reported and then marked exposed, so it is reported again
                    // only after it has been off screen and reset to unexposed.
                    if (localVisibleRect) {
                        reportItemExposure(book, i);
                        book.setExposed(true);
                    } else {
                        book.setExposed(false);
                    }
                }
                i++;
            }
        }
    }

    /**
     * Bit 2 of i means the book id was left out, and it then defaults to null.
     */
    static void reportEvent$default(NBundleCampView nBundleCampView, String str, Integer num, int i, Object obj) {
        if ((i & 2) != 0) {
            num = null;
        }
        nBundleCampView.reportEvent(str, num);
    }

    /**
     * Sends one analytics event whose map holds the given value, the camp tag and camp id, and the
     * book id only when one is given.
     */
    private final void reportEvent(String str, Integer num) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        String eventName = StringDecoder.decode("");
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), str);
        hashMap.put(StringDecoder.decode(""), this.campTag);
        hashMap.put(StringDecoder.decode(""), Integer.valueOf(this.campId));
        if (num != null) {
            hashMap.put(StringDecoder.decode(""), Integer.valueOf(num.intValue()));
        }
        analytics.track(eventName, hashMap);
    }

    /**
     * Skips books already marked exposed, so one showing is reported once. The position uses a
     * one-based index, so the first row (index 0) is reported as 1, and a null book id is sent as
     * null.
     */
    private final void reportItemExposure(BundleBook book, int index) {
        if (book != null) {
            if (book.isExposed()) {
                return;
            }
            int i2 = TextUtils.equals(this.campTag, StringDecoder.decode("")) ? 2 : 3;
            String position = Reporter.Companion.getInstance().buildPosition(StringDecoder.decode(""), StringDecoder.decode(""), i2, index + 1);
            Reporter reporter = Reporter.Companion.getInstance();
            Integer bookId = book.getBookId();
            Reporter.report$default(reporter, position, bookId != null ? String.valueOf(bookId.intValue()) : null, StringDecoder.decode(""), StringDecoder.decode(""), false, 0L, 0L, null, null, null, String.valueOf(this.campId), 1008, null);
        }
    }

    /**
     * Paints the title with a horizontal gradient that runs from x = 0 to 30% of the screen width
     * and keeps the end color after that; on a 1080 px wide screen the gradient ends at 324 px.
     */
    private final void applyTitleGradient() {
        LatoBoldTextView latoBoldTextView = (LatoBoldTextView) findCachedView(R.id.tv_camp_bundle_title);
        if (latoBoldTextView != null) {
            float gradientEnd = 0.3f * DensityUtils.getScreenWidth();
            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, gradientEnd, 0.0f, Color.parseColor(StringDecoder.decode("")), Color.parseColor(StringDecoder.decode("")), Shader.TileMode.CLAMP);
            TextPaint paint = latoBoldTextView.getPaint();
            if (paint != null) {
                paint.setShader(linearGradient);
            }
            // The shader is set on the paint directly, so invalidate is needed for the text to
            // redraw with it.
            latoBoldTextView.invalidate();
        }
    }

    private final class BookClickListener implements BundleBookAdapter.OnItemClickListener {
        BookClickListener() {
        }

        @Override
        public void onItemClick(String action, int bookId, String position) {
            Intrinsics.checkNotNullParameter(action, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(position, StringDecoder.decode(""));
            BundleListener bundleListener = NBundleCampView.this.listener;
            if (bundleListener != null) {
                bundleListener.onBookSelected(action, bookId, position);
            }
            Reporter.report$default(Reporter.Companion.getInstance(), position, String.valueOf(bookId), StringDecoder.decode(""), StringDecoder.decode(""), false, 0L, 0L, null, null, null, String.valueOf(NBundleCampView.this.campId), 1008, null);
            NBundleCampView.this.reportEvent(action, Integer.valueOf(bookId));
        }

        @Override
        public void onItemShown(BundleBook book, int position) {
        }
    }

    /**
     * Runs the ad-free countdown on the shared countdownMillis field. When the field reaches zero
     * it ends the ad-free period, posts READING_NO_FREE_ADS, redraws the panel in normal mode and
     * stops its own timer.
     */
    private final class CountdownCallback implements TickTimer.Callback {
        CountdownCallback() {
        }

        @Override
        public void onTick() {
            // The zero check comes before the decrement, so with 2000 ms left the display shows 1
            // s, then 0 s, and the next tick ends the period.
            if (NBundleCampView.this.countdownMillis <= 0) {
                BundleManager.Companion.getInstance().endAdFree();
                AppEventBus.INSTANCE.post(AppEvent.READING_NO_FREE_ADS);
                NBundleCampView nBundleCampView = NBundleCampView.this;
                NBundleCampView.showBundle$default(nBundleCampView, nBundleCampView.campId, NBundleCampView.this.campTag, false, 4, null);
                NBundleCampView.this.stopCountdown();
                return;
            }
            NBundleCampView view = NBundleCampView.this;
            // Minutes and seconds come from the value after the decrement: 125000 ms becomes
            // 124000 ms, which is 124 s, shown as 2 minutes and 4 seconds.
            view.countdownMillis -= 1000;
            long j = 1000;
            long minutes = (view.countdownMillis / j) / 60;
            long seconds = (NBundleCampView.this.countdownMillis / j) % 60;
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = String.format(StringDecoder.decode(""), Arrays.copyOf(new Object[]{Long.valueOf(minutes)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, StringDecoder.decode(""));
            StringCompanionObject stringCompanion2 = StringCompanionObject.INSTANCE;
            String format2 = String.format(StringDecoder.decode(""), Arrays.copyOf(new Object[]{Long.valueOf(seconds)}, 1));
            Intrinsics.checkNotNullExpressionValue(format2, StringDecoder.decode(""));
            LatoMediumTextView latoMediumTextView = (LatoMediumTextView) NBundleCampView.this.findCachedView(R.id.tv_left_m);
            if (latoMediumTextView != null) {
                latoMediumTextView.setText(format + "");
            }
            LatoMediumTextView latoMediumTextView2 = (LatoMediumTextView) NBundleCampView.this.findCachedView(R.id.tv_left_s);
            if (latoMediumTextView2 != null) {
                latoMediumTextView2.setText(format2 + "");
            }
        }
    }

    /**
     * Callbacks to the host. onBookSelected is called for each book click, and onDismissed is
     * called each time a countdown is started.
     */
    public interface BundleListener {
        void onBookSelected(String action, int bookId, String position);

        void onDismissed();
    }
}
