package com.teltavik.fiction.read.story.book.taskcenter.widget;

import app.discover.adapter.ExposureTracker2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory for the lazy tracker. Each invoke builds a new ExposureTracker2, so sharing comes only
 * from the Lazy that holds it.
 */
final class RecordHelperHolder extends Lambda<ExposureTracker2> implements Function0<ExposureTracker2> {
    public static final RecordHelperHolder INSTANCE = new RecordHelperHolder();

    RecordHelperHolder() {
        super(0);
    }

    @Override
    public final ExposureTracker2 invoke() {
        return new ExposureTracker2();
    }
}
