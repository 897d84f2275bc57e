package com.teltavik.fiction.read.story.book.guide.view;

import androidx.fragment.app.FragmentActivity;

import app.discover.adapter.Analytics;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.StringDecoder;

/**
 * The guide an activity hosts: its pages in order (their guide keys), the app's tracker for its
 * events, whether the page shown offers a way back (kept; nothing in the program reads it), and
 * its end, which closes the hosting activity.
 */
public final class GuideFlow {
    public static final Companion companion = new Companion();

    private final FragmentActivity activity;
    private boolean backEnabled = true;

    private GuideFlow(FragmentActivity activity) {
        this.activity = activity;
    }

    public final Analytics tracker() {
        return AppContextHolder.INSTANCE.getTracker();
    }

    public final void setBackEnabled(boolean enabled) {
        this.backEnabled = enabled;
    }

    public final void finish() {
        activity.finish();
    }

    public static final class Companion {
        private Companion() {
        }

        public final GuideFlow of(FragmentActivity activity) {
            return new GuideFlow(activity);
        }

        /** The guide keys of the pages in order; the genres guide holds the preference page alone. */
        public final String[] steps() {
            return new String[]{StringDecoder.decode("")};
        }
    }
}
