// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
// No Placement is ever made, as no placement is ever loaded.
package com.calsavex.ads;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.calsavex.ads.containers.InterscrollerContainer;

public abstract class InterscrollerPlacement extends Placement {
    InterscrollerPlacement(String placementId) {
        super(placementId);
    }

    public abstract void setParentRecyclerView(RecyclerView recyclerView);

    public abstract RecyclerView getParentRecyclerView();

    public abstract InterscrollerContainer getContainer(Context context, String adRequestId, int position);

    public abstract void setBackGroundColor(int color);

    public abstract void setFooterColor(int color);

    public abstract void setFooterBackgroundColor(int color);

    public abstract void setHeaderColor(int color);

    public abstract void setHeaderBackgroundColor(int color);
}
