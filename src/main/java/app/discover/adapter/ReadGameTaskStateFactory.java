package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Builds the ReadGameTaskState used by its static INSTANCE_LAZY field.
 */
final class ReadGameTaskStateFactory extends fqe<ReadGameTaskState> implements fot<ReadGameTaskState> {
    public static final ReadGameTaskStateFactory INSTANCE = new ReadGameTaskStateFactory();

    ReadGameTaskStateFactory() {
        super(0);
    }

    @Override
    public final ReadGameTaskState invoke() {
        // Each call creates a new object, so there is one shared instance only if the caller
        // invokes this once.
        return new ReadGameTaskState();
    }
}
