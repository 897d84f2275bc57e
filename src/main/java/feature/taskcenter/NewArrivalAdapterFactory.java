package feature.taskcenter;

import app.discover.adapter.BookListAdapter;
import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Shared factory instance; each invoke builds a new BookListAdapter.
 */
final class NewArrivalAdapterFactory extends fqe<BookListAdapter> implements fot<BookListAdapter> {
    public static final NewArrivalAdapterFactory INSTANCE = new NewArrivalAdapterFactory();

    NewArrivalAdapterFactory() {
        super(0);
    }

    @Override
    public final BookListAdapter invoke() {
        return new BookListAdapter(null, 0, null, true, 7, null);
    }
}
