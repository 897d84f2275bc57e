/*
 * Contract for a launch screen: a listener is set, bind places the page in the host layouts, and
 * lifecycle calls are forwarded; only onShow and the two setup methods have no default.
 */
package app.discover.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Launch screen contract. onPause, onResume and onDestroy have empty defaults.
 */
public interface LaunchPage {
    void setListener(LaunchListener launchListener);

    void bind(Context context, FrameLayout mainContainer, ConstraintLayout parentLayout, FrameLayout launchPage);

    default void onResume() {
    }

    default void onPause() {
    }

    default void onDestroy() {
    }

    void onShow();
}
