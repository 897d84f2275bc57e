/*
 * Lazy calls invoke once to build the singleton MeDataRepository. invoke itself returns a new
 * repository each time it is called.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MeDataRepositoryFactory extends Lambda<MeDataRepository> implements Function0<MeDataRepository> {
    public static final MeDataRepositoryFactory INSTANCE = new MeDataRepositoryFactory();

    @Override
    public final MeDataRepository invoke() {
        return new MeDataRepository(null);
    }

    MeDataRepositoryFactory() {
        super(0);
    }
}
