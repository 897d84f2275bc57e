/*
 * Shows the overlay that covers a locked chapter in the reader and reports taps on its unlock
 * button. The constructor inflates the lock layout into this frame and attaches an
 * UnlockClickListener to the button. At click time that listener reads the callback set through
 * setLockViewCallback, using the static getLockViewCallback accessor. applyReadMode restyles the
 * thank-you image, support text, button and mask for the current reading theme, and
 * showUnlockChapters sets the button label from a chapter count. Child views are found through
 * getViewById, which keeps found views in a map that is created on first use.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;

import java.util.HashMap;

import com.teltavik.fiction.read.story.book.R;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.StringDecoder;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 章节锁定View
 */
public final class NBookLockView extends FrameLayout {

    /**
     * Null until setLockViewCallback is called; taps made while it is null reach onClickAdvice and
     * do nothing.
     */
    private LockViewCallback lockViewCallback;

    public interface LockViewCallback {
        void onUnlockClick();
    }

    /**
     * Can be set at any time after construction, because the click listener reads the field when
     * the tap happens, not when it is attached.
     */
    public final void setLockViewCallback(LockViewCallback lockViewCallback) {
        this.lockViewCallback = lockViewCallback;
    }

    /**
     * Passes 0 as defStyleAttr, so no default style attribute is applied.
     */
    public NBookLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBookLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Using this view as the root puts the layout's views directly under this frame, which is
        // where getViewById searches.
        LayoutInflater.from(context).inflate(R.layout.layout_book_reader_lock_view, this);

