// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
package com.calsavex.ads.exceptions;

public class AdViewException extends Exception {
    public AdViewException(String message) {
        super(message);
    }
}
