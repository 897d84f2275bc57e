// Stand-in for the Amazon APS SDK (com.amazon.device.ads, not served by the registry): it loads no ad.
// No response is ever made.
package com.amazon.device.ads;

public class DTBAdResponse {
    private DTBAdResponse() {
    }
}
