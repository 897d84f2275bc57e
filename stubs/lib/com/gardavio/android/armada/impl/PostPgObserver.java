// Stand-in for the ad mediation SDK's back-press blocker (com.gardavio.android.armada, not rebuilt): the SDK holds
// back presses while its ad page is up; no ad page shows here, so back is always let through.
package com.gardavio.android.armada.impl;

import androidx.appcompat.app.AppCompatActivity;

public class PostPgObserver {
    private final AppCompatActivity activity;

    public PostPgObserver(AppCompatActivity activity) {
        this.activity = activity;
    }

    public boolean isBackAllowed() {
        return true;
    }
}
