/*
 * Inflates a layout resource with the parent's context and layout params but with attachToRoot
 * false, so the caller, such as a RecyclerView adapter, attaches the returned view itself.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class ViewGroupExtensionsKt {
    public static final View inflate2(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(this.context).infla\u2026layoutResId, this, false)");
        return inflate;
    }
}
