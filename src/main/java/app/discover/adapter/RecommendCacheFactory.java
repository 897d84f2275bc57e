/*
 * Zero-argument Kotlin function that builds the single RecommendCache through its marker
 * constructor with a null marker; the synchronized lazy holder calls it once.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

final class RecommendCacheFactory extends Lambda<RecommendCache> implements Function0<RecommendCache> {
    public static final RecommendCacheFactory INSTANCE = new RecommendCacheFactory();

    @Override
    public final RecommendCache invoke() {
        return new RecommendCache((DefaultConstructorMarker) null);
    }

    RecommendCacheFactory() {
        super(0);
    }
}
