/*
 * Makes view-holder creation final for item delegates: after checking that the context and parent
 * are non-null, it builds a LayoutInflater from the context and hands it to inflateViewHolder.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewDelegate<T, VH extends RecyclerView.ViewHolder> extends ItemDelegate<T, VH> {

  @Override
  public final VH onCreateViewHolder(Context context, ViewGroup viewGroup) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(viewGroup, "parent");
    LayoutInflater from = LayoutInflater.from(context);
    Intrinsics.checkNotNullExpressionValue(from, "from(context)");
    return inflateViewHolder(from, viewGroup);
  }

  /**
   * Subclasses inflate their row layout against the parent and wrap it in their holder type.
   */
  public abstract VH inflateViewHolder(LayoutInflater inflater, ViewGroup parent);
}
