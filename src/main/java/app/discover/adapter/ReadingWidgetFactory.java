/*
 * Zero-argument Kotlin function object. The lazy singleton in ReadingWidgetUpdater calls it once
 * to create its instance.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReadingWidgetFactory extends Lambda<ReadingWidgetUpdater> implements Function0<ReadingWidgetUpdater> {
    public static final ReadingWidgetFactory INSTANCE = new ReadingWidgetFactory();

    @Override
    public final ReadingWidgetUpdater invoke() {
        return new ReadingWidgetUpdater();
    }

    ReadingWidgetFactory() {
        super(0);
    }
}
