package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument factory: the shared INSTANCE is reused, but each invoke builds a fresh
 * ReaderPageLoader.
 */
final class ReaderPageLoaderFactory extends Lambda<ReaderPageLoader> implements Function0<ReaderPageLoader> {
    public static final ReaderPageLoaderFactory INSTANCE = new ReaderPageLoaderFactory();

    @Override // kotlin.jvm.functions.Function0
    public final ReaderPageLoader invoke() {
        return new ReaderPageLoader();
    }

    ReaderPageLoaderFactory() {
        super(0);
    }
}
