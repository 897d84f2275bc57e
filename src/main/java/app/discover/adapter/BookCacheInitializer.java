/*
 * Function passed to LazyKt.lazy in BookCache. Its invoke builds the shared BookCache on the first
 * getInstance call, using the marker constructor that forwards to the private one.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

final class BookCacheInitializer extends Lambda<BookCache> implements Function0<BookCache> {
    public static final BookCacheInitializer INSTANCE = new BookCacheInitializer();

    @Override
    public final BookCache invoke() {
        return new BookCache((DefaultConstructorMarker) null);
    }

    BookCacheInitializer() {
        super(0);
    }
}
