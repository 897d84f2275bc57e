package app.discover.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Launch screen contract. onPause, onResume and onDestroy have empty defaults in LaunchPage$_CC.
 */
public interface LaunchPage {
    void setListener(LaunchListener launchListener);

    void bind(Context context, FrameLayout mainContainer, ConstraintLayout parentLayout, FrameLayout launchPage);

    void onResume();

    void onPause();

    void onDestroy();

    void onShow();
}
