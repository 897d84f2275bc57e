package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Builds the LoginManager for the delegate. Each invoke call creates a new instance.
 */
final class LoginManagerInitializer extends fqe<LoginManager> implements fot<LoginManager> {
    public static final LoginManagerInitializer INSTANCE = new LoginManagerInitializer();

    LoginManagerInitializer() {
        super(0);
    }

    @Override
    public final LoginManager invoke() {
        return new LoginManager();
    }
}
