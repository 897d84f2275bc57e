package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClientHolder extends Lambda<ApiClient2> implements Function0<ApiClient2> {
    public static final ClientHolder INSTANCE = new ClientHolder();

    ClientHolder() {
        super(0);
    }

    @Override
    public final ApiClient2 invoke() {
        return new ApiClient2(null);
    }
}
