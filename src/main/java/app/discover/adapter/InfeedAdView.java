/*
 * An in-feed ad view that owns one RelativeLayout, full width and wrap-content height, created in
 * the constructor and reused on every render. renderInto copies three flags from the LayoutSpec
 * onto the placement and gets the in-feed container for this request id. It then binds that
 * container to the layout and adds the layout to the given container. getAdView hands out that
 * same layout, and the lifecycle calls come from AdLifecycleAdapter.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InfeedPlacement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.containers.InfeedAdContainer;
import com.calsavex.ads.exceptions.DioSdkException;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class InfeedAdView extends AdLifecycleAdapter {
    /**
     * Kept here typed as InfeedPlacement because the superclass's copy is private and only a
     * Placement, and renderInto needs the in-feed setters.
     */
    private final InfeedPlacement placement;
    private final String adRequestId;
    private final int viewType;

    private ViewGroup containerLayout;


    public InfeedAdView(Context context, InfeedPlacement infeedPlacement, String str, Ad ad) {
        super(infeedPlacement, str, ad);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(infeedPlacement, StringDecryptor.decrypt(""));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
        this.placement = infeedPlacement;
        this.adRequestId = str;

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Unit unit = Unit.INSTANCE;
        this.containerLayout = relativeLayout;
        this.viewType = 49;
    }

    @Override
    public boolean renderInto(ViewGroup viewGroup, ViewGroup container, int i, LayoutSpec layoutSpec) {
        Intrinsics.checkNotNullParameter(container, StringDecryptor.decrypt(""));
        try {
            // Keeps the DioSdkException catch reachable for the compiler.
            if (false) {
                throw (DioSdkException) null;
            }
            // A null spec is replaced by a fresh default LayoutSpec, so the three placement flags
            // are written on every render.
            if (layoutSpec == null) {
                layoutSpec = new LayoutSpec();
            }
            placement.setFullWidth(layoutSpec.isVisible());
            placement.setFrameless(layoutSpec.isEnabled());
            placement.setShowTimer(layoutSpec.isClickable());
            InfeedAdContainer infeedContainer = placement.getInfeedContainer(Controller.getInstance().getContext(), adRequestId);
            // A View can have only one parent, so the reused layout is detached from wherever an
            // earlier render put it before it is added to the new container; otherwise addView
            // would throw.
            if (containerLayout.getParent() != null) {
                ViewParent p = containerLayout.getParent();
                ViewGroup vg = null;
                if (p instanceof ViewGroup) {
                    vg = (ViewGroup)p;
                }
                if (vg != null) {
                    vg.removeView(containerLayout);
                }
            }
            infeedContainer.bindTo(containerLayout);
            container.addView(containerLayout);
            return true;
        } catch (DioSdkException e) {
            // Only a DioSdkException becomes a false result; any other exception from the
            // placement or the views propagates to the caller.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public View getAdView() {
        return this.containerLayout;
    }

    @Override
    public int getTypeCode() {
        return this.viewType;
    }
}
