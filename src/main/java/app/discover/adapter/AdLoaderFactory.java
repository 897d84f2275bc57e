/*
 * Singleton zero-argument function that returns a new PageNativeAdProcessor. NativeAdInserter
 * hands INSTANCE to LazyKt.lazy, so the processor is built on first use.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdLoaderFactory extends Lambda<PageNativeAdProcessor> implements Function0<PageNativeAdProcessor> {
    public static final AdLoaderFactory INSTANCE;

    @Override
    public final PageNativeAdProcessor invoke() {
        return new PageNativeAdProcessor();
    }

    AdLoaderFactory() {
        super(0);
    }

    static {
        AdLoaderFactory adLoaderFactory = new AdLoaderFactory();
        INSTANCE = adLoaderFactory;
    }
}
