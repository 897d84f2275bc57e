/*
 * Posts the library icon shake event on RxBus when the recent-read card's out animation ends. The
 * start and repeat callbacks do nothing.
 */
package com.teltavik.fiction.read.story.book.main.view;

import android.view.animation.Animation;

import app.discover.adapter.BusEvent;
import app.discover.adapter.RxBus;

/* compiled from: BookStoreFragment.kt */
public final class ShakeAnimationListener implements Animation.AnimationListener {
    ShakeAnimationListener() {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        RxBus.Companion.post(BusEvent.LIBRARY_ICON_SHAKE_ANIM);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
