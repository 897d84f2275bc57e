/*
 * Forwards a success emission to the static ReadingSyncManager.onBookInfoSuccess, passing nine
 * stored values and then the emitted value cast to ApiResponse.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import kotlin.jvm.internal.Ref;
import io.reactivex.functions.Consumer;

public final class ReadingSyncBookInfoConsumer implements Consumer {
    private final NPBookLibRequest request;
    private final long startTime;
    private final boolean firstFlag;
    /**
     * The callback and the manager are both handed to the static handler as plain arguments. The
     * callback precedes the manager in both the constructor and the call.
     */
    private final ResultCallback callback;
    private final ReadingSyncManager manager;
    private final RBookReadRecord record;
    /**
     * firstFlag sits apart from secondFlag and thirdFlag, so all three must be placed by position
     * to reach the matching handler parameters.
     */
    private final boolean secondFlag;
    private final boolean thirdFlag;
    private final Ref.ObjectRef holder;

    public ReadingSyncBookInfoConsumer(NPBookLibRequest request, long startTime, boolean firstFlag, ResultCallback callback, ReadingSyncManager manager, RBookReadRecord record, boolean secondFlag, boolean thirdFlag, Ref.ObjectRef holder) {
        this.request = request;
        this.startTime = startTime;
        this.firstFlag = firstFlag;
        this.callback = callback;
        this.manager = manager;
        this.record = record;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.holder = holder;
    }

    @Override
    public final void accept(Object value) {
        ReadingSyncManager.onBookInfoSuccess(this.request, this.startTime, this.firstFlag, this.callback, this.manager, this.record, this.secondFlag, this.thirdFlag, this.holder, (ApiResponse)value);
    }
}
