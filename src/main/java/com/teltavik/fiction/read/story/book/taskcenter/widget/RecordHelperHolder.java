package com.teltavik.fiction.read.story.book.taskcenter.widget;

import app.discover.adapter.ListExposureTracker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory for the lazy tracker. Each invoke builds a new ListExposureTracker, so sharing comes only
 * from the Lazy that holds it.
 */
final class RecordHelperHolder extends Lambda<ListExposureTracker> implements Function0<ListExposureTracker> {
    public static final RecordHelperHolder INSTANCE = new RecordHelperHolder();

    RecordHelperHolder() {
        super(0);
    }

    @Override
    public final ListExposureTracker invoke() {
        return new ListExposureTracker();
    }
}
