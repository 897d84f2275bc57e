/*
 * Singleton holder of fixed int codes, each read through an instance getter on INSTANCE. The
 * values are not contiguous, so callers must use the getter of the exact number they need rather
 * than compute one from another. The constants are compile-time literals, so each getter returns
 * the same value on every call and no state is ever shared or changed.
 */
package app.discover.adapter;

public final class ErrorCodes {
    private static final int CODE_1 = 1;
    private static final int CODE_2 = 2;
    private static final int CODE_4 = 4;
    private static final int CODE_5 = 5;
    private static final int CODE_6 = 6;
    private static final int CODE_7 = 7;
    private static final int CODE_9 = 9;
    private static final int CODE_10 = 10;
    private static final int CODE_12 = 12;
    private static final int CODE_13 = 13;
    private static final int CODE_19 = 19;
    private static final int CODE_20 = 20;
    private static final int CODE_21 = 21;
    private static final int CODE_22 = 22;
    private static final int CODE_24 = 24;
    private static final int CODE_25 = 25;
    private static final int CODE_28 = 28;
    private static final int CODE_29 = 29;
    private static final int CODE_30 = 30;
    private static final int CODE_31 = 31;
    private static final int CODE_32 = 32;
    private static final int CODE_33 = 33;
    private static final int CODE_34 = 34;
    private static final int CODE_35 = 35;
    private static final int CODE_36 = 36;
    private static final int CODE_37 = 37;
    private static final int CODE_38 = 38;
    private static final int CODE_39 = 39;
    private static final int CODE_40 = 40;
    private static final int CODE_41 = 41;
    private static final int CODE_42 = 42;
    private static final int CODE_43 = 43;
    private static final int CODE_44 = 44;
    private static final int CODE_45 = 45;
    private static final int CODE_46 = 46;
    private static final int CODE_47 = 47;

    /**
     * The single instance; the private constructor stops any other from being made, so callers
     * write ErrorCodes.INSTANCE.getCodeN().
     */
    public static final ErrorCodes INSTANCE = new ErrorCodes();

    private ErrorCodes() {
    }

    /**
     * Each getter returns the constant of its own number: getCode1 returns 1, getCode22 returns 22
     * and getCode47 returns 47.
     */
    public final int getCode1() {
        return CODE_1;
    }

    public final int getCode2() {
        return CODE_2;
    }

    public final int getCode4() {
        return CODE_4;
    }

    public final int getCode5() {
        return CODE_5;
    }

    public final int getCode7() {
        return CODE_7;
    }

    public final int getCode12() {
        return CODE_12;
    }

    public final int getCode13() {
        return CODE_13;
    }

    public final int getCode22() {
        return CODE_22;
    }

    public final int getCode24() {
        return CODE_24;
    }

    public final int getCode25() {
        return CODE_25;
    }

    public final int getCode28() {
        return CODE_28;
    }

    public final int getCode29() {
        return CODE_29;
    }

    public final int getCode31() {
        return CODE_31;
    }

    public final int getCode32() {
        return CODE_32;
    }

    public final int getCode33() {
        return CODE_33;
    }

    public final int getCode43() {
        return CODE_43;
    }

    public final int getCode44() {
        return CODE_44;
    }

    public final int getCode45() {
        return CODE_45;
    }

    public final int getCode46() {
        return CODE_46;
    }

    public final int getCode47() {
        return CODE_47;
    }
}
