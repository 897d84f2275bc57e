/*
 * Supplier for the lazy holder in AdConfigHttpClient. Each invoke builds a new client, so only the
 * lazy wrapper keeps a single instance.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClientHolder extends Lambda<AdConfigHttpClient> implements Function0<AdConfigHttpClient> {
    public static final ClientHolder INSTANCE = new ClientHolder();

    ClientHolder() {
        super(0);
    }

    @Override
    public final AdConfigHttpClient invoke() {
        return new AdConfigHttpClient(null);
    }
}
