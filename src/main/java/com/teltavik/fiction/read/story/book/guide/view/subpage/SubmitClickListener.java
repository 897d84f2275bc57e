/*
 * Handles clicks on the fragment's call-to-action button. Each click goes through ClickAspect, and
 * the body, onClick_aroundBody0, saves the selected tags as JSON in GuidePrefs and tracks them. It
 * then shows a loading label and progress bar and disables the button. After one second it posts
 * SubmitDelayRunnable, which makes the fragment navigate to the next step. The static initializer
 * builds, once per class load, the join-point description that each click reuses.
 */
package com.teltavik.fiction.read.story.book.guide.view.subpage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ClickAspect;
import app.discover.adapter.GuidePrefs;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.StringDecoder;

public final class SubmitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The fragment whose selection, views and navigation this listener drives.
     */
    final NPPreferenceFragment fragment;

    static {
        ajc$preClinit();
    }

    SubmitClickListener(NPPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        // Describes the method-execution join point for onClick; every click passes this static
        // part to Factory.makeJP.
        Factory factory = new Factory("NPPreferenceFragment.kt", SubmitClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.guide.view.subpage.NPPreferenceFragment$initListener$1", "android.view.View", "it", "", "void"), 193);
    }

    /**
     * Stores the selection before tracking so the tracked value is exactly the JSON just saved; a
     * null read-back is tracked as an empty string.
     */
    public static final void onClick_aroundBody0(SubmitClickListener submitClickListener, View view, JoinPoint joinPoint) {
        GuidePrefs.INSTANCE.setSelectedTags(new Gson().toJson(NPPreferenceFragment.getSelectedItems(submitClickListener.fragment)));
        NPPreferenceFragment nPPreferenceFragment = submitClickListener.fragment;
        String eventKey = StringDecoder.decode("");
        String pageKey = submitClickListener.fragment.guideKey();
        String selectedTags = GuidePrefs.INSTANCE.getSelectedTags();
        if (selectedTags == null) {
            selectedTags = "";
        }
        nPPreferenceFragment.track(eventKey, pageKey, selectedTags);
        LatoBoldTextView latoBoldTextView = (LatoBoldTextView) submitClickListener.fragment.findView(R.id.tv_btn);
        if (latoBoldTextView != null) {
            latoBoldTextView.setText((CharSequence) AppContextHolder.Companion.getContext().getString(R.string.preference_loading));
        }
        LinearLayout linearLayout = (LinearLayout) submitClickListener.fragment.findView(R.id.rl_btn_cta);
        if (linearLayout != null) {
            // Disabled so that repeated taps during the delay cannot submit again.
            linearLayout.setEnabled(false);
        }
        ProgressBar progressBar = (ProgressBar) submitClickListener.fragment.findView(R.id.pb_loading);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        LinearLayout linearLayout2 = (LinearLayout) submitClickListener.fragment.findView(R.id.rl_btn_cta);
        if (linearLayout2 != null) {
            // Posted on the button's view, so the navigation runs on the main thread about 1000 ms
            // after the tap.
            linearLayout2.postDelayed(new SubmitDelayRunnable(submitClickListener), 1000L);
        }
    }

    @Override
    public final void onClick(View view) {
        // The click runs through the aspect's around advice, which ends in onClick_aroundBody0
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ClickAspect aspect = ClickAspect.getInstance();
        // The listener, the view and the join point are packed for the closure, and the advice
        // receives them through it.
        Object[] args = {this, view, joinPoint};
        aspect.onClick(new SubmitClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
