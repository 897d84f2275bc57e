// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
package com.calsavex.ads.exceptions;

public class DioSdkException extends Exception {
    public DioSdkException(String message) {
        super(message);
    }
}
