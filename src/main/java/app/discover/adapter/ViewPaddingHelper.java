/*
 * Restores a view's padding and margins from values captured the first time each apply method
 * runs. A separate default set and alt set are kept, one per method, and each is captured once and
 * reused for every later view passed in. Purchase views get zero horizontal padding and margins,
 * keeping their vertical values. Other views get the captured values back. Layout params are
 * reassigned only when the margins actually differ.
 */
package app.discover.adapter;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import kotlin.jvm.internal.Intrinsics;

/**
 * Manages padding and margin defaults for views, supporting
 * two alternate configurations (default and alt) for different layout modes.
 */
public final class ViewPaddingHelper {

    /**
     * Captured only once, from the first view given to applyPaddingMargins(); never refreshed.
     */
    private Rect defaultPadding;
    private Rect defaultMargins;

    /**
     * Same role as the default pair, but filled and used only by applyAltPaddingMargins().
     */
    private Rect altPadding;
    private Rect altMargins;

    /**
     * Captures and applies default padding and margins from the view,
     * adjusting horizontal padding/margins to zero for purchase views.
     */
    public final void applyPaddingMargins(View view, EmbeddedProduct view2) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(view2, StringDecryptor.decrypt(""));
        
        // Only start and end padding are captured; the Rect's top and bottom stay 0.
        if (defaultPadding == null) {
            Rect rect = new Rect();
            rect.left = ViewCompat.getPaddingStart(view);
            rect.right = ViewCompat.getPaddingEnd(view);
            defaultPadding = rect;
        }
        
        if (defaultMargins == null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Throws if the view has no layout params yet, so the view must be laid out in a
            // parent first.
            Intrinsics.checkNotNullExpressionValue(lp, StringDecryptor.decrypt(""));
            defaultMargins = readMargins(lp);
        }
        
        if (view2 instanceof PurchaseView) {
            // Zero out horizontal elements for purchase views
            view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());

            ViewGroup.LayoutParams lp2 = view.getLayoutParams();
            // Compared with Rect equality so setLayoutParams, which asks for a new layout, runs
            // only when something changes. E.g. captured margins (8, 6, 8, 6) become (0, 6, 0, 6).
            if (lp2 instanceof ViewGroup.MarginLayoutParams &&
                !Intrinsics.areEqual(new Rect(0, defaultMargins.top, 0, defaultMargins.bottom),
                    readMargins(lp2))) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp2;
                mlp.setMargins(0, defaultMargins.top, 0, defaultMargins.bottom);
                view.setLayoutParams(lp2);
            }
        } else {
            // Because top and bottom were never captured, this also sets the view's top and bottom
            // padding to 0. E.g. captured (16, 0, 16, 0) gives padding (16, 0, 16, 0).
            view.setPadding(defaultPadding.left, defaultPadding.top, defaultPadding.right, defaultPadding.bottom);

            ViewGroup.LayoutParams lp3 = view.getLayoutParams();
            // Restores every captured margin, and skips the layout request when the margins
            // already match.
            if (lp3 instanceof ViewGroup.MarginLayoutParams &&
                !Intrinsics.areEqual(readMargins(lp3), defaultMargins)) {
                ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) lp3;
                mlp2.setMargins(defaultMargins.left, defaultMargins.top, defaultMargins.right, defaultMargins.bottom);
                view.setLayoutParams(lp3);
            }
        }
    }

    /**
     * Captures and applies alternate padding and margins from the view,
     * adjusting horizontal padding/margins to zero for purchase views.
     */
    public final void applyAltPaddingMargins(View view, EmbeddedProduct view2) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(view2, StringDecryptor.decrypt(""));
        
        // Captured independently of the default set, on the first call of this method.
        if (altPadding == null) {
            altPadding = new Rect();
            altPadding.left = ViewCompat.getPaddingStart(view);
            altPadding.right = ViewCompat.getPaddingEnd(view);
        }
        
        if (altMargins == null) {
            altMargins = new Rect();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            Intrinsics.checkNotNullExpressionValue(lp, StringDecryptor.decrypt(""));
            // The Rect made just above is replaced by the one readMargins returns.
            altMargins = readMargins(lp);
        }
        
        if (view2 instanceof PurchaseView) {
            // Zero out horizontal elements for purchase views
            view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());

            ViewGroup.LayoutParams lp2 = view.getLayoutParams();
            // Margins become (0, top, 0, bottom) from the alt capture, applied only if different.
            if (lp2 instanceof ViewGroup.MarginLayoutParams &&
                !Intrinsics.areEqual(new Rect(0, altMargins.top, 0, altMargins.bottom),
                    readMargins(lp2))) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp2;
                mlp.setMargins(0, altMargins.top, 0, altMargins.bottom);
                view.setLayoutParams(lp2);
            }
        } else {
            // Top and bottom come from the alt Rect, which are 0, as in the default path.
            view.setPadding(altPadding.left, altPadding.top, altPadding.right, altPadding.bottom);

            ViewGroup.LayoutParams lp3 = view.getLayoutParams();
            // Restores the alt margins only when they differ from the current ones.
            if (lp3 instanceof ViewGroup.MarginLayoutParams &&
                !Intrinsics.areEqual(readMargins(lp3), altMargins)) {
                ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) lp3;
                mlp2.setMargins(altMargins.left, altMargins.top, altMargins.right, altMargins.bottom);
                view.setLayoutParams(lp3);
            }
        }
    }

    /**
     * Returns an all-zero Rect for params without margins, so such views compare as having no
     * margins.
     */
    private Rect readMargins(ViewGroup.LayoutParams lp) {
        Rect rect = new Rect();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return rect;
        }
        
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        rect.left = mlp.leftMargin;
        rect.top = mlp.topMargin;
        rect.right = mlp.rightMargin;
        rect.bottom = mlp.bottomMargin;
        return rect;
    }
}
