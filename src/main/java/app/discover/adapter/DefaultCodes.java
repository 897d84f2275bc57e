/*
 * Singleton exposing two fixed codes, 0 and 1, through instance getters; its private constructor
 * permits only INSTANCE.
 */
package app.discover.adapter;

public final class DefaultCodes {
    private static final int CODE_0 = 0;

    public static final DefaultCodes INSTANCE = new DefaultCodes();

    private static final int CODE_1 = 1;

    private DefaultCodes() {
    }

    public final int getCode0() {
        return CODE_0;
    }

    public final int getCode1() {
        return CODE_1;
    }
}
