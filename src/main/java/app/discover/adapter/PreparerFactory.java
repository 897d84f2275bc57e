/*
 * Zero-argument function object building a new DefaultBookDownloader per invoke, used as the lazy
 * initializer of OfflineBookManager's preparer.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PreparerFactory extends Lambda<DefaultBookDownloader> implements Function0<DefaultBookDownloader> {
    public static final PreparerFactory INSTANCE = new PreparerFactory();

    @Override
    public final DefaultBookDownloader invoke() {
        return new DefaultBookDownloader();
    }

    PreparerFactory() {
        super(0);
    }
}
