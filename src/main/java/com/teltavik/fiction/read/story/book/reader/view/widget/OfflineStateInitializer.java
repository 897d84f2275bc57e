/*
 * Supplies the lazy initializer for the dialog's purchase state: one shared function object whose
 * invoke builds a new OfflinePurchaseManager on each call.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.discover.adapter.OfflinePurchaseManager;

final class OfflineStateInitializer extends Lambda<OfflinePurchaseManager> implements Function0<OfflinePurchaseManager> {
    public static final OfflineStateInitializer INSTANCE = new OfflineStateInitializer();

    OfflineStateInitializer() {
        super(0);
    }

    @Override

    public final OfflinePurchaseManager invoke() {
        return new OfflinePurchaseManager();
    }
}
