/*
 * Singleton zero-argument function that creates a new NativeAdPacer when invoked.
 * ReaderAdController passes it to LazyKt.lazy, so one pacer is built on first access.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdManagerFactory extends Lambda<NativeAdPacer> implements Function0<NativeAdPacer> {
    public static final AdManagerFactory INSTANCE;

    @Override
    public final NativeAdPacer invoke() {
        return new NativeAdPacer();
    }

    AdManagerFactory() {
        super(0);
    }

    static {
        AdManagerFactory adManagerFactory = new AdManagerFactory();
        INSTANCE = adManagerFactory;
    }
}
