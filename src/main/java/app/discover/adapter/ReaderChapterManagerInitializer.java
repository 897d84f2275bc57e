/*
 * Function0 that LazyKt.lazy runs to create the ReaderChapterManager singleton; its one shared
 * INSTANCE is handed to the holder, and each invoke builds a new manager.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** 懒加载初始化：返回管理器实例 */
final class ReaderChapterManagerInitializer extends Lambda<ReaderChapterManager> implements Function0<ReaderChapterManager> {
    public static final ReaderChapterManagerInitializer INSTANCE = new ReaderChapterManagerInitializer();

    ReaderChapterManagerInitializer() {
        super(0);
    }

    @Override
    public final ReaderChapterManager invoke() {
        return new ReaderChapterManager();
    }
}