        // Must run after inflation, because the button is looked up in the inflated layout; before
        // it the lookup finds nothing and no listener is set.
        initListeners();
    }

    public final void applyReadMode(ReadModeType readMode) {
        // Night black uses the black thank-you image, button shape and mask. Every other mode
        // shares the white image and the other button shape, and differs only in the mask.
        if (readMode == ReadModeType.READ_MODE_NIGHT_BLACK) {
            NBookLockView nBookLockView = this;

            ImageView iv_thanks = (ImageView) nBookLockView.getViewById(R.id.iv_thanks);
            if (iv_thanks != null) {
                iv_thanks.setImageResource(R.drawable.pic_lock_thankyou_black);
            }

            LatoRegularTextView tv_support_us = (LatoRegularTextView) nBookLockView.getViewById(R.id.tv_support_us);
            if (tv_support_us != null) {
                tv_support_us.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LinearLayout btn_unlock_chapter = (LinearLayout) nBookLockView.getViewById(R.id.btn_unlock_chapter);
            if (btn_unlock_chapter != null) {
                btn_unlock_chapter.setBackgroundResource(R.drawable.shape_solid_round_7f9fff_r31);
            }

            ConstraintLayout cl_lock_mask = (ConstraintLayout) nBookLockView.getViewById(R.id.cl_lock_mask);
            if (cl_lock_mask != null) {
                cl_lock_mask.setBackgroundResource(R.drawable.pic_lock_mask_black);
            }
        } else {
            NBookLockView nBookLockView2 = this;

            ImageView iv_thanks2 = (ImageView) nBookLockView2.getViewById(R.id.iv_thanks);
            if (iv_thanks2 != null) {
                iv_thanks2.setImageResource(R.drawable.pic_lock_thankyou_white);
            }

            LatoRegularTextView tv_support_us2 = (LatoRegularTextView) nBookLockView2.getViewById(R.id.tv_support_us);
            if (tv_support_us2 != null) {
                tv_support_us2.setTextColor(Color.parseColor(StringDecoder.decode("")));
            }

            LinearLayout btn_unlock_chapter2 = (LinearLayout) nBookLockView2.getViewById(R.id.btn_unlock_chapter);
            if (btn_unlock_chapter2 != null) {
                btn_unlock_chapter2.setBackgroundResource(R.drawable.shape_solid_round_5680fa_r31);
            }

            // Picks the mask by day theme; any mode not listed here falls back to the white mask,
            // the same as READ_MODE_DAY_WHITE.
            switch (readMode) {
                case READ_MODE_DAY_WHITE:
                    ConstraintLayout cl_lock_mask2 = (ConstraintLayout) nBookLockView2.getViewById(R.id.cl_lock_mask);
                    if (cl_lock_mask2 != null) {
                        cl_lock_mask2.setBackgroundResource(R.drawable.pic_lock_mask_white);
                    }
                    break;
                case READ_MODE_DAY_GREEN:
                    ConstraintLayout cl_lock_mask3 = (ConstraintLayout) nBookLockView2.getViewById(R.id.cl_lock_mask);
                    if (cl_lock_mask3 != null) {
                        cl_lock_mask3.setBackgroundResource(R.drawable.pic_lock_mask_green);
                    }
                    break;
                case READ_MODE_DAY_LIGHT_YELLOW:
                    ConstraintLayout cl_lock_mask4 = (ConstraintLayout) nBookLockView2.getViewById(R.id.cl_lock_mask);
                    if (cl_lock_mask4 != null) {
                        cl_lock_mask4.setBackgroundResource(R.drawable.pic_lock_mask_yellow);
                    }
                    break;
                case READ_MODE_DAY_LIGHT_ORANGE:
                    ConstraintLayout cl_lock_mask5 = (ConstraintLayout) nBookLockView2.getViewById(R.id.cl_lock_mask);
                    if (cl_lock_mask5 != null) {
                        cl_lock_mask5.setBackgroundResource(R.drawable.pic_lock_mask_paper);
                    }
                    break;
                case READ_MODE_DAY_LIGHT_GRAY:
                    ConstraintLayout cl_lock_mask6 = (ConstraintLayout) nBookLockView2.getViewById(R.id.cl_lock_mask);
                    if (cl_lock_mask6 != null) {
                        cl_lock_mask6.setBackgroundResource(R.drawable.pic_lock_mask_grey);
                    }
                    break;
                default:
                    ConstraintLayout cl_lock_mask7 = (ConstraintLayout) nBookLockView2.getViewById(R.id.cl_lock_mask);
                    if (cl_lock_mask7 != null) {
                        cl_lock_mask7.setBackgroundResource(R.drawable.pic_lock_mask_white);
                    }
                    break;
            }
        }

        // Runs for every mode: the mask height is set to the screen height from DensityUtils by
        // changing the existing layout params object in place.
        ConstraintLayout cl_lock_mask8 = (ConstraintLayout) getViewById(R.id.cl_lock_mask);
        if (cl_lock_mask8 != null) {
            ViewGroup.LayoutParams params = cl_lock_mask8.getLayoutParams();
            params.height = DensityUtils.getScreenHeight();
        }
    }

    public final void showUnlockChapters(int unlockChapters) {
        // Counts above 1 insert the count into the multi-chapter string; for example, 3 is passed
        // in as the text "3". A count of 1, 0 or a negative count shows the plain unlock label.
        if (unlockChapters > 1) {
            NBookLockView nBookLockView = this;
            LatoBoldTextView tv_unlock_chapters = (LatoBoldTextView) nBookLockView.getViewById(R.id.tv_unlock_chapters);
            tv_unlock_chapters.setText(getContext().getString(R.string.reader_chapter_unlock_chapters, String.valueOf(unlockChapters)));
        } else {
            NBookLockView nBookLockView2 = this;
            LatoBoldTextView tv_unlock_chapters2 = (LatoBoldTextView) nBookLockView2.getViewById(R.id.tv_unlock_chapters);
            tv_unlock_chapters2.setText(getContext().getString(R.string.reader_chapter_unlock_btn));
        }
    }

    private void initListeners() {
        LinearLayout btn_unlock_chapter = (LinearLayout) getViewById(R.id.btn_unlock_chapter);
        if (btn_unlock_chapter != null) {
            // The listener keeps a reference to this view so it can read lockViewCallback when
            // clicked.
            btn_unlock_chapter.setOnClickListener(new UnlockClickListener(this));
        }
    }

    /**
     * Maps a view id, boxed as an Integer, to the child found for it.
     */
    private HashMap viewCache;

    // Looks up a child view once and keeps it for later calls
    public View getViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);
        // A failed lookup stores null, and get returns null for it again, so ids missing from the
        // layout are searched anew on every call instead of being remembered.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }
    /**
     * Static accessor that lets UnlockClickListener, a separate class, read the private callback
     * field.
     */
    public static final LockViewCallback getLockViewCallback(NBookLockView view) {
        return view.lockViewCallback;
    }

    public NBookLockView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int mask,
            DefaultConstructorMarker marker) {
        // When the bit with value 4 is set in mask, defStyleAttr is ignored and 0 is used. For
        // example, mask 4 with defStyleAttr 7 gives 0, while mask 0 keeps 7.
        this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
