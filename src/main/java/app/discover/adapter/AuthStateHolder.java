/*
 * Final subclass of BaseAuthState that adds two private flags, ready and busy, both starting as
 * false.
 */
package app.discover.adapter;

public final class AuthStateHolder extends BaseAuthState {  
    private boolean ready = false;  
    private boolean busy = false;  
}
