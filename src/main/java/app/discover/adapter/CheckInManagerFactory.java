/*
 * Initializer for CheckInManager's lazy singleton: invoke builds a new manager through the marker
 * constructor, and the Lazy calls it once and keeps the result.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CheckInManagerFactory extends Lambda<CheckInManager> implements Function0<CheckInManager> {
    public static final CheckInManagerFactory INSTANCE = new CheckInManagerFactory();

    CheckInManagerFactory() {
        super(0);
    }

    @Override
    public final CheckInManager invoke() {
        return new CheckInManager(null);
    }
}
