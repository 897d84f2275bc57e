/*
 * Supplies the initializer for ReadTimeTaskHandler's lazy shared instance. Each invoke builds a
 * new handler, and the lazy holder calls it once.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReadTimeTaskHandlerFactory extends Lambda<ReadTimeTaskHandler> implements Function0<ReadTimeTaskHandler> {
    public static final ReadTimeTaskHandlerFactory INSTANCE = new ReadTimeTaskHandlerFactory();

    @Override
    public final ReadTimeTaskHandler invoke() {
        return new ReadTimeTaskHandler();
    }

    ReadTimeTaskHandlerFactory() {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
    }
}
