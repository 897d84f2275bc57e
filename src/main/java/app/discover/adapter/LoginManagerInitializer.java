/*
 * Supplies the factory that LoginManager's lazy delegate calls once to build the shared instance.
 * invoke simply constructs a new LoginManager.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoginManagerInitializer extends Lambda<LoginManager> implements Function0<LoginManager> {
    public static final LoginManagerInitializer INSTANCE = new LoginManagerInitializer();

    LoginManagerInitializer() {
        super(0);
    }

    @Override
    public final LoginManager invoke() {
        return new LoginManager();
    }
}
