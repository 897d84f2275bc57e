/*
 * Supplies the no-argument factory that the list view's lazy property calls once, on first access,
 * to build its RecordHelper; the shared INSTANCE holds no state.
 */
package com.teltavik.fiction.read.story.book.discover.mvp.view.widget;

import app.discover.adapter.RecordHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NPLinearNormalView$RecordHelperFactory extends Lambda<RecordHelper> implements Function0<RecordHelper> {
    public static final NPLinearNormalView$RecordHelperFactory INSTANCE = new NPLinearNormalView$RecordHelperFactory();

    @Override
    public final RecordHelper invoke() {
        return new RecordHelper();
    }

    NPLinearNormalView$RecordHelperFactory() {
        super(0);
    }
}
