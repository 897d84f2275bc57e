/*
 * Builder: mvm() sets a flag, and mvl() returns new g(true, false, null) only once that flag is
 * set, otherwise throwing IllegalArgumentException.
 */
package app.discover.adapter;

public final class e {
    private boolean mvm;

    private e() {
    }

    public e(d marker) {
    }

    public final e mvm() {
        this.mvm = true;
        return this;
    }

    public final g mvl() {
        if (this.mvm) {
            return new g(true, false, null);
        }
        throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
    }
}
