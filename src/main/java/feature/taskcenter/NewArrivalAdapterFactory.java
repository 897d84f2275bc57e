/*
 * Singleton Function0 behind NewArrivalActivity's lazy adapter; each invoke builds a new
 * BookListAdapter, and the Lazy holder makes only the first call.
 */
package feature.taskcenter;

import app.discover.adapter.BookListAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NewArrivalAdapterFactory extends Lambda<BookListAdapter> implements Function0<BookListAdapter> {
    public static final NewArrivalAdapterFactory INSTANCE = new NewArrivalAdapterFactory();

    NewArrivalAdapterFactory() {
        super(0);
    }

    @Override
    public final BookListAdapter invoke() {
        return new BookListAdapter(null, 0, null, true, 7, null);
    }
}
