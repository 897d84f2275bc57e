package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClientHolder extends Lambda<HttpClient> implements Function0<HttpClient> {
    public static final ClientHolder INSTANCE = new ClientHolder();

    ClientHolder() {
        super(0);
    }

    @Override
    public final HttpClient invoke() {
        return new HttpClient(null);
    }
}
