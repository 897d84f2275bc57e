// Stand-in for the display ad SDK behind com.calsavex.ads (not to be had): it loads no ad.
package com.calsavex.ads.ads.supers;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

public interface InterscrollerAdInterface {
    boolean isReadyToPlay(Context context);

    boolean hasBeenRendered();

    void render(Context context) throws DioSdkInternalException;

    void adjustLayoutSize(int height);

    View getView() throws AdViewException;

    boolean isSticky();

    void setSticky(boolean sticky);

    void showHeaderAndRemoveFooter();

    void lockFooter(boolean lock);

    int getMaxAcceleration();

    int getHoldPeriod();

    ProgressBar addProgressBar();

    void releaseDwell();

    ViewabilityMeasurer getViewablityMeasurer();
}
