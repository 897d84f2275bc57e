/*
 * Returns the given value unchanged when it is non-null and otherwise throws a
 * NullPointerException carrying the supplied message.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class NullChecks {
    public static final NullChecks INSTANCE = new NullChecks();

    private NullChecks() {
    }

    public final <T> T requireNotNull(T t, String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        if (t != null) {
            return t;
        }
        throw new NullPointerException(str);
    }
}
