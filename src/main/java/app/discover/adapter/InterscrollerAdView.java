/*
 * An interscroller ad view that, like the in-feed one, renders a single reused RelativeLayout.
 * renderInto gives the placement the parent list when that list is a RecyclerView, then fetches
 * the container for this request id and position. It applies any positive styling values from the
 * LayoutSpec, detaches the layout from an earlier parent, binds the container to it and adds it to
 * the target group. It returns true on success and false if the SDK raises DioSdkException; the
 * lifecycle calls come from AdLifecycleAdapter.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InterscrollerPlacement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.containers.InterscrollerContainer;
import com.calsavex.ads.exceptions.DioSdkException;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class InterscrollerAdView extends AdLifecycleAdapter {
    /**
     * Typed as InterscrollerPlacement so that the recycler, color and container calls below
     * compile; the superclass only holds a Placement.
     */
    private final InterscrollerPlacement placement;
    private final int viewType;

    private ViewGroup containerLayout;
    private final String adRequestId;

    public InterscrollerAdView(Context context, InterscrollerPlacement interscrollerPlacement, String str, Ad ad) {
        super(interscrollerPlacement, str, ad);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(interscrollerPlacement, StringDecryptor.decrypt(""));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
        this.placement = interscrollerPlacement;
        this.adRequestId = str;


        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Unit unit = Unit.INSTANCE;
        this.containerLayout = relativeLayout;
        this.viewType = 48;
    }

    @Override
    public boolean renderInto(ViewGroup viewGroup, ViewGroup viewGroup2, int i, LayoutSpec layoutSpec) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup2, StringDecryptor.decrypt(""));
        try {
            // A parent that is not a RecyclerView, including a null parent, is passed on as null.
            this.placement.setParentRecyclerView(viewGroup instanceof RecyclerView ? (RecyclerView) viewGroup : null);
            // The position argument i is forwarded here, so the container is fetched per request
            // id and position.
            InterscrollerContainer container = this.placement.getContainer(Controller.getInstance().getContext(), this.adRequestId, i);
            // Each value is applied only when it is above zero, so 0 or a negative number leaves
            // the current setting untouched. For example, paddingBottom 300 sets the interscroller
            // height to 300, while 0 skips that call. The colors are set after the container has
            // been fetched.
            if (layoutSpec != null) {
                if (layoutSpec.getMinWidth() > 0) {
                    this.placement.setBackGroundColor(layoutSpec.getMinWidth());
                }
                if (layoutSpec.getMinHeight() > 0) {
                    this.placement.setFooterColor(layoutSpec.getMinHeight());
                }
                if (layoutSpec.getMaxWidth() > 0) {
                    this.placement.setFooterBackgroundColor(layoutSpec.getMaxWidth());
                }
                if (layoutSpec.getMaxHeight() > 0) {
                    this.placement.setHeaderColor(layoutSpec.getMaxHeight());
                }
                if (layoutSpec.getPaddingTop() > 0) {
                    this.placement.setHeaderBackgroundColor(layoutSpec.getPaddingTop());
                }
                if (layoutSpec.getPaddingBottom() > 0) {
                    container.setInterscrollerHeight(layoutSpec.getPaddingBottom());
                }
            }
            // The layout is detached first because it is reused and a View may have only one
            // parent.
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
            container.bindTo(containerLayout);
            viewGroup2.addView(containerLayout);
            return true;
        } catch (DioSdkException e) {
            // A DioSdkException anywhere in the block yields false. If it is thrown before
            // addView, the layout is not added to viewGroup2.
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
