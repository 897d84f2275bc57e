// Stand-in for the cms ad SDK's error exception (the SDK's core is not in the project): carries one AdError.
package com.android.cms.ads;

public class AdErrorException extends Exception {
    private final AdError error;

    public AdErrorException(AdError error) {
        super(String.valueOf(error));
        this.error = error;
    }

    public AdError getError() {
        return error;
    }
}
