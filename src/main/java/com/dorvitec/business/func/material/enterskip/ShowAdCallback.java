/*
 * Forwards an ad's shown event to the shared analytics, tagged with the slot and request id that
 * SplashCounterMaterial captured when this ad loaded.
 */
package com.dorvitec.business.func.material.enterskip;

import app.discover.adapter.Analytics;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ShowCallback;

public final class ShowAdCallback implements ShowCallback {
    /**
     * Slot and request id are fixed at construction, so every report from this callback names the
     * same load.
     */
    final int slot;
    final String requestId;

    ShowAdCallback(final int slot, final String requestId) {
        this.slot = slot;
        this.requestId = requestId;
    }

    @Override
    public void onShown() {
        AppContextHolder.appContextHolder.getAnalytics().reportShow(slot, requestId);
    }
}
