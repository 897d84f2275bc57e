/*
 * Creation callback for AppPrefs's lazy singleton: invoke builds a fresh AppPrefs, and the lazy
 * calls it once, on the first getInstance.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppPrefsFactory extends Lambda<AppPrefs> implements Function0<AppPrefs> {
    public static final AppPrefsFactory INSTANCE;

    @Override
    public final AppPrefs invoke() {
        return new AppPrefs();
    }

    AppPrefsFactory() {
        super(0);
    }

    static {
        AppPrefsFactory instance = new AppPrefsFactory();
        INSTANCE = instance;
    }
}
