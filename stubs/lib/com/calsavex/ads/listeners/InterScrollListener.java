// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
// With no ad there is nothing to move as the list scrolls.
package com.calsavex.ads.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.calsavex.ads.ads.supers.InterscrollerAdInterface;

public class InterScrollListener extends RecyclerView.OnScrollListener {
    private final Integer position;
    private final InterscrollerAdInterface ad;

    public InterScrollListener(Integer position, InterscrollerAdInterface ad) {
        this.position = position;
        this.ad = ad;
    }
}
