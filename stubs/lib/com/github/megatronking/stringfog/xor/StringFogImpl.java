/*
 * Stand-in for StringFog's xor implementation (the served 5.0.0 has another API).
 * The app hides its own strings; this decoder is missing, so it hands its input back unchanged.
 */
package com.github.megatronking.stringfog.xor;

public final class StringFogImpl {

    public String decrypt(String data, String key) {
        return data;
    }
}
