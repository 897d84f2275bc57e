/*
 * Provides the zero-argument function that ReadGameTaskState's lazy holder calls once to create
 * its shared instance.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReadGameTaskStateFactory extends Lambda<ReadGameTaskState> implements Function0<ReadGameTaskState> {
    public static final ReadGameTaskStateFactory INSTANCE = new ReadGameTaskStateFactory();

    ReadGameTaskStateFactory() {
        super(0);
    }

    @Override
    public final ReadGameTaskState invoke() {
        return new ReadGameTaskState();
    }
}
