/*
 * Supplies the zero-argument function that BookFreeState's lazy holder calls once to create the
 * shared instance.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BookFreeStateFactory extends Lambda<BookFreeState> implements Function0<BookFreeState> {
    public static final BookFreeStateFactory INSTANCE = new BookFreeStateFactory();

    BookFreeStateFactory() {
        super(0);
    }

    @Override
    public final BookFreeState invoke() {
        return new BookFreeState(null);
    }
}
