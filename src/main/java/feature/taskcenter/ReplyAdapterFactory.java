/*
 * Supplies the BookListAdapter for the reply list. Each invoke builds a new adapter, and the
 * activity's lazy field calls it once.
 */
package feature.taskcenter;

import app.discover.adapter.BookListAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReplyAdapterFactory extends Lambda<BookListAdapter> implements Function0<BookListAdapter> {
    public static final ReplyAdapterFactory INSTANCE = new ReplyAdapterFactory();

    ReplyAdapterFactory() {
        super(0);
    }

    @Override
    public final BookListAdapter invoke() {
        return new BookListAdapter(null, 0, null, false, 15, null);
    }
}
