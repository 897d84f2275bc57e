/*
 * Shared zero-argument function that builds a new LibraryAdder on each call; LazyKt.lazy wraps it
 * so the adder is created once, on first use.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ManagerInitializer extends Lambda<LibraryAdder> implements Function0<LibraryAdder> {
    public static final ManagerInitializer INSTANCE;

    @Override
    public final LibraryAdder invoke() {
        return new LibraryAdder();
    }
    ManagerInitializer() {
        super(0);
    }

    static {
        INSTANCE = new ManagerInitializer();
    }
}
