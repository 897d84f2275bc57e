package feature.taskcenter;

import app.discover.adapter.ReadTimeTaskHandler;
import app.discover.adapter.ReadingGiftTaskAdapter;
import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Builds the task adapter seeded with the read-time handler's current gift info. A single shared
 * instance supplies it.
 */
final class AdapterInitializer extends fqe<ReadingGiftTaskAdapter> implements fot<ReadingGiftTaskAdapter> {
    public static final AdapterInitializer INSTANCE = new AdapterInitializer();

    @Override
    public final ReadingGiftTaskAdapter invoke() {
        return new ReadingGiftTaskAdapter(ReadTimeTaskHandler.Companion.getInstance().getReadingGiftInfo());
    }

    AdapterInitializer() {
        super(0);
    }
}
