// Stand-in for the Amazon APS SDK (com.amazon.device.ads, not served by the registry): it loads no ad.
package com.amazon.device.ads;

public class AdError {
    public static final int NO_FILL = 1;

    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
