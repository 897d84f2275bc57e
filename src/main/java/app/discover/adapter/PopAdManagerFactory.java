/*
 * Supplies the lazy initializer for ChapterSplitAdManager's ad manager: a zero-argument function
 * whose invoke builds a new PopAdManager on every call.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PopAdManagerFactory extends Lambda<PopAdManager> implements Function0<PopAdManager> {
    /**
     * PopAdManager 的懒加载工厂
     */
    public static final PopAdManagerFactory INSTANCE = new PopAdManagerFactory();

    @Override
    public final PopAdManager invoke() {
        return new PopAdManager();
    }

    PopAdManagerFactory() {
        super(0);
    }
}
