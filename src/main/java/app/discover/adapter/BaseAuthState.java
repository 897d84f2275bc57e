package app.discover.adapter;

/** Base of the sign-in state holders (AuthStateHolder); it holds nothing itself. */
public abstract class BaseAuthState {
}
