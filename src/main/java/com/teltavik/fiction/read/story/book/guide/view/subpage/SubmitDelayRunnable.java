/*
 * Runs once the submit delay ends and makes the listener's fragment navigate onward through
 * resetAndReload, which calls navigateNext.
 */
package com.teltavik.fiction.read.story.book.guide.view.subpage;

final class SubmitDelayRunnable implements Runnable {
    final SubmitClickListener listener;

    SubmitDelayRunnable(SubmitClickListener submitClickListener) {
        this.listener = submitClickListener;
    }

    @Override
    public final void run() {
        NPPreferenceFragment.resetAndReload(this.listener.fragment);
    }
}
