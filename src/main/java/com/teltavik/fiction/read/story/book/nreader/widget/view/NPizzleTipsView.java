/*
 * Inflates a fixed layout into this horizontal or vertical LinearLayout and plays a timed
 * animation sequence that shows a "+N" label beside a gift image. showPuzzleGain loads four
 * animations, stops any running ones on the two children, sets the label text, then starts the
 * image's scale and the label's entry animation together. It schedules the image's reverse scale
 * after 500 ms and the label's exit after 1500 ms. Every child lookup, including those inside the
 * delayed tasks, goes through findCachedView and its lazily built id-to-view map.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.teltavik.fiction.read.story.book.R;
import app.discover.adapter.StringDecoder;

public final class NPizzleTipsView extends LinearLayout {
    /**
     * Map from view id to the child found for it; it stays null until the first findCachedView
     * call and is never cleared.
     */
    private HashMap<Integer, View> viewCache;

    // Default-argument constructor: bit 4 of the mask replaces the style attribute with 0.
    public NPizzleTipsView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public NPizzleTipsView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNull(context, StringDecoder.decode(""));
        // Passing this as the root attaches the inflated children directly to this view, which is
        // what lets findViewById in findCachedView locate them later.
        LayoutInflater.from(context).inflate(R.layout.layout_pizzle_gift_tips_view, (ViewGroup) this);
    }

    public NPizzleTipsView(Context context, AttributeSet attributeSet) {
        // Mask 4 selects the default for the style argument: (4 & 4) != 0, so the three-argument
        // constructor receives 0 and the passed 0 is ignored.
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public final void showPuzzleGain(int i) {
        final Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_pizzle_scale);
        final Animation loadAnimation2 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_pizzle_scale_revert);
        final Animation loadAnimation3 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_pizzle_bottom_in);
        final Animation loadAnimation4 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_pizzle_top_out);
        ImageView imageView = (ImageView) findCachedView(R.id.iv_pizzle_gift);
        if (imageView != null) {
            // Clearing both children first makes a repeated call restart the scale and entry
            // animations from the beginning instead of stacking on a running one.
            imageView.clearAnimation();
        }
        LatoBoldTextView latoBoldTextView = (LatoBoldTextView) findCachedView(R.id.tv_add_puzzles);
        if (latoBoldTextView != null) {
            latoBoldTextView.clearAnimation();
        }
        LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) findCachedView(R.id.tv_add_puzzles);
        if (latoBoldTextView2 != null) {
            // The count is shown with a leading plus sign, so i = 3 displays "+3" and i = -2
            // displays "+-2".
            latoBoldTextView2.setText((CharSequence) ("+" + i));
        }
        ImageView imageView2 = (ImageView) findCachedView(R.id.iv_pizzle_gift);
        if (imageView2 != null) {
            imageView2.startAnimation(loadAnimation);
        }
        LatoBoldTextView latoBoldTextView3 = (LatoBoldTextView) findCachedView(R.id.tv_add_puzzles);
        if (latoBoldTextView3 != null) {
            // The label is made visible before its entry animation starts so the slide-in can be
            // seen.
            latoBoldTextView3.setVisibility(View.VISIBLE);
        }
        LatoBoldTextView latoBoldTextView4 = (LatoBoldTextView) findCachedView(R.id.tv_add_puzzles);
        if (latoBoldTextView4 != null) {
            latoBoldTextView4.startAnimation(loadAnimation3);
        }
        LatoBoldTextView latoBoldTextView5 = (LatoBoldTextView) findCachedView(R.id.tv_add_puzzles);
        if (latoBoldTextView5 != null) {
            // After 1500 ms the label plays its exit animation; the label is looked up again
            // inside the task rather than captured.
            latoBoldTextView5.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    LatoBoldTextView latoBoldTextView = (LatoBoldTextView) NPizzleTipsView.this.findCachedView(R.id.tv_add_puzzles);
                    if (latoBoldTextView != null) {
                        latoBoldTextView.startAnimation(loadAnimation4);
                    }
                }
            }, 1500);
        }
        ImageView imageView3 = (ImageView) findCachedView(R.id.iv_pizzle_gift);
        if (imageView3 != null) {
            // The reverse scale runs at 500 ms, so the image settles back well before the label
            // leaves at 1500 ms.
            imageView3.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ImageView imageView = (ImageView) NPizzleTipsView.this.findCachedView(R.id.iv_pizzle_gift);
                    if (imageView != null) {
                        imageView.startAnimation(loadAnimation2);
                    }
                }
            }, 500);
        }
    }

    // Looks up a child view by id, caching the result.
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A null from findViewById is stored too, but get returns null for it just as for a
        // missing key, so that id is searched again on every call.
        View view = viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
