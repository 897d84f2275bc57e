/*
 * Holds the empty bodies behind OnScrollListener's default onScrollDistance and onScrollStopped,
 * so implementers need only override onScrolled.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

public final /* synthetic */ class VerticalObservedScrollView$OnScrollListener$_CC {
    public static void $default$onScrollDistance(VerticalObservedScrollView.OnScrollListener _this, int distance) {
    }

    public static void $default$onScrollStopped(VerticalObservedScrollView.OnScrollListener _this) {
    }
}
