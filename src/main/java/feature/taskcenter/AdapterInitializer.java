/*
 * Supplies the lazy initializer for the reading gift task adapter: invoke builds a new
 * ReadingGiftTaskAdapter from the gift info that ReadTimeTaskHandler's singleton holds at call
 * time, and INSTANCE is the one shared function object.
 */
package feature.taskcenter;

import app.discover.adapter.ReadTimeTaskHandler;
import app.discover.adapter.ReadingGiftTaskAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdapterInitializer extends Lambda<ReadingGiftTaskAdapter> implements Function0<ReadingGiftTaskAdapter> {
    public static final AdapterInitializer INSTANCE = new AdapterInitializer();

    @Override
    public final ReadingGiftTaskAdapter invoke() {
        return new ReadingGiftTaskAdapter(ReadTimeTaskHandler.Companion.getInstance().getReadingGiftInfo());
    }

    AdapterInitializer() {
        super(0);
    }
}
