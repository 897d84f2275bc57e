// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
package com.calsavex.ads.exceptions;

public class DIOError {
    private final String message;

    public DIOError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
