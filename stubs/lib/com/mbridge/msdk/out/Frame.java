// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by the registry): it loads no ad.
package com.mbridge.msdk.out;

public class Frame {
    private Frame() {
    }
}
