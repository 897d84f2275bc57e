/*
 * Final wrapper that hands an adcom Ad message to AdBase.
 */
package app.discover.adapter;

import com.explorestack.protobuf.adcom.Ad;

public final class AdData extends AdBase {

    public AdData(Ad ad) {
        super(ad);
    }
}
