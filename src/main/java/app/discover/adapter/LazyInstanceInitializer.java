/*
 * Supplies the lazy initializer for CommentEventReporter: its shared INSTANCE builds a new
 * reporter through the marker constructor each time it is invoked.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LazyInstanceInitializer extends Lambda<CommentEventReporter> implements Function0<CommentEventReporter> {
    public static final LazyInstanceInitializer INSTANCE = new LazyInstanceInitializer();

    LazyInstanceInitializer() {
        super(0);
    }

    @Override
    public final CommentEventReporter invoke() {
        return new CommentEventReporter(null);
    }
}
