package com.dorvitec.business.func.material.enterskip;

import app.discover.adapter.Analytics;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ShowCallback;

public final class ShowAdCallback implements ShowCallback {
    final int slot;
    final String requestId;

    ShowAdCallback(final int slot, final String requestId) {
        this.slot = slot;
        this.requestId = requestId;
    }

    @Override
    public void onShown() {
        Analytics.DefaultImpls.reportShow$default(AppContextHolder.appContextHolder.getAnalytics(), slot, requestId, null, 4, null);
    }
}
