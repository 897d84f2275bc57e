/*
 * Shows the free-ad module in the discover list and forwards page lifecycle events to each bound
 * NPV3FreeAdBookView. Binding records the holder in holderMap under the module's name, dropping
 * any earlier key for that holder, then passes the module and its 1-based position to the ad view.
 * onAttach, onDetach and onRecycle give each listed view its module name. onAttachRecycle releases
 * every view before the base class runs its own step.
 */
package app.discover.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3FreeAdBookView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * 免费看广告
 */
public final class FreeAdAdapter extends BaseViewDelegate {
    private final Context context;
    /**
     * Maps a module name to the holder currently showing it. Each holder sits under at most one
     * key, and each name holds one holder.
     */
    private ArrayMap<String, FreeAdViewHolder> holderMap = new ArrayMap();

    public FreeAdAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createHolder(layoutInflater,viewGroup);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object data, int position) {
        bindItem((FreeAdViewHolder) viewHolder, (NPFlowModule) data, position);
    }

    @Override
    public void onAttach() {
        // Walks every mapped holder, so a view keeps getting page events until its holder is bound
        // under another name.
        Iterator iterator = holderMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            NPV3FreeAdBookView adView = ((FreeAdViewHolder) entry.getValue()).getAdView();
            if (adView != null) {
                adView.onPageAttach((String) entry.getKey());
            }
        }
    }

    @Override
    public void onDetach() {
        Iterator iterator = holderMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            NPV3FreeAdBookView adView = ((FreeAdViewHolder) entry.getValue()).getAdView();
            if (adView != null) {
                adView.onPageDetach((String) entry.getKey());
            }
        }
    }

    @Override
    public void onRecycle() {
        Iterator iterator = this.holderMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            NPV3FreeAdBookView adView = ((FreeAdViewHolder) entry.getValue()).getAdView();
            if (adView != null) {
                adView.onPageRecycle((String) entry.getKey());
            }
        }
    }

    @Override
    public void onAttachRecycle() {
        Iterator iterator = holderMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            NPV3FreeAdBookView adView = ((FreeAdViewHolder) entry.getValue()).getAdView();
            if (adView != null) {
                // Each ad view is released before super.onAttachRecycle runs. The map keeps its
                // entries afterwards.
                adView.release();
            }
        }
        super.onAttachRecycle();
    }

    public FreeAdViewHolder createHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View bannerRoot = layoutInflater.inflate(R.layout.layout_discover_v3_module_free_ad, parent, false);
        Intrinsics.checkNotNullExpressionValue(bannerRoot, "bannerRoot");
        return new FreeAdViewHolder(bannerRoot);
    }

    public void bindItem(FreeAdViewHolder holder, NPFlowModule item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Removing the holder's old entry first stops a recycled holder from staying under the
        // module it showed before. For example, a holder moved from module A to B ends up only
        // under B, and the put replaces any holder already stored under B.
        holderMap.values().remove(holder);
        holderMap.put(item.getModuleName(), holder);
        NPV3FreeAdBookView adView = holder.getAdView();
        if (adView != null) {
            // position + 1 makes the index 1-based, so the first row is reported as 1.
            adView.bindData(item, position + 1);
        }
    }

    public static final class FreeAdViewHolder extends RecyclerView.ViewHolder {
        private final NPV3FreeAdBookView adView;
        public FreeAdViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // This is null when the layout has no view_free_ad, and both the lifecycle loops and
            // bindItem check for that.
            this.adView = (NPV3FreeAdBookView) itemView.findViewById(R.id.view_free_ad);
        }

        public final NPV3FreeAdBookView getAdView() {
            return this.adView;
        }
    }
}
