/*
 * Supplies the zero-argument Lazy initializer that builds the single NPSocialHelper instance the
 * first time Companion.getInstance is called.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NPSocialHelperFactory extends Lambda<NPSocialHelper> implements Function0<NPSocialHelper> {
    public static final NPSocialHelperFactory INSTANCE = new NPSocialHelperFactory();

    NPSocialHelperFactory() {
        super(0);
    }

    @Override
    public final NPSocialHelper invoke() {
        return new NPSocialHelper(null);
    }
}
